package upgrade.sdk.core;

import android.app.Activity;

import app.browser.core.update.UpdateAssistant;
import upgrade.sdk.core.callback.ReaWebApp;

/**
 * The update check of the app's channel. check asks the app whether to look for an update (it
 * does only when the user asked); update looks for a newer version and offers its download.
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

    public void check(String channel) {
        this.channel = channel;
        app.onUpdateRequired(manual);
    }

    public void update() {
        new UpdateAssistant(activity, !manual).start();
    }
}
