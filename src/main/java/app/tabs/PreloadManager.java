/*
 * Tracks next-page preloading for SunView2 pages as one shared instance created by init. For each
 * view it keeps the candidate next URL, a scroll threshold and a page count, mirrored between its
 * own fields and the view's ext data. Navigation and scroll callbacks decide when preloadUrlFor
 * loads the candidate into the top slot of the TabStack held by MainActivity.historyHelper. When
 * read mode is allowed the load waits until the user scrolls near the threshold; otherwise it is
 * issued at once. Page-content edits go to SunWebFactory, and availability changes are posted as
 * Flag events.
 */
package app.tabs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.jsplugin.SunWebFactory;

import app.model.Flag;
import app.browser.settings.BrowserSettings;
import app.ui.dialog.CustomDialog;
import org.greenrobot.eventbus.EventBus;
import webview.sun.SunView2;

import java.util.HashMap;

public class PreloadManager {
    public static final String TAG = "PreloadMode";
    /**
     * Static, so it is shared across instances. Set by forceReadMode, enterReadMode and
     * setReadModeFlag; cleared when a preload is issued or state is reset.
     */
    public static boolean pendingFlag = false;
    public static PreloadManager instance;

    public SunView2 preloadView;
    public String preloadUrl;
    /**
     * Maps a page URL to the first link URL recorded for it by addAlias.
     */
    public HashMap<String, String> aliases = new HashMap<>();
    public Context context;
    /**
     * Pages chained in the current sequence; copied to and from the view's ext data and shown as
     * preloadCount + 2 in the toast.
     */
    public int preloadCount = 0;
    public String lastUrl = null;
    /**
     * URL waiting for the scroll threshold; null when nothing is deferred.
     */
    public String preloadTarget = null;
    public String savedPreloadTarget = null;
    public int scrollTarget = 0;
    /**
     * Look-ahead factor on the view height: a height of 1000 gives a window of 1100, so at scrollY
     * 500 any threshold up to 1600 counts as reached.
     */
    public float heightRatio = 1.1f;
    /**
     * Armed when a threshold is set and disarmed once a preload fires, so each armed threshold
     * triggers one load.
     */
    public boolean scrollPending = false;
    public boolean loadFinished = false;
    public boolean ready = false;
    /**
     * While true, scroll-triggered preloads in onScrollCheck and onTabNavigate are blocked.
     */
    public boolean targetSaved = false;
    public boolean urlLoaded = false;
    /**
     * Content width read on navigation; widths below 980 count as narrow for read mode.
     */
    public int contentWidth = 980;
    public boolean widthSettled = false;
    public SunView2 readModeView;
    /**
     * Guards resetOnNavigate so that it resets only once until resetLoadState clears it.
     */
    public boolean started = false;

    public static void init(Context context) {
        instance = new PreloadManager(context);
    }

    public static boolean isPending() {
        return pendingFlag;
    }

    public static void exitReadMode() {
        setReadMode();
    }

    public static PreloadManager getInstance() {
        return instance;
    }

    private void postPreloadEnabled() {
        EventBus.getDefault().post(new Flag(true));
    }

    public static void setReadMode() {
        BrowserSettings.getInstance().setReadModeSilently(1);
    }

    public void setPreload(SunView2 view, String url) {
        preloadView = view;
        preloadUrl = url;
    }

    public void setLastUrl(String url) {
        lastUrl = url;
    }

    public void toggleMark(String url, SunView2 view) {
        if (view == null) return;
        // Setting the same URL twice clears the mark: if it already is the view's next URL it is
        // removed; otherwise it replaces the stored one. url is dereferenced before any check.
        if (url.equals(view.getExtData().getNextUrl())) {
            view.getExtData().setNextUrl(null);
        } else {
            view.getExtData().setNextUrl(url);
        }
    }

    public void setLoadFinished(boolean finished) {
        loadFinished = finished;
    }

