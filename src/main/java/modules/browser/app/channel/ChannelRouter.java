package modules.browser.app.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galdalix.browser.activity.MainActivity;

import app.browser.core.MainActivityController;
import app.browser.tab.TabManager;
import webview.sun.SunView2;

/**
 * Routes an address that reaches the window: one that another app should open is handed to that
 * app, any other opens in a tab.
 */
public class ChannelRouter {
    public final Activity activity;

    public ChannelRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the address went to another app and the page must not load it.
     */
    public boolean shouldHandle(SunView2 webView, String url) {
        return url != null && MainActivityController.tryLaunchExternalApp(activity, url);
    }

    public void route(MainActivity window, String url, Bundle extras, Intent intent) {
        if (shouldHandle(null, url)) {
            return;
        }
        String fromPackage = extras.getString("packageName");
        TabManager.LaunchMode mode = extras.getBoolean("create_new_tab")
                ? TabManager.LaunchMode.OPEN_NEW_DESK : TabManager.LaunchMode.REUSE_APP_ID_MATCHING_ELSE_NEW_DESK;
        window.onDeskRequest(url, mode, fromPackage, intent);
    }
}
