package modules.browser.app.channel;

import android.app.Activity;

/**
 * Gives the router of an activity's addresses.
 */
public final class ChannelManager {

    private ChannelManager() {
    }

    public static ChannelRouter getRouter(Activity activity) {
        return activity == null ? null : new ChannelRouter(activity);
    }
}
