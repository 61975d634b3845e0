/*
 * Applies or removes a night-mode script in a web view. The script text is loaded once from the
 * native WebBridge and cached in static fields shared by all instances. Each instance subscribes
 * to EventBus for one web view and reapplies the script on its page events, using the night flag
 * in the web view's extData to avoid repeating the application during progress updates. The static
 * methods can also be called directly; applyNightMode does nothing unless NightManager reports
 * night mode.
 */
package app.webbridge;

import app.model.PageEvent;
import app.night.NightManager;

import com.ormholy.web.WebBridge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webview.sun.SunView2;

public class NightModeScript {
    public static String nightModeSrc;
    public static String cancelSrc;
    public SunView2 webView = null;

    public NightModeScript(SunView2 webView2) {
        this.webView = webView2;
        EventBus.getDefault().register(this);
    }

    public static void applyNightMode(final SunView2 sunView2) {
        // Checked before the null check, so outside night mode even a null view returns here.
        if (!NightManager.isNight()) {
            return;
        }
        if (sunView2 == null) {
            return;
        }
        if (sunView2.getUrl() == null) {
            sunView2.getLoadBaseUrl();
        }
        // Fills the cached source on first use; the argument is ignored.
        ensureNightModeSrc(null);
        // The javascript: prefix makes loadUrl evaluate the source in the current page.
        sunView2.loadUrl("javascript:" + nightModeSrc);
        // Set after loading, so the progress case below skips further applications until
        // cancelNightMode clears the flag.
        sunView2.getExtData().setNightApplied(true);
    }

    public static void applyNightModeAgain(SunView2 sunView2) {
        applyNightMode(sunView2);
    }

    public static void applyNightModeOn(SunView2 sunView2) {
        applyNightMode(sunView2);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewLifeEvt(PageEvent page) {
        // Every instance receives every PageEvent; only events for this web view go on.
        if (page.getWebView() != this.webView) {
            return;
        }
        switch (page.getType()) {
            case PageEvent.VALUE_2:
            case PageEvent.VALUE_3:
                applyNightModeOn(this.webView);
                return;
            case PageEvent.VALUE_4:
                applyNightModeAgain(this.webView);
                return;
            case PageEvent.VALUE_5:
                // Only progress above 20 applies the script: 20 is ignored, 21 applies it if the
                // flag is false, and later updates see the flag already set.
                if (page.getProgress() > 20) {
                    if (this.webView.getExtData().isNightApplied()) {
                        return;
                    }
                    applyNightMode(this.webView);
                    return;
                }
                return;
            default:
        }
    }

    /**
     * Any exception from loadUrl is swallowed and reported as false.
     */
    public static boolean tryLoadUrl(SunView2 sunView2, String string) {
        try {
            sunView2.loadUrl(string);
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    public static void setNightMode(SunView2 sunView2, boolean z) {
        if (z) {
            applyNightMode(sunView2);
        } else {
            cancelNightMode(sunView2);
        }
    }

    public static void ensureNightModeSrc(String string) {
        if (nightModeSrc == null) {
            nightModeSrc = WebBridge.getNightModeSrc();
        }
    }

    /**
     * Unlike applyNightMode, this runs whether or not night mode is on.
     */
    public static void cancelNightMode(final SunView2 sunView2) {
        if (sunView2 == null) {
            return;
        }
        if (cancelSrc == null) {
            cancelSrc = WebBridge.getCancelSrc();
        }
        // cancelSrc is loaded as given, without a javascript: prefix, and the flag is cleared even
        // when tryLoadUrl returns false.
        tryLoadUrl(sunView2, cancelSrc);
        sunView2.getExtData().setNightApplied(false);
    }
}
