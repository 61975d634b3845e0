/*
 * Shows an inflated error layout inside an ExtSunView, so it can sit wherever a SunView2 is
 * expected. The constructor makes it fill its parent, reads the title string and attaches the
 * layout. attachErrorView inflates the layout once, detaches it from any old parent, adds it,
 * applies the skin and points sunView at this view. A click on the layout's error_layout child
 * loads "reload" through loadUrl, which passes the URL to the client's shouldOverrideUrl on a
 * later main-loop turn. destroy drops the layout, and onConfigurationChanged re-inflates it under
 * the new configuration.
 */
package com.galdalix.eg.erpage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.eg.impl.ExtSunView;

import webview.sun.SunView2;
import webview.sun.SunViewClient;
import skin.SkinManager;

public class ErrView extends ExtSunView {
    /**
     * The inflated layout: null until attachErrorView runs and again after destroy or a
     * configuration change.
     */
    public View errorView = null;

    public FrameLayout.LayoutParams layoutParams;

    /**
     * Set to this by attachErrorView and cleared by destroy. The click handler reads it through
     * getSunView, so a click after destroy does nothing.
     */
    public SunView2 sunView = null;

    public String title = null;

    public ErrView(Context context) {
        super(context);

        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        setLayoutParams(layoutParams);

        setFocusable(true);

        setFocusableInTouchMode(true);

        title = context.getString(R.string.net_error_title);
        attachErrorView();
    }

    private void ensureErrorView(Context context) {
        if (errorView == null) {
            errorView = createErrorView(context);
        }
    }

    private void attachErrorView() {
        ensureErrorView(getContext());
        View view = errorView;
        if (view != null) {
            // A view can have only one parent, and addView throws otherwise, so the layout is
            // detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        addView(view, layoutParams);

        SkinManager.getInstance().applySkin(view);
        sunView = this;
    }

    private void releaseErrorView() {
        if (errorView != null) {
            errorView = null;
            sunView = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (errorView != null) {
            this.removeViewInLayout(errorView);
        }
        sunView = null;

        releaseErrorView();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void loadUrl(final String url) {
        // Null, empty and javascript: URLs return before the url field changes or the client is
        // called.
        if (url == null || url.isEmpty()) {
            return;
        } else if (url.startsWith("javascript:")) {
            return;
        }

        // The callback is posted, so it runs after super.loadUrl has stored the url, and getUrl
        // already returns the new value inside shouldOverrideUrl.
        this.post(new Runnable() {
            @Override
            public void run() {
                SunViewClient webViewClient = getSunViewClient();

                if (webViewClient != null) {
                    webViewClient.shouldOverrideUrl(ErrView.this, url);
                }
            }
        });
        super.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Setting errorView to null makes attachErrorView inflate a fresh layout rather than reuse
        // the old one.
        removeViewInLayout(errorView);
        errorView = null;

        attachErrorView();
    }

    private View createErrorView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root leaves the layout without parent params; it is sized by
        // layoutParams when attachErrorView adds it.
        View errorview = inflater.inflate(R.layout.eg_error_view, null);
        View errorlayoutv = errorview.findViewById(R.id.error_layout);

        errorlayoutv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getSunView(ErrView.this)!=null){
                    getSunView(ErrView.this).loadUrl("reload");
                }

            }
        });

        return errorview;
    }

    @Override
    public Bitmap createBitmap(int width, int heigth) {
        Bitmap bm = null;
        // A zero or negative width or height returns null without capturing anything.
        if (width > 0 && heigth > 0) {
            // walk up to the enclosing content layout and capture it
            ViewParent parent = getParent();
            // Climbs the ancestors until one has the id contentlayout. If the chain reaches a
            // non-View parent or null first, the method returns null.
            while (parent instanceof View && ((View) parent).getId() != R.id.contentlayout) {
                parent = parent.getParent();
            }
            if (!(parent instanceof View)) {
                return null;
            }
            View view = (View) parent;

            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // Crops the top-left width by heigth region of the content layout's drawing cache;
            // both must fit inside the cache, or Bitmap.createBitmap throws.
            bm = Bitmap.createBitmap(
                    view.getDrawingCache(),
                    0,
                    0,
                    width, heigth - 0);
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        }

        return bm;
    }

    public static void warmUp() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public int getSunViewType() {
        // Reports 4, where ExtSunView reports 1.
        return 4;
    }

    /**
     * Returns null before attachErrorView has run and after destroy.
     */
    public static SunView2 getSunView(ErrView errView){
        return errView.sunView;
    }
}
