/*
 * Exposes a bridge through which page script reports its DOM-ready and window-load states, and
 * turns those reports into browser actions. Bridge calls arrive off the main thread and are posted
 * through WebPortManager.runOnMain to handleDomLoaded or handleWindowLoaded. A state string
 * containing "1" pauses or resumes the current history helper entry. Any other state, including
 * null, makes the current tab retry or load its pending page.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import app.browser.tab.BrowserTab;

import com.galdalix.browser.activity.MainActivity;
import com.ormholy.web.WebBridge;

import webview.sun.SunView2;

public class PageScript extends BaseScript {
    public PageScript() {
        // If a native call fails, the BaseScript name and source defaults remain for whatever was
        // not set.
        try {
            this.name = WebBridge.getPageName();
            this.source = WebBridge.loadPageSrc();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Both guards must hold before historyHelper is used.
     */
    private void hideBars() {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getTabList() != null) {
            MainActivity.getInstance().historyHelper.pauseCurrent();
        }
    }

    private void showBars() {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getTabList() != null) {
            MainActivity.getInstance().historyHelper.resumeCurrent();
        }
    }

    private BrowserTab currentTab() {
        if (MainActivity.getInstance() == null || MainActivity.getInstance().getTabList() == null) {
            return null;
        }
        return MainActivity.getInstance().getTabList().getCurrentTab();
    }

    @Override
    public void attach(SunView2 webView) {
        // One PageBridge per web view, registered under the name taken from WebBridge.
        webView.addJavascriptInterface(new PageBridge(webView), this.name);
    }

    @Override
    public void detach(SunView2 webView) {
        webView.removeJavascriptInterface(this.name);
    }

    public class PageBridge {
        public SunView2 webView;

        public PageBridge(SunView2 webView2) {
            this.webView = webView2;
        }

        @JavascriptInterface
        public void onDOMContentLoaded(String state) {
            final String str = state;
            WebPortManager.runOnMain(new Runnable() {
                public void run() {
                    PageScript.this.handleDomLoaded(str);
                }
            });
        }

        @JavascriptInterface
        public void onWindowLoaded(String state) {
            final String str = state;
            WebPortManager.runOnMain(new Runnable() {
                public void run() {
                    PageScript.this.handleWindowLoaded(str);
                }
            });
        }
    }


    /**
     * contains matches anywhere in the string, so "1", "10" and "01" all pause, while "0" falls
     * through to retryPendingPage.
     */
    private void handleDomLoaded(String str) {
        if (str != null && str.contains("1")) {
            hideBars();
            return;
        }
        // Uses the current tab, not necessarily the tab that owns the bridge's web view.
        BrowserTab tab = currentTab();
        if (tab != null) {
            tab.retryPendingPage();
        }
    }


    /**
     * Mirrors handleDomLoaded: a "1" anywhere resumes, anything else, including null, asks the
     * current tab to load its pending page.
     */
    private void handleWindowLoaded(String str) {
        if (str != null && str.contains("1")) {
            showBars();
            return;
        }
        BrowserTab tab = currentTab();
        if (tab != null) {
            tab.loadPendingPage();
        }
    }
}
