/*
 * Holds the state of one browser tab: a ViewHistoryList of history items, each with its own
 * SunView2, the view now shown, page title and URL, loading flags and a favicon cache. The stack
 * reports changes through an action listener set in the constructor, and that listener swaps the
 * active view. A swap deactivates and detaches the old view, installs the item's view, copies the
 * item's title, URL and icon, and wires the tab's client, download and scroll listeners through
 * finishInit. TabWebClient drives the loading flags through the static accessors, and the tab
 * announces progress, title and history changes on EventBus. The lifecycle runs from start
 * (restore from savedState), through saveState and saveStateBundle (serialize the stack), to
 * finishTab (release everything).
 */
package app.browser.tab;

import skin.SkinManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.view.toolbar.UrlInputView;
import com.galdalix.eg.erpage.ErrView;
import com.galdalix.eg.viewhis.SunViewHolder;

import app.browser.core.MainActivityController;
import app.browser.settings.BrowserSettings;
import app.browser.webview.EmptyWebViewListener;
import app.di.AppGraph;
import app.download.DownloadHandler;
import app.model.EmptyMarker;
import app.model.RequestOptions;
import app.model.SunViewLifeEvent;
import app.tabs.PreloadManager;
import app.util.ProjectUrlUtil;
import app.util.ScreenUtil;
import app.viewhistory.HistoryItem;
import app.viewhistory.ViewHistoryList;
import app.webbridge.NightModeScript;
import app.webbridge.WebPortManager;
import javax.inject.Inject;
import webview.sun.SunSettings;
import webview.sun.SunView2;
import webview.sun.SunViewHost;

import java.util.HashMap;
import java.util.Map;

public class BrowserTab {
    /**
     * Edge length in dp. getFavicon passes it to ScreenUtil.dpToPxFromInt to get the square pixel
     * size that favicons are scaled to.
     */
    public static final int FAVICON_SIZE = 18;
    /**
     * Static, so one bitmap serves every tab. It is decoded from resources the first time a tab is
     * built, or taken from the skin in getFavicon if it is still null there.
     */
    public static Bitmap defaultFavicon;

    @Inject
    public SunViewHost sunViewHost;
    @Inject
    public WebPortManager webPortManager;
    @Inject
    public Context context;
    @Inject
    public BrowserSettings settings;

    public final int tabId;
    public TabHost host;
    public Activity activity;
    public SunView2 webView;
    /**
     * Set by TabWebClient, together with pendingUrl, in onFaviconChanged and onPageFinished.
     * loadPendingPage and retryPendingPage switch to this view only while pageReady is false.
     */
    public SunView2 pendingWebView;

    public String pendingUrl;
    public boolean pendingLoad;

    /**
     * pageLoaded and pageReady together define isPageLoading (pageLoaded && !pageReady).
     * onFaviconChanged sets loaded=true and ready=false. switchToWebView and
     * onUpdateVisitedHistory set ready=true and loaded=false.
     */
    public boolean pageLoaded;
    public boolean pageLoading;
    public boolean pageReady = true;
    /**
     * True only while restoreFromSavedState runs. The stack listener checks it to skip
     * resumeAndReset and event dispatch for swaps that the restore itself causes.
     */
    public boolean restoring;

    public String pageTitle;
    public String pageUrl;
    public String originalUrl;
    public String requestedUrl;
    public String externalUrl;

    /**
     * Starts true. markLoading clears it and deactivateTab sets it again. saveState serializes
     * only while it is true.
     */
    public boolean paused = true;
    public boolean closing;
    public boolean forceReload = false;

    /**
     * The last history write that was posted. saveHistoryEntry removes it from the handler before
     * posting a new one, so a burst of saves that lands before the handler runs collapses into the
     * latest one.
     */
    public Runnable pendingHistoryTask;
    /**
     * Starts true. updateTitle and onPageFinished only ever OR it upward; it drops back to false
     * only through markTitleHandled or setTitlePending.
     */
    public boolean titlePending = true;

    public int tabIndex;
    public String appPackage;
    /**
     * Bytes from tabStack.saveState. A non-null value makes canRestore possible. It is cleared
     * after a successful restore and by resetAndResume.
     */
    public byte[] savedState;
    public int sourceTabId = -1;
    public boolean wasPaused = false;

    public TabManager.TabOpenSource openSource;

    public Bitmap receivedIcon;
    public Bitmap cachedFavicon;
    public String cachedFaviconUrl;
    /**
     * onPageFinished injects the init script only while this is false and then sets it.
     * onFaviconChanged resets it, so the script is injected once per navigation.
     */
    public boolean historyPending;

    /**
     * Vertical position at which the last preload scroll check fired. onScrollChanged measures
     * distances from it.
     */
    public int lastScrollY = 0;
    public int progress = 0;
    public EmptyWebViewListener webClient;
    public SunView2.ScrollListener scrollListener;
    public DownloadListener downloadListener;
    public Handler handler = new Handler();
    /**
     * Asks the host to retry this tab. TabWebClient.scheduleHistoryRetry posts it on handler.
     * releaseTab(true) sets it to null, and scheduleHistoryRetry then does nothing.
     */
    public Runnable hostNotifier = new Runnable() {
        @Override
        public void run() {
            getHost(BrowserTab.this).retryTab(BrowserTab.this);
        }
    };
    public boolean needsSettingsSync = true;
    public ViewHistoryList tabStack;

