/*
 * Static holder for one FullscreenManager, shared process-wide; set, read, and cleared to null.
 */
package app.browser.shell;

import app.fullscreen.FullscreenManager;

public class WindowHolder {

    public static FullscreenManager window;

    public static void setWindow(FullscreenManager w) {
        window = w;
    }

    public static void clear() {
        window = null;
    }

    public static FullscreenManager getWindow() {
        return window;
    }
}
