/*
 * Provides default SunViewClient answers that decline every request needing a response.
 * Authentication and SSL errors are cancelled, file choosers get no file, form resubmission is
 * refused, the storage quota stays unchanged, and new windows and URL overrides are declined.
 * Callbacks that only report events do nothing.
 */
package app.browser.webview;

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

import webview.sun.SunView2;
import webview.sun.SunViewClient;

public class EmptyWebViewListener implements SunViewClient {
    @Override
    public void onReceivedHttpAuthRequest(SunView2 view, HttpAuthHandler handler, String host, String realm) {
        // Cancelling means no credentials are sent for the request.
        handler.cancel();
    }

    @Override
    public void onReceivedSslError(SunView2 view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    /**
     * Returns true for system, call, camera, volume, headset and navigation keys and for Ctrl+Tab,
     * Ctrl+W and Ctrl+F4; it returns false for every other key.
     */
    @Override
    public boolean onUnhandledKeyEvent(SunView2 view, KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_MENU ||
            keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_CALL ||
            keyCode == KeyEvent.KEYCODE_ENDCALL ||
            keyCode == KeyEvent.KEYCODE_POWER ||
            keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
            keyCode == KeyEvent.KEYCODE_CAMERA ||
            keyCode == KeyEvent.KEYCODE_FOCUS ||
            keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
            keyCode == KeyEvent.KEYCODE_VOLUME_MUTE ||
            keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
            (event.isCtrlPressed() && (keyCode == KeyEvent.KEYCODE_TAB || keyCode == KeyEvent.KEYCODE_W || keyCode == KeyEvent.KEYCODE_F4))) {
            return true;
        }
        return false;
    }

    @Override
    public void openFileChooser(SunView2 view, ValueCallback<Uri> callback, String acceptType) {
        // A null value completes the callback with no file chosen.
        callback.onReceiveValue(null);
    }

    @Override
    public void onProgressChanged(SunView2 view, int progress) {
    }

    @Override
    public void onShowCustomView(SunView2 view, View customView, WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onGeolocationPromptShow(SunView2 view, String url, GeolocationPermissions.Callback callback) {
    }

    @Override
    public void onPermissionPrompt(SunView2 view, String permission, boolean value) {
    }

    @Override
    public boolean onShowFileChooser(SunView2 view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returns false, so this client does not handle the chooser.
        return false;
    }

    @Override
    public boolean onCreateWindow(SunView2 view, boolean isDialog, boolean isUserGesture, SunView2.DialogCallback callback) {
        // Declines every request to open a new window.
        return false;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long expectedQuota, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Passes the current quota back unchanged, so no extra storage is granted whatever
        // expectedQuota asks.
        quotaUpdater.updateQuota(quota);
    }

    @Override
    public void onDownloadStart(SunView2 view) {
    }

    @Override
    public void onUpdateVisitedHistory(SunView2 view, String url) {
    }

    @Override
    public void onPageStartedUrl(SunView2 view, String url) {
    }

    @Override
    public void onPageCommit(SunView2 view) {
    }

    @Override
    public void onPageStarted(SunView2 view) {
    }

    @Override
    public void onPageFinished(SunView2 view, String title) {
    }

    @Override
    public void onPageError(SunView2 view) {
    }

    @Override
    public boolean shouldOverrideUrl(SunView2 view, String url) {
        // Returns false, so this client never takes over navigation to a URL.
        return false;
    }

    @Override
    public void onReceivedError(SunView2 view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedTitle(SunView2 view, String title) {
    }

    @Override
    public void onReceivedIcon(SunView2 view, Bitmap icon) {
    }

    @Override
    public void onReceivedLoginRequest(SunView2 view) {
    }

    @Override
    public void onFormResubmit(SunView2 view, Message dontResend, Message resend) {
        // Sends the dontResend message, so the form data is not posted again.
        dontResend.sendToTarget();
    }

    @Override
    public void onScaleChanged(SunView2 view, float oldScale, float newScale) {
    }

    @Override
    public void onFaviconChanged(SunView2 view, String url, Bitmap icon) {
    }

    @Override
    public void onSunViewReady() {
    }
}
