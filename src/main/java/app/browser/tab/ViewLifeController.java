/*
 * Main-thread singleton that resumes a SunView2's timers when it is shown and pauses them when it
 * is hidden.
 */
package app.browser.tab;

import android.os.Looper;

import webview.sun.SunView2;

public class ViewLifeController {

    public static ViewLifeController instance;
    public static final String TAG = "SunViewLifeCtl";
    public static final boolean DEBUG = false;
    public boolean paused;

    public static ViewLifeController getInstance() {
        // A call from another thread throws, which also keeps the lazy creation below on a single
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("SunViewLifeCtl.get() called on wrong thread");
        }
        if (instance == null) {
            instance = new ViewLifeController();
        }
        return instance;
    }

    public void onWebViewShown(SunView2 sunView2) {
        this.paused = true;
        resumeWebView(sunView2);
    }

    public void onWebViewHidden(SunView2 webView) {
        // paused is cleared just before pauseIfHidden reads it, so a hidden non-null view always
        // has its timers paused.
        this.paused = false;
        pauseIfHidden(webView);
    }

    public void resumeWebView(SunView2 sunView2) {
        if (sunView2 != null) {
            sunView2.resumeTimers();
        }
    }

    public void pauseWebView(SunView2 sunView2) {
        if (sunView2 != null) {
            sunView2.pauseTimers();
        }
    }

    private void pauseIfHidden(SunView2 webView) {
        if (!this.paused && webView != null) {
            webView.pauseTimers();
        }
    }
}
