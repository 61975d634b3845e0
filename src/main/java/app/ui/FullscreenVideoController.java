package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.galdalix.browser.activity.MainActivity;

import app.browser.shell.WindowHolder;
import app.fullscreen.FullscreenPreferences;
import webview.sun.SunView2;

/**
 * Controller for managing fullscreen video/custom view overlay.
 * Handles entering/exiting fullscreen mode for WebView content.
 */
public class FullscreenVideoController {

    public MainActivity activity;
    public FrameLayout.LayoutParams layoutParams;
    public FrameLayout container;
    public View customView;
    public WebChromeClient.CustomViewCallback callback;
    public SunView2 host;
    /**
     * Holds the fullscreen preference read when fullscreen was entered; exitFullscreen overwrites
     * it with the value it re-applies.
     */
    public boolean savedFlag = false;

    /**
     * One fill-parent params object is shared by the custom view inside the container and by the
     * container inside the decor view.
     */
    public FullscreenVideoController(MainActivity activity) {
        this.activity = activity;
        this.layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Sets or clears the fullscreen window flag.
     */
    private void setFullscreenFlag(SunView2 webView, boolean enable) {
        // Read-modify-write keeps every other window flag; the change only takes effect through
        // setAttributes below.
        Window window = activity.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (enable) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // This only reaches the custom view while customView is still set, so exitFullscreen
            // must clear the flag before nulling customView.
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(attrs);
    }

    /**
     * Exits fullscreen mode and restores the original view.
     * @return true if fullscreen was active and was exited, false otherwise
     */
    public boolean exitFullscreen() {
        // Nothing is undone when no custom view is shown, so a second call is harmless and reports
        // false.
        if (customView == null) {
            return false;
        }

        // Restore the host and clear the window flag first, while customView still points at the
        // shown view.
        if (host != null) {
            host.getView().setVisibility(View.VISIBLE);
            setFullscreenFlag(host, false);
            host = null;
        }

        // Remove the container holding the custom view from the decor view
        ((FrameLayout) activity.getWindow().getDecorView()).removeView(container);
        container = null;
        customView = null;

        // Notify WebChromeClient that custom view is hidden
        callback.onCustomViewHidden();

        activity.invalidateOptionsMenu();

        // Re-apply the saved fullscreen preference
        if (!FullscreenPreferences.getInstance(activity).isFullOrientation()) {
            savedFlag = FullscreenPreferences.getInstance(activity).isFullscreen();
            WindowHolder.getWindow().setFullscreen(savedFlag, false);
            FullscreenPreferences.getInstance(activity).setFullscreen(savedFlag);
        }

        return true;
    }

    /**
     * Enters fullscreen mode with the given custom view.
     */
    public void enterFullscreen(SunView2 host, View view, WebChromeClient.CustomViewCallback callback) {
        // If a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.host = host;

        // The container goes straight into the decor view, so it covers the whole window content,
        // not just the web view.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        container = new FullscreenFrame(activity);
        container.addView(view, layoutParams);
        decorView.addView(container, layoutParams);
        customView = view;
        setFullscreenFlag(this.host, true);
        // INVISIBLE rather than GONE keeps the host's layout in place while it is hidden.
        this.host.getView().setVisibility(View.INVISIBLE);
        this.callback = callback;

        activity.invalidateOptionsMenu();

        savedFlag = FullscreenPreferences.getInstance(activity).isFullscreen();
    }

    /**
     * Returns true if a custom view (fullscreen) is currently shown.
     */
    public boolean isCustomViewShown() {
        return customView != null;
    }

    /**
     * Black frame layout for fullscreen content.
     */
    public class FullscreenFrame extends FrameLayout {
        public FullscreenFrame(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Eat all touch events
            return true;
        }
    }
}
