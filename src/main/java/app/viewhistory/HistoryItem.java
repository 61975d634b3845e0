/*
 * Represents one page of the history pager: a holder view that carries the page's main web view
 * and, on top of it while a load has failed, an error view. The item is either live, holding a web
 * view, or parked, holding only a Bundle in savedState. saveState(true) moves it from live to
 * parked, and restore() moves it back. The owning ViewHistoryList supplies the view factory,
 * context and pager, and receives actions through dispatchAction. The shared webViewClient is
 * attached to every view the item creates, so load events come back to the item's error-view
 * logic.
 */
package app.viewhistory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;

import com.galdalix.eg.viewhis.SunViewHolder;

import app.browser.tab.BrowserTab;
import app.browser.webview.EmptyWebViewListener;

import skin.SkinManager;

import webview.sun.SunView2;
import webview.sun.SunViewClient;
import webview.sun.SunViewHost;

public class HistoryItem {

    public static final String KEY_VIEW_URL = "viewUrl";
    public static final String KEY_VIEW_URL_ORG = "viewUrlOrg";
    public static final String KEY_HOME_PAGE = "homePage";

    public Bitmap favicon;

    public SunViewHolder holder;

    /**
     * True for preload items that sit after the current page. The pager clears it when the item is
     * shown, and release() drops a suspended web view without destroying it.
     */
    public boolean suspended;

    public String currentUrl;
    public String originalUrl;
    public String title;

    public SunView2 webView;
    public SunView2 errorView;
    /**
     * Non-null only while the item is parked without a live web view; restore() rebuilds the view
     * from it and then sets it to null.
     */
    public Bundle savedState;

    public ViewHistoryList owner;

    private static SunViewHost factoryOf(HistoryItem item) {
        return item.getFactory();
    }

    private SunViewHost getFactory() {
        return owner.getWebViewFactory();
    }

    public HistoryItem(Bundle savedState, ViewHistoryList owner) {
        this.savedState = savedState;
        this.owner = owner;

        initHolder();
    }

    public HistoryItem(SunView2 view, ViewHistoryList owner) {
        webView = view;
        this.owner = owner;

        initHolder();
    }

    /**
     * An item built from a Bundle starts with an empty holder until restore(). One built from a
     * view attaches it at once and marks the holder pre-draw, which the owner's dispatchAction
     * turns off when the item becomes current.
     */
    private void initHolder() {
        holder = new SunViewHolder(owner.getContext());

        SunView2 v = webView;
        if (v != null) {
            attachWebView(v, true);
            holder.setPreDraw(true);
        }
    }

    public SunViewHolder getHolder() {
        return holder;
    }