    public boolean isReadModeAllowed() {
        int mode = BrowserSettings.getInstance().getReadMode();
        // The first test adds nothing to mode == 1. The result is true only in read mode 1, on a
        // page narrower than 980 whose width is not settled: a width of 720 gives true, and 980
        // gives false.
        if (mode != 0 && mode == 1) {
            return contentWidth < 980 && !widthSettled;
        }
        return false;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isUrlLoaded() {
        return urlLoaded;
    }

    public void showPreloadToast() {
        // The shown number is two more than preloadCount (1 shows as 3), placed between the two
        // localized strings.
        String countStr = String.valueOf(preloadCount + 2);
        String prefix = context.getResources().getString(R.string.preloadstr);
        String suffix = context.getResources().getString(R.string.pagestr);
        Toast.makeText(context, prefix + countStr + suffix, Toast.LENGTH_LONG).show();
    }

    public void loadUrlInTabs(SunView2 view) {
        // An explicit preloadUrl wins; otherwise the alias recorded for the view's current URL is
        // tried.
        String url = preloadUrl;
        if (url != null) {
            showPreloadedTab(url, view);
        } else if (view != null && view.getUrl() != null) {
            String alias = lookupAlias(view.getUrl());
            if (alias != null) {
                showPreloadedTab(alias, view);
            }
        }
    }

    public void checkScrollPreload(SunView2 view) {
        if (!isEnabled() || !isReadModeAllowed() || view == null
                || view.getExtData().getNextUrl() == null) return;
        // The view's stored next URL, threshold and count become the working state, overwriting
        // values left by any other view.
        preloadTarget = view.getExtData().getNextUrl();
        scrollTarget = view.getExtData().getScrollThreshold();
        preloadCount = view.getExtData().getPageCount();
        scrollPending = true;
        int scrollY = view.getScrollY();
        // scrollPending was just set, so only the scroll comparison decides below. Height 800
        // gives 880, so at scrollY 200 a threshold of 1080 is reached and 1100 is not.
        int viewHeight = (int) (view.getHeight() * heightRatio);
        if (preloadTarget == null || scrollY + viewHeight < scrollTarget || !scrollPending) return;
        // Disarmed and cleared before loading, so onScrollCheck does not fire for the same target.
        scrollPending = false;
        preloadUrlFor(preloadTarget, view);
        preloadTarget = null;
    }

    public void onPageStarted(SunView2 view) {
        if (view == null) return;
        if (isEnabled()) {
            SunWebFactory.highlightNextLinks(view);
            postPreloadEnabled();
        }
    }

    public void resetPage(SunView2 view) {
        if (view == null) return;
        preloadTarget = null;
        scrollPending = false;
        SunWebFactory.showLoadError(view);
    }

    public void onPageUpdate(SunView2 view) {
        if (view == null) return;
        SunWebFactory.restoreLoading(view);
    }

    // Asks once whether to switch to read mode on narrow pages
    public void offerReadMode(SunView2 view) {
        // A value of 1 records that the question was already asked. It is written before the
        // activity check so that the prompt is not repeated even when no dialog can be shown.
        int mode = BrowserSettings.getInstance().getReadModeInfor();
        if (mode == 1) return;
        // Past these checks the page is narrow, but read mode is off or the width is settled.
        if (isReadModeAllowed()) return;
        if (contentWidth >= 980) return;
        BrowserSettings.getInstance().setReadModeInfor(1);
        readModeView = view;
        if (MainActivity.getInstance() == null) return;

        CustomDialog.Builder builder = CustomDialog.createBuilder(MainActivity.getInstance());
        builder.setTitle(R.string.readmode_title);
        builder.setMessage(R.string.readmode_msg);
        builder.setPositiveButton(R.string.readmode_ok, new DialogInterface.OnClickListener() {
            // Accepting switches the setting to read mode silently and then runs the mode-1 branch
            // of handleReadModeClick for the saved view; cancelling does nothing.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitReadMode();
                handleReadModeClick(1, readModeView);
            }
        });
        builder.setNegativeButton(R.string.readmode_cancel, null);
        builder.setCancelable(false);
        builder.show();
    }

    public void setScrollOffset(int offset, SunView2 view) {
        // Zero leaves the current threshold and arm state unchanged.
        if (offset == 0) return;
        scrollTarget = 0;
        if (view != null) {
            scrollTarget = view.computeScrollDelta(offset);
        }
        // Falls back to the raw offset when there is no view or the view computes 0: offset 300
        // with a delta of 0 gives 300, while a delta of 450 gives 450.
        if (scrollTarget == 0) {
            scrollTarget = offset;
        }
        if (view != null) {
            view.getExtData().setScrollThreshold(scrollTarget);
        }
        scrollPending = true;
    }

    public void setUrlLoaded(boolean loaded) {
        urlLoaded = loaded;
    }

