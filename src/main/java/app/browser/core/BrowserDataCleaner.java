package app.browser.core;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.provider.ProviderCleaner;

import webview.sun.SunView2;
import webview.sun.SunViewHost;

/**
 * Static helpers that wipe browser data. Each method touches only the stores it names.
 */
public class BrowserDataCleaner {

    /**
     * Removes every favicon in the app, not just this tab's. The cast requires the host's SunView
     * to be a WebView, and the view is released to the host afterwards.
     */
    public static void clearTabCache(@NonNull SunViewHost host) {
        WebIconDatabase.getInstance().removeAllIcons();
        SunView2 tab = host.getSunView();
        clearCache((WebView) tab);
        host.releaseSunView(tab);
    }

    /**
     * Clears the saved form data.
     *
     * @param context the context to use to access the WebViewDatabase.
     */
    public static void clearFormData2(@NonNull Context context) {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    /**
     * Order: history and bookmarks through the content resolver, then the WebView databases, then
     * the cache directory. Saved login passwords and icons are cleared here only below API 18.
     */
    public static void clearAllData(@NonNull Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        ProviderCleaner.clearHistory(contentResolver);
        ProviderCleaner.clearBookmarks(contentResolver);
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //noinspection deprecation
            database.clearUsernamePassword();
            WebIconDatabase.getInstance().removeAllIcons();
        }
        AppUtils.clearCacheDir(context);
    }

    /**
     * Clears all saved passwords and http authentication passwords.
     *
     * @param context the context to use to access the WebViewDatabase.
     */
    public static void clearPasswords(@NonNull Context context) {
        WebViewDatabase.getInstance(context).clearUsernamePassword();
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    /**
     * Clears the WebView's cache.
     *
     * @param webView the WebView whose cache needs to be cleared.
     */
    public static void clearCache(@Nullable WebView webView) {
        if (webView == null)
            return;

        // true also deletes the disk cache files. That cache is shared by all WebViews in the app.
        webView.clearCache(true);
    }

    /**
     * Clears all saved cookies.
     *
     * @param context the context to use to access the CookieManager.
     */
    @SuppressWarnings("deprecation")
    public static void clearCookies(@NonNull Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 removal is asynchronous and has no callback. Older versions need
        // CookieSyncManager created before cookies are removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
        }

    }

    /**
     * Clears the WebView's web storage and any stored data.
     */
    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}
