/*
 * Negative-button handler for the HTTP sign-in dialog that TabWebClient builds. A click cancels
 * the pending request through the HttpAuthHandler passed in at construction.
 */
package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

public class AuthCancelListener implements DialogInterface.OnClickListener {
    public final TabWebClient client;
    public final HttpAuthHandler handler;

    public AuthCancelListener(TabWebClient client, HttpAuthHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.cancel();
    }
}