    public void forceReadMode(SunView2 view) {
        // With a TabStack present, only the top slot's load is stopped; resetPage runs only when
        // no activity or stack is available.
        pendingFlag = true;
        if (MainActivity.getInstance() != null) {
            TabStack tabStack = MainActivity.getInstance().historyHelper;
            if (tabStack != null) {
                tabStack.stopCurrent();
                return;
            }
        }
        resetPage(view);
    }

    public void onUrlChange(String url, SunView2 view) {
        if (url == null || view == null) return;
        SunWebFactory.appendContentHtml(view, url);
    }

    public void refreshPreload(SunView2 view) {
        if (view == null) return;
        if (!isEnabled() || !isReadModeAllowed()) return;
        SunWebFactory.mergeNextPage(view);
    }

    public void applyPreload(SunView2 view) {
        if (view == null) return;
        if (!isEnabled()) return;
        SunWebFactory.preloadNextPage(view, isReadModeAllowed());
    }

    public void onPageCommit(SunView2 view) {
        if (view == null) return;
        SunWebFactory.replaceContent(view);
    }

    public void resetLoadState(SunView2 view) {
        // Clearing started lets the next resetOnNavigate run its full reset.
        started = false;
        widthSettled = false;
        preloadView = null;
        targetSaved = false;
        if (view != null) {
            view.getExtData().setNextPending(false);
        }
    }

    public void resetOnNavigate(SunView2 view) {
        if (view == null) return;
        if (started) {
            return;
        }
        started = true;
        preloadCount = 0;
        scrollTarget = 0;
        preloadTarget = null;
        lastUrl = null;
        if (view != null) {
            view.getExtData().setNextUrl(null);
            view.getExtData().setScrollThreshold(0);
            view.getExtData().setNextPending(false);
            // Width is re-read for the new page and the settled mark is dropped, so
            // isReadModeAllowed judges this page.
            contentWidth = view.getContentWidth2();
            widthSettled = false;
        }
        pendingFlag = false;
        loadFinished = false;
        // An immediate preload starts only if the feature is enabled, setFeatureReady has not
        // marked it ready and the view has a URL; ready is cleared afterwards either way.
        if (isEnabled() && !ready && isNonNull(view.getUrl())) {
            scrollPending = true;
            applyPreload(view);
        }
        ready = false;
    }

    public String getCurrentUrl() {
        return lastUrl;
    }

    public void setReadModeFlag(boolean flag) {
        pendingFlag = flag;
    }

    public void clearPreload(SunView2 view) {
        // The loading node is removed first; then the counters are zeroed both here and in the
        // view's ext data.
        onPageLoad(view);
        preloadCount = 0;
        scrollTarget = 0;
        preloadTarget = null;
        if (view != null) {
            view.getExtData().setNextUrl(null);
            view.getExtData().setScrollThreshold(0);
        }
        pendingFlag = false;
        loadFinished = false;
        lastUrl = null;
    }

    public boolean showPreloadedTab(String url, SunView2 view) {
        if (url == null) return false;
        if (MainActivity.getInstance() == null) return false;
        TabStack tabStack = MainActivity.getInstance().historyHelper;
        if (tabStack == null) return false;
        int idx = tabStack.indexOf(url);
        if (idx < 0) {
            if (!url.endsWith("/")) {
                url = url + "/";
            } else {
                url = url.substring(0, url.length() - 1);
            }
            idx = tabStack.indexOf(url);
        }
        // closeTabAt destroys the slot either way. True means the preloaded page was moved into
        // the visible tab, which then gets focus.
        if (idx >= 0 && tabStack.closeTabAt(url, idx)) {
            if (view != null) {
                view.requestFocus();
            }
            urlLoaded = true;
            return true;
        }
        return false;
    }

    public boolean loadTabFor(String url, SunView2 view) {
        if (url == null) return false;
        if (MainActivity.getInstance() == null) return false;
        TabStack tabStack = MainActivity.getInstance().historyHelper;
        if (tabStack == null) return false;
        boolean loaded = tabStack.isLoaded(url);
        if (!loaded) {
            if (!url.endsWith("/")) {
                url = url + "/";
            } else {
                url = url.substring(0, url.length() - 1);
            }
            loaded = tabStack.isLoaded(url);
        }
        return loaded;
    }

