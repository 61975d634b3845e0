/*
 * Hosts one home-page content view and one PageController that are kept in static fields and
 * shared by every HomePageView instance. ensureCreated builds both once, and showHomePage moves
 * the view into whichever instance calls it, binding the controller to that instance. destroy
 * unbinds only the instance that currently hosts them, and release drops both so the next
 * ensureCreated starts afresh. Most web-view overrides forward to the controller while one exists
 * and fall back to the superclass otherwise. The static setters push edit mode and top margin to a
 * controller that already exists.
 */
package com.galdalix.browser.view.lantanix;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.impl.ExtSunView;

import lantanix.control.PageController;
import app.concurrent.Logger;
import skin.SkinManager;
import webview.sun.SunView2;
import webview.sun.SunViewClient;

public class HomePageView extends ExtSunView implements PageController.PageHost {
    public static final String TAG = "HomePageView";

    /**
     * Does nothing until ensureCreated has built the controller; the edit flag is not stored for a
     * controller created later.
     */
    public static void setEdit(boolean edit) {
        if (cacheController != null) {
            cacheController.onEditModeChanged(edit);
        }
    }

    /**
     * Kept so that a controller created later by ensureCreated still gets the latest margin,
     * because setContentViewMarginTop can only reach a controller that already exists.
     */
    public static int contentMarginTop = 0;

    public static void setContentViewMarginTop(int marginTop) {
        contentMarginTop = marginTop;
        if (cacheController != null) {
            cacheController.onPageScrolled(marginTop);
        }
    }

    /**
     * Shared by all instances and assigned together with cacheController in ensureCreated; a null
     * here is what makes ensureCreated build a new pair.
     */
    public static View cachedView;
    public static PageController cacheController;

    /**
     * Releases the controller before dropping both references, so the next ensureCreated builds a
     * new controller and view; cachedView is not removed from its current parent here.
     */
    public static void release() {
        if (cachedView != null) {
            cachedView = null;
        }
        if (cacheController != null) {
            cacheController.release();
            cacheController = null;
        }
    }

    public FrameLayout.LayoutParams layoutParams;

