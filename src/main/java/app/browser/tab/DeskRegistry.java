package app.browser.tab;

import com.galdalix.browser.activity.MainActivity;

/**
 * Finds the tab list of the running browser window.
 */
public final class DeskRegistry {

    private DeskRegistry() {
    }

    public static TabManager getDefault() {
        MainActivity activity = MainActivity.getInstance();
        return activity == null ? null : activity.getTabList();
    }
}
