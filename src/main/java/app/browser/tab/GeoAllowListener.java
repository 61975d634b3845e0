/*
 * Positive-button handler for the geolocation dialog. A click grants the prompt's origin access
 * and asks for the decision to be retained.
 */
package app.browser.tab;

import android.content.DialogInterface;

public class GeoAllowListener implements DialogInterface.OnClickListener {
    public final GeoPermissionPrompt prompt;

    public GeoAllowListener(GeoPermissionPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        GeoPermissionPrompt current = prompt;
        current.callback.invoke(current.origin, true, true);
    }
}
