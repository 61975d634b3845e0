/*
 * Drives one web view for a BrowserTab and feeds its page-load events into preload and read-mode
 * handling. The constructor runs injection first, then takes a view from the injected host and
 * installs a listener whose callbacks record the latest view and URL. The first title after a
 * favicon change, or a later resumePage or showPage call, runs handlePageLoaded once until the
 * next favicon change resets pageLoaded. handlePageLoaded touches PreloadManager only while the
 * tab still shows the URL captured at construction and this presenter is selected. releaseWebView
 * and detachFromTab clear the view, after which loadUrl and stopPageLoad do nothing.
 */
package app.browser.tab;

import android.graphics.Bitmap;
import android.os.Bundle;

import javax.inject.Inject;

import app.night.NightManager;
import app.tabs.PreloadManager;
import app.webbridge.WebPortManager;
import app.di.AppGraph;
import app.browser.webview.EmptyWebViewListener;

public class TabPresenter {
    /**
     * Set through setSelected. handlePageLoaded and onReceivedError act on PreloadManager only
     * while this is true.
     */
    public boolean selected = false;
    private BrowserTab tab;
    private webview.sun.SunView2 webView;
    /**
     * Becomes true after the first handlePageLoaded and is never reset, unlike pageLoaded, which
     * every favicon change clears.
     */
    private boolean loaded;
    private boolean pageLoaded = false;
    private String currentUrl;
    private String pendingUrl;
    /**
     * The tab URL at construction time. It is compared with the tab's current URL to tell whether
     * the tab has moved to another page since.
     */
    private String tabKey;
    /**
     * The view last reported by the listener. resumePage and showPage do nothing while it is null,
     * that is, before any callback has fired.
     */
    private webview.sun.SunView2 pageWebView;
    @Inject
    WebPortManager tabManager;
    @Inject
    webview.sun.SunViewHost webViewFactory;