    public BrowserTab(int tabId, TabHost host, Activity activity, TabManager.TabOpenSource openSource, int sourceTabId, String url) {
        // Injection must run first: context is read below to decode the default favicon, and
        // settings is read by the listener's callbacks.
        AppGraph.getInstance().getComponent().inject(this);
        tabStack = new ViewHistoryList();
        // The stack reports each change as an op string. "restoreState" marks the preload feature
        // ready, and "destroy" drops the view reference. Any other op swaps views when the item's
        // view differs from the current one or the op is "reload"; otherwise the op is only
        // forwarded as a web event.
        tabStack.setActionListener(new ViewHistoryList.ActionListener() {
            @Override
            public void onAction(String op) {
                if (op.equals("restoreState")) {
                    if (PreloadManager.getInstance() != null) {
                        PreloadManager.getInstance().setFeatureReady(true);
                    }

                } else if (op.equals("destroy")) {
                    setWebView(BrowserTab.this, null);
                    return;
                } else {
                    SunView2 oldView = getWebView(BrowserTab.this);
                    HistoryItem item = getTabStack(BrowserTab.this).getCurrentItem();
                    if (item == null) throw new NullPointerException("item can not be null op:" + op);
                    // The old view is deactivated and detached only when isHorizontalScrollable is
                    // false for it. A view reporting true is replaced without being paused.
                    if (oldView != item.getActiveView() || op.equals("reload")) {
                        if (oldView != null) {
                            if (oldView.isHorizontalScrollable() == false) {
                                deactivateTab(false);
                                getTabStack(BrowserTab.this).detachItemFor(oldView);
                            }
                        }

                        SunView2 sunView = item.getActiveView();
                        if (sunView == null) throw new NullPointerException("sunView can not be null op:" + op);
                        setWebView(BrowserTab.this, sunView);

                        // Back and forward swaps also resync view settings with the item's URL and
                        // let the preload manager check scrolling. A suspended item is
                        // re-preloaded.
                        if (op.equals("goBack") || op.equals("goForward")) {
                            if (getWebView(BrowserTab.this) != null) {
                                applyTabHistory(BrowserTab.this, getWebView(BrowserTab.this), getWebView(BrowserTab.this).getUrl());
                            }

                            if (PreloadManager.getInstance() != null) {
                                PreloadManager.getInstance().checkScrollPreload(getWebView(BrowserTab.this));
                            }
                            if (item.isSuspended() && PreloadManager.getInstance() != null) {
                                PreloadManager.getInstance().applyPreload(getWebView(BrowserTab.this));
                            }
                        }
                        pageTitle = item.getTitle();
                        pageUrl = item.getUrl();
                        receivedIcon = item.getFavicon();
                        finishInitOf(BrowserTab.this, context);
                        item.setClient(getWebClient(BrowserTab.this));
                        // During restore the view is wired and attached but not resumed, and the
                        // op is not dispatched.
                        if (isRestoring(BrowserTab.this) == false) {
                            resetAndResume(false);
                            dispatchWebEvent(BrowserTab.this, op);
                        }

                    } else {
                        dispatchWebEvent(BrowserTab.this, op);
                    }
                }
            }
        });

        if (defaultFavicon == null) {
            defaultFavicon = BitmapFactory.decodeResource(context.getResources(), R.drawable.skin_globe_favicon);
        }
        this.host = host;
        this.activity = activity;
        this.tabId = tabId;
        this.openSource = openSource;
        this.sourceTabId = sourceTabId;
        // The index starts as the source tab id, so a tab with no source starts at -1 until
        // setTabIndex is called.
        tabIndex = sourceTabId;

        UrlHandler urlHandler = new UrlHandler(activity);
        webClient = new TabWebClient(this, urlHandler);
        scrollListener = new SunView2.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                onScrollChangedOf(BrowserTab.this, l, t, oldl, oldt);
            }
        };

        downloadListener = new DownloadHandler(this.activity);
        // Restored tabs get their items from savedState in restoreSavedState instead of from the
        // URL.
        if (this.openSource != TabManager.TabOpenSource.FROM_RESTORE) {
            tabStack.addUrlItem(url, false);
        }
    }

    private MainActivityController getController() {
        // Null unless the activity is a MainActivity; callers such as TabWebClient's SSL handler
        // fall back when it is null.
        return (activity instanceof MainActivity) ? ((MainActivity) activity).getTabManager() : null;
    }

    /**
     * Builds the tab's view, from its saved state when it has one.
     */
    public void start() {
        ensureWebViewLoaded();
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }

    /**
     * Called lazily by isBlankPage, isErrorView and resetAndResume. If the tab has neither a view
     * nor saved bytes, restoreFromSavedState throws.
     */
    private void ensureWebViewLoaded() {
        if (webView == null) {
            restoring = true;
            restoreFromSavedState();
            restoring = false;
        }
    }

    private void postTabCreated() {
        // The Handler binds to the calling thread's looper, so event type 20 is posted after the
        // current message rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("tabId", getTabId(BrowserTab.this));
                org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent().setType(20).setTabId(getTabId(BrowserTab.this)));
            }
        });
    }

    private void postTabUpdate() {
        // Event type 11 carries the stack's current progress, not the progress field.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent()
                .setType(11)
                .setTabId(tabId)
                .setValue(getProgress()));
    }

    public static TabHost getHost(BrowserTab tab) {
        return tab.host;
    }

    private void restoreFromSavedState() {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().setFeatureReady(true);
        }

        // Restoring the stack fires the listener, which must set webView; a null view afterwards
        // means the state produced no current item.
        restoreSavedState(savedState);
        if (webView == null) {
            throw new NullPointerException();
        }
        // Dropped so a later saveState serializes the live stack again instead of reusing stale
        // bytes.
        savedState = null;
    }

    public static SunView2 getWebView(BrowserTab tab) {
        return tab.webView;
    }

    private void notifyTabSelected() {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().saveExtData(webView);
        }
    }

    public static boolean isRestoring(BrowserTab tab) {
        return tab.restoring;
    }

    /**
     * Clears paused. A progress update is posted only while progress is below 100 and the page
     * is not blank.
     */
    private void markLoading() {
        paused = false;
        if (getProgress() < 100) {
            if (!isBlankPage()) {
                postTabUpdate();
            }
        }
    }

    public static boolean isHistoryPending(BrowserTab tab) {
        return tab.historyPending;
    }

    /**
     * Returns true only when the view has a non-empty title that differs from pageTitle.
     * titlePending is raised on any difference, even when the new title is null or empty. For
     * example, with pageTitle "A" and view title "", titlePending becomes true, the method returns
     * false and pageTitle stays "A".
     */
    private boolean updateTitle() {

        if (webView != null) {
            String title = webView.getTitle();
            titlePending = titlePending | !TextUtils.equals(pageTitle, title);
            if (title != null && title.length() > 0 && !TextUtils.equals(pageTitle, title)) {
                pageTitle = title;
                return true;
            }
        }
        return false;
    }

    public static boolean refreshTitle(BrowserTab tab) {
        return tab.updateTitle();
    }

    public static boolean isTitlePending(BrowserTab tab) {
        return tab.titlePending;
    }

    public static void notifyTabCreated(BrowserTab tab) {
        tab.postTabCreated();
    }

    public static ViewHistoryList getTabStack(BrowserTab tab) {
        return tab.tabStack;
    }

    public static Activity getActivity(BrowserTab tab) {
        return tab.activity;
    }

    public static MainActivityController getController(BrowserTab tab) {
        return tab.getController();
    }

    public static String getRequestedUrlOf(BrowserTab tab) {
        return tab.requestedUrl;
    }

    public static void postTabUpdateFrom(BrowserTab tab) {
        tab.postTabUpdate();
    }

    public static Runnable getHostNotifier(BrowserTab tab) {
        return tab.hostNotifier;
    }

    public static Handler getHandler(BrowserTab tab) {
        return tab.handler;
    }

    public static int getTabId(BrowserTab tab) {
        return tab.tabId;
    }

    public static String getPageTitle(BrowserTab tab) {
        return tab.pageTitle;
    }

    public static String getPageUrl(BrowserTab tab) {
        return tab.pageUrl;
    }

    public static Bitmap getReceivedIcon(BrowserTab tab) {
        return tab.receivedIcon;
    }

    public static EmptyWebViewListener getWebClient(BrowserTab tab) {
        return tab.webClient;
    }

    public int getWebViewWidth() {
        SunView2 sunView = getCurrentWebView();
        return sunView == null ? 0 : sunView.getWidth();
    }

    public void goBack() {
        notifyTabSelected();
        // When the stack cannot move back, the request is sent out as the "goBackSunview" web
        // event instead; goForward does the same with "goForwardSunview".
        if (!tabStack.goBack()) {
            dispatchWebEvent("goBackSunview");
        }
    }

    public void goForward() {
        notifyTabSelected();
        if (!tabStack.goForward()) {
            dispatchWebEvent("goForwardSunview");
        }
    }

    public void clearTabHistory() {
        // After the stack resets, an EmptyMarker is posted on EventBus.
        tabStack.goHome();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyMarker());
    }

    public boolean hasHistoryView() {
        return getPreviousWebView() != null;
    }

    public void refreshHistory() {
        // Only with read mode supported and a non-blank page. The stack is assumed to have a
        // current item here.
        if (settings.isReadModeSupported()) {
            if (isBlankPage()) return;
            HistoryItem item = tabStack.getCurrentItem();
            item.getHolder().collapse();
        }
    }

    public boolean isClosing() {
        return closing;
    }

    public boolean isErrorView() {

        ensureWebViewLoaded();
        if (webView == null) return true;
        return (webView instanceof ErrView);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * check if the tab is blank page
     *
     * @return true if the page is blank.
     */
    public boolean isBlankPage() {
        ensureWebViewLoaded();
        if (webView == null) return true;
        return webView.isBlank();
    }

    public boolean isPageLoading() {
        return pageLoaded && !pageReady;
    }

    public boolean hasForwardHistory() {
        return tabStack.isNearEndSuspended();
    }

    public boolean canRestore() {

        // Needs saved bytes and either no view or a view for which isHorizontalScrollable is true.
        return savedState != null && (webView == null || webView.isHorizontalScrollable());
    }

    public boolean isMhtFile() {
        String url = getCurrentUrl();
        if (url != null) {
            String urlLowerCase = url.toLowerCase();
            return urlLowerCase.startsWith("file://")
                    && urlLowerCase.endsWith(".mht");
        }
        return false;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void reloadCurrentPage() {
        if (webView != null && tabStack != null) {
            tabStack.reloadCurrent();
        }
    }

    public void resetHolderLayout() {
        if (settings.isReadModeSupported()) {
            if (isBlankPage()) return;
            HistoryItem item = tabStack.getCurrentItem();
            item.getHolder().resetLayout();
        }
    }

    public void saveState() {
        // Existing saved bytes are kept rather than re-serialized. releaseTab(false) then detaches
        // the views but keeps the stack and listeners, so the tab can be rebuilt from savedState
        // later.
        if (paused && webView != null) {
            if (savedState == null) {
                savedState = tabStack.saveState();
            }
            releaseTab(false);
        }
    }

    public boolean hasPendingTitle() {
        return titlePending;
    }

    public boolean handleBack() {
        // While a load is in progress the load is stopped and false is returned; otherwise true.
        if (isPageLoading()) {
            releaseTabResources();
            return false;
        }
        return true;
    }

    public void releaseTabResources() {
        if (tabStack != null) {
            tabStack.stopCurrentLoading();
        }
    }

    public int getLoadProgress() {
        return progress;
    }

    public Object saveStateBundle() {
        // With a live view the bytes are re-serialized, and a failure there returns null. Without
        // a view, any earlier savedState is stored as it is.
        if (webView != null) {
            try {
                savedState = tabStack.saveState();
            } catch (final Exception e) {
                savedState = null;
            }
        }

        if (savedState == null) {
            return null;
        }

        TabStorage.StoredTab storedTab = new TabStorage.StoredTab();
        storedTab.state = savedState;
        storedTab.sourceTabId = getSourceTabId();
        storedTab.externalUrl = getExternalUrl();
        return storedTab;
    }

    public SunView2 getCurrentWebView() {
        return webView;
    }

    public SunView2 getPreviousWebView() {
        if (tabStack != null) {
            return tabStack.getTempWebView();
        }
        return null;
    }

    public String getTitle() {
        if (pageTitle == null) {
            if (webView != null) {
                pageTitle = webView.getTitle();
            }
        }
        return pageTitle;
    }

    public String getCurrentUrl() {

        // pageUrl is preferred, and the view's URL is used only when pageUrl is null.
        String url = pageUrl == null ? (webView == null ? null : webView.getUrl()) : pageUrl;

        if (tabStack != null) {
            HistoryItem item = tabStack.getCurrentItem();
            if (item != null) {
                // When the current item shows an error view, the URL of the item's own web view
                // replaces the value above.
                View errorView = (View) item.getErrorView();
                if (errorView != null) {
                    SunView2 sunView = item.getWebView();
                    if (sunView != null) {
                        url = sunView.getUrl();
                    }
                }
            }
        }
        // Never null: "" when no URL is known. getFavicon uses "" to return the default icon.
        return url != null ? url : "";
    }

    public View getTabView() {
        return tabStack.getViewPager();
    }

    public static SunView2 setWebView(BrowserTab tab, SunView2 webView) {
        tab.webView = webView;
        return webView;
    }

    public static SunView2 setPendingWebView(BrowserTab tab, SunView2 webView) {
        tab.pendingWebView = webView;
        return webView;
    }

    public static boolean setTitlePending(BrowserTab tab, boolean pending) {
        tab.titlePending = pending;
        return pending;
    }

    public static void dispatchWebEvent(BrowserTab tab, String op) {
        tab.dispatchWebEvent(op);
    }

    public static String setPageTitle(BrowserTab tab, String title) {
        tab.pageTitle = title;
        return title;
    }

    public static String setPageUrl(BrowserTab tab, String url) {
        tab.pageUrl = url;
        return url;
    }

    /**
     * Partial release (false) keeps the stack and listeners. Full release (true) stops loading
     * first and then nulls the stack, activity and listeners, after which methods that use
     * tabStack directly, such as getProgress or goBack, cannot run.
     */
    private void releaseTab(boolean releaseAll) {
        if (releaseAll) {
            releaseTabResources();
        }
        if (webView != null) {
            // The title is captured before the view is detached so getTitle still has a value
            // afterwards.
            if (pageTitle == null) {
                pageTitle = webView.getTitle();
            }
            host.detachView((View) webView);
        }

        tabStack.releaseAll(!releaseAll);
        if (releaseAll) {
            tabStack = null;
            activity = null;
            scrollListener = null;
            webClient = null;
            downloadListener = null;
            hostNotifier = null;
        }


    }

    private void postTabFinished(boolean isNewTab) {
        // Event type 1000; its enabled flag carries isNewTab.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent()
                .setType(1000)
                .setTabId(tabId)
                .setEnabled(isNewTab));
    }

    public void notifyPageReady() {
        if (PreloadManager.getInstance() != null && pageReady && PreloadManager.isEnabled()) {
            PreloadManager.getInstance().applyPreload(webView);
        }
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public Bitmap getFavicon() {
        // Cache rules: an empty URL gives the default icon, and a URL change drops the cache. With
        // no cache and no view the result is null. Otherwise the view's favicon is scaled, or the
        // default is returned when the view has none.
        String currentUrl = getCurrentUrl();
        if (defaultFavicon == null) {
            defaultFavicon = ((BitmapDrawable) SkinManager.getInstance().getResourceManager().getDrawable("skin_globe_favicon")).getBitmap();
        }
        if (currentUrl != null && currentUrl.length() == 0) return defaultFavicon;
        if (currentUrl == null || !currentUrl.equals(cachedFaviconUrl)) {
            cachedFavicon = null;
            cachedFaviconUrl = null;
        }

        final int desiredIcon = ScreenUtil.dpToPxFromInt(FAVICON_SIZE);
        if (cachedFavicon == null) {

            if (webView == null) return null;
            Bitmap favicon = scaleFavicon(desiredIcon, desiredIcon);
            if (favicon == null) {
                return defaultFavicon;
            }
            cachedFavicon = favicon;
            cachedFaviconUrl = currentUrl;
            return cachedFavicon;
        }

        // With a cache and a live view, the icon is rescaled from the view on each call and the
        // cache is left unchanged; the cache is returned only once no view remains.
        if (webView != null) {
            Bitmap favicon = scaleFavicon(desiredIcon, desiredIcon);
            if (favicon == null) {
                return defaultFavicon;
            }
            return favicon;
        }

        return cachedFavicon;
    }

    public int getWebViewHeight() {
        SunView2 sunView = getCurrentWebView();
        return sunView == null ? 0 : sunView.getHeight();
    }

    public int getId() {
        return tabId;
    }

    public TabManager.TabOpenSource getOpenSource() {
        return openSource;
    }

    public String getRequestedUrl() {
        return requestedUrl;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSourceTabId() {
        return sourceTabId;
    }

    public int getProgress() {

        // Comes from the stack's current item; the progress field set by setProgress is read only
        // by getLoadProgress.
        return tabStack.getCurrentProgress();
    }

    public static String setPendingUrl(BrowserTab tab, String url) {
        tab.pendingUrl = url;
        return url;
    }

    public static String setOriginalUrl(BrowserTab tab, String url) {
        tab.originalUrl = url;
        return url;
    }

    public static boolean tryLoadUrl(BrowserTab tab, String url) {
        return tab.tryNavigateHistory(url);
    }

    public static void postTabFinishedOf(BrowserTab tab, boolean isNewTab) {
        tab.postTabFinished(isNewTab);
    }

    public void markTitleHandled() {
        titlePending = false;
    }

    public void finishTab() {
        releaseTab(true);
    }

    public void loadPendingPage() {
        if (!pageReady && pendingWebView != null) {
            switchToWebView(pendingWebView, pendingUrl);
        }
    }

    public static boolean setHistoryPending(BrowserTab tab, boolean pending) {
        tab.historyPending = pending;
        return pending;
    }

    public static boolean setForceReload(BrowserTab tab, boolean force) {
        tab.forceReload = force;
        return force;
    }

    private void postTabEvent(int eventCode) {
        // The URL is "" when no view is attached.
        String url = getCurrentWebView() != null ? getCurrentWebView().getUrl() : "";
        org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent()
                .setType(eventCode)
                .setTabId(tabId)
                .setUrl(url));
    }

    public void removeFromHistory(int offset) {
        // Requires a non-blank view. Offset 1 also drops a suspended last item from the stack, and
        // when one is removed the "removePreloadItem" event is sent.
        if (PreloadManager.getInstance() != null && !webView.isBlank()) {
            PreloadManager.getInstance().handleReadModeClick(offset, webView);
            if (tabStack != null && offset == 1 && tabStack.removeSuspendedLast()) {
                dispatchWebEvent("removePreloadItem");
            }
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void resetAndResume(boolean restore) {
        // Order matters: the view is ensured first, savedState is dropped so later saves
        // re-serialize, paused is cleared with a progress update, and then the view resumes.
        // restore=true also turns the stack's cache mode on.
        ensureWebViewLoaded();
        savedState = null;
        markLoading();
        resumeWebView();
        if (restore) {
            tabStack.setCacheMode(true);
        }
    }

    public static void postTabEventOf(BrowserTab tab, int eventCode) {
        tab.postTabEvent(eventCode);
    }

    public static void applyTabHistory(BrowserTab tab, SunView2 sunView, String url) {
        tab.applySettingsSync(sunView, url);
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public static void switchWebView(BrowserTab tab, SunView2 sunView, String url) {
        tab.switchToWebView(sunView, url);
    }

    public static Bitmap setReceivedIcon(BrowserTab tab, Bitmap favicon) {
        tab.receivedIcon = favicon;
        return favicon;
    }

    private void dispatchWebEvent(String msg) {
        // Web events travel as RequestOptions code 63 with the op name as text.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RequestOptions(63).setText(msg));
    }

    private boolean tryNavigateHistory(String url) {

        // Returns false without a preload manager or when read mode is allowed. Otherwise a URL
        // that loadTabFor accepts moves forward into an existing forward item, or into one that
        // openTabByUrl creates. It returns true only when it moved.
        if (PreloadManager.getInstance() == null || PreloadManager.getInstance().isReadModeAllowed()) {
            return false;
        } else {
            if (PreloadManager.getInstance().loadTabFor(url, webView)) {
                if (hasForwardHistory()) {
                    goForward();
                } else {
                    if (PreloadManager.getInstance().openTabByUrl(url)) {
                        goForward();
                    } else {
                        return false;
                    }
                }
                return true;
            }

            return false;
        }
    }

    public static void saveHistory(BrowserTab tab, String url, String title, boolean needIcon) {
        tab.saveHistoryPair(url, title, needIcon);
    }

    private UrlInputView getUrlInput(Activity activity) {
        // Null unless the activity is a MainActivity.
        return (activity instanceof MainActivity) ? ((MainActivity) activity).toolbarView.getDelegate().getUrlInputView() : null;
    }

    public boolean isWebViewAttached() {
        return webView != null;
    }

    public static boolean loadTabUrl(BrowserTab tab, SunView2 sunView, String url, boolean preferHomePage) {
        return tab.loadHistoryUrl(sunView, url, preferHomePage);
    }

    public static void postTabUpdateEvent(BrowserTab tab, boolean flag, String title) {
        tab.postTabEventWithTitle(flag, title);
    }

    public void setJavascriptEnabled(boolean enabled) {
        // The current view gets the flag directly, and setJavascriptOnTabs covers every other view
        // in the stack.
        NightModeScript.setNightMode(webView, enabled);
        setJavascriptOnTabs(tabStack, enabled);
    }

    public void requestWebFocus(boolean skipFocusRequest) {
        Activity act = activity;
        // Focus moves to the page when skipFocusRequest is true, or when the URL input does not
        // have focus.
        if (skipFocusRequest || !getUrlInput(act).hasFocus()) {
            SunView2 sunView = getCurrentWebView();
            if (sunView != null) {
                sunView.requestFocus();
            }
        }
    }

    public static void saveFaviconAsync(BrowserTab tab, String url, final Bitmap bitmap) {
        tab.saveFavicon(url, bitmap);
    }

    public static Bitmap setFavicon(BrowserTab tab, Bitmap favicon) {
        tab.cachedFavicon = favicon;
        return favicon;
    }

    public void openUrlInThisTab(String url) {
        releaseTabResources();
        UrlInputView inputView = getUrlInput(activity);
        inputView.hideSuggestions();
        // Op 1 routes the load through a new temporary history item; requestedUrl is then set for
        // checkHomePage.
        loadUrlInTab(url, 1);
        requestedUrl = url;
        postTabFinished(true);
    }

    public static void onScrollChangedOf(BrowserTab tab, int l, int t, int oldl, int oldt) {
        tab.onScrollChanged(l, t, oldl, oldt);
    }

    public void setWasPaused(boolean wasPaused) {
        this.wasPaused = wasPaused;
    }

    public static void finishInitOf(BrowserTab tab, Context context) {
        tab.finishInit(context);
    }

    public void openInTabHost() {

        // When canGoForward2 is false and the page is not blank, the tab is closed; if that leaves
        // no desk, a new tab opens at the scheme prefix. Otherwise loading stops and the temporary
        // item is cleared.
        if (!tabStack.canGoForward2() && isBlankPage() == false) {

            TabManager deskTab = ((MainActivity) activity).getTabList();

            if (deskTab != null) {
                deskTab.closeTabWithSelection(this, false);

                if (deskTab.getDesk() == null)
                    deskTab.openNewTab(ProjectUrlUtil.getSchemePrefix(), TabManager.TabOpenSource.FROM_EXTERNAL_APP);
            }


        } else {
            releaseTabResources();
            tabStack.clearTempItem();
        }
    }

    private void finishInit(Context context) {
        // A view for which isHorizontalScrollable is true is rejected with an exception before
        // anything is wired.
        if (webView.isHorizontalScrollable() == true) {
            throw new NullPointerException("!!!!!!!!!!!!!!!! Tab.finishInit  mSunView.isDestroyed");
        }

        webView.setWebViewClient(webClient);
        webView.setDownloadListener(downloadListener);
        webView.setOnScrollChangedListener(scrollListener);

        // Listeners are set before the view is attached to the host.
        host.attachView((View) webView);

    }

    public void retryPendingPage() {
        if (!pageReady && pendingWebView != null) {
            switchToWebView(pendingWebView, pendingUrl);
        }
    }

    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public boolean canGoBack() {
        return tabStack.canGoForward2();
    }

    public boolean containsWebView(SunView2 sunView) {
        if (tabStack != null) {
            return tabStack.containsView(sunView);
        }
        return false;
    }

    private void saveHistoryEntry(final String url, final String title, final boolean needIcon) {
        if (pendingHistoryTask != null) {
            handler.removeCallbacks(pendingHistoryTask);
        }
        pendingHistoryTask = new Runnable() {
            @Override
            public void run() {
                try {
                    if (url != null && title != null && !title.equals("") &&
                            !title.startsWith("proj://newdesk/") &&
                            !title.equals(context.getResources().getString(R.string.net_error_title)) &&
                            !title.equals(context.getResources().getString(R.string.error_title)) &&
                            !settings.isIncognitoMode()) {
                        // needIcon is true from switchToWebView and onPageStartedUrl and false
                        // from onPageFinished.
                        Bitmap favicon = needIcon ? getFavicon() : null;
                        DataController.getInstance().addHistory(context, url, title, favicon);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent().setType(10).setTabId(tabId).setUrl(url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The task runs on the looper of the thread that built the tab, since handler was created
        // in a field initializer.
        handler.post(pendingHistoryTask);


    }

    public void addWebViewToStack(SunView2 sunView) {
        if (tabStack != null) {
            tabStack.addPreloadView(sunView);
        }
    }

    public void onTabEventReceived(TabPresenter presenter) {
        if (webView != null) {
            boolean enabled = webView.getExtData().isEnabled();
            webView.getExtData().setEnabled(enabled);
        }
        // Event type 9 and the preload step run only once the presenter reports the page as
        // loaded.
        if (!presenter.isLoaded()) return;
        postTabEvent(9);
        notifyPageReady();
    }

    private void applySettingsSync(SunView2 sunView, String url) {
        if (sunView != null && url != null) {
            SunSettings settings = sunView.getSunSettings();
            if (settings == null) return;
            // Wide viewport is forced only when the flag was false; the flag is set back to true
            // afterwards.
            if (!needsSettingsSync) {
                settings.setUseWideViewPort(true);

            }
            needsSettingsSync = true;
        }
    }

    private Bitmap scaleFavicon(int desiredWidth, int desiredHeight) {
        Bitmap favicon = webView.getFavicon();
        if (favicon == null) {
            return null;
        }
        // Non-positive sizes return the view's favicon unscaled, and a scaling exception also
        // falls back to it.
        if (desiredWidth <= 0 || desiredHeight <= 0) {
            return favicon;
        }
        try {

            return Bitmap.createScaledBitmap(favicon, desiredWidth, desiredHeight, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return favicon;
    }

    private void restoreSavedState(byte[] savedState) {
        if (savedState == null) return;
        if (tabStack != null) {
            tabStack.restoreState(savedState);
        }
    }

    /**
     * Marks the tab paused and pauses its current view. checkState also turns cache mode off.
     */
    public void deactivateTab(boolean checkState) {

        paused = true;
        pauseWebView();
        if (checkState) {
            if (tabStack != null) {
                tabStack.setCacheMode(false);
            }
        }
    }

    /**
     * Applies the flag to every view in the stack except the current one.
     *
     * @param stack the stack to walk.
     * @param flag  the flag to apply.
     */
    private void setJavascriptOnTabs(ViewHistoryList stack, boolean flag) {
        if (stack != null) {
            int totalItems = stack.getItemCount();
            if (totalItems <= 0) return;
            // For example, with 3 items and current index 1, views 0 and 2 get the flag; an
            // out-of-range index changes nothing.
            int currentIndex = stack.getCurrentIndex();
            if (currentIndex < 0 || currentIndex >= totalItems) return;
            if (currentIndex > 0) {
                for (int i = currentIndex - 1; i >= 0; --i) {
                    SunView2 sunView = stack.getViewAt(i);
                    if (sunView != null) {
                        NightModeScript.setNightMode(sunView, flag);
                    }
                }
            }
            if (currentIndex < totalItems - 1) {
                for (int i = currentIndex + 1; i < totalItems; ++i) {
                    SunView2 sunView = stack.getViewAt(i);
                    if (sunView != null) {
                        NightModeScript.setNightMode(sunView, flag);
                    }
                }
            }
        }
    }

    /**
     * Called when the scroll position changes.
     *
     * @param l    the new horizontal scroll position.
     * @param t    the new vertical scroll position.
     * @param oldl the old horizontal scroll position.
     * @param oldt the old vertical scroll position.
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {

        // A callback whose old offset is 0 resets the baseline to the top.
        if (oldt == 0) {
            lastScrollY = 0;
        }
        int diff = t - lastScrollY;
        // The preload check fires only after a move of more than 20 from the last checked
        // position. With lastScrollY 100, t=115 gives diff 15 and does nothing; t=125 gives 25,
        // runs the check and sets lastScrollY to 125.
        if (diff > 20 || -diff > 20) {
            lastScrollY = t;
            if (PreloadManager.getInstance() != null) {
                PreloadManager.getInstance().onScrollCheck(l, t, oldl, oldt, webView);
            }
        }

    }

    private void postTabEventWithTitle(boolean flag, String msg) {

        // A null msg falls back to pageTitle; the event (type 10) always carries pageUrl.
        String title = msg == null ? pageTitle : msg;
        org.greenrobot.eventbus.EventBus.getDefault().post(new SunViewLifeEvent()
                .setType(10)
                .setTabId(tabId)
                .setText(title)
                .setUrl(pageUrl)
        );
    }

    public void attachToActivity(Activity activity) {
        TabStorage.attach(tabId, activity, false);
    }

    public void loadUrlInTab(String url, int op) {
        // RTSP links are handed off. A tab that already had a view is then closed, and nothing
        // loads here.
        if (MainActivityController.tryOpenRtspLink(activity, url)) {
            if (webView != null) {
                ((MainActivity) activity).getTabList().closeTabWithSelection(this, true);
            }
            return;
        }

        if (webView == null) return;
        // Op 1 goes through loadHistoryUrl with preferHomePage true; any other op loads into the
        // current view and records requestedUrl.
        if (op == 1 && shouldInterceptUrl(url)) {
            loadHistoryUrl(null, url, true);
        } else {
            webView.loadUrl(url);
            requestedUrl = url;
            postTabFinished(true);
        }
    }

    public void setExternalUrl(final String url) {
        externalUrl = url;
        final UrlInputView urlInput = getUrlInput(activity);
        if (urlInput == null) return;
        // The listener removes itself the first time the input reports text that matches neither
        // the page title nor the page URL.
        urlInput.addListener(new UrlInputView.UrlChangeListener() {
            @Override
            public void onUrlChanged(String newUrl) {
                boolean changed = !newUrl.equals(getPageTitle(BrowserTab.this)) && !newUrl.equals(getPageUrl(BrowserTab.this));
                if (changed) {
                    urlInput.removeListener(this);
                }
            }
        });
    }

    public boolean hasBackHistory() {
        return tabStack.canGoBack2();
    }

    public void navigateHistory(int offset) {
        notifyTabSelected();
        // Only offsets -1 and 1 move; any other value just saves preload data.
        if (offset == -1) {
            tabStack.goBack();
        } else if (offset == 1) {
            tabStack.goForward();
        }

    }

    private boolean loadHistoryUrl(SunView2 previousWebView, String url, boolean shouldLoad) {
        // Each URL gets a fresh temporary item and view. A null item means nothing was created and
        // false is returned.
        HistoryItem item = tabStack.createTempItem(url);
        if (item == null) return false;
        SunViewHolder holder = item.getHolder();
        SunView2 sunView = item.getWebView();
        sunView.setWebViewClient(webClient);
        sunView.setDownloadListener(downloadListener);


        final DownloadListener listener = downloadListener;
        // The download handler is pointed at the new view and this tab so downloads started there
        // are tied to them.
        if (listener instanceof DownloadHandler) {
            DownloadHandler downloadHandler = (DownloadHandler) listener;
            downloadHandler.setView(sunView);
            downloadHandler.setTab(this);
        }
        // When the load comes from a non-blank page (shouldLoad false), the current pageUrl is
        // sent as Referer. Otherwise a plain load runs and wasPaused is cleared.
        if (!shouldLoad && previousWebView != null && !previousWebView.isBlank()) {
            final Map<String, String> headers = new HashMap<>();
            headers.put("Referer", pageUrl);
            sunView.loadUrl(url, headers);
        } else {
            setWasPaused(false);
            sunView.loadUrl(url);
        }
        holder.resetLayout();
        return true;
    }


    private void switchToWebView(SunView2 sunView, String url) {

        // pageUrl is set before the stack is told, and pageReady is set to true before any title
        // work, so progress callbacks stop updating the stack from here on.
        pageUrl = url;
        tabStack.stopLoadingItemFor(sunView);
        pageReady = true;
        tabStack.onTitleChanged(sunView, url);
        // Forcing titlePending makes listeners refresh the title even when updateTitle finds no
        // change.
        titlePending = true;
        updateTitle();
        postTabEvent(9);
        saveHistoryPair(pageUrl, pageTitle, true);
        pageLoaded = false;

    }

    private void saveHistoryPair(String url, String title, boolean checkNavigation) {
        if (url != null) {
            // An empty or null title is replaced by the URL. A null URL passes through unchanged,
            // and saveHistoryEntry then skips it.
            if (title == null || (title != null && TextUtils.isEmpty(title))) {
                title = url;
            }
        }

        saveHistoryEntry(url, title, checkNavigation);
    }

    /**
     * Saves a favicon to the database on a new thread.
     */
    private void saveFavicon(String url, Bitmap bitmap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    DataController.getInstance().updateFaviconCacheDB(context, url, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "updateFaviconDB").start();
    }


    public boolean shouldInterceptUrl(String url) {
        return true;
    }


    /**
     * Implemented by the container of the tabs. It looks up tabs by id, attaches and detaches tab
     * views, reports readiness for URL handling, and retries a tab when hostNotifier runs.
     */
    public interface TabHost {
        BrowserTab getTabById(int tabId);

        void attachView(View sunView);

        void detachView(View sunView);

        boolean isTabReady();

        void retryTab(BrowserTab tab);

        void openUrlInHost(String url, int op);
    }

}
