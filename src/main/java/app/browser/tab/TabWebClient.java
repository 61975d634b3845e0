/*
 * Receives callbacks from a tab's SunView2 views and turns them into BrowserTab state through the
 * tab's static accessors. A navigation resets per-page state in onFaviconChanged (pageLoaded=true,
 * pageReady=false). onPageStartedUrl then switches to the view, and onProgressChanged reports
 * progress only until pageReady becomes true. onPageFinished injects the web port script once per
 * navigation. The client also drives the dialogs for HTTP sign-in, SSL warnings, geolocation,
 * fullscreen and file choosers, mostly through MainActivityController, which may be null.
 */
package app.browser.tab;

import com.anthonycr.grant.PermissionsManager;

import skin.SkinManager;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.erpage.ErrView;

import app.browser.core.MainActivityController;
import app.browser.webview.EmptyWebViewListener;
import app.model.Enabled;
import app.tabs.PreloadManager;
import app.ui.dialog.CustomDialog;
import app.util.ScreenUtil;
import app.util.UrlUtils;
import com.blankj.utilcode.util.LogUtils;
import webview.sun.SunView2;

public class TabWebClient extends EmptyWebViewListener {


    public final BrowserTab tab;

    public final UrlHandler urlHandler;
    /**
     * Only fine location is requested before the geolocation prompt is shown.
     */
    public final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION};

    public TabWebClient(final BrowserTab tab, final UrlHandler urlHandler) {

        this.tab = tab;
        this.urlHandler = urlHandler;
    }


    private boolean handlePopupWindow(boolean createWindow, SunView2.DialogCallback msg) {
        // The popup is always shown in the tab's current view, found by id through the host, and
        // is always reported as handled.
        BrowserTab.TabHost host = BrowserTab.getHost(tab);
        SunView2 sunView = host.getTabById(tab.getId()).getCurrentWebView();
        msg.onShow(sunView);

        return true;
    }


    @Override
    public void onPageFinished(SunView2 sunView, String url) {

        // URL and title are saved here and put back after stopLoadingItemFor, which undoes any change
        // made during that call.
        String originalUrl = BrowserTab.getPageUrl(tab);
        String originalTitle = BrowserTab.getPageTitle(tab);

        BrowserTab.getTabStack(tab).stopLoadingItemFor(sunView);

        BrowserTab.setPageUrl(tab, originalUrl);
        BrowserTab.setPageTitle(tab, originalTitle);

        // The script is built before the check, but it is injected only while historyPending is
        // false.
        String initScript = tab.webPortManager.buildInitScript(false);
        if (!BrowserTab.isHistoryPending(tab)) {
            if (sunView != null) {
                BrowserTab.setPendingWebView(tab, sunView);
                if (sunView.getUrl() != null) {
                    BrowserTab.setPendingUrl(tab, sunView.getUrl());
                }
            }

            // historyPending is set before the script loads, so a second finish callback in the
            // same navigation does not inject it again.
            BrowserTab.setHistoryPending(tab, true);
            sunView.loadUrl("javascript:" + initScript);
        }

        // The url argument is stored as the page title and saved to history under the current page
        // URL without an icon.
        BrowserTab.setTitlePending(tab, BrowserTab.isTitlePending(tab) | !TextUtils.equals(BrowserTab.getPageTitle(tab), url));

        if (url != null && url.length() > 0) {
            BrowserTab.setPageTitle(tab, url);
            BrowserTab.postTabUpdateEvent(tab, true, url);
            BrowserTab.saveHistory(tab, BrowserTab.getPageUrl(tab), url, false);


        }

        checkHomePage();
    }

    @Override
    public void onUpdateVisitedHistory(SunView2 sunView, String url) {

        // Acts only while a load is in progress. It marks the page ready, stops the item's loading
        // state, refreshes the title, posts event type 9 and turns the preload feature off.
        if (tab.isPageLoading()) {
            tab.pageReady = true;
            tab.pendingLoad = true;
            tab.pageLoaded = false;
            BrowserTab.getTabStack(tab).stopLoadingItemFor(sunView);
            BrowserTab.setTitlePending(tab, true);
            BrowserTab.refreshTitle(tab);
            BrowserTab.postTabEventOf(tab, 9);

            if (PreloadManager.getInstance() != null) {
                PreloadManager.getInstance().setFeatureReady(false);
            }

        }
    }

    @Override
    public void onPageStarted(SunView2 sunView) {

    }

    @Override
    public void onPageCommit(SunView2 sunView) {
        final MainActivityController controller = BrowserTab.getController(tab);
        if (controller != null) {
            // A page commit always leaves fullscreen, the same way onHideCustomView does.
            org.greenrobot.eventbus.EventBus.getDefault().post(new Enabled(false));
            controller.exitFullscreen();
        }
    }

    /**
     * The order of checks matters. Error views reload their page and consume the URL. RTSP and external
     * apps come next, then the UrlHandler when the host is ready, then preload navigation.
     * "javascript:history." URLs are swallowed, URLs not matching URL_PATTERN stay in the view,
     * and the rest load as a new history item.
     */
    @Override
    public boolean shouldOverrideUrl(SunView2 sunView, String url) {
        if (sunView instanceof ErrView) {
            tab.reloadCurrentPage();
            return true;
        }
        if (MainActivityController.tryOpenRtspLink(BrowserTab.getActivity(tab), url)) {
            return true;
        }
        if (MainActivityController.tryLaunchExternalApp(BrowserTab.getActivity(tab), url)) {
            return true;
        }

        if (BrowserTab.getHost(tab) != null && BrowserTab.getHost(tab).isTabReady() && BrowserTab.getWebView(tab) != null) {
            if (urlHandler.handleUrl(BrowserTab.getWebView(tab), url) == true) {
                // When canGoBackOrForward(0) is false after the host handled the URL, a retry of
                // the tab is queued.
                if (BrowserTab.getWebView(tab).canGoBackOrForward(0) == false) {
                    scheduleHistoryRetry();
                }
                return true;
            }
        }

        if (BrowserTab.tryLoadUrl(tab, url)) {
            return true;
        }

        // "javascript:history." URLs are consumed here, and onPageStartedUrl ignores them as well.
        if (url != null && url.startsWith("javascript:history.")) return true;

        if (UrlUtils.URL_PATTERN.matcher(url).matches() == false) return false;

        sunView.isBlank();

        if (tab.shouldInterceptUrl(url) == false) {
            if (sunView.isBlank())
                return BrowserTab.loadTabUrl(tab, sunView, url, false);
            return false;
        }

        return BrowserTab.loadTabUrl(tab, sunView, url, false);
    }

    @Override
    public boolean onCreateWindow(SunView2 sunView, boolean isDialog, boolean isUserGesture, SunView2.DialogCallback resultMsg) {

        return handlePopupWindow(isDialog, resultMsg);
    }

    @Override
    public void onFaviconChanged(SunView2 sunView, String url, Bitmap icon) {
        // This callback starts a navigation's state. The view becomes the pending view, the next
        // onPageFinished may inject the script again, settings and preload state are reapplied,
        // and the base URL is set only if the view has none yet.
        BrowserTab.applyTabHistory(tab, sunView, url);
        BrowserTab.setPendingWebView(tab, sunView);
        BrowserTab.setPendingUrl(tab, url);
        BrowserTab.setHistoryPending(tab, false);


        tab.settings.applyTabSettings(sunView);

        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().resetOnNavigate(sunView);
        }

        BrowserTab.setOriginalUrl(tab, null);
        BrowserTab.setPageUrl(tab, url);
        if (BrowserTab.getWebView(tab).getLoadBaseUrl() == null) {
            BrowserTab.getWebView(tab).setLoadBaseUrl(url);
        }

        tab.pageLoaded = true;

        BrowserTab.setForceReload(tab, false);

        tab.pendingLoad = false;
        // From here on isPageLoading is true, until switchToWebView or onUpdateVisitedHistory sets
        // pageReady.
        tab.pageReady = false;

        if (BrowserTab.refreshTitle(tab)) {
            checkHomePage();
        }
        BrowserTab.postTabEventOf(tab, 8);

    }

    private void checkHomePage() {
        if (BrowserTab.getPageUrl(tab) != null &&
                (BrowserTab.getRequestedUrlOf(tab) != null &&
                        (BrowserTab.getPageUrl(tab).equalsIgnoreCase(BrowserTab.getRequestedUrlOf(tab)) || BrowserTab.getPageUrl(tab).equalsIgnoreCase(BrowserTab.getRequestedUrlOf(tab) + "/")

                        ))) {
            BrowserTab.postTabFinishedOf(tab, false);
        }
    }


    @Override
    public void onPageError(SunView2 sunView) {
        if (BrowserTab.getActivity(tab) != null)
            ((MainActivity) BrowserTab.getActivity(tab)).enterPageEdit();
    }

    private void scheduleHistoryRetry() {
        // Removing before posting keeps at most one retry queued, however many URLs the host
        // handles.
        if (BrowserTab.getHost(tab) != null && BrowserTab.getHostNotifier(tab) != null) {
            BrowserTab.getHandler(tab).removeCallbacks(BrowserTab.getHostNotifier(tab));
            BrowserTab.getHandler(tab).post(BrowserTab.getHostNotifier(tab));
        }
    }

    @Override
    public void onPageStartedUrl(SunView2 sunView, String url) {
        if (url != null && url.startsWith("javascript:history.")) return;
        BrowserTab.notifyTabCreated(tab);
        // The first start after a navigation switches the tab to this view. Later starts only
        // update the URL and save history with an icon.
        if (!tab.pageReady) {
            BrowserTab.switchWebView(tab, sunView, url);
        } else {
            BrowserTab.setPageUrl(tab, url);
            BrowserTab.saveHistory(tab, BrowserTab.getPageUrl(tab), BrowserTab.getPageTitle(tab), true);

        }

    }

    @Override
    public void onSunViewReady() {
        tab.setWasPaused(true);
    }

    @Override
    public void onReceivedError(SunView2 sunView, int errorCode, String description, String failingUrl) {
        LogUtils.i(new Object[]{"ender onReceivedError failUrl = " + failingUrl});
        if (PreloadManager.getInstance() != null) {
            PreloadManager.getInstance().setFeatureReady(false);
        }
        // Unknown-scheme errors are left to the view.
        if ("net::ERR_UNKNOWN_URL_SCHEME".contentEquals(description)) {
            return;
        }

        String pageUrl = tab.getCurrentUrl();
        if (pageUrl != null && failingUrl != null && !pageUrl.equals("")) {
            failingUrl.equals(pageUrl);
            Uri u1 = Uri.parse(pageUrl);
            Uri u2 = Uri.parse(failingUrl);

            if (u1.getScheme() != null && u2.getScheme() != null) {
                if (!u1.getScheme().equals(u2.getScheme())) {
                    return;
                }
            }
            if (u1.getHost() != null && u2.getHost() != null) {
                if (!u1.getHost().equals(u2.getHost())) {
                    return;
                }
            }
            String p1 = u1.getPath();
            if (p1 == null || p1.equals("")) p1 = "/";
            String p2 = u2.getPath();
            if (p2 == null || p2.equals("")) p2 = "/";
            if (!p1.equals(p2)) {
                return;
            }

        }

        // forceReload is set before the stack swaps in its error handling for the failed URL.
        BrowserTab.setForceReload(tab, true);
        sunView.clearView();
        BrowserTab.getTabStack(tab).onLoadError(sunView, failingUrl);


    }

    /**
     * The SSL warning asks the user whether to proceed; without a controller the load is cancelled.
     */
    @Override
    public void onReceivedSslError(SunView2 sunview, final SslErrorHandler handler, final SslError error) {
        LogUtils.i(new Object[]{"ender onReceivedSslError"});
        final MainActivityController controller = BrowserTab.getController(tab);
        if (controller == null) {
            handler.cancel();
            return;
        }
        // The security state is updated before the warning is shown.
        updateSecurityState(error);
        controller.showSslWarning(tab, sunview, handler, error);
    }

    @Override
    public void onShowCustomView(SunView2 sunView, View view, WebChromeClient.CustomViewCallback callback) {
        final MainActivityController controller = BrowserTab.getController(tab);
        if (controller != null) {
            // Enabled(true) is posted when a custom view is shown, and onHideCustomView and
            // onPageCommit post Enabled(false).
            org.greenrobot.eventbus.EventBus.getDefault().post(new Enabled(true));
            controller.showCustomView(sunView, view, callback);

        }
    }

    @Override
    public void onHideCustomView(SunView2 sunView) {
        final MainActivityController controller = BrowserTab.getController(tab);
        if (controller != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new Enabled(false));
            controller.exitFullscreen();
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(SunView2 view, @NonNull final HttpAuthHandler handler, String host, String realm) {

        CustomDialog.Builder dialog = CustomDialog.createBuilder(BrowserTab.getActivity(tab));

        EditText userText = new EditText(BrowserTab.getActivity(tab));

        EditText passText = new EditText(BrowserTab.getActivity(tab));
        LinearLayout authenticationLayout = new LinearLayout(BrowserTab.getActivity(tab));
        authenticationLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = ScreenUtil.dpToPxFromInt(5);
        // The same params object serves both fields, so each gets 5 dp above and below.
        userParams.setMargins(0, horizontalMargin, 0, horizontalMargin);
        authenticationLayout.addView(userText, userParams);
        authenticationLayout.addView(passText, userParams);
        userText.setHint(BrowserTab.getActivity(tab).getString(R.string.hint_username));
        userText.setSingleLine();
        userText.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_common_edit_bg"));
        userText.setTextColor(SkinManager.getInstance().getResourceManager().getColor("skin_alert_ls_text"));
        userText.setTextSize(14.0F);
        passText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passText.setSingleLine();
        passText.setTransformationMethod(new PasswordTransformationMethod());
        passText.setHint(R.string.hint_password);
        passText.setBackgroundDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_common_edit_bg"));
        passText.setTextColor(SkinManager.getInstance().getResourceManager().getColor("skin_alert_ls_text"));
        passText.setTextSize(14.0F);
        dialog.setTitle(R.string.title_sign_in);
        dialog.setView(authenticationLayout);
        // Sign in, Cancel and backing out each answer the handler, either proceeding with the
        // entered credentials or cancelling.
        dialog.setCancelable(true)
                .setPositiveButton(R.string.title_sign_in, new AuthLoginListener(this, userText, passText, handler))
                .setNegativeButton(R.string.action_cancel, new AuthCancelListener(this, handler))
                .setOnCancelListener(dialogInterface -> handler.cancel());
        dialog.show();

    }

    @Override
    public void onReceivedIcon(SunView2 sunView, Bitmap bitmap) {

        LogUtils.i(new Object[]{"", "onReceivedIcon:" + sunView.getUrl()});
        BrowserTab.getTabStack(tab).stopLoadingItemFor(sunView);

        // The icon is saved whenever the old or new bitmap is null or the two differ, so a null
        // bitmap is saved too. receivedIcon changes only for a non-null bitmap that differs.
        if (BrowserTab.getReceivedIcon(tab) == null || bitmap == null
                || !bitmap.sameAs(BrowserTab.getReceivedIcon(tab))) {

            BrowserTab.saveFaviconAsync(tab, BrowserTab.getPageUrl(tab), bitmap);

            if (BrowserTab.getReceivedIcon(tab) == null && bitmap != null) {
                BrowserTab.setReceivedIcon(tab, bitmap);
                // Clearing the cached favicon makes the next getFavicon call rescale from the
                // view.
                BrowserTab.setFavicon(tab, null);
                BrowserTab.notifyTabCreated(tab);
                checkHomePage();
            } else if (BrowserTab.getReceivedIcon(tab) != null && bitmap != null && !bitmap.sameAs(BrowserTab.getReceivedIcon(tab))) {
                BrowserTab.setReceivedIcon(tab, bitmap);
                BrowserTab.setFavicon(tab, null);
                BrowserTab.notifyTabCreated(tab);
                checkHomePage();
            }
        }
    }

    @Override
    public void onPermissionPrompt(SunView2 sunView, String resource, boolean allowed) {
        tab.context.getContentResolver();
    }

    @Override
    public void onProgressChanged(SunView2 sunView, int newProgress) {


        // Progress is ignored once pageReady is true, that is, after switchToWebView.
        if (tab.pageReady) return;

        BrowserTab.getTabStack(tab).onProgressChanged(sunView, newProgress);
        BrowserTab.postTabUpdateFrom(tab);

    }

    @Override
    public void openFileChooser(SunView2 sunView, final ValueCallback<Uri> uploadMsg, String acceptType) {
        final MainActivityController controller = BrowserTab.getController(tab);
        if (controller == null) return;
        controller.openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(
            SunView2 webView, final ValueCallback<Uri[]> filePathCallback,
            final WebChromeClient.FileChooserParams fileChooserParams) {
        final MainActivityController controller = BrowserTab.getController(tab);
        // Without a controller nothing opens and false is returned.
        if (controller == null) return false;
        controller.openMultiFileChooser(filePathCallback);
        return true;
    }

    /**
     * Updates the security state of the current page for the given SSL error.
     *
     * @param error the SSL error reported for the page
     */
    private void updateSecurityState(SslError error) {
        // An error for the page URL itself marks the page as having a bad certificate. An error
        // for another URL turns a secure page into mixed, and leaves any other security level
        // unchanged.
        if (error.getUrl().equals(BrowserTab.getPageUrl(tab))) {
            BrowserTab.getWebView(tab).setSecurityState(SunView2.SecurityState.SECURITY_STATE_BAD_CERTIFICATE, null);
        } else if (BrowserTab.getWebView(tab).getSecurityLevel() == SunView2.SecurityState.SECURITY_STATE_SECURE.ordinal()) {
            BrowserTab.getWebView(tab).setSecurityState(SunView2.SecurityState.SECURITY_STATE_MIXED, null);
        }
    }

    @Override
    public void onExceededDatabaseQuota(
            String url, String databaseIdentifier, long quota,
            long estimatedDatabaseSize, long totalQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        tab.settings.getAppCache().onExceededDatabaseQuota(url, databaseIdentifier,
                quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPromptShow(SunView2 webview, String origin, GeolocationPermissions.Callback callback) {
        GeoPermissionPrompt prompt = new GeoPermissionPrompt(this, origin, callback);
        // PermissionsManager asks the OS for location only if it is not already granted, and then
        // calls the prompt's onGranted or onDenied.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(BrowserTab.getActivity(tab), locationPermissions, prompt);
    }
}
