/*
 * Adapts a platform WebSettings object to the SunSettings interface, so code written against
 * SunSettings can configure an android.webkit.WebView. Each setter forwards its argument unchanged
 * to the same-named WebSettings method, so ranges, defaults and version behaviour are those of the
 * platform. The adapter keeps no state besides the wrapped reference, checks nothing itself and
 * imposes no order on the setter calls.
 */
package webview.compat;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import webview.sun.SunSettings;

public class WebSettingsAdapter implements SunSettings {

    /**
     * Every setter dereferences this field, so it must be non-null before the first call; being
     * public, it can also be replaced after construction.
     */
    public WebSettings settings;

    /**
     * The settings reference is stored as given, not copied, so each change made through this
     * adapter lands on the same object the WebView reads.
     */
    public WebSettingsAdapter(WebView container, WebSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setAppCacheMaxSize(long size) {
        // The size is forwarded unchanged as a byte count, with no clamping here.
        settings.setAppCacheMaxSize(size);
    }

    @Override
    public void setUserAgentString(String userAgent) {
        // SunView2's default setUserAgent calls this method on whatever its getSunSettings
        // returns.
        settings.setUserAgentString(userAgent);
    }

    @Override
    public void setJavaScriptEnabled(boolean enable) {
        settings.setJavaScriptEnabled(enable);
    }

    @Override
    public void setCacheMode(int mode) {
        // The int is handed on as is, so it is expected to be one of the WebSettings LOAD_
        // constants, for example WebSettings.LOAD_NO_CACHE.
        settings.setCacheMode(mode);
    }

    @Override
    public void setGeolocationDatabasePath(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    @Override
    public void setDefaultFixedFontSize(int size) {
        settings.setDefaultFixedFontSize(size);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    @Override
    public void setEnableSmoothTransition(boolean enable) {
        settings.setEnableSmoothTransition(enable);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    @Override
    public void setAllowContentAccess(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    @Override
    public void setLightTouchEnabled(boolean enabled) {
        settings.setLightTouchEnabled(enabled);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    @Override
    public void setAppCachePath(String path) {
        settings.setAppCachePath(path);
    }

    @Override
    public void setDefaultFontSize(int size) {
        settings.setDefaultFontSize(size);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    @Override
    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    @Override
    public void setSavePassword(boolean save) {
        settings.setSavePassword(save);
    }

    @Override
    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    /**
     * RequiresApi only informs lint; nothing here checks Build.VERSION.SDK_INT. A caller on a
     * release before LOLLIPOP must therefore skip this call itself.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    /**
     * Enum parameters such as ZoomDensity, PluginState and LayoutAlgorithm pass straight through
     * to the platform without any mapping between value sets.
     */
    @Override
    public void setDefaultZoom(WebSettings.ZoomDensity zoom) {
        settings.setDefaultZoom(zoom);
    }
    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setMinimumFontSize(int size) {
        settings.setMinimumFontSize(size);
    }

    @Override
    public void setGeolocationEnabled(boolean flag) {
        settings.setGeolocationEnabled(flag);
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        settings.setMinimumLogicalFontSize(size);
    }

    @Override
    public void setPluginState(WebSettings.PluginState state) {
        settings.setPluginState(state);
    }

    @Override
    public void setLayoutAlgorithm(WebSettings.LayoutAlgorithm l) {
        settings.setLayoutAlgorithm(l);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }

    @Override
    public void setTextZoom(int textZoom) {
        // textZoom is a percentage passed unchanged: 100 keeps text at normal size, and 150 draws
        // it half again as large.
        settings.setTextZoom(textZoom);
    }
}
