/*
 * Extends WebView so that it applies preset settings, installs its own WebViewClient and
 * WebChromeClient, and relays their callbacks to a swappable SunViewClient. Page and size changes
 * are also posted as PageEvent and Visible messages on the default EventBus. Touch handling
 * records where the last press went down and, on release, whether the hit was an edit field or a
 * navigable link and when it happened; shouldOverrideUrlLoading later uses these to decide whether
 * a navigation counts as a user click. Long presses ask WebView for the focused node's link
 * through the handler, which builds a HitTestInfo and shows the context menu. destroy runs once,
 * detaching clients and listeners, after which adapter-backed getters fall back to defaults.
 */
package com.galdalix.eg.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import app.model.PageEvent;
import app.model.Visible;
import webview.sun.ExtData;
import webview.sun.SslCertificateListener;
import webview.sun.SunSettings;
import webview.sun.SunView2;
import webview.sun.SunView2.DialogCallback;
import webview.sun.SunView2.ScrollListener;
import webview.sun.SunView2.SecurityState;
import webview.sun.SunViewClient;
import app.browser.webview.EmptyWebViewListener;
import app.browser.webview.HitTestInfo;
import webview.compat.WebSettingsAdapter;
import webview.compat.WebViewAdapter;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 基于 {@link android.webkit.WebView} 的 SunView 实现，将 WebView 的各种回调转发给 {@link SunViewClient}。
 *
 * <code>
 * mWebView = new SunView(this);
 * mWebView.setWebViewClient..............
 * </code>
 */
public class SunView extends SunViewBase {

    //
    // 客户端事件回调，参考类型  WebClient / ChromeClient
    //
    public SunViewClient viewClient;
    // 上一次加载的url
    public String loadBaseUrl;
    /**
     * Time in ms of the last ACTION_UP on a page with content. Long.MAX_VALUE means no recent tap:
     * now minus it is negative, so the dt > 0 test in shouldOverrideUrlLoading fails.
     */
    public long lastNavigationTime = Long.MAX_VALUE;
    // 最近一次点击是否落在输入框上
    public boolean hitTestIsEditText = false;
    /**
     * Set on ACTION_UP from the hit test, and forced true by a quick navigation after a tap.
     * Cleared whenever a URL is handed to viewClient.shouldOverrideUrl.
     */
    public boolean navigableHit = false;
    /**
     * Makes destroy run only once; isDestroyed reports it.
     */
    public boolean destroyed;
    /**
     * Tracks window attachment; the handler shows the context menu only while this is true.
     */
    public boolean attached = false;
    /**
     * True from onPageStarted until onPageFinished or stopLoading.
     */
    public boolean pageLoading;
    public boolean pageFinished;
    /**
     * Whether the type-2 PageEvent for the current load has been posted. It starts true, so
     * nothing is pending before the first load; onPageStarted clears it. If the last tap hit an
     * edit field, onPageFinished leaves it false, and the next non-edit ACTION_UP posts the event
     * with pendingUrl.
     */
    public boolean loadEventSent = true;
    // 大于等于 0 时，前进不能超过该历史位置
    public int backIndex = -1;
    /**
     * Largest view height seen in onSizeChanged; it only grows.
     */
    public int maxContentHeight;
    public int maxContentWidth;

