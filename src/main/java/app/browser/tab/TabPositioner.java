package app.browser.tab;

/**
 * Determines where new tabs should be positioned and which tabs they should link to
 */
public class TabPositioner {

    public static final int NO_INDEX = -1;
    public DeskAdapter tabList;

    public TabPositioner(DeskAdapter tabs) {
        tabList = tabs;
    }

    /**
     * Find the index of the last tab with a given openerId
     */
    private int findTabIndex(int openerId, int minIndex) {
        // Search from right to left
        for (int i = tabList.getCount() - 1; i >= minIndex; i--) {
            // The scan stops at minIndex, so tabs left of it are never matched, and the first
            // match is the rightmost one.
            BrowserTab tab = tabList.getTab(i);
            if (tab.getTabIndex() == openerId) return i;
        }
        return NO_INDEX;
    }

    /**
     * Whether the tab is opened from a link or a longpress
     */
    public static boolean isFromLinkOrLongPress(TabManager.TabOpenSource source) {
        return source == TabManager.TabOpenSource.FROM_LINK
                || source == TabManager.TabOpenSource.FROM_LONGPRESS;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Calculate the position of a new tab
     * Tabs go right after the current tab; long-pressed ones after the last tab opened from it.
     * If there is no current tab, then first
     */
    private int computeInsertPosition(TabManager.TabOpenSource source, BrowserTab newTab) {
        BrowserTab currentTab = tabList.getCurrentTab();
        if( currentTab != null ) {
            int tabId = currentTab.getId();
            int currTabIndex = tabList.indexOfTabId(tabId);
            // Only FROM_LONGPRESS reaches this branch. Every other source goes right after the
            // current tab.
            if (!shouldLinkToOpener(source)) {
                // Put the tab after the last tab opened from the current one.
                int parent = findTabIndex(tabId, currTabIndex);
                if (parent != NO_INDEX) {
                    // For example, with the current tab at 2 and tabs opened from it at 3 and 4,
                    // the scan finds 4 first and the new tab goes to 5.
                    return parent + 1;
                }
            }
            // The default case is to insert the tab right after the current tab
            return currTabIndex + 1;
        } else {
            // Truly the first tab!
            return 0;
        }
    }

    /**
     * Compute the final index for a new tab
     */
    public int resolveInsertPosition(TabManager.TabOpenSource source, int defaultPosition, BrowserTab newTab) {
        // Sources other than a link or a long press keep the caller's defaultPosition unchanged.
        int position = isFromLinkOrLongPress(source) ? computeInsertPosition(source, newTab) : defaultPosition;

        // Every source except a long press, link opens included, sets every listed tab's
        // getTabIndex to -1.
        if( shouldLinkToOpener( source ) )
            resetParents();

        return position;
    }
    
    /**
     * Reset the parent indices of all tabs
     */
    private void resetParents() {
        for (int i = 0; i < tabList.getCount(); i++) {
            BrowserTab tab = tabList.getTab(i);
            tab.setTabIndex(-1);
        }
    }

    /**
     * A tab opened in the background (long press) or restored is not selected.
     */
    public boolean shouldSelect(TabManager.TabOpenSource source) {
        return source != TabManager.TabOpenSource.FROM_LONGPRESS && source != TabManager.TabOpenSource.FROM_RESTORE;
    }

    public boolean shouldLinkToOpener(TabManager.TabOpenSource source) {
        return source != TabManager.TabOpenSource.FROM_LONGPRESS;
    }
}
