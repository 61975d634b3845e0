/*
 * Keeps the ordered list of browser tabs for one window, tracks which one is selected, and gives
 * each tab's web view to a list-backed view through the adapter methods. Tabs made by createTab
 * and restoreTab are placed by insertTab, which keeps currentIndex on the same tab. Selection goes
 * through selectIndexFrom and activateTab, which pause the old tab, resume the new one and post
 * events on the default EventBus. Closing picks a replacement with findNeighborTab while the tab
 * is still listed, and saving and restoring go to the TabStateStore built in the constructor.
 * register must run before the event handler and the currentDesk lookups work, and destroy must be
 * the last call.
 */
package app.browser.tab;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.EmptyHolder;
import app.model.RequestOptions;
import app.model.SunViewLifeEvent;
import app.util.MathUtil;
import app.util.ProjectUrlUtil;
import app.util.UrlUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webview.sun.SunView2;

public class DeskAdapter extends BaseAdapter
        implements TabManager, TabHost {
    public static final String UNKNOWN_APP_PACKAGE = "com.xiaoniu.browser.unknown_app";

    public Activity activity;
    /**
     * Source of new tab ids: nextTabId hands out its value and then advances it, and
     * restoreTabCounter replaces it with the value the store returns.
     */
    public int tabIdCounter = 0;
    public List<BrowserTab> tabs = new ArrayList<>();
    /**
     * Position of the selected tab in tabs, or -1 when none; insertTab, moveTab and
     * closeTabWithSelection shift it so it keeps naming the same tab.
     */
    public int currentIndex = -1;
    /**
     * The tab activateTab last resumed; comparing against it means the old tab is deactivated only
     * on a real switch. It is cleared when that tab is closed.
     */
    public BrowserTab currentTab;
    public TabPositioner tabFactory;
    public TabStateStore stateController;
    /**
     * Set to this adapter by register; while it is null, getDesk falls back to DeskRegistry's
     * default and loadTabAt does nothing.
     */
    public TabManager currentDesk;
    /**
     * Snapshot of the store's hasValidState, taken in prepareTabs.
     */
    public boolean savedTabs;

    public DeskAdapter(final Activity activity) {
        this.activity = activity;
        stateController = new TabStateStore(this, activity);
        tabFactory = new TabPositioner(this);
    }

    @Override
    public BrowserTab findTabById(int tabId) {
        // -1 is the id for "no tab" (currentTabId returns it when nothing is selected), so it
        // returns null without scanning.
        if (tabId == -1) {
            return null;
        }
        for (int n = 0; n < tabs.size(); n++) {
            if (tabs.get(n).getId() == tabId) {
                return tabs.get(n);
            }
        }
        return null;
    }

    @Override
    public BrowserTab getTab(int n) {
        if (tabs == null) {
            return null;
        }
        // Out-of-range positions, including the -1 of an empty selection, give null instead of
        // throwing. This lets getCurrentTab and getWebViewAt return null when nothing is selected.
        if (n >= 0 && n < tabs.size()) {
            return tabs.get(n);
        }
        return null;
    }

    @Override
    public void closeTabAt(int n) {
        BrowserTab tab = getTab(n);
        if (tab != null) {
            closeTab(tab);
        }
    }

    @Override
    public void destroy() {
        // Unsubscribing before the tabs are finished keeps onEvtSunViewLifeCur from running while
        // the list is torn down. Once tabs is null, getCount and the lookups would throw, so this
        // must be the last call.
        stateController.destroy();
        stateController = null;
        tabFactory = null;
        EventBus.getDefault().unregister(this);

        for (BrowserTab tab : tabs) {
            tab.finishTab();
        }
        tabs.clear();
        tabs = null;
        currentDesk = null;
        activity = null;
        currentTab = null;
    }

    @Override
    public void selectTab(int tabIndex) {
        selectIndexFrom(tabIndex, TabSwitchReason.FROM_USER);
    }

    @Override
    public BrowserTab findNeighborTab(int tabIndex) {
        // The argument is looked up as a tab id, not as a position.
        BrowserTab targetTab = findTabById(tabIndex);
        if (targetTab == null) {
            return null;
        }
        BrowserTab currentTab = getCurrentTab();

        int targetIndex = indexOfTab(targetTab);
        // Positional fallback: the tab to the left, or the second tab when the target is first.
        // Example: in [A,B,C], target at 0 gives B at 1, and target at 2 also gives B at 1.
        int neighborIndex = targetIndex == 0 ?
                1 : targetIndex - 1;
        BrowserTab otherTab = getTab(neighborIndex);
        BrowserTab tabToLoad = getDesk().findTabById(targetTab.getSourceTabId());
        BrowserTab result = null;
        // Selection stays on another selected tab if there is one; otherwise the tab this one was
        // opened from, if the desk still has it; otherwise the positional neighbour. Example: with
        // [A,B,C] and B selected, closing C keeps B, while closing B picks its source tab or else
        // A.
        if (targetTab != currentTab && currentTab != null) {
            result = currentTab;
        } else if (tabToLoad != null) {
            result = tabToLoad;
        } else if (otherTab != null) {
            result = otherTab;
        }

        return result;
    }

    @Override
    public int indexOfTabId(int tabId) {
        if (tabId == -1) {
            return -1;
        }
        for (int n = 0; n < tabs.size(); n++) {
            if (tabs.get(n).getId() == tabId) {
                return n;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each position returns that tab's own live web view instead of recycling convertView; a
        // missing tab yields null.
        return (View) getWebViewAt(position);
    }

    private SunView2 getWebViewAt(int i) {
        BrowserTab tab = getTab(i);
        if (tab == null) {
            return null;
        }
        return tab.getCurrentWebView();
    }

    public void pauseCurrent() {
        stateController.clearLegacyState();
    }

    @Override
    public int index() {
        return currentIndex;
    }

    private void activateTab(BrowserTab tab, TabSwitchReason reason) {
        // Reselecting the current tab while it is not paused returns without resuming it again.
        if (currentTab != null && currentTab == tab && !currentTab.isPaused()) {
            return;
        }
        if (tab == null) {
            return;
        }
        // The outgoing tab is deactivated and queued for saving only on a real switch, and not
        // when canRestore is true.
        if (currentTab != null && currentTab != tab && !currentTab.canRestore()) {
            currentTab.deactivateTab(true);
            stateController.queueSave(currentTab);
        }
        // The incoming tab is resumed each time this is reached, including a reselected tab that
        // was paused.
        tab.resetAndResume(true);
        currentTab = tab;
    }

    public int getTabCounter() {
        return stateController.restoreWithoutState();
    }

    public String getSavedUrl() {
        return stateController.getCurrentTitle();
    }

    public String getCurrentUrl() {
        return stateController.getCurrentUrl();
    }

    public SunView2 getCurrentWebView() {
        BrowserTab tab = getTab(index());
        if (tab != null) {
            return tab.getCurrentWebView();
        }
        return null;
    }

    public int getSavedTabCount() {
        return stateController.getPendingRestoreCount();
    }

    @Override
    public void closeAllTabs() {
        stateController.suspend();
        // The store is suspended first. Index 0 is then closed again and again, because each close
        // shifts the rest left, until getCount is 0.
        while (getCount() > 0) {
            closeTabAt(0);
        }
    }

    @Override
    public int indexOfTitle(String title) {
        for (int i = 0; i < tabs.size(); i++) {
            BrowserTab tab = tabs.get(i);
            // Despite the parameter name, each tab's current URL is compared with the whole
            // string. Only an exact match counts, and the first one wins.
            if (tab.getCurrentUrl().contentEquals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public BrowserTab findTab(SunView2 sunView2) {
        for (BrowserTab sunView2Tab : tabs) {
            // Matches through each tab's containsWebView test, whereas getTabByWebView compares
            // only getCurrentWebView by identity.
            if (sunView2Tab.containsWebView(sunView2)) {
                return sunView2Tab;
            }
        }
        return null;
    }

    public void restoreTabCounter() {
        tabIdCounter = stateController.restoreSavedState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtSunViewLifeCur(SunViewLifeEvent sunViewLifeEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, and only after register; events of
        // any other type are ignored.
        if (sunViewLifeEvent.getType() == 9) {
            loadTabAt(sunViewLifeEvent.getTabId());
        }
    }

    public void close() {
        destroy();
    }

    public void register() {
        currentDesk = this;
        EventBus.getDefault().register(this);
    }

    public void restoreState() {
        stateController.saveState();
    }

    private void selectIndexFrom(int i, TabSwitchReason reason) {
        BrowserTab tab = getCurrentTab();
        // The id of the previously selected tab, or -1, is captured for the selection event before
        // currentIndex changes.
        int dd = -1;
        if (tab != null) {
            dd = tab.getId();
        }
        // Reselecting the same position still reactivates the tab, refreshes the list and posts
        // the selection, so a paused tab can be resumed this way.
        if (currentIndex == i) {
            if (tab != null) {
                activateTab(tab, reason);
            }
            notifyDataSetChanged();
            if (tab != null) {
                postTabSelected(tab.getId(), dd, reason);
            }
            return;
        }
        if (tabs.size() <= 0) {
            currentIndex = -1;
        } else {
            // Out-of-range requests are clamped to a real tab. Example: with 3 tabs, 7 selects
            // index 2 and -4 selects index 0; an empty list gives -1.
            currentIndex = MathUtil.clampInt(i, 0, tabs.size() - 1);
        }

        // With no tab at the clamped index, only the list is refreshed; nothing is activated or
        // posted.
        if (getCurrentTab() == null) {
            notifyDataSetChanged();
        } else {
            tab = getCurrentTab();
            if (tab == null) {
                return;
            }
            activateTab(tab, reason);
            notifyDataSetChanged();
            postTabSelected(getCurrentTab().getId(), dd, reason);
        }
    }

    private int nextTabId() {
        // Post-increment: with tabIdCounter at 5, the new tab gets id 5 and the counter becomes 6.
        return tabIdCounter++;
    }

    private int currentTabId() {
        BrowserTab tab = getCurrentTab();
        return tab == null ? -1 : tab.getId();
    }

    private void postTabsChanged() {
        EventBus.getDefault().post(new RequestOptions(12));
    }

    private void postTabAdded() {
        EventBus.getDefault().post(new RequestOptions(2));
    }

    private void postTabSelected(int currentTabId, int lastTabId, TabSwitchReason reason) {
        EventBus.getDefault().post(new RequestOptions(3).setValue(currentTabId));
        // The main screen shows the home or the address toolbar for the newly selected tab.
        EventBus.getDefault().post(new EmptyHolder());
    }

    private void loadTabAt(int code) {
        if (currentDesk == null) {
            return;
        }

        // The id is resolved on currentDesk rather than on this list. An unknown id is ignored;
        // otherwise the tab is queued for saving.
        BrowserTab tab = currentDesk.findTabById(code);
        if (tab != null) stateController.queueSave(tab);
    }

    @Override
    public TabManager getDesk() {
        return currentDesk != null ? currentDesk : DeskRegistry.getDefault();
    }

    @Override
    public void refreshTabs() {
        // The current index is reselected, which reactivates and re-posts it, before the
        // tabs-changed event.
        selectTab(index());
        postTabsChanged();
        // new Handler() binds to the calling thread's Looper, so the second notifyDataSetChanged
        // runs after the current message finishes. The calling thread needs a Looper, such as the
        // main thread.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public BrowserTab getCurrentTab() {
        return getTab(index());
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void saveState() {
        stateController.clearSavedState();
    }

    public static int getOpenSourceCode(TabOpenSource source) {
        // The four listed sources share one code; every other source, FROM_LINK included, gets 0.
        // createTab passes the value to loadUrlInTab.
        switch (source) {
            case FROM_OVERVIEW:
            case FROM_MENU:
            case FROM_LONGPRESS:
            case FROM_TOOLBAR:
                return 0x6;
            default:
                return 0;
        }
    }

    @Override
    public BrowserTab openUrl(String url, TabOpenSource source) {
        return openNewTab(url, source);
    }

    @Override
    public int indexOfTab(BrowserTab tab) {
        return tabs.indexOf(tab);
    }

    @Override
    public BrowserTab openNewTab(String url, TabOpenSource source) {
        return openNewTab(url, source, -1);
    }

    // Tabs opened from a link or long press go right after the current tab.
    private BrowserTab openNewTab(String url, TabOpenSource source, int insertionIndex) {
        BrowserTab current = getCurrentTab();
        int sourceTabId;
        if (current != null && (source == TabOpenSource.FROM_LINK || source == TabOpenSource.FROM_LONGPRESS)) {
            sourceTabId = current.getId();
            int currentPosition = indexOfTabId(sourceTabId);
            if (currentPosition != -1) {
                // Example: a current tab at index 2 gives insertionIndex 3 before
                // tabFactory.resolveInsertPosition decides, and the new tab records the current
                // tab's id as its source.
                insertionIndex = currentPosition + 1;
            }
        } else {
            // Other sources, or no current tab, keep the caller's index (-1 from the public
            // overload) and record no source tab.
            sourceTabId = -1;
        }
        return createTab(url, source, insertionIndex, sourceTabId);
    }

    private int insertTab(int insertionIndex, BrowserTab tab) {
        // A negative index appends and leaves currentIndex alone.
        if (insertionIndex < 0) {
            tabs.add(tab);
        } else {
            tabs.add(insertionIndex, tab);
            // Inserting at or before the selection pushes the selected tab right, and currentIndex
            // follows it. Example: with the selection at 2, inserting at 1 moves it to 3. An index
            // past the list size makes List.add throw IndexOutOfBoundsException.
            if (insertionIndex <= currentIndex) {
                currentIndex++;
            }
        }
        // The position is read back from the list, which also covers the append case.
        int n = indexOfTab(tab);
        notifyDataSetChanged();
        return n;
    }

    @Override
    public BrowserTab createTab(String url, TabOpenSource source, int insertionIndex, int i2) {
        // Whether to select is decided and the creation event is posted before the tab exists. The
        // event carries the id about to be used.
        boolean select = tabFactory.shouldSelect(source);
        int tabId = nextTabId();
        postTabCreated(tabId, currentTabId(), source, select);
        BrowserTab tab = new BrowserTab(tabId, this, activity, source, i2, url);
        tab.start();
        int position = insertTab(tabFactory.resolveInsertPosition(source, insertionIndex, tab), tab);
        if (url != null) {
            // The URL is normalized and loaded with the code from getOpenSourceCode; a null URL
            // leaves the tab empty.
            tab.loadUrlInTab(UrlUtils.normalize(url), getOpenSourceCode(source));
        }
        postTabAdded();
        if (select) {
            // refreshTabs first reselects the old current index; selectIndexFrom then moves the
            // selection to the new tab with FROM_NEW.
            refreshTabs();
            selectIndexFrom(position, TabSwitchReason.FROM_NEW);
        }
        return tab;
    }

    // Reuses the tab already opened for the same external app, if there is one.
    @Override
    public BrowserTab openFromExternalApp(String url, String appPackage, boolean forceNewTab) {
        boolean fromSelf = TextUtils.equals(appPackage, activity.getPackageName());
        TabOpenSource source = TabOpenSource.FROM_EXTERNAL_APP;
        // A forced new tab skips reuse, except when the request names this app's own package; such
        // a request goes on to the reuse search.
        if (forceNewTab && !fromSelf) {
            return openUrl(url, source);
        }
        if (TextUtils.isEmpty(appPackage)) {
            // Requests without a package are grouped under UNKNOWN_APP_PACKAGE, so they all reuse
            // one tab.
            appPackage = UNKNOWN_APP_PACKAGE;
        }
        // Reads currentDesk directly rather than through getDesk, so register must have run.
        TabManager desk = currentDesk;
        for (int i = 0; i < desk.getCount(); i++) {
            BrowserTab tab = desk.getTab(i);
            if (appPackage.equals(tab.getAppPackage())) {
                // The new tab asks for the old tab's position, which pushes the old one to i+1,
                // and the old tab is then closed. Example: an old tab at 2 leaves the new tab at 2
                // and is removed from 3.
                BrowserTab newTab = createTab(url, source, i, -1);
                newTab.setAppPackage(appPackage);
                closeTabWithSelection(tab, false);
                return newTab;
            }
        }
        // With no match, a plain new tab is opened and tagged so that a later request from that
        // app finds it.
        BrowserTab newTab = openUrl(url, source);
        newTab.setAppPackage(appPackage);
        return newTab;
    }

    @Override
    public BrowserTab restoreTab(int tabId, TabOpenSource source, int insertionIndex, int parentTabId, String appPackage) {
        // Only FROM_RESTORE tabs stay unselected; any other source selects the tab once it is
        // inserted.
        boolean select = source != TabOpenSource.FROM_RESTORE;
        postTabCreated(tabId, currentTabId(), source, select);
        getCurrentTab();
        // Unlike createTab, the id comes from the caller and tabIdCounter is not advanced. The tab
        // is not started here and no URL is loaded.
        BrowserTab tab = new BrowserTab(tabId, this, activity, source, parentTabId, null);
        // An empty package leaves the tab untagged, so openFromExternalApp will not match it.
        if (!TextUtils.isEmpty(appPackage)) {
            tab.setAppPackage(appPackage);
        }
        int position = insertTab(tabFactory.resolveInsertPosition(source, insertionIndex, tab), tab);
        postTabAdded();
        if (select) {
            selectIndexFrom(position, TabSwitchReason.FROM_NEW);
        }
        return tab;
    }

    private void postTabCreated(int tabId, int lastTabId, TabOpenSource source, boolean select) {
        EventBus.getDefault().post(new RequestOptions(48).setValue(tabId).setEnabled(select));
    }

    @Override
    public BrowserTab createTabAt(int code) {
        // Works on getDesk: the blank tab asks for the position of the tab whose id is code and
        // takes code as its parent. It is then selected by looking up its index by id rather than
        // assuming it.
        TabManager desk = getDesk();

        BrowserTab tab = desk.createTab(null, TabOpenSource.FROM_LONGPRESS,
                desk.indexOfTabId(code), code);

        desk.selectTab(desk.indexOfTabId(tab.getId()));

        return tab;
    }

    @Override
    public BrowserTab createNewTab() {
        // Opens ProjectUrlUtil's scheme prefix and requests the end of the list (-1), because
        // FROM_OVERVIEW is not a link source.
        return openNewTab(ProjectUrlUtil.getSchemePrefix(), TabOpenSource.FROM_OVERVIEW);
    }

    public boolean isReady() {
        return stateController.hasValidState();
    }

    @Override
    public void moveTab(int tabId, int destinationIndex) {
        // destinationIndex is a gap from 0 to size: the slot before which the tab lands. Moving a
        // tab to its own index, or to the slot right after it, changes nothing, so those cases
        // return early.
        destinationIndex = MathUtil.clampInt(destinationIndex, 0, tabs.size());
        int tabIndex = indexOfTabId(tabId);
        if (tabIndex == -1 || tabIndex == destinationIndex || tabIndex + 1 == destinationIndex) {
            return;
        }

        BrowserTab movingTab = tabs.remove(tabIndex);
        if (tabIndex < destinationIndex) {
            // Removing an earlier tab shifts the later slots left. Example: in [A,B,C,D], moving A
            // to 3 removes A to give [B,C,D], the destination becomes 2, and the result is
            // [B,C,A,D].
            destinationIndex--;
        }
        tabs.add(destinationIndex, movingTab);

        // currentIndex is corrected to keep naming the same tab. Continuing the example with C
        // selected at 2: A moved from 0 past it, so the index drops to 1, where C now sits.
        if (tabIndex == currentIndex) {
            currentIndex = destinationIndex;
        } else if (tabIndex < currentIndex && destinationIndex >= currentIndex) {
            currentIndex--;
        } else if (tabIndex > currentIndex && destinationIndex <= currentIndex) {
            currentIndex++;
        }

        notifyDataSetChanged();
        logTabMoved(tabId, tabIndex, destinationIndex);
    }

    private void logTabMoved(int tabId, int oldIndex, int newIndex) {
        LogUtils.d("DESK_MOVED id = " + tabId + ",oldIndex = " + oldIndex + ",newIndex = " + newIndex);
        EventBus.getDefault().post(new RequestOptions(4));
    }

    @Override
    public void registerContextMenu(View view) {
        activity.registerForContextMenu(view);
    }

    @Override
    public void unregisterContextMenu(View view) {
        activity.unregisterForContextMenu(view);
    }

    @Override
    public void openUrlAtIndex(String str, int i) {
        TabManager tabManager = getDesk();
        // Same steps as createTabAt but with a URL: insert at the parent's index with i as the
        // parent id, then select the new tab by its looked-up index.
        tabManager.selectTab(tabManager.indexOfTabId(tabManager.
                createTab(str, TabOpenSource.FROM_LONGPRESS, tabManager.indexOfTabId(i), i).getId()));
    }

    @Override
    public BrowserTab getTabByWebView(SunView2 sunView2) {
        if (sunView2 == null) {
            return null;
        }
        for (int n = 0; n < tabs.size(); n++) {
            // Identity comparison against the current view only; a null argument returns early, so
            // it cannot match a tab without a view.
            if (tabs.get(n).getCurrentWebView() == sunView2) {
                return tabs.get(n);
            }
        }
        return null;
    }

    public void switchToTabOrOpen(String url, String host, TabOpenSource source) {
        boolean contains = false;
        for (int n = 0; n < getCount(); n++) {
            BrowserTab tab = getTab(n);
            // Prefix match of host against each tab's current URL. The first match is selected and
            // the scan stops; with no match, the URL opens in a new tab.
            if (tab.getCurrentUrl().startsWith(host)) {
                selectTab(n);
                contains = true;
                break;
            }
        }
        if (!contains) {
            openUrl(url, source);
        }
    }

    private void postTabVisibility(int code, boolean visible) {
        EventBus.getDefault().post(new RequestOptions(36).setValue(code));
    }

    @Override
    public void closeTab(final BrowserTab tab) {
        closeTabWithSelection(tab, true);
    }

    @Override
    public void closeTabWithSelection(BrowserTab tab, boolean z) {
        if (tab == null) {
            return;
        }

        // The tab that was selected before the close, not the one being closed.
        BrowserTab closingTab = getCurrentTab();
        int tabId = tab.getId();

        int _tb2 = indexOfTab(tab) == 0 ? 1 : indexOfTab(tab) - 1;
        getTab(_tb2);
        // The replacement is chosen while the tab is still listed, because findNeighborTab needs
        // its id and index.
        BrowserTab tabToLoad = findNeighborTab(tabId);

        postTabVisibility(tabId, z);
        tabs.remove(tab);

        stateController.removeTab(tab);

        int code = tabToLoad == null ? -1 : tabToLoad.getId();
        // Stays -1 (0xFFFFFFFF as an int) when there is no replacement; otherwise it becomes the
        // replacement's index after the removal.
        int i = 0xFFFFFFFF;
        if (tabToLoad != null) {
            i = getDesk().indexOfTabId(code);
        }

        postTabSwitched(tabId, code);

        // A replacement that is not the previously selected tab is reloaded if still loading and
        // then selected with FROM_CLOSE. If it is the same tab, only currentIndex moves to its new
        // index. Example: in [A,B,C] with C selected, closing A keeps C and sets currentIndex to
        // 1. Closing the only tab, when it has no source tab, gives i = -1, and selectIndexFrom
        // then sets currentIndex to -1.
        if (tabToLoad != closingTab) {
            reloadTabAt(i);
            selectIndexFrom(i, TabSwitchReason.FROM_CLOSE);
        } else {
            currentIndex = i;
        }

        // The closed tab is finished only after the selection has moved. currentTab is cleared if
        // it still points at that tab, so activateTab will not compare against it.
        tab.finishTab();
        tab.attachToActivity(activity);
        if (currentTab == tab) {
            currentTab = null;
        }
        // Whatever is now selected is resumed and started again, even if selectIndexFrom already
        // activated it.
        BrowserTab currentTab = getCurrentTab();
        if (currentTab != null) {
            currentTab.resetAndResume(true);
            currentTab.start();
        }
        notifyDataSetChanged();
    }

    private void postTabSwitched(int sourceTabId, int tb3) {
        EventBus.getDefault().post(new RequestOptions(5));
    }

    private void reloadTabAt(int tb2) {
        BrowserTab tab = getDesk().getTab(tb2);
        if (tab == null) {
            return;
        }
        SunView2 webView = tab.getCurrentWebView();
        // Only a page that is still loading is reloaded; an idle page is left as it is.
        if (webView != null && webView.isLoading()) {
            webView.reload();
        }
    }

    /*
     * TabHost: the tabs' views are shown by the window's SunViewShower, which follows this
     * adapter's data set.
     */
    @Override
    public TabManager getTabManager() {
        return this;
    }

    @Override
    public BrowserTab getTabById(int tabId) {
        return findTabById(tabId);
    }

    @Override
    public void attachView(View sunView) {
        // A long press on the page asks the window for its link and image menu.
        registerContextMenu(sunView);
        notifyDataSetChanged();
    }

    @Override
    public void detachView(View sunView) {
        unregisterContextMenu(sunView);
        // A view that still has a parent cannot be added to another ViewGroup, so it is removed
        // from its current one.
        if (sunView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sunView.getParent()).removeView(sunView);
        }
    }

    @Override
    public boolean isTabReady() {
        // False once destroy has cleared the activity, or while the activity is finishing.
        return activity != null && !activity.isFinishing();
    }

    /**
     * A tab whose first address went to another app has nothing to show, so it is closed.
     */
    @Override
    public void retryTab(BrowserTab tab) {
        closeTab(tab);
    }

    @Override
    public void openUrlInHost(String url, int op) {
        // Opens as FROM_LINK, so the tab goes right after the current one and records it as its
        // source.
        openUrl(url, TabOpenSource.FROM_LINK);
    }

    /**
     * Registers the list and reads the saved session's state, so hasSavedTabs, getLastUrl and
     * getLastTitle can answer.
     */
    public void prepareTabs() {
        register();
        savedTabs = stateController.hasValidState();
    }

    public boolean hasSavedTabs() {
        return savedTabs;
    }

    public void selectCurrentTab() {
        if (getCount() > 0) {
            // With no selection (-1), the first tab is chosen; otherwise the current tab is
            // reselected, which resumes it if it is paused.
            selectTab(Math.max(index(), 0));
        }
    }

    public BrowserTab addDefaultTab() {
        return createNewTab();
    }

    public String getLastUrl() {
        return stateController.getCurrentUrl();
    }

    public String getLastTitle() {
        return stateController.getCurrentTitle();
    }

    /**
     * Saves the current tab before it goes back to the home page.
     */
    public void prepareHome() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            stateController.queueSave(tab);
        }
    }
}