    /**
     * Receives the message that performLongClick passes to requestFocusNodeHref, carrying the
     * focused node's url, title and src. It picks one of three context-menu shapes: image, link,
     * or unknown.
     */
    public Handler handler = new Handler() {
        // 长按后获取焦点节点链接的回调
        @Override
        public void handleMessage(Message msg) {

            // These are the keys WebView fills in for requestFocusNodeHref; any of them may be
            // null.
            String url = (String) msg.getData().get("url");
            String title = (String) msg.getData().get("title");
            String src = (String) msg.getData().get("src");
            // The hit test is read again here; if it throws or returns null, no menu is shown.
            HitTestResult result = null;
            try {
                result = getWebViewHitTestResult();
            } catch (Exception e) {
            }

            if (result == null) {
                return;
            }

            int type = result.getType();
            // For image hits, the hit test's extra replaces the src from the bundle.
            if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                src = result.getExtra();
            }

            // A non-null src takes priority over the anchor branches. It builds a HitTestInfo with
            // 1 as the third argument and src passed twice, and also attaches the raw hit result.
            if (src != null) {
                // Images from the bundled asset html pages get no menu.
                if (src.startsWith("file:///android_asset/html")) {
                    return;
                }
                // These are the raw screen coordinates recorded at ACTION_DOWN, not view-relative
                // ones.
                int x = (int) getLongPressX();
                int y = (int) getLongPressY();

                contextMenuInfo = new HitTestInfo(x, y, 1, 0, 0, 0, 0, url, title, src, src, title, false);

                contextMenuInfo.setHitTestResult(result);
                if (attached) {
                    showContextMenuSafely();
                }
                return;
            }
            // Only anchor and unknown hits without a src get a menu here; other types fall through
            // silently.
            switch (type) {
                case HitTestResult.ANCHOR_TYPE:
                case HitTestResult.SRC_ANCHOR_TYPE:
                    if (url == null) {
                        url = result.getExtra();
                    }
                    // Links whose target is javascript:void(0) get no menu.
                    if (url.equals("javascript:void(0)")) {
                        break;
                    }
                    int x = (int) getLongPressX();
                    int y = (int) getLongPressY();
                    contextMenuInfo = new HitTestInfo(x, y, 0, 0, 0, 0, 0, url, title, null, src, title, false);
                    if (attached) {
                        showContextMenuSafely();
                    }
                    break;
                // For an unknown hit, the menu info carries the position only, with every text
                // field null.
                case HitTestResult.UNKNOWN_TYPE:
                    x = (int) getLongPressX();
                    y = (int) getLongPressY();
                    contextMenuInfo = new HitTestInfo(x, y, 0, 0, 0, 0, 0, null, null, null, null, null, false);
                    if (attached) {
                        showContextMenuSafely();
                    }
                    break;
            }
        }
    };
    // 安全等级
    public SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
    /**
     * URL of the last finished page, used when the finish event is deferred past an edit-field
     * tap.
     */
    public String pendingUrl;
    // 右键菜单的构造数据
    public HitTestInfo contextMenuInfo;
    // 网页滚动监听器
    public ScrollListener scrollListener;

    /**
     * Returned by getExtData; its isVisible flag makes isHardwareAccelerated allow scrolling
     * unconditionally.
     */
    public ExtData mExtData = new ExtData();
    /**
     * Raw screen coordinates of the last ACTION_DOWN, reported as the long-press position.
     */
    public float longPressX;
    public float longPressY;

    /**
     * Created lazily by getSunSettings around getSettings().
     */
    public WebSettingsAdapter sunSettings;

    /**
     * Adapter from WebViewAdapter.create. It may be null, and destroy clears it, so every use
     * checks for null and falls back to 0, false or a no-op.
     */
    public WebViewAdapter titleBar;

    public SunView(Context context) {
        this(context, null);
    }

    public SunView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * The adapter is created before initView, which then configures settings and installs the
     * inner clients.
     */
    public SunView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        titleBar = WebViewAdapter.create(this);
        initView();
    }

    /**
     * Scrollbars are hidden only for the inside-overlay style. Password saving is turned off;
     * JavaScript, DOM storage and the wide viewport are turned on; on API 21+ mixed content uses
     * compatibility mode.
     */
    private void initView() {
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);

        if (getScrollBarStyle() == SCROLLBARS_INSIDE_OVERLAY) {
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
        }
        setClickable(true);
        getSunSettings().setSavePassword(false);
        getSunSettings().setJavaScriptEnabled(true);
        getSunSettings().setDomStorageEnabled(true);
        getSunSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            getSunSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // These are the framework setters; the SunViewClient overload of setWebViewClient only
        // stores the relay target.
        setWebViewClient(new WebClient());
        setWebChromeClient(new ChromeClient());
    }

    /**
     * Any exception from showContextMenu is printed and swallowed, so a long press never crashes
     * the view.
     */
    private void showContextMenuSafely() {

        try {
            showContextMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 是否有下一条
    @Override
    public boolean canGoForward() {
        // When backIndex is set, forward is blocked once the current index reaches it. For
        // example, with backIndex 3 and current index 3 it returns false even if later entries
        // exist; with -1 WebView decides.
        int currIndex = copyBackForwardList().getCurrentIndex();
        if (backIndex >= 0 && currIndex >= backIndex) {
            return false;
        }
        return super.canGoForward();
    }

    // 销毁
    @Override
    public void destroy() {
        // Repeat calls return at once. Clients are detached before super.destroy, so later WebView
        // callbacks no longer reach WebClient or ChromeClient.
        if (destroyed) {
            return;
        }
        destroyed = true;
        setWebChromeClient(null);
        setWebViewClient((WebViewClient) null);
        // With handler null, a later performLongClick fails inside its try block and returns
        // false.
        handler = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        scrollListener = null;
        viewClient = null;
        super.destroy();
        // The adapter is cleared last, so getters such as getTitleHeight2 and isPaused return
        // their defaults afterwards.
        titleBar = null;
    }

    // 获取背景颜色
    @Override
    public int getBackgroundColor2() {
        if (titleBar == null) {
            return 0;
        }
        return titleBar.getBackgroundColor();
    }

    // 获取位图
    @Override
    public Bitmap getBitmap() {
        // Snapshot at the view's own size, so no scaling is applied; it is null while width or
        // height is 0.
        return createBitmap(getWidth(), getHeight());
    }

    @Override
    public int getContentWidth2() {
        if (titleBar == null) {
            return 0;
        }
        // Non-positive widths collapse to 0, which isHardwareAccelerated treats as unknown.
        int contentWidth = titleBar.getContentWidth();
        if (contentWidth > 0) {
            return contentWidth;
        }
        return 0;
    }

    /**
     * Hands the HitTestInfo built by the handler to context-menu creation.
     */
    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    /**
     * 获取扩展信息
     */
    @Override
    public ExtData getExtData() {
        return mExtData;
    }

    @Override
    public String getLoadBaseUrl() {
        return loadBaseUrl;
    }

    // 获取长按点击位置 x 坐标
    @Override
    public float getLongPressX() {
        return longPressX;
    }

    // 获取长按点击位置 y 坐标
    @Override
    public float getLongPressY() {
        return longPressY;
    }

    // 将安全状态转换为安全等级
    @Override
    public int getSecurityLevel() {
        // Mapping: not secure 0, secure 2, mixed 3, bad certificate 4; any other constant gives 0.
        int l;
        switch (securityState) {
            case SECURITY_STATE_NOT_SECURE:
                l = 0;
                break;
            case SECURITY_STATE_SECURE:
                l = 2;
                break;
            case SECURITY_STATE_BAD_CERTIFICATE:
                l = 4;
                break;
            case SECURITY_STATE_MIXED:
                l = 3;
                break;
            default:
                l = 0;
                break;
        }
        return l;
    }

    @Override
    public SunSettings getSunSettings() {
        if (sunSettings == null) {
            WebSettings settings = getSettings();
            sunSettings = new WebSettingsAdapter(this, settings);
        }
        return sunSettings;
    }

    @Override
    public SunViewClient getSunViewClient() {
        // Never returns null. When unset, it installs an EmptyWebViewListener as viewClient, so
        // the inner clients forward to it from then on instead of using WebView defaults.
        if (viewClient == null) {
            viewClient = new EmptyWebViewListener();
        }
        return viewClient;
    }

    @Override
    public int getTitleHeight2() {
        if (titleBar == null) {
            return 0;
        }
        return titleBar.getTitleHeight();
    }

    @Override
    public WebView.HitTestResult getWebViewHitTestResult() {
        // Plain WebView hit test; callers wrap it in try because it may throw.
        return super.getHitTestResult();
    }

    public boolean isPageLoading() {
        return pageLoading;
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs leave the security state and loadBaseUrl untouched. Every other
        // non-null URL resets the state from its scheme and becomes loadBaseUrl.
        if (url != null && !url.startsWith("javascript:")) {
            setSecurityState(null, url);
            loadBaseUrl = url;
        }
        try {
            // Exceptions from WebView are swallowed, so a failed load is silent.
            super.loadUrl(url);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base class's interceptTouch gets the first say.
        if (interceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        // Both maxima track the largest size seen. Every size change posts Visible(true).
        super.onSizeChanged(w, h, ow, oh);
        if (maxContentWidth < w) {
            maxContentWidth = w;
        }
        if (maxContentHeight < h) {
            maxContentHeight = h;
        }
        EventBus.getDefault().post(new Visible(true));
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events consumed by the base class's handleTouch skip the bookkeeping below and WebView
        // itself.
        if (handleTouch(ev)) {
            return true;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates, matching those used by the handler for the menu position.
                longPressX = ev.getRawX();
                longPressY = ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
                // On release, the hit test updates navigableHit and hitTestIsEditText for later
                // navigation decisions.
                WebView.HitTestResult result = getHitTestResult();
                if (result != null) {
                    navigableHit = checkNavigableHit(result);
                }
                if (result != null) {

                    if (result.getType() == HitTestResult.EDIT_TEXT_TYPE) {
                        hitTestIsEditText = true;
                    } else {
                        hitTestIsEditText = false;
                        // Posts a finish event that was held back because the previous tap was in
                        // an edit field; loadEventSent keeps it to one post.
                        if (pageFinished && !loadEventSent) {
                            loadEventSent = true;
                            EventBus.getDefault().post(new PageEvent(this).setType(2).setUrl(pendingUrl));
                        }
                    }
                } else {
                    hitTestIsEditText = false;
                }
                // The tap time is stamped only when the page has content; shouldOverrideUrlLoading
                // compares against it.
                if (getContentHeight() > 0) {
                    lastNavigationTime = System.currentTimeMillis();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performLongClick() {
        // Unknown hits return false with no menu. Edit, email, geo and phone hits use the default
        // long click. Links and images return false and get their menu asynchronously through the
        // handler.
        HitTestResult result = null;
        try {
            result = getWebViewHitTestResult();
        } catch (Exception ignored) {

        }
        final HitTestResult hitTestResult = result;
        if (hitTestResult == null) {
            return super.performLongClick();
        }

        switch (hitTestResult.getType()) {
            case HitTestResult.UNKNOWN_TYPE:
                return false;

            case HitTestResult.EDIT_TEXT_TYPE:
            case HitTestResult.EMAIL_TYPE:
            case HitTestResult.GEO_TYPE:
            case HitTestResult.PHONE_TYPE:
                return super.performLongClick();

            default:
                break;
        }
        try {
            // WebView fills this message's data and sends it back to the handler.
            requestFocusNodeHref(handler.obtainMessage());
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void setBackgroundColor2(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setLoadBaseUrl(String loadBaseUrl) {
        this.loadBaseUrl = loadBaseUrl;
    }

    @Override
    public void setOnScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setWebViewClient(SunViewClient client) {
        // Only changes where callbacks are relayed; the framework client stays WebClient.
        viewClient = client;
    }

    @Override
    public void stopLoading() {
        // viewClient is notified with a null URL, a type-3 PageEvent is posted, and pageLoading is
        // cleared; pageFinished is left unchanged.
        super.stopLoading();
        SunViewClient client = viewClient;
        if (client != null) {
            client.onUpdateVisitedHistory(this, null);
        }
        EventBus.getDefault().post(new PageEvent(this).setType(3).setUrl(null));
        pageLoading = false;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isPaused() {
        if (titleBar == null) {
            return false;
        }
        return titleBar.isPaused();
    }

    // 是否没有任何历史记录
    @Override
    public boolean isHistoryEmpty() {
        // True when the back-forward list has no entries.
        return copyBackForwardList().getSize() <= 0;
    }

    @Override
    public int computeScrollDelta(int y) {
        // Converts a content Y to a view Y through the adapter; 0 without one.
        if (titleBar == null) {
            return 0;
        }
        return titleBar.contentToViewY(y);
    }

    @Override
    public int computeScrollFrom(int x) {
        if (titleBar == null) {
            return 0;
        }
        return titleBar.contentToViewX(x);
    }

    @Override
    public void stopScroll() {
        // WebViewAdapter.create gives no adapter above API 24, as after destroy.
        if (titleBar != null) {
            titleBar.stopScroll();
        }
    }

    @Override
    public void invalidateView() {
        // Only asks the adapter to stop audio playback; it is a no-op without one.
        if (titleBar != null) {
            titleBar.stopAudioPlay();
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same rules as the one-argument loadUrl, with extra request headers.
        if (url != null && !url.startsWith("javascript:")) {
            setSecurityState(null, url);
            loadBaseUrl = url;
        }
        try {
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception ignored) {
        }
    }

    // 直接加载，不记录 loadBaseUrl
    @Override
    public void loadUrlRaw(String url) {
        // Unlike loadUrl, it re-derives the security state even for javascript: URLs, keeps
        // loadBaseUrl, and lets exceptions propagate.
        setSecurityState(null, url);
        super.loadUrl(url);
    }

    @Override
    public void setSslListener(SslCertificateListener sslCertificateListener) {
        // The listener is not stored: it receives the current certificate and then an immediate
        // clear.
        sslCertificateListener.onCertificateChanged(getCertificate());
        sslCertificateListener.onCertificateCleared();
    }

    @Override
    public void setSecurityState(SecurityState securityState, String url) {
        // With a null state and a URL, https gives secure and every other scheme gives not secure.
        // Any explicit state is stored as given, and two nulls store null.
        if (securityState == null && url != null) {
            if (URLUtil.isHttpsUrl(url)) {
                this.securityState = SecurityState.SECURITY_STATE_SECURE;
            } else {
                this.securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
            }
        } else {
            this.securityState = securityState;
        }
    }

    // 按指定尺寸绘制当前页面
    @Override
    public Bitmap createBitmap(int width, int height) {
        // Returns null when either size is 0. For example, a 1080x1920 view drawn into 270x480
        // scales by 0.25 on each axis; a view not yet laid out is drawn unscaled.
        if (width != 0 && height != 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                canvas.scale((float) width / viewWidth, (float) height / viewHeight);
            }
            draw(canvas);
            return bitmap;
        }
        return null;
    }

    @Override
    public void setVerticalScrollBarEnabled2(boolean enabled) {
        // Passing false pins backIndex to the current history index, so canGoForward stops there;
        // passing true clears the limit.
        if (enabled) {
            backIndex = -1;
        } else {
            backIndex = copyBackForwardList().getCurrentIndex();
        }
    }

    // 到达左右边缘时不再横向滚动
    @Override
    public boolean isHardwareAccelerated(int distance) {
        // Returns whether a horizontal scroll by distance may proceed; a visible ExtData always
        // allows it.
        if (getExtData().isVisible()) {
            return true;
        }
        int contentWidth = getContentWidth2();
        // An unknown content width allows scrolling.
        if (contentWidth == 0) {
            return true;
        }
        float scale = getScale();
        int scrollX = getScrollX();
        // Example: content width 1000 at scale 1.5 gives 1500. With width 1080 and scrollX 416,
        // 1496 exceeds 1495, so a negative distance is refused.
        int maxScroll = (int) (contentWidth * scale);
        int width = getWidth();
        if (scrollX == 0 && distance > 0) {
            return false;
        } else {
            if (scrollX + width > maxScroll - 5 && distance < 0) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Fixed answers, independent of pageLoading and the other state.
     */
    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public View getRealSunView() {
        return this;
    }

    @Override
    public boolean canScrollVerticallyBy(int delta) {
        return false;
    }

    @Override
    public int getSunViewType() {
        return 1;
    }

    @Override
    public int getVisibleTitleHeight() {
        return 0;
    }

    @Override
    public boolean isReaderMode() {
        return false;
    }

    /**
     * Wraps isNavigableResult so that any exception counts as not navigable.
     */
    private boolean checkNavigableHit(HitTestResult result) {
        boolean navigableHitTest;
        try {
            navigableHitTest = isNavigableResult(result);
        } catch (Exception e1) {
            navigableHitTest = false;
        }
        return navigableHitTest;
    }

    /**
     * Link-like hit types count as navigable unless their extra starts with '#'. Any hit whose
     * extra starts with wtai: counts, even if its type does not.
     */
    private boolean isNavigableResult(HitTestResult result) {
        if (result == null) {
            return false;
        }
        boolean navigable =
                result.getType() == HitTestResult.ANCHOR_TYPE
                        || result.getType() == HitTestResult.EMAIL_TYPE
                        || result.getType() == HitTestResult.GEO_TYPE
                        || result.getType() == HitTestResult.PHONE_TYPE
                        || result.getType() == HitTestResult.IMAGE_ANCHOR_TYPE
                        || result.getType() == HitTestResult.SRC_ANCHOR_TYPE
                        || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

        // 页内锚点不算导航
        if (navigable && result.getExtra() != null &&
                result.getExtra().toLowerCase().startsWith("#")) {
            navigable = false;
        }

        if (!navigable && result.getExtra() != null &&
                result.getExtra().toLowerCase().startsWith("wtai:")) {
            navigable = true;
        }
        return navigable;

    }

    /**
     * Each callback forwards to viewClient when set. Without one, form resubmission, HTTP auth,
     * SSL errors and key events fall back to WebViewClient defaults.
     */
    public class WebClient extends WebViewClient {
        // 告诉宿主是否重新提交数据
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (viewClient != null) {
                viewClient.onFormResubmit(SunView.this, dontResend, resend);
            } else {
                super.onFormResubmission(view, dontResend, resend);
            }
        }

        // 加载资源的时候
        @Override
        public void onLoadResource(WebView view, String url) {
            if (viewClient != null) {
                viewClient.onLoadResource(SunView.this, url);
            }
        }

        // 页面加载完成的时候
        @Override
        public void onPageFinished(WebView view, String url) {

            // Flags are updated and the page is forwarded before the event decision, so viewClient
            // always hears of the finish even when the event is deferred.
            pageFinished = true;
            pageLoading = false;

            if (viewClient != null) {
                viewClient.onPageFinished(SunView.this, url);
            }

            // Kept so that a later ACTION_UP can post the deferred finish event for this URL.
            pendingUrl = url;
            if (hitTestIsEditText) {
                return;
            }

            loadEventSent = true;
            EventBus.getDefault().post(new PageEvent(SunView.this).setType(2).setUrl(url));
        }

        // 页面加载开始的时候
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Starts a new load cycle, making the finish event pending again. The start is
            // forwarded to viewClient as onFaviconChanged.
            pageFinished = false;
            loadEventSent = false;
            pageLoading = true;

            if (viewClient != null) {
                viewClient.onFaviconChanged(SunView.this, url, favicon);
            }
            EventBus.getDefault().post(new PageEvent(SunView.this).setType(1).setUrl(url));
        }

        // 加载出错的时候
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 不支持的 taobao 协议交给外部应用处理
            if (errorCode == -10 && Uri.parse(failingUrl).getScheme().equalsIgnoreCase("taobao")) {
                // For this scheme, -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. The URL is sent
                // to an external browsable activity tagged with this app's package; if none
                // exists, the attempt is ignored. The error is still forwarded afterwards.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext().getPackageName());
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                }
            }

            if (viewClient != null) {
                viewClient.onReceivedError(SunView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (viewClient != null) {
                viewClient.onReceivedHttpAuthRequest(SunView.this, handler, host, realm);
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, @NonNull SslError error) {
            if (viewClient != null) {
                viewClient.onReceivedSslError(SunView.this, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (viewClient != null) {
                viewClient.onScaleChanged(SunView.this, oldScale, newScale);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (viewClient != null) {
                // viewClient's answer decides whether WebView leaves the key to the host.
                return viewClient.onUnhandledKeyEvent(SunView.this, event);
            }
            return super.shouldOverrideKeyEvent(view, event);
        }

        // 是否重新加载
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            long now = System.currentTimeMillis();
            // URLs with this marker or these two prefixes are swallowed: returning true stops
            // WebView from loading them.
            if (url.contains("jsmcc://")) {
                return true;
            }

            if (url.startsWith("baidu") || url.startsWith("dianping")) {
                return true;
            }
            // Milliseconds since the last tap; it is negative when no tap was recorded.
            long dt = now - lastNavigationTime;
            if (url != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null) {
                    // These schemes go straight to viewClient and reset click tracking. Without a
                    // viewClient they fall through to the steps below.
                    if (scheme.equalsIgnoreCase("rtsp") || scheme.equalsIgnoreCase("tel")
                            || scheme.equalsIgnoreCase("wtai") || scheme.equalsIgnoreCase("intent")) {
                        if (viewClient != null) {
                            lastNavigationTime = Long.MAX_VALUE;
                            navigableHit = false;
                            return viewClient.shouldOverrideUrl(SunView.this, url);
                        }
                    }
                }
            }
            // Leaving a secure page for anything other than https, data or about URLs marks it
            // mixed; otherwise the state is re-derived from the URL.
            SecurityState ss = securityState;
            if (ss == SecurityState.SECURITY_STATE_SECURE) {
                if (!URLUtil.isHttpsUrl(url) && !URLUtil.isDataUrl(url)
                        && !URLUtil.isAboutUrl(url)) {
                    SunView.this.setSecurityState(SecurityState.SECURITY_STATE_MIXED, null);
                }
            } else {
                SunView.this.setSecurityState(null, url);
            }

            // On API 15 and below, a navigation within 10 s of a tap re-checks the hit test for a
            // link with an extra.
            if (dt < 10000 && Build.VERSION.SDK_INT <= 15) {
                boolean result = false;
                HitTestResult hittest = view.getHitTestResult();
                if (hittest != null) {
                    result = checkNavigableHit(hittest);
                }
                if (result && hittest.getExtra() != null) {
                    navigableHit = true;
                }
            }

            // 触摸后很快发生的跳转视为用户点击
            if (!navigableHit && dt < 1000 && dt > 0) {
                // Example: a tap released at t and a navigation at t+400 gives dt 400, so it
                // counts as a click; a dt of 0 or of 1000 and more does not.
                navigableHit = true;
            }

            // Non-click navigations call onSunViewReady and return the default, so WebView loads
            // them itself. Clicks go to viewClient, and tracking is reset so that a following
            // redirect is not also taken as a click.
            if (viewClient != null) {
                if (!navigableHit) {
                    viewClient.onSunViewReady();
                    return super.shouldOverrideUrlLoading(SunView.this, url);
                } else {
                    lastNavigationTime = Long.MAX_VALUE;
                    navigableHit = false;
                    return viewClient.shouldOverrideUrl(SunView.this, url);
                }
            }
            // Without a viewClient, WebView loads the URL.
            return false;
        }

    }

    // 加载的时候复写的 web chrome client
    public class ChromeClient extends WebChromeClient {
        // 当关闭 js 窗口时
        @Override
        public void onCloseWindow(WebView window) {
            if (viewClient != null) {
                viewClient.onCloseWindow(SunView.this);
            }
        }

        // 当js 创建窗口的时候调用
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            if (viewClient != null) {
                // onShow places the supplied view into the WebViewTransport and sends the result;
                // onCancel sends the message only while its when field is still 0, so it goes out
                // once.
                return viewClient.onCreateWindow(SunView.this, isDialog, isUserGesture, new DialogCallback() {
                    @Override
                    public void onShow(SunView2 view) {
                        WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                        transport.setWebView((WebView) view);
                        onCancel();
                    }


                    @Override
                    public void onCancel() {
                        if (resultMsg.getWhen() == 0) {
                            resultMsg.sendToTarget();
                        }
                    }
                });
            }
            // Without a viewClient, no new window is created.
            return false;
        }

        // 当数据库文件大小达到极限时
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            if (viewClient != null) {
                viewClient.onExceededDatabaseQuota(url, databaseIdentifier,
                        currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            } else {
                super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            }
        }

        // 隐藏地理位置权限提示
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (viewClient != null) {
                viewClient.onGeolocationPermissionsHidePrompt(SunView.this);
            }
        }

        // 显示地理位置权限提示
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (viewClient != null) {
                viewClient.onGeolocationPromptShow(SunView.this, origin, callback);
            }
        }

        // 当隐藏自定义界面的时候
        @Override
        public void onHideCustomView() {
            if (viewClient != null) {
                viewClient.onHideCustomView(SunView.this);
            }
        }

        // 页面加载进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (viewClient != null) {
                viewClient.onProgressChanged(SunView.this, newProgress);
            }
            // Progress is posted as a type-5 PageEvent whether or not a viewClient is set.
            EventBus.getDefault().post(new PageEvent(SunView.this).setType(5).setProgress(newProgress));
        }

        // 当收到 icon 的时候
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (viewClient != null) {
                viewClient.onReceivedIcon(SunView.this, icon);
            }
        }

        // 当收到 标题的时候
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (viewClient != null) {
                viewClient.onReceivedTitle(SunView.this, title);
            }
            // Titles are posted as a type-4 PageEvent with a null URL.
            EventBus.getDefault().post(new PageEvent(SunView.this).setType(4).setUrl(null).setText(title));
        }

        // 当收到 touch icon 地址的时候
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            if (viewClient != null) {
                viewClient.onReceivedTouchIconUrl(SunView.this, url, precomposed);
            }
        }

        // 当收到请求焦点的时候
        @Override
        public void onRequestFocus(WebView view) {
            if (viewClient != null) {
                viewClient.onRequestFocus(SunView.this);
            }
        }


        // 获取访问历史
        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {

        }

        @Override
        public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
            if (viewClient != null) {
                viewClient.onShowCustomView(SunView.this, view, callback);
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (viewClient != null) {
                // viewClient's answer says whether it took ownership of filePathCallback.
                return viewClient.onShowFileChooser(SunView.this, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * The capture argument is ignored; all three openFileChooser variants funnel into
         * openFileChooserWithType.
         */
        public void openFileChooserWithCapture(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooserWithType(valueCallback, acceptType);
        }

        public void openFileChooserWithType(ValueCallback<Uri> valueCallback, String type) {
            if (viewClient != null) {
                viewClient.openFileChooser(SunView.this, valueCallback, type);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Without a type argument, an empty type is passed.
            openFileChooserWithType(valueCallback, "");
        }

    }
}
