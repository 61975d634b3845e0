package app.browser.tab;

/**
 * What holds the tabs: it hosts their views and gives their list to the state store.
 */
public interface TabHost extends BrowserTab.TabHost {
    TabManager getTabManager();
}
