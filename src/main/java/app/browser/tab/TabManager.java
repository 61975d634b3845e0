package app.browser.tab;

import android.content.Intent;
import android.view.View;

import webview.sun.SunView2;

/**
 * The list of open tabs (desks) of the browser window, as DeskAdapter keeps it.
 */
public interface TabManager {

    /**
     * Where a new tab comes from; it decides where the tab is inserted and whether it is selected.
     */
    enum TabOpenSource {
        FROM_LINK, FROM_EXTERNAL_APP, FROM_NATIVE_APP, FROM_RESTORE, FROM_LONGPRESS, FROM_OVERVIEW, FROM_MENU, FROM_TOOLBAR
    }

    /**
     * How an address asked for from an intent is opened.
     */
    enum LaunchMode {
        OPEN_NEW_DESK, CLOBBER_CURRENT_DESK, REUSE_APP_ID_MATCHING_ELSE_NEW_DESK
    }

    /**
     * The window that opens the addresses asked for from intents.
     */
    interface Listener {
        void onDeskRequest(String url, LaunchMode mode, String packageName, Intent intent);

        void openFromExternalApp(String url, String fromPackage);

        boolean isExternalViewIntent(String callerPackage, Intent intent);
    }

    /**
     * Why the selected tab changed.
     */
    enum TabSwitchReason {
        FROM_USER, FROM_NEW, FROM_CLOSE
    }

    BrowserTab findTabById(int tabId);

    BrowserTab getTab(int n);

    void closeTabAt(int n);

    void destroy();

    void selectTab(int tabIndex);

    BrowserTab findNeighborTab(int tabIndex);

    int indexOfTabId(int tabId);

    int getCount();

    int index();

    void closeAllTabs();

    int indexOfTitle(String title);

    BrowserTab findTab(SunView2 sunView2);

    TabManager getDesk();

    void refreshTabs();

    BrowserTab getCurrentTab();

    boolean isAvailable();

    BrowserTab openUrl(String url, TabOpenSource source);

    int indexOfTab(BrowserTab tab);

    BrowserTab openNewTab(String url, TabOpenSource source);

    BrowserTab createTab(String url, TabOpenSource source, int insertionIndex, int sourceTabId);

    BrowserTab openFromExternalApp(String url, String appPackage, boolean forceNewTab);

    BrowserTab restoreTab(int tabId, TabOpenSource source, int insertionIndex, int parentTabId, String appPackage);

    BrowserTab createTabAt(int code);

    BrowserTab createNewTab();

    void moveTab(int tabId, int destinationIndex);

    void registerContextMenu(View view);

    void unregisterContextMenu(View view);

    void openUrlAtIndex(String url, int tabId);

    BrowserTab getTabByWebView(SunView2 sunView2);

    void closeTab(BrowserTab tab);

    void closeTabWithSelection(BrowserTab tab, boolean select);
}
