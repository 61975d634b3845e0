/*
 * Manages a fixed row of TabPresenter slots plus one separate current presenter, each created
 * against the adapter's current tab. The last slot, at maxTabs - 1, is the working slot: reloadTop
 * replaces it, and stopCurrent, setTopEnabled, pauseCurrent and resumeCurrent act only on it. Slot
 * lookups match URLs ignoring case. A found page is either handed to the visible tab by
 * closeTabAt, which then destroys the slot, or reattached by reloadTab. After destroyAll the array
 * is null, and slot methods return early or report nothing found.
 */
package app.tabs;

import app.browser.tab.DeskAdapter;
import app.browser.tab.TabPresenter;
import app.util.UrlUtils;

public class TabStack {
    /**
     * Length must match maxTabs, because loops and bounds checks use maxTabs and not the array
     * length.
     */
    public TabPresenter[] tabs = new TabPresenter[4];
    public DeskAdapter adapter;
    public int maxTabs = 4;
    /**
     * Presenter used by loadUrl and dropCurrent, kept apart from the slots.
     */
    public TabPresenter current;

    public TabStack(DeskAdapter deskAdapter) {
        adapter = deskAdapter;
    }

    private void releaseCurrent() {
        if (current != null) {
            current.releaseWebView();
            current = null;
        }
    }

    public void destroyAll() {
        if (tabs == null) return;
        // Each slot's web view is released before the array itself is dropped.
        for (int i = 0; i < maxTabs; i++) {
            destroyTab(i);
        }
        tabs = null;
    }

    public void pauseCurrent() {
        if (tabs != null && tabs[maxTabs - 1] != null) {
            tabs[maxTabs - 1].resumePage();
        }
    }

    public void resumeCurrent() {
        if (tabs != null && tabs[maxTabs - 1] != null) {
            tabs[maxTabs - 1].showPage();
        }
    }

    private void destroyTab(int idx) {
        if (idx >= maxTabs || tabs == null || tabs[idx] == null) return;
        tabs[idx].releaseWebView();
        tabs[idx] = null;
    }

    public void reloadTop(String url, int mode) {
        if (tabs == null) return;
        // The old top page is released first, so openTab builds a fresh presenter; an about: or
        // chrome: URL leaves the slot empty.
        destroyTab(maxTabs - 1);
        openTab(url, mode, maxTabs - 1);
    }

    private void openTab(String url, int mode, int idx) {
        if (idx >= maxTabs || tabs == null) return;
        // The prefix is added before the scheme check, and a presenter is created only for URLs
        // that pass it.
        url = UrlUtils.addHttpPrefix(url);
        if (url.startsWith("about:") || url.startsWith("chrome:")) return;
        if (tabs[idx] == null) {
            tabs[idx] = new TabPresenter(adapter.getCurrentTab());
            // Only the top slot is marked selected.
            if (idx == maxTabs - 1) {
                tabs[idx].setSelected(true);
            } else {
                tabs[idx].setSelected(false);
            }
        }
        // Skips the load when the slot already shows this URL, ignoring case.
        if (tabs[idx].getCurrentUrl() == null || !tabs[idx].getCurrentUrl().equalsIgnoreCase(url)) {
            tabs[idx].loadUrl(url, mode);
        }
    }

    public boolean reloadTab(String url, int idx) {
        if (idx >= maxTabs || tabs == null || tabs[idx] == null) return false;
        // Reattaches the slot's web view only if it still shows this URL; no load is started.
        if (tabs[idx].getCurrentUrl() == null || !tabs[idx].getCurrentUrl().equalsIgnoreCase(url)) return false;
        tabs[idx].addWebViewToTab();
        return true;
    }

    public void loadUrl(String url, int mode) {
        url = UrlUtils.addHttpPrefix(url);
        if (url.startsWith("about:") || url.startsWith("rlk:")) return;
        if (current == null) {
            current = new TabPresenter(adapter.getCurrentTab());
        }
        // Unlike the slot methods, this comparison is case-sensitive, and rlk: is skipped instead
        // of chrome:.
        if (current.getCurrentUrl() == null || !current.getCurrentUrl().equals(url)) {
            current.loadUrl(url, mode);
        }
    }

    public int getMaxTabs() {
        return maxTabs;
    }

    public String getCurrentUrl() {
        return current != null ? current.getCurrentUrl() : null;
    }

    public void stopCurrent() {
        if (tabs == null) return;
        int idx = maxTabs - 1;
        if (tabs[idx] != null) tabs[idx].stopPageLoad();
    }

    public void setTopEnabled(boolean enabled) {
        if (tabs == null) return;
        int idx = maxTabs - 1;
        if (tabs[idx] != null) tabs[idx].setVisible(enabled);
    }

    public boolean dropCurrent(String url) {
        boolean result = false;
        // current is released in every case. The result is true only if current showed this URL
        // and detachFromTab succeeded, after which the adapter is refreshed.
        if (current != null && current.getCurrentUrl() != null && current.getCurrentUrl().equalsIgnoreCase(url)) {
            if (current.detachFromTab()) {
                result = true;
                adapter.notifyDataSetChanged();
            }
        }
        releaseCurrent();
        return result;
    }

    public String getUrlAt(int idx) {
        if (idx >= maxTabs || tabs == null || tabs[idx] == null) return null;
        return tabs[idx].getCurrentUrl();
    }

    public int indexOf(String url) {
        if (tabs == null) return -1;
        for (int i = 0; i < maxTabs; i++) {
            if (tabs[i] == null) continue;
            if (tabs[i].getCurrentUrl() == null) continue;
            if (tabs[i].getCurrentUrl().equalsIgnoreCase(url)) return i;
        }
        return -1;
    }

    public boolean closeTabAt(String url, int idx) {
        boolean result = false;
        if (idx >= maxTabs || tabs == null) return false;
        if (tabs[idx] != null && tabs[idx].getCurrentUrl() != null && tabs[idx].getCurrentUrl().equalsIgnoreCase(url)) {
            // The page is handed over only if it was loaded for the adapter's current tab and has
            // finished loading; either way the slot is destroyed below.
            if (tabs[idx].wasPageLoaded(adapter.getCurrentTab()) && tabs[idx].isLoaded()) {
                if (tabs[idx].detachFromTab()) {
                    result = true;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        destroyTab(idx);
        return result;
    }

    public boolean isLoaded(String url) {
        if (tabs == null) return false;
        for (int i = 0; i < maxTabs; i++) {
            if (tabs[i] == null) continue;
            if (tabs[i].getCurrentUrl() == null) continue;
            // The first slot with a matching URL decides, even if a later slot with the same URL
            // has loaded.
            if (tabs[i].getCurrentUrl().equalsIgnoreCase(url)) return tabs[i].isPageLoaded();
        }
        return false;
    }
}