    public HomePageView(Context context) {
        super(context);
        // -1 is MATCH_PARENT for both sides; the same params object is reused when cachedView is
        // added in showHomePage.
        layoutParams = new FrameLayout.LayoutParams(-1, -1);
        setLayoutParams(this.layoutParams);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public Bitmap createBitmap(int viewWidth, int viewHeight) {
        Bitmap bitmap = null;
        // Returns null for a non-positive size, when no ancestor has the contentlayout id, or when
        // the drawing cache can't be built; the result is the top-left viewWidth by viewHeight
        // region of that layout, so a 1080x1500 request on a 1080x1920 layout keeps the top 1500
        // rows.
        if (viewWidth > 0 && viewHeight > 0) {
            // Capture the enclosing content layout rather than this view alone.
            View contentView = (View) getParent();
            while (contentView != null && contentView.getId() != R.id.contentlayout) {
                contentView = (View) contentView.getParent();
            }
            if (contentView == null) {
                return null;
            }
            // Caching is switched on only for this capture, and both the failure path and the
            // success path destroy the cache and switch it off again.
            contentView.setDrawingCacheEnabled(true);
            contentView.buildDrawingCache();
            Bitmap cache = contentView.getDrawingCache();
            if (cache == null) {
                contentView.destroyDrawingCache();
                contentView.setDrawingCacheEnabled(false);
                return null;
            }

            bitmap = Bitmap.createBitmap(cache, 0, 0, viewWidth, viewHeight);
            contentView.destroyDrawingCache();
            contentView.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    @Override
    public boolean pageScrollBy(int pageOffset) {
        if (cacheController != null) {
            return cacheController.onPageSwitch(pageOffset);
        }
        return super.pageScrollBy(pageOffset);
    }

    public void setEditMode(boolean edit) {
        // ensureCreated guarantees the controller is non-null before it is used.
        ensureCreated();
        cacheController.onVisibilityChanged(edit);
    }

    @Override
    public boolean canGoBack() {
        // Answers from the controller's isFlingSupported whenever a controller exists, instead of
        // from web history.
        if (cacheController != null) {
            return cacheController.isFlingSupported();
        }
        return super.canGoBack();
    }

    public void showHomePage(boolean resume) {
        ensureCreated();
        if (cacheController != null) {
            // Rebinding happens only when another instance (or none) is bound, so a repeated call
            // on the current host skips straight to the focus update.
            if (cacheController.getWebView() != this) {
                if (cachedView != null) {
                    // The shared view must leave its old parent first, because addView throws
                    // IllegalStateException for a view that already has a parent.
                    ViewGroup parent = (ViewGroup) cachedView.getParent();
                    if (parent != null) {
                        parent.removeView(cachedView);
                    }
                }

                addView(cachedView, this.layoutParams);
                cacheController.setWebView((SunView2) this);
                cacheController.setPageHost((PageController.PageHost) this);
            }
            // The view is moved and bound even when MainActivity has no instance; only the focus
            // notification is skipped.
            if (MainActivity.getInstance() == null) {
                return;
            }
            cacheController.onFocusChanged(resume);
        }
    }

    @Override
    public void destroy() {
        // This unbinds the shared controller if this instance hosts it, but keeps it and
        // cachedView, so the next instance can take them over.
        super.destroy();
        // The identity check keeps a destroyed, stale instance from unbinding a newer host that
        // has taken the controller over.
        if (cacheController != null && cacheController.getWebView() == this) {
            cacheController.setWebView(null);
            cacheController.setPageHost(null);
        }
        if (cachedView != null) {
            removeViewInLayout(cachedView);
        }
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        Logger.d(new Object[]{TAG, "mContextMenued true"});
        // The context-menu info comes from the controller; null is returned when none exists.
        if (cacheController == null) {
            return null;
        }
        return cacheController.takeContextMenuInfo();
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public void goBack() {
        // With a controller, back calls the controller's onPause and skips the web-history step.
        if (cacheController != null) {
            cacheController.onPause();
        } else {
            super.goBack();
        }
    }

    public void ensureCreated() {
        // cachedView acts as the created flag; the stored margin reaches the new controller before
        // its home view is fetched, and the view is registered with SkinManager once per creation.
        if (cachedView == null) {
            cacheController = PageController.create(getContext());
            cacheController.onPageScrolled(contentMarginTop);
            View contentView = cacheController.getHomeView();
            SkinManager.getInstance().registerView(contentView);
            cachedView = contentView;
        }
    }

    @Override
    public void loadUrl(final String url) {
        // URLs starting with javascript: are dropped entirely, and no client callback is made for
        // them.
        if (url.startsWith("javascript:")) {
            return;
        }
        // The client callback is posted, so it runs on the UI thread after super.loadUrl below has
        // been called; its return value is ignored.
        post(new Runnable() {
            @Override
            public void run() {
                SunViewClient sunViewClient = getSunViewClient();
                if (sunViewClient != null) {
                    sunViewClient.shouldOverrideUrl(HomePageView.this, url);
                }
            }
        });
        super.loadUrl(url);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Each new gesture clears the controller's fling block; the event is always passed on to
        // the superclass.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (cacheController != null) {
                cacheController.clearFlingBlock();
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Records the spec sizes whatever their mode before the superclass measures.
        setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
        super.onMeasure(i, i2);
    }

    @Override
    public void onPause() {
        // Leaves edit mode through setEditMode, which also creates the controller if needed.
        setEditMode(false);
    }

    @Override
    public void onResume() {
        // Resuming rebinds the shared view and controller to this instance without the resume
        // flag.
        showHomePage(false);
    }

    /**
     * Stays -1 until setCurrentPage or restoreState sets it; restoreState uses 0 when the bundle
     * lacks the key.
     */
    public int currentPage = -1;

    @Override
    public WebBackForwardList restoreState(Bundle bundle) {
        if (bundle != null) {
            // Uses the same "mCurrentPage" key that saveState writes.
            currentPage = bundle.getInt("mCurrentPage", 0);
        }
        return super.restoreState(bundle);
    }

    @Override
    public WebBackForwardList saveState(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("mCurrentPage", currentPage);
        }
        return super.saveState(bundle);
    }

    @Override
    public void setCurrentPage(int page) {
        currentPage = page;
    }

    @Override
    public boolean isHardwareAccelerated(int x) {
        if (cacheController != null) {
            return cacheController.canFling(x);
        }
        return super.isHardwareAccelerated(x);
    }

    @Override
    public int getSunViewType() {
        return 2;
    }

    @Override
    public boolean isHomePage() {
        return true;
    }
}