    public SunView2 getErrorView() {
        return errorView;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public int getProgress() {
        SunView2 webView = this.webView;
        if (webView != null) {
            return webView.getProgress();
        }

        // A parked item has no view to ask, so it reports a finished load.
        return 100;
    }


    /**
     * Only the first error creates an error view; later errors just set loadFailed again. The
     * error view is requested from the factory as type 4 and shown over the main view.
     */
    public SunViewClient webViewClient = new EmptyWebViewListener() {

        @Override public void onReceivedError(SunView2 view, int errorCode, String description, String failingUrl) {
            if (getErrorView() == null) {
                SunView2 errorView = factoryOf(HistoryItem.this).getSunViewByType(4);
                showError(errorView, failingUrl);
            }

            loadFailed = true;
        }

        @Override public void onPageFinished(SunView2 view, String url) {
            refreshMeta();
        }

        @Override public void onProgressChanged(SunView2 view, int newProgress) {
            if (getErrorView() != null) {
                // A new load reporting early progress clears loadFailed, so the error can be
                // lifted. For example, an error sets loadFailed; the retry reports 10, which
                // clears it; a later 75 then removes the error view. While loadFailed stays set,
                // removeErrorView refuses.
                if (loadFailed && newProgress > 0 && newProgress <= 20) {
                    loadFailed = false;
                }
                if (newProgress > 70) {
                    removeErrorView(null);
                }
            }
        }

        @Override public void onReceivedTitle(SunView2 view, String title) {
            removeErrorView(null);
        }
    };

    private boolean isUrlEmpty() {
        return currentUrl == null || currentUrl.equals("");
    }

    /**
     * Blocks removeErrorView until a new load starts; it is set on each received error and by the
     * owner's onLoadError.
     */
    public boolean loadFailed;

    public SunView2 getWebView() {
        return webView;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return currentUrl;
    }

    /**
     * The error view, when present, stands in for the page in refreshMeta and in the owner's
     * containsView.
     */
    public SunView2 getActiveView() {
        if (errorView != null) {
            return errorView;
        } else {
            return webView;
        }
    }

    /**
     * With no URL recorded, the item rebuilds its main view instead of reloading it. A fresh view
     * is swapped in before the old one is destroyed. It is attached at position 0, beneath any
     * error view. The original URL is then loaded into it.
     */
    public void reload() {
        if (isUrlEmpty()) {
            SunView2 view = getFactory().getSunViewByType(1);
            view.setWebViewClient(webViewClient);
            SunView2 v = webView;
            webView = view;
            // The new view must already be in webView, because applyBackground colours whatever
            // webView holds.
            applyBackground();
            destroyWebView(v);

            attachWebView(webView, false);
            owner.dispatchAction(ViewHistoryList.ACTION_RELOAD);
            webView.loadUrl(originalUrl);
            return;
        }
        if (errorView == null) {
            webView.reload();
        } else {
            webView.reload();
        }
    }

    public void applyBackground() {
        SunView2 webView = this.webView;
        // Home-page views and horizontally scrollable views keep their own background.
        if (webView != null && !webView.isHomePage() && !webView.isHorizontalScrollable()) {
            int color = SkinManager.getInstance().getSkin().getColor("skin_common_bg");
            this.webView.setBackgroundColor2(color);
        }
    }

    /**
     * The URL and title come from the error view while one is shown. A missing title falls back to
     * the URL, and a missing favicon falls back to the browser's default icon.
     */
    public void refreshMeta() {
        SunView2 activeView = getActiveView();
        if (activeView == null) return;

        currentUrl = activeView.getUrl();

        String title = activeView.getTitle();
        this.title = title == null ? currentUrl : title;

        Bitmap icon = activeView.getFavicon();
        favicon = icon == null ? BrowserTab.defaultFavicon : icon;
    }

    public static HistoryItem create(SunView2 webView, ViewHistoryList owner) {
        HistoryItem item = new HistoryItem(webView, owner);
        item.applyBackground();
        return item;
    }

    public void setUrl(String url) {
        currentUrl = url;
        // Setting both fields makes originalUrl the address that reload() and restore() load when
        // currentUrl is empty.
        originalUrl = currentUrl;
    }

    public void resetClient() {
        setClient(webViewClient);
    }

    public void setClient(SunViewClient client) {
        SunView2 webView = this.webView;
        if (webView != null) {
            webView.setWebViewClient(client);
        }
        if (errorView != null) {
            errorView.setWebViewClient(client);
        }
    }

    public static HistoryItem createWithType(int tabType, ViewHistoryList owner) {
        SunView2 webView = owner.getWebViewFactory().getSunViewByType(tabType);
        HistoryItem item = HistoryItem.create(webView, owner);
        // The client is set on the view only, after create; errorView is still null at this point.
        webView.setWebViewClient(item.webViewClient);
        return item;
    }

    /**
     * A non-null new error view first destroys any previous one. The main view is cleared and the
     * error view is attached on top, where attachWebView hides child 0, the main view. Metadata is
     * then reread from the error view.
     */
    public void showError(SunView2 errorView, String description) {
        if (errorView != null) {
            destroyWebView(this.errorView);
        }
        webView.clearView();
        this.errorView = errorView;
        attachWebView(errorView, true);
        holder.setError(true);
        refreshMeta();
    }


    public boolean clearError(Runnable removing) {
        SunView2 errorView = this.errorView;
        if (errorView != null) {
            // The field is cleared before refreshMeta, so metadata is read back from the main
            // view. removeWebView makes child 0 visible again.
            this.errorView = null;
            removeWebView(errorView);
            holder.setError(false);
            refreshMeta();
            // The callback runs after metadata is refreshed but before the error view is
            // destroyed. The owner passes removeErrorViewTask here so listeners see the restored
            // page.
            if (removing != null) {
                removing.run();
            }
            destroyWebView(errorView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when there is no error view, or while a failed load has not been followed by a
     * new one.
     */
    public boolean removeErrorView(Runnable removing) {
        if (errorView == null || loadFailed) {
            return false;
        }
        return clearError(removing);
    }

    private void removeWebView(SunView2 view) {
        holder.removeView(view.getView());
        if (holder.getChildCount() > 0) {
            holder.getChildAt(0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Child 0 is the main view. As soon as a second view is attached, child 0 is hidden, so only
     * the top view shows.
     */
    private void attachWebView(SunView2 view, boolean top) {
        if (top) {
            holder.attachSunView(view);
        } else {
            holder.attachSunViewAt(view, 0);
        }

        if (holder.getChildCount() > 1) {
            holder.getChildAt(0).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Always returns a Bundle with the URLs and the home-page flag while a view is live. With
     * enableRestore, the view is also destroyed and the item parks on that Bundle. With no live
     * view, it returns the stored savedState, which may be null.
     */
    public Bundle saveState(boolean enableRestore) {
        SunView2 currentWebView = webView;
        if (currentWebView != null) {
            Bundle b = new Bundle();
            // The home page's view and empty URLs save no web view history, only the URLs and the
            // home-page flag.
            if (!currentWebView.isHomePage() && !isUrlEmpty()) {
                WebBackForwardList list = currentWebView.saveState(b);
                // nothing to restore from: keep the live view
                if (list == null || list.getSize() == 0) {
                    enableRestore = false;
                }
            }

            if (currentUrl != null) {
                b.putString(KEY_VIEW_URL, currentUrl);
            }
            if (originalUrl != null) {
                b.putString(KEY_VIEW_URL_ORG, originalUrl);
            }

            boolean focused = currentWebView.isHomePage();
            b.putBoolean(KEY_HOME_PAGE, focused);

            // The owner's trimItems passes true to free views outside its window; the owner's
            // byte-array saveState passes false so pages stay live.
            if (enableRestore) {
                destroyWebView(currentWebView);
                webView = null;
                savedState = b;
            }

            return b;
        }

        return savedState;
    }

    public static HistoryItem fromBundle(Bundle savedState, ViewHistoryList owner) {
        return new HistoryItem(savedState, owner);
    }

    /**
     * Does nothing for an item that is already live, because savedState is null then; the owner
     * relies on this when it calls restore on every item in its window. A home-page Bundle asks
     * for view type 2, otherwise type 1, with bit 0x200 added.
     */
    public void restore(int index) {
        SunView2 currentView;

        Bundle b = savedState;
        SunViewHost factory = getFactory();
        if (b != null) {
            boolean isForProject = b.getBoolean(KEY_HOME_PAGE);
            currentUrl = b.getString(KEY_VIEW_URL, null);
            originalUrl = b.getString(KEY_VIEW_URL_ORG, null);
            int viewType = isForProject ? 2 : 1;
            viewType = viewType | 0x200;
            currentView = factory.getSunViewByType(viewType);
            // If the factory gives no view, savedState is kept so a later restore can try again.
            if (currentView == null) {
                return;
            }
            currentView.setWebViewClient(webViewClient);

            webView = currentView;

            attachWebView(currentView, true);

            savedState = null;

            applyBackground();

            // With no saved URL, the original URL is loaded afresh. Home pages are recreated
            // without replaying their saved history.
            if (isUrlEmpty()) {
                webView.loadUrl(originalUrl);
            } else {
                if (!isForProject) {
                    currentView.restoreState(b);
                }
            }
            // Only the owner's current item keeps running; restored items around it are paused.
            if (owner.getCurrentItem() != this) {
                webView.onPause();
            }
        }
    }

    /**
     * The client is detached before stopping, so late callbacks from a view handed back to the
     * factory no longer reach this item.
     */
    private void destroyWebView(SunView2 view) {
        if (view != null) {
            removeWebView(view);

            SunViewHost factory = getFactory();
            view.setWebViewClient(null);
            view.stopLoading();
            factory.releaseSunView(view);
        }
    }

    /**
     * While actionsSuppressed is set, the owner's onPageSettled and dispatchAction return early,
     * so the teardown sends no actions.
     */
    public void release() {
        owner.actionsSuppressed = true;

        holder.removeAllViewsInLayout();
        owner.getViewPager().removeView(holder);

        if (webView != null) {
            // A suspended web view is only dropped from this item, not stopped or released to the
            // factory.
            if (!isSuspended()) {
                destroyWebView(webView);
            }
            webView = null;
        }
        savedState = null;
        if (errorView != null) {
            destroyWebView(errorView);
            errorView = null;
        }

        owner.actionsSuppressed = false;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
