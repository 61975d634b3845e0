/*
 * Abstracts the subset of WebView settings the program configures, grouped by the comments into
 * storage, font, security, user agent and behavior. Names and parameter types mirror
 * android.webkit.WebSettings, including its ZoomDensity, PluginState and LayoutAlgorithm enums, so
 * an implementation such as WebSettingsAdapter can forward each call unchanged. The interface has
 * only setters, so a value set through it cannot be read back from it.
 */
package webview.sun;

import android.webkit.WebSettings;

public interface SunSettings {

    //Storage
    void setAppCacheMaxSize(long size);

    /**
     * cacheMode is a bare int, so nothing in this interface limits the accepted values to the
     * WebSettings cache constants.
     */
    void setCacheMode(int cacheMode);

    void setAppCacheEnabled(boolean flag);

    void setAppCachePath(String path);

    void setDatabaseEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDomStorageEnabled(boolean flag);

    void setGeolocationDatabasePath(String databasePath);

    void setGeolocationEnabled(boolean flag);


    //Font
    void setDefaultFontSize(int size);

    void setDefaultFixedFontSize(int size);

    void setMinimumFontSize(int size);

    void setMinimumLogicalFontSize(int size);

    void setDefaultTextEncodingName(String encoding);


    //Security
    void setMixedContentMode(int mode);


    //UserAgent
    void setUserAgentString(String ua);


    //Behavior
    void setAllowContentAccess(boolean allow);

    void setAllowFileAccess(boolean allow);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setEnableSmoothTransition(boolean enable);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setJavaScriptEnabled(boolean flag);

    void setLayoutAlgorithm(WebSettings.LayoutAlgorithm l);

    void setLightTouchEnabled(boolean enabled);

    void setLoadsImagesAutomatically(boolean flag);

    void setLoadWithOverviewMode(boolean overview);

    void setPluginState(WebSettings.PluginState state);

    void setSaveFormData(boolean save);

    void setSavePassword(boolean save);

    void setSupportZoom(boolean support);

    void setSupportMultipleWindows(boolean support);

    void setTextZoom(int textZoom);

    void setUseWideViewPort(boolean use);

    void setDefaultZoom(WebSettings.ZoomDensity zoom);

}
