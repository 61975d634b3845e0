/*
 * Tests MainActivity as a whole under Robolectric. start builds the activity and idles the main
 * looper. go types into the address bar and finishes the load through the engine on the tab's
 * pending view. startLoading only starts a load, so progress, stop and error can be driven by
 * hand. shows searches the visible view tree for text. The tests cover the home page at start,
 * view intents, addresses versus searches, history through buttons and page scripts, the progress
 * bar, stop and reload, the error page, and landscape full screen.
 */
package com.galdalix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.tab.BrowserTab;
import app.fullscreen.FullscreenManager;
import app.fullscreen.FullscreenPreferences;
import app.webbridge.JsFetchPlugin;
import app.webbridge.NavScript;
import com.ormholy.web.WebBridge;
import com.galdalix.browser.R;
import com.galdalix.browser.view.toolbar.UrlInputView;
import webview.sun.SunView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import start.AppStarter;
import start.ShadowPageWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One simulated second lets the work posted during startup run before the test reads
        // views.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * A view that is not VISIBLE returns false without its children being searched, so text under
     * a hidden container counts as not shown.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares characters only, so styled text in a TextView still matches a
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void go(MainActivity activity, String typed) {
        UrlInputView input = activity.getUrlInputView();
        input.getUrlBar().setText(typed);
        input.getUrlBar().onEditorAction(EditorInfo.IME_ACTION_GO);
        BrowserTab tab = activity.getTabList().getCurrentTab();
        // The new page loads in the tab stack's pending tempItem view; engineRuns finishes that
        // load so getUrl reflects it.
        AppStarter.engineRuns(BrowserTab.getTabStack(tab).tempItem.getWebView());
    }

    @Test
    public void startShowsToolbarsAndHomePageCells() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        View window = activity.getWindow().getDecorView();
        assertEquals(1, activity.getTabList().getCount());
        assertEquals(View.VISIBLE, activity.homeToolbar.getVisibility());
        // The home page shows a "Wikipedia" cell and the one-tab count "1".
        assertTrue(shows(window, "Wikipedia"));
        assertTrue(shows(window, "1"));
    }

    @Test
    public void viewIntentOpensAddressWithAddressToolbar() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
        // A view intent opens the page with the address toolbar instead of the home toolbar.
        assertEquals(View.VISIBLE, activity.toolbarView.getVisibility());
    }

    @Test
    public void goInAddressFieldLoadsAddressOrSearchInCurrentTab() {
        MainActivity activity = AppStarter.startOnAPage();
        go(activity, "example.com/news");
        assertEquals("http://example.com/news", activity.getTabList().getCurrentWebView().getUrl());
        assertEquals(1, activity.getTabList().getCount());

        go(activity, "two words");
        // Words with a space become a search URL, the space encoded as +.
        assertEquals("https://www.baidu.com/s?wd=two+words", activity.getTabList().getCurrentWebView().getUrl());
    }

    @Test
    public void backAndForwardButtonsMoveThroughTabHistory() {
        MainActivity activity = AppStarter.startOnAPage();
        go(activity, "example.com/a");
        activity.findViewById(R.id.toolbar_back_button).performClick();
        // Frames are drawn after each click before the URL is read.
        AppStarter.drawFrames(activity);
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
        activity.findViewById(R.id.toolbar_forward_button).performClick();
        AppStarter.drawFrames(activity);
        assertEquals("http://example.com/a", activity.getTabList().getCurrentWebView().getUrl());
    }

    /** The page's history.back and history.forward, which the history script sends to the tab. */
    @Test
    public void pageHistoryCallsMoveThroughTabHistory() {
        MainActivity activity = AppStarter.startOnAPage();
        go(activity, "example.com/a");
        // navBack and navForward are called on the bridge registered under the name from
        // WebBridge, as a page script's history calls would be.
        historyOf(activity).navBack();
        AppStarter.drawFrames(activity);
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
        historyOf(activity).navForward();
        AppStarter.drawFrames(activity);
        assertEquals("http://example.com/a", activity.getTabList().getCurrentWebView().getUrl());

        // The page's proxy object goes back the same way.
        WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
        ((JsFetchPlugin) Shadows.shadowOf(page).getJavascriptInterface("sunHtmlProxy")).GoBackHomepage();
        AppStarter.drawFrames(activity);
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
    }

    /**
     * Looks up the history bridge the page registered as a JavaScript interface.
     */
    private static NavScript.NavBridge historyOf(MainActivity activity) {
        WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
        return (NavScript.NavBridge) Shadows.shadowOf(page).getJavascriptInterface(WebBridge.getHistoryName());
    }

    /** Go in the address field; the engine starts the page in the tab's new view. */
    private static SunView2 startLoading(MainActivity activity, String typed) {
        // Only onPageStarted is sent, so the load stays unfinished in tempItem and the caller
        // drives progress, finish or failure.
        activity.getUrlInputView().getUrlBar().setText(typed);
        activity.getUrlInputView().getUrlBar().onEditorAction(EditorInfo.IME_ACTION_GO);
        SunView2 loading = BrowserTab.getTabStack(activity.getTabList().getCurrentTab()).tempItem.getWebView();
        WebView webView = (WebView) loading.getView();
        Shadows.shadowOf(webView).getWebViewClient().onPageStarted(webView, webView.getUrl(), null);
        return loading;
    }

    @Test
    public void progressBarFollowsTheLoad() {
        MainActivity activity = AppStarter.startOnAPage();
        SunView2 loading = startLoading(activity, "example.com/a");
        WebView webView = (WebView) loading.getView();
        // Progress reaches the bar only after the main looper has run its posted work.
        ShadowPageWebView.progressChanged(webView, 40);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = activity.findViewById(R.id.progress);
        assertEquals(40, bar.getProgress());

        assertEquals(View.VISIBLE, bar.getVisibility());

        // Finishing the load moves the bar to 100, hides it and puts the address in the field.
        AppStarter.engineRuns(loading);
        assertEquals(100, bar.getProgress());
        assertEquals("http://example.com/a", activity.getTabList().getCurrentWebView().getUrl());
        // A finished page hides the bar and shows its address in the field.
        assertFalse(bar.isShown());
        assertEquals("http://example.com/a", activity.getUrlInputView().getUrlBar().getText().toString());
        // The address starts after the field's icon.
        AppStarter.drawFrames(activity);
        TextView field = activity.getUrlInputView().getUrlBar();
        // The text must begin at or right of the icon's right edge, which needs laid-out frames.
        assertTrue(field.getLeft() + field.getCompoundPaddingLeft() >= activity.getUrlInputView().findViewById(R.id.location_bar_icon).getRight());
    }

    @Test
    public void stopAndReloadButtons() {
        MainActivity activity = AppStarter.startOnAPage();
        WebView shown = (WebView) activity.getTabList().getCurrentWebView().getView();
        // On a finished page the action button reloads it: the shown view records exactly one
        // reload.
        activity.findViewById(R.id.url_action_button).performClick();
        assertEquals(1, Shadows.shadowOf(shown).getReloadInvocations());

        SunView2 loading = startLoading(activity, "example.com/a");
        ShadowPageWebView.progressChanged((WebView) loading.getView(), 40);
        BrowserTab tab = activity.getTabList().getCurrentTab();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // While the load is at 40, this click drops the pending view: tempItem becomes null, the
        // old page stays current and the bar hides.
        activity.findViewById(R.id.toolbar_forward_button).performClick();
        assertEquals(null, BrowserTab.getTabStack(tab).tempItem);
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
        assertFalse(activity.findViewById(R.id.progress).isShown());
    }

    /** The engine's calls for a host that is not found; the error page retries, and Back leaves it. */
    @Test
    public void failedLoadShowsErrorPageThatBackLeaves() {
        MainActivity activity = AppStarter.startOnAPage();
        SunView2 loading = startLoading(activity, "example.com/gone");
        WebView webView = (WebView) loading.getView();
        // The engine's calls for an unknown host, in order: the error, then progress 100, then the
        // page finish.
        Shadows.shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "http://example.com/gone");
        ShadowPageWebView.progressChanged(webView, 100);
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        AppStarter.drawFrames(activity);
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.net_error_title)));
        // The empty field waits for input rather than telling of a load.
        assertEquals(activity.getString(R.string.url_hint), activity.getUrlInputView().getUrlBar().getHint().toString());

        // "Tap to try again" loads the address afresh.
        activity.getTabList().getCurrentWebView().getView().findViewById(R.id.error_layout).performClick();
        AppStarter.drawFrames(activity);
        // Retry builds a new view for the same address rather than reloading the failed one.
        WebView retried = (WebView) BrowserTab.getTabStack(activity.getTabList().getCurrentTab()).getCurrentItem().getWebView().getView();
        assertNotSame(webView, retried);
        assertEquals("http://example.com/gone", retried.getUrl());

        // Back goes to the page before the failed address.
        activity.findViewById(R.id.toolbar_back_button).performClick();
        AppStarter.drawFrames(activity);
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());
    }

    /** Turned to landscape the window goes full screen by itself, its button brings the bars back, and portrait leaves it. */
    @Test
    public void landscapeEntersFullScreenAndPortraitLeavesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup();
        MainActivity activity = controller.get();
        AppStarter.engineRuns(activity.getTabList().getCurrentWebView());
        FullscreenManager fullscreen = activity.fullscreenHandler;

        // Switching the qualifiers and sending a configuration change stands for rotating the
        // device.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        AppStarter.drawFrames(activity);
        assertTrue(fullscreen.isEnabled());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // In full screen the top bar moves up by its own height and the bottom container down by
        // its height, within half a pixel.
        assertEquals(-fullscreen.topBarHeight, fullscreen.topBar.getTranslationY(), 0.5f);
        assertEquals(fullscreen.bottomBarHeight, fullscreen.bottomContainer.getTranslationY(), 0.5f);
        // Entering full screen through rotation is recorded as automatic in the preferences.
        assertTrue(FullscreenPreferences.getInstance(activity).isAutoFull());

        // The floating button brings both bars back to zero offset and removes itself from its
        // parent.
        fullscreen.floatingButton.imageView.performClick();
        AppStarter.drawFrames(activity);
        assertEquals(0, fullscreen.topBar.getTranslationY(), 0.5f);
        assertEquals(0, fullscreen.bottomContainer.getTranslationY(), 0.5f);
        assertEquals(null, fullscreen.floatingButton.imageView.getParent());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        // Portrait leaves full screen, clears the window flag and stores full screen as off.
        assertFalse(fullscreen.isEnabled());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(FullscreenPreferences.getInstance(activity).isFullscreen());
    }
}
