/*
 * Positive-button handler for the HTTP sign-in dialog that TabWebClient builds. A click reads the
 * username and password fields, trims both, sends them to the HttpAuthHandler and writes a debug
 * log line.
 */
package app.browser.tab;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;

public class AuthLoginListener implements DialogInterface.OnClickListener {
    public final TabWebClient client;
    public final EditText userText;
    public final EditText passText;
    public final HttpAuthHandler handler;

    public AuthLoginListener(TabWebClient client, EditText userText, EditText passText, HttpAuthHandler handler) {
        this.client = client;
        this.userText = userText;
        this.passText = passText;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String username = userText.getText().toString();
        String password = passText.getText().toString();
        // Trimming strips leading and trailing spaces from the password as well as the username,
        // so a typed " pw " is sent as "pw".
        handler.proceed(username.trim(), password.trim());
        LogUtils.d(new Object[]{"Lightning", "Request Login"});
    }
}