    public TabPresenter(BrowserTab tab) {
        // Must come first, because webViewFactory and tabManager stay null until injection and the
        // next lines depend on them.
        AppGraph.getInstance().getComponent().inject(this);
        webView = webViewFactory.getSunView();
        webView.setWebViewClient(new EmptyWebViewListener() {

            @Override
            public void onFaviconChanged(webview.sun.SunView2 view, String url, Bitmap icon) {
                // Treated as the start of a new page: store the view and URL and clear pageLoaded,
                // so the next title or resume runs handlePageLoaded again.
                pageWebView = view;
                pendingUrl = url;
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(webview.sun.SunView2 view, String url) {
                if (view != null) {
                    pageWebView = view;
                    if (view.getUrl() != null)
                        pendingUrl = view.getUrl();
                }
                // Runs the script built by tabManager in the page after every finished load.
                view.loadUrl("javascript:" + tabManager.buildInitScript(true));
            }

            @Override
            public void onReceivedTitle(webview.sun.SunView2 view, String title) {
                /**
                 * 如果资源还没加载好，就加载一次。
                 */
                if (!pageLoaded) {
                    // Uses the view's own current URL rather than pendingUrl.
                    handlePageLoaded(view, view.getUrl());
                }
            }

            @Override
            public void onReceivedError(webview.sun.SunView2 view, int errorCode, String description, String failingUrl) {
                // Without a PreloadManager instance, errors are ignored.
                if (PreloadManager.getInstance() == null)
                    return;
                // Only when the tab still shows tabKey, this presenter is selected and read mode
                // is allowed does it mark the preload unfinished and reset the tab's current view.
                if (tabKey.equals(tab.getCurrentUrl()) && selected && PreloadManager.getInstance().isReadModeAllowed()) {
                    PreloadManager.getInstance().setLoadFinished(false);
                    PreloadManager.getInstance().resetPage(tab.getCurrentWebView());
                }
            }
        });
        this.tab = tab;
        tabKey = this.tab.getCurrentUrl();
        loaded = false;
    }

    /**
     * 判读是否已经加载完毕
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void resumePage() {
        // Finishes load handling that has not run yet, using the view and URL recorded by the
        // listener.
        if (!pageLoaded && pageWebView != null)
            handlePageLoaded(pageWebView, pendingUrl);
    }

    public void showPage() {
        // Same check and call as resumePage.
        if (!pageLoaded && pageWebView != null)
            handlePageLoaded(pageWebView, pendingUrl);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public webview.sun.SunView2 getWebView() {
        return webView;
    }

    public void stopPageLoad() {
        if (this.webView == null) {
            return;
        }
        this.webView.stopLoading();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void releaseWebView() {
        if (this.webView == null) {
            return;
        }
        // The view goes back to the host only when the tab has a reference and no longer holds the
        // view in its stack. With a null tab it is not released. The field is cleared in every
        // case.
        if (this.tab != null && !tab.containsWebView(this.webView)) {
            webViewFactory.releaseSunView(this.webView);
        }
        this.webView = null;
    }

    /**
     * True when this page was loaded for the given tab.
     */
    public boolean wasPageLoaded(BrowserTab tab) {
        return this.tab == tab && pageLoaded;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public boolean detachFromTab() {
        // Hands this presenter to the tab and drops the view without returning it to the host;
        // always returns true.
        tab.onTabEventReceived(this);
        this.webView = null;
        return true;
    }

    public void setVisible(boolean visible) {
        if (this.tab != null) {
            if (this.webView != null) {
                // Passes visible straight to the night-mode script; does nothing without a tab or
                // a view.
                app.webbridge.NightModeScript.setNightMode(this.webView, visible);
            }
        }
    }

    public void loadUrl(String url, int flag) {
        // Skips a URL equal to the last one loaded here. currentUrl changes only when a view
        // exists, so a call made after release does not block a later load of the same URL.
        if (url.equals(currentUrl)) {
            return;
        }
        if (this.webView != null) {
            this.webView.loadUrl(url);
            currentUrl = url;
        }
    }

    public boolean attachToTab(BrowserTab tab) {
        this.tab = tab;
        return true;
    }

    public void addWebViewToTab() {
        tab.addWebViewToStack(this.webView);
    }

    /**
     * 标记位资源加载完毕了
     */
    private void handlePageLoaded(webview.sun.SunView2 view, String url) {
        pageLoaded = true;
        // Gate: a PreloadManager must exist and the tab must still show tabKey.
        if (PreloadManager.getInstance() != null && tabKey.equals(tab.getCurrentUrl())) {
            if (PreloadManager.isEnabled()&&selected) {
                if (PreloadManager.getInstance().isReadModeAllowed() && tab.isWebViewAttached()) {
                    if (!PreloadManager.isPending()) {
                        // A URL different from the one PreloadManager holds switches the preload
                        // to it; the same URL clears the preload instead.
                        if (!url.equals(PreloadManager.getInstance().getCurrentUrl())) {
                            PreloadManager.getInstance().onPageSwitch(url, true, webView, tab.getCurrentWebView());
                        } else {
                            PreloadManager.getInstance().clearPreload(tab.getCurrentWebView());
                        }

                    }

                } else {
                    // Reached when read mode is not allowed or the tab's view is not attached.
                    // This view becomes the preload target: night mode is applied if it is night,
                    // preload starts, and the view is pushed onto the tab's stack.
                    if (NightManager.isNight()) {
                        app.webbridge.NightModeScript.setNightMode(webView, true);
                    }
                    PreloadManager.getInstance().onPageStarted(tab.getCurrentWebView());
                    PreloadManager.getInstance().setPreload(webView, url);
                    tab.addWebViewToStack(webView);
                }
            }
        }
        // Set whether or not the preload gates passed.
        loaded = true;

        Bundle extras = new Bundle();
        extras.putInt("tabId", tab.getId());
        extras.putString("url", getWebView() != null ? getWebView().getUrl() : "");
    }
}
