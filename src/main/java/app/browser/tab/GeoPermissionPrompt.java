/*
 * Receives the result of the OS location-permission request for one origin. When the permission is
 * granted, it shows a dialog asking the user to allow that origin; when it is refused, it denies
 * the origin at once. The Allow and Deny buttons invoke the callback with retain=true, while
 * backing out invokes it with allow=false and retain=false, so that choice is not remembered.
 */
package app.browser.tab;

import com.anthonycr.grant.PermissionsResultAction;

import android.webkit.GeolocationPermissions;

import com.galdalix.browser.R;

import app.ui.dialog.CustomDialog;

public class GeoPermissionPrompt extends PermissionsResultAction {
    public final TabWebClient client;
    public final String origin;
    public final GeolocationPermissions.Callback callback;

    public GeoPermissionPrompt(TabWebClient client, String origin, GeolocationPermissions.Callback callback) {
        this.client = client;
        this.origin = origin;
        this.callback = callback;
    }

    @Override
    public void onGranted() {
        final CustomDialog.Builder dialog = CustomDialog.createBuilder(
                BrowserTab.getActivity(client.tab));
        dialog.setTitle(BrowserTab.getActivity(client.tab).getString(R.string.gps_location));
        String org2;
        // Long origins are cut to fit the message: a 60-character origin shows its first 50
        // characters followed by "...".
        if (origin.length() > 50)
            org2 = origin.subSequence(0, 50) + "...";
        else
            org2 = origin;
        org2 = org2 + BrowserTab.getActivity(client.tab).getString(R.string.message_location);
        dialog.setMessage(org2)
                .setCancelable(true)
                .setOnCancelListener(dialogInterface -> callback.invoke(origin, false, false))
                .setPositiveButton(BrowserTab.getActivity(client.tab).getString(R.string.action_allow), new GeoAllowListener(this))
                .setNegativeButton(BrowserTab.getActivity(client.tab).getString(R.string.action_dont_allow), new GeoDenyListener(this));
        dialog.show();

    }

    @Override
    public void onDenied(String url) {
        // With the OS permission refused, the origin is denied and the denial is retained, without
        // asking the user.
        callback.invoke(origin, false, true);
    }
}
