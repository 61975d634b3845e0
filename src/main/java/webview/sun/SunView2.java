/*
 * Describes a browser view as the rest of the program sees it: loading and navigation, scrolling,
 * capture, find, settings, history and callbacks to a SunViewClient, SunViewListener,
 * ScrollListener or SslCertificateListener. Implementations supply the abstract calls, and the
 * default methods derive answers from them. For example, vertical scrollability comes from the
 * scroll range against the view height, and an empty history from canGoBack and canGoForward.
 * Several defaults are no-ops or fixed false values that an implementation overrides only when it
 * supports that feature. getSunSettings and getExtData hand out the view's configuration and
 * per-page state.
 */
package webview.sun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import java.util.Map;

public interface SunView2 {

    int TYPE_NONE = 0;
    int TYPE_SECURE = 1;
    int TYPE_OTHER = 6;

    /**
     * Passed to setSecurityState together with a detail string.
     */
    enum SecurityState {
        SECURITY_STATE_NOT_SECURE,   // HTTP or unknown
        SECURITY_STATE_SECURE,       // HTTPS with valid certificate
        SECURITY_STATE_MIXED,        // HTTPS with both secure and insecure elements
        SECURITY_STATE_BAD_CERTIFICATE, // HTTPS but with a certificate error
    }

