package upgrade.sdk.core;

import android.app.Activity;

import app.browser.core.update.UpdateAssistant;
import upgrade.sdk.core.callback.ReaWebApp;

/**
 * The update check of the app's channel. check tells the app that a check is due (it asks the
 * user only when the user asked for it); update looks for a newer version and offers its download.
 */
public class ChannelHelper {
    public final Activity activity;
    public final boolean manual;
    public final ReaWebApp app;
    public String channel;

    public ChannelHelper(Activity activity, boolean manual, ReaWebApp app) {
        this.activity = activity;
        this.manual = manual;
        this.app = app;
    }

    public void start(String channel) {
        this.channel = channel;
    }

    /**
     * A check that the user did not ask for looks for a newer version quietly: only a newer one is
     * offered.
     */
    public void check(String channel) {
        this.channel = channel;
        app.onUpdateRequired(manual);
        if (!manual) {
            update();
        }
    }

    public void update() {
        new UpdateAssistant(activity, !manual).start();
    }
}
