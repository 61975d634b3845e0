/*
 * Drives the address bar's progress, URL text and visibility from tab and web view life-cycle
 * events delivered on the main thread through EventBus. The controller registers for events in
 * onPause and unregisters in onStop; subscriber methods route each event by its type code to
 * private handlers. Those handlers find the current tab through getCurrentTab, which uses
 * currentTabId when set and otherwise the tab manager's current index, so a tab manager must be
 * set before any lookup returns a tab. netErrorRunnable is a load-error check that onPageFinished
 * removes from the handler's queue.
 */
package app.ui.web;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.view.toolbar.UrlInputView;

import app.browser.settings.BrowserSettings;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;
import app.fullscreen.FullscreenManager;
import app.model.Counter;
import app.model.EmptyNode;
import app.model.RequestOptions;
import app.model.Visible;
import app.model.SunViewLifeEvent;
import webview.sun.SunView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolbarController implements View.OnClickListener, View.OnLongClickListener {
    public static final boolean DEBUG = false;

    public FullscreenManager listener;
    /**
     * -1 means no explicit tab; getCurrentTab then uses the tab manager's current index.
     */
    public int currentTabId = -1;
    public TabManager tabManager;

    public boolean active;
    public UrlInputView urlInputView;
    public final View rootView;

    public Handler handler = new Handler();
    /**
     * Set in onPause and not cleared in this class; setLoadingState reads it.
     */
    public boolean paused = false;

    public ToolbarController(View view) {
        rootView = view;
        // The given view must contain the location_bar UrlInputView, which gets a back reference
        // to this controller.
        urlInputView = (UrlInputView)view.findViewById(R.id.location_bar);
        urlInputView.setToolbar(this);
    }

    public boolean isEditing() {
        return false;
    }

    public void onUrlChanged(String url) {}

    public void onShow() {
    }

    public void onHide() {
    }

    private void onSearchEngineChanged() {
    }

    /**
     * Cancels any pending load-error check first, then works on the finished tab only if it is the
     * current one.
     */
    private void onPageFinished(int tabId) {
        handler.removeCallbacks(netErrorRunnable);

        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            updateViews();
            return;
        }
        if (tabId == tab.getId()) {
            updateProgressBar(tabId, false, true);
            int progress = urlInputView.getLoadProgress();
            // A bar at 0 shows no load and stays at 0; any other value, e.g. 60, is pushed to 100.
            if (progress != 0 && progress != 100) {
                setProgress(tabId, 100);
            }
            updateNavButtons(true);
            if (tab.getCurrentWebView() != null) {
                tab.getCurrentWebView().setLoadBaseUrl(tab.getCurrentUrl());
            }
            tab.setWasPaused(false);
        }
        updateViews();
    }

    /**
     * Only activating calls showBars; deactivating just records the flag.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (listener == null) {
            return;
        }
        if (active) {
            listener.showBars(true, 1, 0);
        }
    }

    public void setTabManager(TabManager tabManager) {
        this.tabManager = tabManager;
        scheduleRefresh();
    }

    private void onLoadChanged(int tabId, boolean finished) {
    }

    private void onTabSelected(int tabId) {
    }

    private void onTabFocus(int tabId) {
    }

    public void setVoiceEnabled(boolean enabled) {
    }

    /**
     * Removes the given id from the current tab's history; with no current tab nothing happens.
     */
    private void applyTabState(int tabId) {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.removeFromHistory(tabId);
        }
    }

    /**
     * With focus set and the id matching the current tab, resets the toolbar and turns the loading
     * indicator on; onLoadChanged then runs unless focus is set and no current tab exists.
     */
    private void onTabRemoved(int tabId, boolean focus) {
        if (focus) {
            BrowserTab tab = getCurrentTab();
            if (tab == null) {
                return;
            }
            if (tabId == tab.getId()) {
                resetToolbar(tabId);
                if (tab != null) {
                    tab.getId();
                }
                setLoadingIndicator(true);
            }
        }
        onLoadChanged(tabId, focus);
    }

    /**
     * Sets the current web view's base URL to the tab's current URL before resetting the toolbar
     * for the id.
     */
    private void reloadTab(int tabId) {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        String url = tab.getCurrentUrl();
        if (tab.getCurrentWebView() != null) {
            tab.getCurrentWebView().setLoadBaseUrl(url);
        }
        resetToolbar(tabId);
    }

    /**
     * Acts only on the current tab. A non-blank page, or a blank one with a history view, restarts
     * the bar at 5 so a new load shows progress at once.
     */
    private void resetToolbar(int tabId) {
        BrowserTab tab = getCurrentTab();
        if (tab != null && tabId == tab.getId()) {
            if (!tab.isBlankPage() || tab.hasHistoryView()) {
                getUrlInputView().resetProgress();
                getUrlInputView().setLoadProgress(5);
            }
            refreshNavButtons();
            updateViews();
            urlInputView.updateState();
        }
    }

    /**
     * A current id tells the URL bar the tab changed; another id is looked up through the manager.
     * onLoadChanged runs only when that tab has a web view and a favicon, and its current URL
     * equals the requested URL ignoring case.
     */
    private void refreshTab(int tabId) {
        BrowserTab tab = getCurrentTab();
        if (tab != null && tabId == tab.getId()) {
            urlInputView.onTabChanged(tabId);
            onTabSelected(tabId);
        }
        if (tab != null && tabId != tab.getId()) {
            if (tabManager != null) {
                tab = tabManager.getTab(tabId);
            }
        }
        if (tab != null && tab.getCurrentWebView() != null && tab.getFavicon() != null && tab.getCurrentUrl().equalsIgnoreCase(tab.getRequestedUrl())) {
            onLoadChanged(tabId, false);
        }
    }

    private void setLoadingState(boolean loading) {
        BrowserTab tab = getCurrentTab();
        // The indicator shows only when not loading and either a tab exists or the controller is
        // not paused; e.g. loading false, no tab and paused true give false.
        boolean showLoading = !loading && (tab != null || !paused);
        setLoadingIndicator(showLoading);
    }

    private void setBackEnabled(boolean enabled) {}

    private void setForwardEnabled(boolean enabled) {}

    public void setLoadingIndicator(boolean loading) {
    }

    // Reports a load error for the current tab when its page did not become ready.
    public Runnable netErrorRunnable = new Runnable() {
        @Override
        public void run() {
            BrowserTab tab = getCurrentTab();
            if (tab == null) {
                return;
            }

            // Both strings are empty when there is no URL input view.
            String errorDescription, errorTitle = "";
            if (urlInputView != null) {
                errorDescription = urlInputView.getContext().getString(R.string.net_error_description);
                errorTitle = urlInputView.getContext().getString(R.string.net_error_title);
            } else {
                errorDescription = "";
                errorTitle = "";
            }
            // A page that is not ready and below 15 percent progress is treated as stalled: the
            // previous web view is preferred over the current one, its load is stopped and error
            // code -8 is reported through its client.
            if (!tab.pageReady && tab.getProgress() < 15) {
                if (tab.getPreviousWebView() != null) {
                    tab.getPreviousWebView().stopLoading();
                    tab.getPreviousWebView().getSunViewClient().onReceivedError(tab.getPreviousWebView(), -8, errorDescription, tab.getCurrentUrl());
                } else if (tab.getCurrentWebView() != null) {
                    tab.getCurrentWebView().stopLoading();
                    tab.getCurrentWebView().getSunViewClient().onReceivedError(tab.getCurrentWebView(), -8, errorDescription, tab.getCurrentUrl());
                }
                return;
            } else {
                // Past that point, an error is reported again only when the tab already shows the
                // error title, and only after its resources are released.
                if (tab.getTitle() != null && tab.getTitle().equals(errorTitle)) {
                    tab.releaseTabResources();
                    tab.getCurrentWebView().getSunViewClient().onReceivedError(tab.getCurrentWebView(), -8, errorDescription, tab.getCurrentUrl());
                }
            }
        }
    };

    /**
     * Back and forward follow the current web view's history; the flag is passed as the loading
     * state, so true hides the indicator.
     */
    private void updateNavButtons(boolean allowSideEffects) {
        SunView2 webView = getCurrentWebView();
        setBackEnabled(webView != null && webView.canGoBack());
        setForwardEnabled(webView != null && webView.canGoForward());
        setLoadingState(allowSideEffects);
    }

    private void scheduleRefresh() {
        updateProgress();
    }

    /**
     * A ready page counts as 100. The bar receives that value and the larger of it and the tab's
     * stored load progress; e.g. progress 40 with stored 70 gives (40, 70), and stored 30 gives
     * (40, 40).
     */
    private void updateProgress() {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        int loadProgress = tab.getProgress();
        if (tab.pageReady) {
            loadProgress = 100;
        }
        if (urlInputView != null) {
            int progress = tab.getLoadProgress();
            if (progress < loadProgress) {
                progress = loadProgress;
            }
            urlInputView.updateProgress(loadProgress, progress, tab.isClosing());
        }

        updateNavButtons(tab.pageReady);
        updateViews();
    }

    /**
     * Ignores ids other than the current tab and never moves a bar at 0 straight to 100, so a bar
     * that showed no load stays at 0.
     */
    private void setProgress(int tabId, int progress) {
        BrowserTab tab = getCurrentTab();
        if (tab == null || tabId != tab.getId()) {
            return;
        }
        final UrlInputView urlInputView = this.urlInputView;
        if (urlInputView.getLoadProgress() == 0 && progress == 100) {
            return;
        }
        urlInputView.setLoadProgress(progress);
    }

    /**
     * Only with animate set is the tab's progress copied to the bar, with negative values clamped
     * to 0.
     */
    private void updateProgressBar(int tabId, boolean animate, boolean removed) {
        BrowserTab tab = getCurrentTab();
        if (tab == null || tabId != tab.getId()) {
            return;
        }
        if (animate) {
            int progress = tab.getProgress();
            if (progress < 0) {
                progress = 0;
            }
            setProgress(tabId, progress);
        }
    }

    private void clearLoading() {
        updateViews();
    }

    /**
     * Leaves the text alone when the id is not current, the URL already equals the tab's URL or
     * the editor text, or the editor has focus.
     */
    private void setUrlText(int tabId, String url) {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        if (tabId != tab.getId()) {
            return;
        }

        if (tab.getCurrentUrl().equals(url)) {
            return;
        } else if (urlInputView.urlEditor.getText().toString().equals(url)) {
            return;
        } else {
            if (urlInputView.urlEditor.isFocused())
                return;
        }
        // The width for the URL is the bar width minus two icon widths; e.g. a 600px bar with 48px
        // and 40px icons leaves 512px for the end-ellipsized text.
        int reservedWidth = urlInputView.getContext().getResources().getDimensionPixelOffset(R.dimen.url_bar_icon_width);
        reservedWidth += urlInputView.getContext().getResources().getDimensionPixelOffset(R.dimen.new_location_bar_icon_width);
        int availableWidth = urlInputView.getMeasuredWidth() - reservedWidth;

        if (urlInputView != null && availableWidth > 0 && url != null) {
            CharSequence result = TextUtils.ellipsize(url, urlInputView.urlEditor.getPaint(), availableWidth, TextUtils.TruncateAt.END);
            urlInputView.urlEditor.setText(result, null);
        } else {
            // With no width left, as before the first layout, or a null URL, the text is set as
            // given.
            urlInputView.urlEditor.setText(url, null);
        }
    }

    private void refreshNavButtons() {
        updateNavButtons(false);
    }

    public View getSearchView() {
        return null;
    }

    /**
     * Refreshes progress only when a tab manager is attached.
     */
    public void onResume() {
        if (tabManager != null) {
            scheduleRefresh();
        }
    }

    /**
     * Dropping the manager makes later tab lookups return null until setTabManager is called
     * again.
     */
    public void onStop() {
        tabManager = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Guarded because the controller may be paused again while still registered.
     */
    public void onPause() {
        paused = true;
        urlInputView.pause();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onHideSuggestions() {

    }

    /**
     * Type 63 clears loading and may switch the bar to its temporary item; 12 refreshes progress;
     * 3 drops the explicit tab so the manager's current index is used. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtDesk(RequestOptions ro) {
        int requestCode = ro.getType();
        switch (requestCode) {
            case 63:
                clearLoading();
                String request = ro.getText();
                if (request != null && request.equals("switchToTempItem")) {
                    urlInputView.switchToTempItem();
                }
                break;
            case 12:
                scheduleRefresh();
                break;
            case 3:
                currentTabId = -1;
                updateProgress();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtReadMode(Counter counter) {
        applyTabState(counter.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtSearchEngineChanged(EmptyNode eventNode) {
        onSearchEngineChanged();
    }

    /**
     * Hiding resets to the manager's current tab and refreshes progress; showing does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtSideMode(Visible event) {
        if (!event.isVisible()) {
            currentTabId = -1;
            updateProgress();
        }
    }

    /**
     * Routes by type: 20 refreshes a tab, 1000 and 10 set URL text, 8 shows the bar and resets it
     * for the tab, 9 finishes a load, 11 updates progress and handles removal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtWebViewLifeCur(SunViewLifeEvent evt) {
        switch (evt.getType()) {
            case 20:
                int tabId = evt.getTabId();
                refreshTab(tabId);
                return;
            case 1000:
                setUrlText(evt.getTabId(), evt.getUrl());
                return;
            case 8:
                // A load began (page start or reload): both the view's window root and the view
                // itself are made visible, so the load's progress is not hidden.
                if (getRootView().getRootView().getVisibility() != View.VISIBLE) {
                    getRootView().getRootView().setVisibility(View.VISIBLE);
                }
                if (getRootView().getVisibility() != View.VISIBLE) {
                    getRootView().setVisibility(View.VISIBLE);
                }
                reloadTab(evt.getTabId());
                return;
            case 9:
                onPageFinished(evt.getTabId());
                return;
            case 10:
                onTabFocus(evt.getTabId());
                String str = evt.getUrl();
                if (str != null && urlInputView != null && str.equals(urlInputView.getContext().getString(R.string.net_error_title))) {
                }
                setUrlText(evt.getTabId(), evt.getUrl());
                break;
            case 11:
                // Progress is copied before onTabRemoved, which may restart the bar at 5.
                updateProgressBar(evt.getTabId(), true, evt.isEnabled());
                onTabRemoved(evt.getTabId(), evt.isEnabled());
                return;
            default:
                break;
        }
    }

    /**
     * A blank page is marked loading and released. A ready page is reloaded and its flags flipped,
     * then a type 8 event shows the load as begun. Otherwise resources are released and nav buttons
     * refreshed.
     */
    public void toggleReload() {
        BrowserTab tab = getCurrentTab();
        if (tab == null) {
            return;
        }
        if (tab.isBlankPage()) {
            tab.pageLoading = true;
            tab.releaseTabResources();
        } else if (tab.pageReady) {
            tab.reloadCurrentPage();
            tab.pageLoaded = true;
            tab.pageReady = false;
            // While this controller is registered, its own handler for type 8 receives this event
            // and resets the bar.
            EventBus.getDefault().post(new SunViewLifeEvent()
                    .setType(8)
                    .setTabId(getCurrentTab().getId())
                    .setUrl(getCurrentTab().getCurrentWebView() != null ? getCurrentTab().getCurrentWebView().getUrl() : ""));
        } else {
            tab.releaseTabResources();
            updateNavButtons(true);
        }
    }

    public boolean isActive() {
        return active;
    }

    public UrlInputView getUrlInputView() {
        return urlInputView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(FullscreenManager l) {
        listener = l;
    }

    public void updateViews() {
    }

    public void clearSearchHistory() {
        DataController dbs = DataController.getInstance();
        // Skips quietly when the bar or the database instance is missing.
        if (urlInputView == null || dbs == null) {
            return;
        }
        dbs.clearSearchHistory(urlInputView.getContext());
    }

    public void saveSearchHistory(String query) {
        DataController dbs = DataController.getInstance();
        // Nothing is stored in incognito mode or when the bar or database is unavailable.
        if (urlInputView == null || dbs == null || BrowserSettings.getInstance().isIncognitoMode()) {
            return;
        }
        dbs.addSearchHistory(urlInputView.getContext(), query);
    }

    /**
     * An id of -1, or one the manager no longer holds, falls back to the manager's current index;
     * without a manager the result is null.
     */
    public BrowserTab getCurrentTab() {
        int currentTabId = this.currentTabId;
        BrowserTab tab = currentTabId == -1 ? null : (tabManager != null ? tabManager.getTab(currentTabId) : null);
        if (tab == null && tabManager != null) {
            tab = tabManager.getTab(tabManager.index());
        }
        return tab;
    }

    public SunView2 getCurrentWebView() {
        BrowserTab tab = getCurrentTab();
        return tab == null ? null : tab.getCurrentWebView();
    }

    public Activity getActivity() {
        // Requires the root view's context to be the MainActivity, since the cast is unchecked.
        return (MainActivity)getRootView().getContext();
    }
}