    public boolean openTabByUrl(String url) {
        if (url == null) return false;
        if (MainActivity.getInstance() == null) return false;
        TabStack tabStack = MainActivity.getInstance().historyHelper;
        if (tabStack == null) return false;
        int idx = tabStack.indexOf(url);
        if (idx < 0) {
            if (!url.endsWith("/")) {
                url = url + "/";
            } else {
                url = url.substring(0, url.length() - 1);
            }
            idx = tabStack.indexOf(url);
        }
        if (idx >= 0) {
            // Unlike showPreloadedTab, the slot is kept and its web view reattached; the result of
            // reloadTab is not checked.
            tabStack.reloadTab(url, idx);
            return true;
        }
        return false;
    }

    public void addAlias(String original, String alias) {
        if (original == null || alias == null) return;
        // The first alias for a URL is kept; later ones are dropped rather than overwriting it.
        if (aliases.containsKey(original)) return;
        aliases.put(original, alias);
    }

    public void onPageSwitch(String url, boolean loaded, SunView2 oldView, SunView2 newView) {
        // The count goes on the new view while the old view's content is refreshed. lastUrl is set
        // last so that preloadUrlFor can detect a repeat of this URL.
        incrementPreload(newView);
        setLoadFinished(loaded);
        toggleMark(url, newView);
        refreshPreload(oldView);
        setLastUrl(url);
    }

    public void setWebOption(String key, boolean append, SunView2 view) {
        if (key == null || view == null) return;
        SunWebFactory.insertContent(view, key, append);
    }

    public void onTabNavigate(String url, SunView2 view, String alias) {
        if (url == null) return;
        if (!isEnabled()) return;
        if (url.startsWith("javascript")) return;
        if (view == null) return;
        // The alias is recorded before any rejection, so rejected links are stored as aliases too.
        addAlias(view.getUrl(), url);

        // A link that drops the current page's .shtml/.html ending is not taken as the next page
        boolean valid = true;
        if (alias != null) {
            // Example: alias /news/1.shtml with url /news/2 is rejected; with url /news/2.shtml it
            // passes.
            if (alias.endsWith(".shtml") && !url.endsWith(".shtml")) {
                valid = false;
            }
            if (alias.endsWith(".html") && !url.endsWith(".html")) {
                valid = false;
            }
        }
        // A link back to the current page, the same page with a bare #, or a link failing the
        // ending check is not preloaded. In read mode the loading node is also removed and any
        // deferred target dropped.
        if (url.equals(alias) || url.equals(alias + "#") || !valid) {
            if (isReadModeAllowed()) {
                onPageLoad(view);
                scrollPending = false;
                preloadTarget = null;
            }
            return;
        }
        if (isReadModeAllowed()) {
            int scrollThreshold = (int) (view.getHeight() * heightRatio);
            // Loads now only if the look-ahead window already reaches the threshold, the threshold
            // is armed and no target is saved. Otherwise the URL is deferred to onScrollCheck and
            // the load-finished mark is cleared.
            if (view.getScrollY() + scrollThreshold >= scrollTarget && scrollPending && !targetSaved) {
                scrollPending = false;
                preloadUrlFor(url, view);
                preloadTarget = null;
            } else {
                preloadTarget = url;
                loadFinished = false;
            }
            view.getExtData().setNextPending(true);
        } else {
            preloadUrlFor(url, view);
        }
        view.getExtData().setNextUrl(url);
    }

    public String lookupAlias(String original) {
        if (original == null) return null;
        if (aliases.containsKey(original)) {
            return aliases.get(original);
        }
        return null;
    }

    public void onScrollCheck(int scrollX, int scrollY, int oldX, int oldY, SunView2 view) {
        if (!isEnabled() || !isReadModeAllowed() || view == null) return;
        int threshold = (int) (view.getHeight() * heightRatio);
        // Fires the deferred target once the bottom of the look-ahead window reaches scrollTarget,
        // unless it is disarmed or a target is saved.
        if (preloadTarget == null || scrollY + threshold < scrollTarget || !scrollPending || targetSaved) return;
        scrollPending = false;
        preloadUrlFor(preloadTarget, view);
        preloadTarget = null;
    }

    public void onPreloadReady(SunView2 view, String url) {
        if (view == null || url == null) return;
        // The count restarts at 0 and is incremented, so the view records page 1.
        preloadCount = 0;
        incrementPreload(view);
        setLoadFinished(true);
        toggleMark(url, view);
        refreshPreload(view);
        setLastUrl(url);
    }

    public void incrementPreload(SunView2 view) {
        preloadCount++;
        if (view != null) {
            view.getExtData().setPageCount(preloadCount);
        }
    }

