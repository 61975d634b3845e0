/*
 * Implements SunView2 on a plain FrameLayout, holding only a URL, a client and an ExtData, so
 * ordinary child views can be used where a SunView2 is expected. loadUrl only records the URL,
 * which getUrl and getOriginalUrl return, and destroy clears both the URL and the client.
 * Navigation, find, paging, state and settings methods do nothing or return false, zero or null.
 * Bitmap capture draws this view into a scaled canvas. stopLoading reports to the client through
 * onUpdateVisitedHistory with a null URL.
 */
package com.galdalix.eg.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;

import webview.sun.ExtData;
import webview.sun.SslCertificateListener;
import webview.sun.SunSettings;
import webview.sun.SunView2;
import webview.sun.SunViewClient;

import java.util.Map;

public class ExtSunView extends FrameLayout implements SunView2 {


    /**
     * Starts empty, and becomes null after destroy, so getUrl can return either.
     */
    public String url = "";

    /**
     * Set by setWebViewClient and read by getSunViewClient and stopLoading; null after destroy.
     */
    public SunViewClient viewClient;

    /**
     * Created once per instance and never replaced, so getExtData always returns the same object.
     */
    public ExtData extData = new ExtData();

    public ExtSunView(Context context) {
        super(context);
    }

    public ExtSunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Re-declared public; the result is View's own offset.
     */
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void destroy() {
        viewClient = null;
        url = null;
    }

    /**
     * Passes the current size, so both scale factors in createBitmap are 1.
     */
    public Bitmap getBitmap() {
        return createBitmap(getWidth(), getHeight());
    }

    public ExtData getExtData() {
        return extData;
    }

    public SunViewClient getSunViewClient() {
        return viewClient;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only stores the url; nothing is fetched. ErrView calls this after posting its client
     * callback.
     */
    public void loadUrl(String url) {
        this.url = url;
    }

    @Override
    public void setVerticalScrollBarEnabled2(boolean enable) {

    }

    @Override
    public int computeScrollDelta(int dx) {
        return 0;
    }

    @Override
    public void setLoadBaseUrl(String url) {

    }

    @Override
    public void pauseTimers() {

    }

    @Override
    public String getLoadBaseUrl() {
        return null;
    }

    @Override
    public void resumeTimers() {

    }

    public void setWebViewClient(SunViewClient webViewClient) {
        this.viewClient = webViewClient;
    }

    @Override
    public void setUserAgent(String userAgent) {
    }

    @Override
    public void reload() {

    }

    public void stopLoading() {
        // Notifies the client with a null URL. After destroy has cleared the client, this does
        // nothing.
        if (viewClient != null)
            viewClient.onUpdateVisitedHistory(this, null);
    }

    @Override
    public void setBackgroundColor2(int color) {

    }

    @Override
    public void clearCache(boolean clearDisk) {

    }

    /**
     * Returns null while the view has no size. A zero argument takes the view's own dimension, and
     * the canvas is scaled by requested over actual size on each axis, so the whole view lands in
     * the bitmap. Example: for a 400x800 view, a request of 200 by 0 gives a 200x800 bitmap drawn
     * at 0.5 horizontally and 1 vertically.
     */
    public Bitmap createBitmap(int width, int height) {
        if (getWidth() == 0 || getHeight() == 0)
            return null;
        Bitmap bitmap;
        if (width == 0)
            width = getWidth();
        if (height == 0)
            height = getHeight();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(((float) width) / getWidth(), ((float) height)
                / getHeight());
        draw(canvas);
        return bitmap;
    }

    @Override
    public SunSettings getSunSettings() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isScrollbarVisible() {
        return false;
    }

    public void setDownloadListener(DownloadListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Unlike the one-argument loadUrl, this does not store the url.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {

    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void goBackOrForward(int steps) {

    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        return false;
    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void goForward() {

    }

    @Override
    public void findNext(boolean b) {

    }

    @Override
    public void findAllAsync(String search) {

    }

    @Override
    public boolean showFindDialog(String text, boolean showIme) {
        return false;
    }

    @Override
    public boolean pageUp(boolean top) {
        return false;
    }

    @Override
    public boolean pageDown(boolean bottom) {
        return false;
    }

    @Override
    public boolean pageScrollBy(int br) {
        return false;
    }

    @Override
    public void postUrl(String url, byte[] postData) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public WebView.HitTestResult getWebViewHitTestResult() {
        return null;
    }

    /**
     * Callers receive this FrameLayout itself as the view to place.
     */
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getBackgroundColor2() {
        return 0;
    }

    @Override
    public Picture capturePicture() {
        return null;
    }

    @Override
    public WebBackForwardList saveState(Bundle outState) {
        return null;
    }

    @Override
    public WebBackForwardList restoreState(Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void clearHistory2() {

    }

    @Override
    public int getSecurityLevel() {
        return 0;
    }

    @Override
    public void setSecurityState(SunView2.SecurityState state, String url) {

    }

    @Override
    public void setSslListener(SslCertificateListener listener) {

    }

    @Override
    public void clearView() {

    }

    @Override
    public void invalidateView() {

    }

    @Override
    public int getVisibleTitleHeight() {
        return 0;
    }

    /**
     * Ignores nodisplay and returns the stored url, which may be empty or null.
     */
    @Override
    public String getOriginalUrl(boolean nodisplay) {
        return url;
    }

    @Override
    public void setMapTrackballToArrowKeys(boolean b) {

    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public void freeMemory() {

    }

    public boolean isLoading() {
        return false;
    }

    @Override
    public void addJavascriptInterface(Object o, String s) {

    }

    @Override
    public void setNetworkAvailable(boolean b) {

    }

    @Override
    public int getTitleHeight2() {
        return 0;
    }

    @Override
    public int getContentWidth2() {
        return 0;
    }

    @Override
    public void removeJavascriptInterface(String s) {

    }

    @Override
    public boolean isFocused2() {
        return false;
    }

    @Override
    public void setOnScrollChangedListener(ScrollListener listener) {

    }

    @Override
    public boolean isHardwareAccelerated(int mode) {
        return false;
    }

    @Override
    public int computeScrollFrom(int y) {
        return 0;
    }

    @Override
    public float getLongPressX() {
        return 0;
    }

    @Override
    public float getLongPressY() {
        return 0;
    }

    @Override
    public boolean isHorizontalScrollable() {
        return false;
    }

    @Override
    public boolean isVerticalScrollable() {
        return false;
    }

    /**
     * The listener is ignored here, unlike in SunViewBase, which stores it.
     */
    @Override
    public void setWebViewFastScroller(SunViewListener listener) {

    }

    @Override
    public float getScale() {
        return 0;
    }

    @Override
    public int getSunViewType() {
        // ErrView overrides this to return 4.
        return 1;
    }

}
