/*
 * Holds per-view page state as plain mutable fields, each with a direct accessor that neither
 * validates nor synchronizes. SunView2.getExtData hands out an instance, so every holder of that
 * reference reads and writes the same values.
 */
package webview.sun;

public class ExtData {

    public String url;

    public boolean loading;

    public int contentWidth;

    public int contentHeight;

    /**
     * Only fullscreen has an explicit initializer. The other fields start at Java defaults: null
     * for strings, false for flags and 0 for counts and sizes.
     */
    public boolean fullscreen = false;

    public boolean visible;

    public String nextUrl;

    public int pageCount;

    public int scrollThreshold;

    public boolean enabled;

    public boolean nextPending;

    public boolean nightApplied;

    /**
     * moving and touching have setters but no getters, so they can only be read through the public
     * fields.
     */
    public boolean moving;

    public boolean touching;

    /**
     * The string is stored as given, with no null check or trimming.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getScrollThreshold() {
        return scrollThreshold;
    }

    public void setScrollThreshold(int scrollThreshold) {
        this.scrollThreshold = scrollThreshold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNextPending() {
        return nextPending;
    }

    public void setNextPending(boolean nextPending) {
        this.nextPending = nextPending;
    }

    public boolean isNightApplied() {
        return nightApplied;
    }

    public void setNightApplied(boolean nightApplied) {
        this.nightApplied = nightApplied;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
    }
}