    public void handleReadModeClick(int mode, SunView2 view) {
        if (mode == 1) {
            if (isEnabled()) {
                // With a pending preload view and URL, Flag(false) is posted and the threshold
                // zeroed before preloading again. The pending pair is cleared after this branch in
                // every case.
                if (preloadView != null && preloadUrl != null) {
                    postPreloadDisabled();
                    scrollTarget = 0;
                    if (view != null) {
                        applyPreload(view);
                    }
                } else if (view != null) {
                    applyPreload(view);
                }
            }
            setPreload(null, null);
            BrowserSettings.getInstance().setReadModeInfor(1);
        } else {
            if (view == null) return;
            // Other modes act only on a view whose next page is pending. lastUrl is cleared so the
            // next preloadUrlFor is not taken as a repeat.
            if (!view.getExtData().isNextPending()) return;
            lastUrl = null;
            enterReadMode(view);
        }
    }

    public void onPageLoad(SunView2 view) {
        if (view == null) return;
        SunWebFactory.removeLoadingNode(view);
    }

    public void preloadUrlFor(String url, SunView2 view) {
        if (url == null || !isEnabled() || url.startsWith("javascript") || view == null) return;
        // Requesting the URL that was just loaded resets all counters and marks, and nothing is
        // loaded.
        if (url.equals(lastUrl)) {
            clearPreload(view);
            return;
        }
        // The working state is written into the view before the load so it can be read back from
        // the view later.
        view.getExtData().setNextUrl(url);
        view.getExtData().setScrollThreshold(scrollTarget);
        view.getExtData().setPageCount(preloadCount);
        pendingFlag = false;
        loadFinished = false;
        if (MainActivity.getInstance() == null) return;
        TabStack tabStack = MainActivity.getInstance().historyHelper;
        if (tabStack != null) {
            // Replaces the stack's top slot with this URL, using mode 1.
            tabStack.reloadTop(url, 1);
        }
    }

    public void enterReadMode(SunView2 view) {
        pendingFlag = true;
        if (MainActivity.getInstance() != null) {
            TabStack tabStack = MainActivity.getInstance().historyHelper;
            if (tabStack != null) {
                tabStack.stopCurrent();
            }
        }
        if (view != null) {
            scrollPending = true;
            SunWebFactory.resetNextPage(view);
        }
    }

    public static boolean isEnabled() {
        // Returns a constant false. Every method that returns on !isEnabled() stops at that
        // check.
        return false;
    }

    public void checkBackHistory(SunView2 view) {
        if (view == null) return;
        if (!isEnabled() || isReadModeAllowed()) return;
        // The stack is searched for the alias recorded for this page; a match posts Flag(true).
        String alias = lookupAlias(view.getUrl());
        if (MainActivity.getInstance() == null) return;
        TabStack tabStack = MainActivity.getInstance().historyHelper;
        if (tabStack == null) return;
        if (tabStack.indexOf(alias) >= 0) {
            postPreloadEnabled();
        }
    }

    public void onScrollChanged(SunView2 view) {
        checkScrollPreload(view);
        onPageUpdate(view);
    }

    public PreloadManager(Context context) {
        this.context = context;
        preloadUrl = null;
    }

    private void postPreloadDisabled() {
        EventBus.getDefault().post(new Flag(false));
    }

    public void saveExtData(SunView2 view) {
        // preloadTarget is written only when non-null, so an empty target leaves a next URL
        // already on the view; threshold and count are always written.
        if (!isEnabled() || !isReadModeAllowed()) return;
        if (view == null) return;
        if (preloadTarget != null) {
            view.getExtData().setNextUrl(preloadTarget);
        }
        view.getExtData().setScrollThreshold(scrollTarget);
        view.getExtData().setPageCount(preloadCount);
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public void restoreTarget() {
        // A null saved target leaves the current one in place. savedPreloadTarget itself is not
        // cleared, so a second restore brings back the same URL.
        if (savedPreloadTarget != null) {
            preloadTarget = savedPreloadTarget;
        }
        targetSaved = false;
    }

    public void saveTarget() {
        // Moves the deferred target aside and blocks scroll-triggered preloads until restoreTarget
        // is called.
        savedPreloadTarget = preloadTarget;
        preloadTarget = null;
        targetSaved = true;
    }

    public static boolean isNonNull(String s) {
        return s != null;
    }

    public void setFeatureReady(boolean ready) {
        // Read and cleared by resetOnNavigate; true skips that method's immediate preload.
        this.ready = ready;
    }
}
