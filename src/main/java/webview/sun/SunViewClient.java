/*
 * Defines the callbacks through which a SunView2 reports page lifecycle, navigation, errors,
 * dialogs, permissions and window requests; setWebViewClient installs a client and
 * getSunViewClient returns it. Nearly every call carries the SunView2 that raised it, so one
 * client can serve several views. The abstract methods must all be implemented, while the defaults
 * at the end are empty. Four calls return a boolean to the view: shouldOverrideUrl,
 * onCreateWindow, onShowFileChooser and onUnhandledKeyEvent.
 */
package webview.sun;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

 public interface SunViewClient {

    void onSunViewReady();

    void onPageCommit(SunView2 sunView);

    void onPageFinished(SunView2 view, String url);

    void onPageStarted(SunView2 view);

    void onPageError(SunView2 view);

    void onFormResubmit(SunView2 view, Message dontResend, Message resend);

    void onScaleChanged(SunView2 view, float oldScale, float newScale);

    void onUpdateVisitedHistory(SunView2 view, String url);

    void onReceivedIcon(SunView2 view, Bitmap icon);

    void onReceivedLoginRequest(SunView2 view);

    void onReceivedHttpAuthRequest(SunView2 view, HttpAuthHandler handler, String host, String realm);

    void onReceivedSslError(SunView2 view, SslErrorHandler handler, SslError error);

    void onDownloadStart(SunView2 view);

    void onProgressChanged(SunView2 view, int newProgress);

    /**
     * Takes a callback for a single Uri; onShowFileChooser below takes a Uri array together with
     * FileChooserParams.
     */
    void openFileChooser(SunView2 view, ValueCallback<Uri> uploadMsg, String acceptType);

    void onReceivedTitle(SunView2 view, String title);

    void onReceivedError(SunView2 view, int errorCode, String description, String failingUrl);

    void onFaviconChanged(SunView2 view, String url, Bitmap icon);

    void onGeolocationPromptShow(SunView2 view, String origin, GeolocationPermissions.Callback callback);

    void onPermissionPrompt(SunView2 view, String permission, boolean plugin);

    /**
     * resultMsg is a SunView2.DialogCallback rather than a platform Message, so the reply is given
     * through that interface's methods.
     */
    boolean onCreateWindow(SunView2 view, boolean isDialog, boolean userGesture, SunView2.DialogCallback resultMsg);

    /**
     * Together with onSunViewReady, this is one of the two calls that carry no SunView2. The
     * client answers through the platform QuotaUpdater that comes with the sizes.
     */
    void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater);

    boolean shouldOverrideUrl(SunView2 view, String url);

    boolean onShowFileChooser(SunView2 view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onShowCustomView(SunView2 view, View custom, WebChromeClient.CustomViewCallback callback);

    boolean onUnhandledKeyEvent(SunView2 view, KeyEvent event);

    /**
     * Kept apart from onPageStarted(SunView2), which gets no URL; a client that needs the address
     * takes it here.
     */
    void onPageStartedUrl(SunView2 view, String url);

    /*
     * The other calls of the web view; a client takes those it needs.
     */
    default void onLoadResource(SunView2 view, String url) {
    }

    default void onCloseWindow(SunView2 view) {
    }

    default void onGeolocationPermissionsHidePrompt(SunView2 view) {
    }

    default void onHideCustomView(SunView2 view) {
    }

    default void onReceivedTouchIconUrl(SunView2 view, String url, boolean precomposed) {
    }

    default void onRequestFocus(SunView2 view) {
    }

    /**
     * The view is taken out of the page it showed.
     */
    default void detachView(SunView2 view) {
    }
}