    View getView();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> addHeaders);

    void postUrl(String url, byte[] data);

    void stopLoading();

    boolean isLoading();

    void addJavascriptInterface(Object object, String name);

    void setMapTrackballToArrowKeys(boolean setMap);

    boolean requestFocus();

    void onPause();

    void onResume();

    void pauseTimers();

    void resumeTimers();

    void reload();

    /**
     * Reports whether the vertical scroll bar is enabled on getView(), not whether it is being
     * drawn at the moment.
     */
    default boolean isScrollbarVisible() {
        return getView().isVerticalScrollBarEnabled();
    }

    void setVerticalScrollBarEnabled2(boolean verticalScrollBarEnabled);

    boolean pageDown(boolean bottom);

    boolean pageUp(boolean top);

    Bitmap getBitmap();

    Picture capturePicture();

    boolean onTouchEvent(MotionEvent event);

    int computeVerticalScrollOffset();

    int computeVerticalScrollRange();

    int computeScrollDelta(int value);

    int computeScrollFrom(int value);

    String getOriginalUrl(boolean flag);

    boolean isHardwareAccelerated(int value);

    /**
     * Depends on getSunSettings() returning non-null; the string is forwarded unchanged.
     */
    default void setUserAgent(String ua) {
        getSunSettings().setUserAgentString(ua);
    }

    void setNetworkAvailable(boolean f);

    int getProgress();

    float getScale();

    float getLongPressX();

    float getLongPressY();

    WebView.HitTestResult getWebViewHitTestResult();

    int getSecurityLevel();

    void setDownloadListener(DownloadListener listener);

    void goBack();

    void clearCache(boolean includeDiskFiles);

    WebBackForwardList saveState(Bundle outState);

    WebBackForwardList restoreState(Bundle inState);

    void freeMemory();

    void destroy();

    Bitmap getFavicon();

    void clearView();

    void setSslListener(SslCertificateListener listener);

    void setSecurityState(SecurityState securityState, String detail);

    void setScrollBarStyle(int style);

    void scrollTo(int x, int y);

    void computeScroll();

    boolean canGoBack();

    boolean canGoForward();

    boolean canGoBackOrForward(int steps);

    void goBackOrForward(int steps);

    void goForward();

    void setBackgroundColor2(int backgroundColor);

    void setScrollbarFadingEnabled(boolean enable);

    void setLoadBaseUrl(String url);

    ExtData getExtData();

    void setWebViewClient(SunViewClient webViewClient);

    SunViewClient getSunViewClient();

    void setOnScrollChangedListener(final ScrollListener onScrollChangedListener);

    /**
     * True once the view is destroyed; the tab code asks it under this name.
     */
    default boolean isHorizontalScrollable() {
        // With the default isDestroyed this is always false.
        return isDestroyed();
    }

    /**
     * The compare is strict. For example, range 3000 against height 800 gives true, while a page
     * that just fits, range 800 against height 800, gives false.
     */
    default boolean isVerticalScrollable() {
        return computeVerticalScrollRange() > getHeight();
    }

    SunSettings getSunSettings();

    void setWebViewFastScroller(final SunViewListener viewListener);

    String getUrl();

    String getLoadBaseUrl();

    Context getContext();

    int getContentWidth2();

    int getContentHeight();

    void findAllAsync(String arg);

    int getSunViewType();

    int getBackgroundColor2();

    int getTitleHeight2();

    int getHeight();

    void findNext(boolean forward);

    int getScrollY();

    int getScrollX();

    boolean showFindDialog(String text, boolean showResults);

    int getWidth();

    /**
     * Scrolls to the top of the page; false when it is there already.
     */
    default boolean pageScrollTop(int paddingTop) {
        // paddingTop is a tolerance. With paddingTop 50, scrollY 40 counts as at the top and
        // returns false, while scrollY 120 jumps to y 0, not to 50, and keeps scrollX.
        if (getScrollY() <= paddingTop) {
            return false;
        }
        scrollTo(getScrollX(), 0);
        return true;
    }

    default boolean isVerticalScrollbarVisible() {
        return isScrollbarVisible();
    }

    boolean isFocused();

    /**
     * The home page's view answers true; a blank page is the home page.
     */
    default boolean isHomePage() {
        return false;
    }

    default boolean isBlank() {
        return isHomePage();
    }

    /**
     * Home pressed while this view has the focus.
     */
    default void onHomePressed(int how) {
    }

    default boolean isDestroyed() {
        return false;
    }

    /**
     * A view with only its first page loaded has nothing back or forward, so this returns true.
     * Once goBack is possible it returns false.
     */
    default boolean isHistoryEmpty() {
        return !canGoBack() && !canGoForward();
    }

    default void stopScroll() {
    }

    /**
     * The default has no separate raw path and goes through loadUrl(String).
     */
    default void loadUrlRaw(String url) {
        loadUrl(url);
    }

    default View getRealSunView() {
        return getView();
    }

    /**
     * These defaults report no support: false for scrolling by a delta, reader mode and page
     * scrolling by an offset. clearHistory2 and stopScroll do nothing unless an implementation
     * overrides them.
     */
    default boolean canScrollVerticallyBy(int delta) {
        return false;
    }

    default boolean isReaderMode() {
        return false;
    }

    default boolean pageScrollBy(int offset) {
        return false;
    }

    default void clearHistory2() {
    }

    default boolean isFocused2() {
        return isFocused();
    }

    void invalidateView();

    String getTitle();

    int getVisibleTitleHeight();

    /**
     * Receives the new position first and then the previous one: scrollX, scrollY, oldX, oldY.
     */
    interface ScrollListener {

        void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY);
    }

    /**
     * Passed as the last argument of SunViewClient.onCreateWindow, in place of the platform's
     * result Message.
     */
    interface DialogCallback {
        void onCancel();

        void onShow(SunView2 sunView);
    }

    /**
     * Attach, pause, size, layout, draw, touch, scroll bar and scroll hooks, registered through
     * setWebViewFastScroller.
     */
    interface SunViewListener {

        void onPaused(SunView2 mWebView);

        void onScrollChanged(SunView2 mWebView, int l, int t, int oldl, int oldt);

        void onDraw(SunView2 mWebView, Canvas canvas);

        void onLayout(boolean changed, int l, int t, int r, int b);

        boolean onTouch(SunView2 mWebView, MotionEvent ev);

        boolean onInterceptTouch(SunView2 mWebView, MotionEvent ev);

        void onAttached(SunView2 mWebView);

        void onScrollbarPositionChanged(int position);

        void destroy();

        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    Bitmap createBitmap(int snapWidth, int snapHeight);

    void removeJavascriptInterface(String name);
}
