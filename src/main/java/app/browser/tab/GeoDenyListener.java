/*
 * Negative-button handler for the geolocation dialog. A click refuses the prompt's origin and asks
 * for the refusal to be retained.
 */
package app.browser.tab;

import android.content.DialogInterface;

public class GeoDenyListener implements DialogInterface.OnClickListener {
    public final GeoPermissionPrompt prompt;

    public GeoDenyListener(GeoPermissionPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GeoPermissionPrompt current = prompt;
        current.callback.invoke(current.origin, false, true);
    }
}
