/*
 * Installs a JavaScript bridge that lets page script drive history navigation for the tab that
 * owns a given web view. The constructor asks the native WebBridge for the bridge name and script
 * source. attach registers one NavBridge per web view under that name, and detach removes it by
 * the same name. Each bridge method looks up the tab off the main thread, then navigates on the
 * main thread only if the web view is not horizontally scrollable at that moment.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;

import com.galdalix.browser.activity.MainActivity;
import com.ormholy.web.WebBridge;

import webview.sun.SunView2;

public class NavScript extends BaseScript {
    public NavScript() {
        // If a native call fails, the error is printed and the BaseScript defaults stay: name
        // "base" and an empty source, or only the source default if the name call succeeded.
        try {
            this.name = WebBridge.getHistoryName();
            this.source = WebBridge.loadHistorySrc();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Maps the web view back to its own tab through TabManager instead of taking the current tab,
     * so a bridge in a background web view acts on its own tab. Returns null when there is no
     * TabManager or no matching tab.
     */
    private BrowserTab currentNavFor(final SunView2 webView) {
        TabManager tabManager = MainActivity.getInstance().getTabList();
        if (tabManager == null) {
            return null;
        }
        return tabManager.getTabByWebView(webView);
    }

    @Override
    public void detach(SunView2 webView) {
        webView.removeJavascriptInterface(this.name);
    }

    @Override
    public void attach(SunView2 webView) {
        // A new NavBridge on each call, holding this web view so its methods resolve that view's
        // tab.
        webView.addJavascriptInterface(new NavBridge(webView), this.name);
    }

    public class NavBridge {
        public SunView2 webView;

        public NavBridge(SunView2 webView2) {
            this.webView = webView2;
        }

        @JavascriptInterface
        public void navBack() {
            // Looked up on the bridge thread; a null tab or no back history means nothing is
            // posted.
            final BrowserTab currentNavFor = NavScript.this.currentNavFor(this.webView);
            if (currentNavFor != null && currentNavFor.hasBackHistory()) {
                WebPortManager.runOnMain(new Runnable() {
                    public void run() {
                        // Checked on the main thread when the Runnable runs, so a view that became
                        // horizontally scrollable after the post skips the navigation.
                        if (!NavBridge.this.webView.isHorizontalScrollable()) {
                            currentNavFor.goBack();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void navForward() {
            final BrowserTab currentNavFor = NavScript.this.currentNavFor(this.webView);
            if (currentNavFor != null && currentNavFor.canGoBack()) {
                WebPortManager.runOnMain(new Runnable() {
                    public void run() {
                        if (!NavBridge.this.webView.isHorizontalScrollable()) {
                            currentNavFor.goForward();
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void navGo(String string) {
            // A non-numeric argument throws NumberFormatException before any tab lookup; otherwise
            // the value goes to navigateHistory unchanged, so "-2" becomes -2.
            final int int1 = Integer.parseInt(string);
            final BrowserTab currentNavFor = NavScript.this.currentNavFor(this.webView);
            if (currentNavFor != null) {
                WebPortManager.runOnMain(new Runnable() {
                    public void run() {
                        if (!NavBridge.this.webView.isHorizontalScrollable()) {
                            currentNavFor.navigateHistory(int1);
                        }
                    }
                });
            }
        }
    }
}
