/*
 * Exposes a JavaScript bridge object to one web view and forwards page calls to the PreloadManager
 * singleton. Android calls each @JavascriptInterface method off the main thread, so each one hands
 * its work to WebPortManager.runOnMain. There a helper resolves the target through currentWebView
 * and calls PreloadManager only when an instance exists. The constructor subscribes to EventBus,
 * and onWebViewLifeEvt keeps the static pageUrl and lastWebView current from PageEvents of this
 * plugin's own web view; unregister must be called to stop that delivery.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import app.bookmarks.ui.BookmarkUtils;
import app.browser.tab.BrowserTab;
import app.model.PageEvent;
import app.tabs.PreloadManager;

import com.galdalix.browser.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webview.sun.SunView2;

public class JsFetchPlugin {
    public static final String TAG = "JsFetchPlugin";
    /**
     * Static, so it is shared by every instance; the latest VALUE_1 event from whichever
     * instance's web view was current overwrites it, and onTabNavigate passes it on.
     */
    public static String pageUrl;


    public SunView2 webView = null;

    /**
     * Fallback for currentWebView. Events are filtered to this.webView before it is assigned, so
     * it is either null or equal to webView.
     */
    public SunView2 lastWebView = null;

    public JsFetchPlugin(SunView2 webView2) {
        this.webView = webView2;
        // From here on the instance receives every PageEvent posted on the default bus until
        // unregister is called.
        EventBus.getDefault().register(this);
    }

    /**
     * Identity comparison, not equals: true only when each link from MainActivity down to the
     * current tab's web view is non-null and that web view is webView2.
     */
    private boolean isCurrentWebView(final SunView2 webView2) {
        return MainActivity.getInstance() != null && MainActivity.getInstance().getTabList() != null
                && MainActivity.getInstance().getTabList().getCurrentTab() != null
                && MainActivity.getInstance().getTabList().getCurrentTab().getCurrentWebView() != null
                && MainActivity.getInstance().getTabList().getCurrentTab().getCurrentWebView() == webView2;
    }

    private BrowserTab currentTab() {
        if (MainActivity.getInstance() == null || MainActivity.getInstance().getTabList() == null) {
            return null;
        }
        return MainActivity.getInstance().getTabList().getCurrentTab();
    }

    /**
     * Prefers the current tab's web view, which may differ from this plugin's own webView. When
     * any link of the chain is missing it returns lastWebView, which may be null.
     */
    private SunView2 currentWebView() {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getTabList() != null
                && MainActivity.getInstance().getTabList().getCurrentTab() != null
                && MainActivity.getInstance().getTabList().getCurrentTab().getCurrentWebView() != null) {
            return MainActivity.getInstance().getTabList().getCurrentTab().getCurrentWebView();
        }
        return lastWebView;
    }

    @JavascriptInterface
    public void AddWebApplication(final String string, final String string2, final String string3, final String string4, String string5) {
        // logBookmarkAction receives string2, string3 and string4, then the first argument last.
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                BookmarkUtils.logBookmarkAction(MainActivity.getInstance(), string2, string3, string4, string);
            }
        });
    }

    @JavascriptInterface
    public void GoBackHomepage() {
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                MainActivity.getInstance().getTabList().getCurrentTab().goBack();
            }
        });
    }

    @JavascriptInterface
    public void RePreloadByJs() {
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                reloadPreload();
            }
        });
    }

    @JavascriptInterface
    public void RefreshNextPageUrlByJs() {
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                restoreTarget();
            }
        });
    }

    /**
     * Runs on the caller's thread; replaceContentByJs reaches it only through runOnMain.
     */
    public void notifyUrlChange(String string) {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().onUrlChange(string, currentWebView());
        }
    }

    /**
     * Pairs with the register call in the constructor; WebPortManager.detachWebView reaches this
     * plugin through a view tag and calls it.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @JavascriptInterface
    public void cancelPreloadByJs() {
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                forceReadMode();
            }
        });
    }

    public void reloadPreload() {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().onScrollChanged(currentWebView());
        }
    }

    @JavascriptInterface
    public void mergeNextPageByJs(String string, String string2) {
        // Only the exact string "true" yields true; "True" or "1" yield false.
        final boolean equals = string2.equals("true");
        if (string.startsWith("undefined")) {
            string = string.substring(9, string.length());
        }
        // The parameter was reassigned, so a final copy is needed for the anonymous Runnable to
        // capture it.
        final String finalString = string;
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                setWebOption(finalString, equals);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewLifeEvt(PageEvent page) {
        // Every instance receives every PageEvent, so events for other web views stop here.
        if (page.getWebView() != this.webView) {
            return;
        }
        switch (page.getType()) {
            // Recorded only while this web view belongs to the current tab, so background tabs do
            // not overwrite the shared pageUrl.
            case PageEvent.VALUE_1:
                if (!isCurrentWebView(page.getWebView())) {
                    return;
                }
                pageUrl = page.getUrl();
                lastWebView = page.getWebView();
                return;
            case PageEvent.VALUE_2:
                if (!isCurrentWebView(page.getWebView())) {
                    return;
                }
                lastWebView = page.getWebView();
                // Navigation of the current web view resets PreloadManager's state for that view.
                if (PreloadManager.getInstance() != null) {
                    PreloadManager.getInstance().resetOnNavigate(page.getWebView());
                    return;
                }
                return;
            default:
        }
    }

    @JavascriptInterface
    public void prefectchNextPageByJs(final String string) {
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                // URLs with this prefix are dropped without calling onTabNavigate.
                if (string.startsWith("http://read.m.sohu.com/book")) {
                    return;
                }
                onTabNavigate(string);
            }
        });
    }

    @JavascriptInterface
    public void replaceContentByJs(String string) {
        if (string.startsWith("undefined")) {
            string = string.substring(9, string.length());
        }
        final String finalString = string;
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                notifyUrlChange(finalString);
            }
        });
    }

    @JavascriptInterface
    public void setNextPosByJs(String string) {
        // Parsed on the bridge thread, so a non-numeric string throws NumberFormatException there
        // and nothing is posted.
        final int int1 = Integer.parseInt(string);
        WebPortManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                JsFetchPlugin.this.setScrollOffset(int1);
            }
        });
    }


    public void forceReadMode() {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().forceReadMode(currentWebView());
        }
    }


    public void restoreTarget() {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().restoreTarget();
        }
    }

    public void onTabNavigate(String string) {
        if (PreloadManager.getInstance() != null) {
            // Passes the static pageUrl from the last qualifying VALUE_1 event, or null if none
            // has arrived yet.
            PreloadManager.getInstance().onTabNavigate(string, currentWebView(), pageUrl);
        }
    }

    public void setWebOption(String string, boolean bl) {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().setWebOption(string, bl, currentWebView());
        }
    }

    public void setScrollOffset(int offset) {
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().setScrollOffset(offset, currentWebView());
        }
    }
}
