package app.browser.tab;

import android.content.Context;

/**
 * The limit on open tabs. The window refuses a new tab at the limit; when memory runs short,
 * resume closes the tabs beyond it, the oldest first, never the current one.
 */
public class WindowLimiter {
    public static final int MAX_WINDOWS = 10;

    public final int maxWindows;
    public int windowCount;
    public boolean released;

    public WindowLimiter(int maxWindows, int windowCount) {
        this.maxWindows = maxWindows;
        this.windowCount = windowCount;
    }

    public static int getMaxWindows(Context context) {
        return MAX_WINDOWS;
    }

    public static int getWindowCount(TabManager tabs) {
        return tabs == null ? 0 : tabs.getCount();
    }

    public void resume() {
        TabManager tabs = DeskRegistry.getDefault();
        if (released || tabs == null) {
            return;
        }
        BrowserTab current = tabs.getCurrentTab();
        for (int i = 0; tabs.getCount() > maxWindows && i < tabs.getCount(); ) {
            BrowserTab tab = tabs.getTab(i);
            if (tab == current) {
                i++;
            } else {
                tabs.closeTabWithSelection(tab, false);
            }
        }
        windowCount = tabs.getCount();
    }

    public void release() {
        released = true;
    }
}
