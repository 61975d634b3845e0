/*
 * Carries out the browser actions of one MainActivity. These are opening windows next to the
 * current one, context-menu actions, sharing and screenshots, page-info and SSL dialogs,
 * full-screen video, file uploads and the exit flow. The constructor builds the DeskAdapter,
 * registers it with the activity, then creates the WindowLimiter and finally runs dependency
 * injection. Most actions read the activity's tab list and its contextMenuInfo, so they must run
 * while the activity is attached. release() cancels any pending upload and drops the activity and
 * tab manager, after which getTabManager() returns null.
 */
package app.browser.core;

import com.anthonycr.grant.PermissionsResultAction;

import com.anthonycr.grant.PermissionsManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.app.SunApp;

import app.browser.settings.SettingsStore;
import app.browser.tab.BrowserTab;
import app.browser.tab.DeskAdapter;
import app.browser.tab.FileUploadHandler;
import app.browser.tab.PictureShareHandler;
import app.browser.tab.TabManager;
import app.browser.tab.WallpaperSetter;
import app.browser.tab.WindowLimiter;
import app.di.AppGraph;
import app.download.DownloadFacade;
import app.fullscreen.FullscreenPreferences;
import app.ui.FullscreenVideoController;
import app.ui.dialog.CustomDialog;
import app.ui.menu.MenuAdapter;
import app.ui.web.SslCertificateDialog;
import app.util.ProjectUrlUtil;
import app.util.ShortcutHelper;

import javax.inject.Inject;

import webview.sun.SslCertificateListener;
import webview.sun.SunView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Coordinates browser actions for the MainActivity: opening windows, context menu actions,
 * sharing, page info and SSL dialogs, file choosers and exiting the app.
 */

public class MainActivityController {

    /**
     * Intent extra key under which shareContent attaches the screenshot bitmap.
     */
    public static final String SCREENSHOT_EXTRA_KEY = "share_screenshot";
    /**
     * Preference key that records whether back presses show the exit dialog; it is absent by
     * default, which reads as true.
     */
    public static final String END_APP_PROMPT_KEY = "end_app_prompt";
    /**
     * Private preference file "main" of the activity, holding the exit-prompt flag.
     */
    public SharedPreferences prefs;

    public static final int SCREENSHOT_REQUEST_CODE = 400;
    /**
     * Window for the second back press: a press less than 3000 ms after the previous one exits the
     * app.
     */
    public static final long EXIT_CONFIRM_INTERVAL_MS = 3000;


    public MainActivity activity;

    public SslCertificateListener pageInfoDialog;
    public FileUploadHandler fileChooser;
    /**
     * Static and shared by every controller, so repeated launches of the same rtsp URL within one
     * second are suppressed across instances.
     */
    public static Vector<String> pendingSchemeUrls = new Vector<String>();

    // For fullscreen support
    public FullscreenVideoController fullscreenController = null;

    /**
     * Filled only by the inject call at the end of the constructor, so it is null while
     * handleLaunchIntent and the WindowLimiter setup run.
     */
    @Inject
    public SettingsStore downloadManager;


    public DeskAdapter tabManager;
    public WindowLimiter windowLimiter;
    /**
     * Time in ms of the last back press that showed the "press once more" toast; 0 means none yet.
     */
    public long lastBackPressTime = 0;

    /**
     * Construct a new Controller with a reference to the current activity.
     *
     * @param activity The activity that contains the Controller.
     */
    public MainActivityController(MainActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Must run before the WindowLimiter is built, because that reads tabManager, which this
        // call creates.
        handleLaunchIntent(savedInstanceState);
        windowLimiter = new WindowLimiter(WindowLimiter.getMaxWindows(activity), WindowLimiter.getWindowCount(tabManager));
        // Injection runs last, so fields marked @Inject are usable only once the constructor
        // returns.
        AppGraph.getInstance().getComponent().inject(this);
    }

    /**
     * Shows a toast and reports true when the tab count has reached the configured maximum. For
     * example, with a maximum of 10 and 10 open tabs, it returns true.
     */
    private boolean isWindowLimitReached() {
        int count = activity.getTabList().getCount();
        int max = WindowLimiter.getMaxWindows(activity);
        if (count >= max) {
            Toast.makeText(activity, R.string.max_window_limit, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    private void handleLaunchIntent(Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            intent.getData();
        }

        // Creates the tab adapter and hands it to the activity, which is the tab list that later
        // calls read back through activity.getTabList().
        tabManager = new DeskAdapter(activity);
        activity.setTabList(tabManager);
    }

    /**
     * Builds a home-screen shortcut for the given URL, titled with the current tab's title and
     * using the app logo bitmap as both icons.
     */
    private void addToDesktop(String url) {
        String title = activity.getTabList().getCurrentTab().getTitle();
        Bitmap touchIcon = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.about_logo)).getBitmap();
        activity.sendBroadcast(ShortcutHelper.createInstallIntent(activity, url, title, touchIcon, touchIcon));
    }


    public static MainActivity getActivity(MainActivityController controller) {
        return controller.activity;
    }

    private void showExitConfirmDialog() {
        //使用自定义风格实现列表和多选框
        final List<ExitOption> exitOptionList = new ArrayList<>();

        //定义每个列表项数据
        final List<String> brlist = new ArrayList<String>();
        brlist.add(activity.getString(R.string.clear_history_title));
        exitOptionList.add(new ClearHistoryOption(false));
        brlist.add(activity.getString(R.string.no_remind));
        exitOptionList.add(new EndPromptOption(false));
        //创建一个和列表项个数个个数的boolean数组来初始化多选框是否选中状态
        boolean[] brchecks = new boolean[brlist.size()];
        // Each checkbox starts in the state held by the matching ExitOption, because both lists
        // are filled in the same order.
        for (int i = 0; i < brchecks.length; i++) {
            brchecks[i] = exitOptionList.get(i).checked;
        }


        CustomDialog.Builder builder = CustomDialog.createBuilder(activity);
        builder.setTitle(R.string.exit_popup_dialog_title);

        //设置多选列表项
        builder.setMultiChoiceItems(brlist.toArray(new String[0]), brchecks, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                exitOptionList.get(which).setChecked(isChecked);
            }
        });

        //设置弹窗右边按钮
        builder.setPositiveButton(R.string.setting_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean confirmChecked = true;
                for (int i = 0; i < exitOptionList.size(); i++) {
                    // apply2() is placed before && so every option is applied even after an
                    // earlier one returns false. Exit happens only if all of them return true.
                    confirmChecked = exitOptionList.get(i).apply2() && confirmChecked;
                }
                if (confirmChecked) {
                    exitApp();
                }
            }
        });

        //设置弹窗左边按钮
        builder.setNegativeButton(R.string.setting_cancel, null);
        //对话框显示
        builder.show();
    }

    private void handleBackPressToExit() {
        long now = System.currentTimeMillis();
        // Worked example with lastBackPressTime 0: a press at 10000 ms has a gap of at least 3000,
        // so it shows the toast and stores 10000. A press at 11500 has a gap of 1500 and exits. A
        // press at 14000 instead would toast again.
        if (now - lastBackPressTime >= EXIT_CONFIRM_INTERVAL_MS) {
            Toast.makeText(activity, R.string.once_more_to_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
            return;
        }
        exitApp();
    }

    public void exitApp() {
        // A stored full-screen orientation is switched off before leaving, so the next launch does
        // not start in that mode.
        if (FullscreenPreferences.getInstance(SunApp.getAppContext()).isFullOrientation()) {
            FullscreenPreferences.getInstance(null).setFullscreenAndOrientation(false);
        }
        // Downloads are stopped and every tab is closed before the activity finishes.
        DownloadFacade.exitDownload(activity, true);
        activity.getTabList().closeAllTabs();
        activity.finish();
    }

    public static FileUploadHandler getFileChooser(MainActivityController mainActivityController) {
        return mainActivityController.fileChooser;
    }

    public static SslCertificateListener getPageInfoDialog(MainActivityController mainActivityController) {
        return mainActivityController.pageInfoDialog;
    }

    public static SharedPreferences getPrefs(MainActivityController mainActivityController) {
        return mainActivityController.prefs;
    }

    public boolean isFullscreen() {
        // False when no full-screen video was ever shown, since the controller is created lazily
        // in showCustomView.
        return fullscreenController != null ? fullscreenController.isCustomViewShown() : false;
    }

    public boolean exitFullscreen() {
        if (fullscreenController != null) {
            // Any exception while leaving full screen is reported as false, meaning nothing was
            // exited.
            try {
                return fullscreenController.exitFullscreen();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public void resumeWindowLimiter() {
        if (windowLimiter != null) {
            windowLimiter.resume();
        }
    }

    /**
     * The limit is checked here, before the posted openNewWindow, so a full tab list gets a toast
     * and no new tab.
     */
    public void openNewWindowFromToolbar() {
        if (isWindowLimitReached()) {
            return;
        }
        openNewWindow(TabManager.TabOpenSource.FROM_TOOLBAR);
    }

    public void resetExitPrompt() {
        // Removing the key restores the default of true, so the next back press shows the exit
        // dialog again.
        prefs.edit().remove(END_APP_PROMPT_KEY).apply();
    }

    public void shareScreenshot() {
        SunView2 view = activity.getTabList().getCurrentWebView();
        if (view == null) {
            return;
        }
        // SCREENSHOT_REQUEST_CODE (400) is passed as the maximum side length, so the shared bitmap
        // is at most 400 px on its longer side and stored as RGB_565.
        Bitmap bitmap = captureViewBitmap(view.getView(), SCREENSHOT_REQUEST_CODE, true);
        shareContent(view.getUrl(), view.getTitle(), bitmap);
    }


    public class EndPromptOption extends ExitOption {

        public EndPromptOption(boolean checked) {
            super(checked);
        }

        @Override
        public boolean apply2() {
            // The preference stores the inverse of the "don't remind" box. Ticking it writes
            // false, so onBackPressed switches to the double-press exit.
            getPrefs(MainActivityController.this).edit().putBoolean(END_APP_PROMPT_KEY, !checked).apply();
            return true;
        }
    }

    /**
     * Clears all browsing history on exit only when its box is ticked; otherwise it does nothing
     * and still allows exit.
     */
    public class ClearHistoryOption extends ExitOption {

        public ClearHistoryOption(boolean checked) {
            super(checked);
        }

        @Override
        public boolean apply2() {
            if (checked) {
                AppUtils.clearAllHistory(getActivity(MainActivityController.this));
            }
            return true;
        }
    }

    /**
     * One checkbox of the exit dialog. checked follows the user's clicks, and apply2() carries out
     * the choice and returns whether exit may go on.
     */
    public abstract class ExitOption {

        public boolean checked;

        public ExitOption(boolean checked) {
            this.checked = checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
        public abstract boolean apply2();
    }

    /**
     * Return the tab manager associated with this controller.  May be null if
     * this controller has no associated activity.
     */
    public DeskAdapter getTabManager() {
        if (activity == null) {
            return null;
        }
        return activity.getTabList();
    }

    public void onLoadProgress(int progress) {
        // Once a page reports at least 40 percent progress, the window limiter is resumed. Lower
        // progress values leave it untouched.
        if (windowLimiter != null && progress >= 40) {
            windowLimiter.resume();
        }
    }

    private void openNewWindow(final TabManager.TabOpenSource source) {
        // Posted to the web view container, so the new tab is opened on that view's message queue
        // rather than inside the current call.
        activity.sunViewShower.post(new Runnable() {
            @Override
            public void run() {
                getActivity(MainActivityController.this).getTabList().openUrl(ProjectUrlUtil.getSchemePrefix(), source);
            }
        });
    }

    /**
     * Dispatches on the selected menu id and acts on the URL, image URL or title stored in the
     * activity's contextMenuInfo; unknown ids return false without acting.
     */
    public boolean onContextMenuItemSelected(MenuAdapter.MenuEntry item) {
        switch (item.getItemId()) {
            case R.id.curpage_add_to_desktop_context_menu_id:
                addToDesktop(activity.contextMenuInfo.url);
                break;
            case R.id.open_in_new_desk_context_menu_id:
                final String addnewDeskUrl = activity.contextMenuInfo.url;
                openLinkInNewWindow(addnewDeskUrl);
                break;
            case R.id.open_image_context_menu_id://open image in a new window
                final String openImageUrl = activity.contextMenuInfo.imageUrl;
                openUrlInNewWindow(openImageUrl, TabManager.TabOpenSource.FROM_LINK);
                break;
            case R.id.set_wallpaper_menu_id:
                WallpaperSetter wallpaperSetter = new WallpaperSetter(activity, activity.contextMenuInfo.imageUrl);
                wallpaperSetter.setWallpaper();
                break;
            case R.id.save_image_context_menu_id:
                final String saveImgUrl = activity.contextMenuInfo.imageUrl;
                saveImage(saveImgUrl);
                break;
            case R.id.share_link_address_context_menu_id: {
                final String linkUrl = activity.contextMenuInfo.url;
                final String linkTitle = activity.contextMenuInfo.title;
                final String linkText = activity.getString(R.string.share_link);
                final String anUfenText = activity.getString(R.string.from_browser) + activity.getString(R.string.app_name);
                Intent send = new Intent(Intent.ACTION_SEND);
                //内容
                send.setType("text/plain");
                // The shared text is the share-link prefix, the link title, " , ", "from" plus the
                // app name, a space and the URL, all in one plain-text string.
                send.putExtra(Intent.EXTRA_TEXT, linkText + linkTitle + " , " + anUfenText + " " + linkUrl);
                //目标应用选择对话框的标题
                String dialogTitle = activity.getResources().getString(R.string.share_link_chooser_title);
                activity.startActivity(Intent.createChooser(send, dialogTitle));
                break;
            }
            case R.id.free_copy_context_menu_id: {
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link title, not its URL, as plain text.
                clipboard.setText(activity.contextMenuInfo.title);
                Toast.makeText(activity, R.string.copylinktitle,Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.save_link_address_context_menu_id: {
                final String linkURL = activity.contextMenuInfo.url;
                saveLink(linkURL);
                break;
            }
            case R.id.open_in_new_top_desk_context_menu_id: {
                final String linkUrl = activity.contextMenuInfo.url;
                openUrlInNewWindow(linkUrl, TabManager.TabOpenSource.FROM_LINK);
                break;
            }
            case R.id.open_image_in_new_desk_context_menu_id: {
                final String linkUrl = activity.contextMenuInfo.imageUrl;
                openLinkInNewWindow(linkUrl);
                break;
            }
            case R.id.open_image_share_context_menu_id:
                PictureShareHandler shareHandler = new PictureShareHandler(activity, activity.contextMenuInfo.imageUrl);
                shareHandler.shareImage();
                break;
            case R.id.page_info_id:

            {
                BrowserTab tab;
                tab = activity.getTabList().getCurrentTab();
                showPageInfo(tab);
            }
                break;
            case R.id.curpage_copylink_context_menu_id:
                String url = activity.contextMenuInfo.url;
                copyToClipboard(url);
                Toast.makeText(activity, R.string.copylink, Toast.LENGTH_SHORT).show();
                break;
            default:
                return false;
        }
        return false;
    }

    private void copyToClipboard(String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is used as both the clip label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
    }

    private void saveLink(String url) {
        AppUtils.startDownload(activity, downloadManager, url, null, null);
    }

    private void saveImage(String url) {
        AppUtils.startDownload(activity, downloadManager, url, null, null);
    }

    /**
     * Builds the page-info dialog showing the tab's URL and title, and also keeps a fresh
     * certificate dialog in pageInfoDialog for later use.
     */
    public void showPageInfo(BrowserTab tab) {
        LayoutInflater factory = LayoutInflater.from(activity);

        pageInfoDialog = new SslCertificateDialog(activity, this, tab);


        final View pinfoView = factory.inflate(R.layout.page_info_dlg, null);
        SunView2 view = tab.getCurrentWebView();
        String url = tab.getCurrentUrl();
        String title = tab.getTitle();

        // Null URL or title are shown as empty text so the TextViews never receive null.
        url = (url == null) ? "" : url;
        title = (title == null) ? "" : title;

        ((TextView) pinfoView.findViewById(R.id.address)).setText(url);
        ((TextView) pinfoView.findViewById(butterknife.R.id.title)).setText(title);

        final SunView2 sunView = view;
        AlertDialog.Builder alertDialog = CustomDialog.createBuilder(activity)
                .setTitle(R.string.page_info)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(pinfoView)
                .setPositiveButton(R.string.ok, null)
                .setOnCancelListener(null);
        // The certificate button is offered only when the tab has a web view and its security
        // level is not 0.
        if (view != null && view.getSecurityLevel() != 0) {
            alertDialog.setNeutralButton(R.string.view_certificate,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sunView.setSslListener(getPageInfoDialog(MainActivityController.this));
                        }
                    });
        }
        alertDialog.show();
    }

    /**
     * Asks the user how to handle an SSL error. Continue proceeds, go back cancels and stops
     * loading, cancelling the dialog cancels, and the certificate button passes the same handler
     * on to the certificate dialog.
     */
    public void showSslWarning(BrowserTab tab, final SunView2 sunView,
                               final SslErrorHandler handler, final SslError error){
        final SslCertificateDialog certificateDialog = new SslCertificateDialog(activity, this, tab);
        CustomDialog.Builder builder = CustomDialog.createBuilder(activity);
        builder.setTitle(R.string.security_warning)
                .setMessage(R.string.ssl_warnings_header)
                .setPositiveButton(R.string.ssl_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNeutralButton(R.string.view_certificate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        certificateDialog.onCertificateChanged(error.getCertificate());
                        certificateDialog.showSslError(sunView, handler, error);
                    }
                })
                .setNegativeButton(R.string.ssl_go_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        try {
                            // Stopping the load is best effort; the handler has already been
                            // cancelled whatever happens here.
                            sunView.stopLoading();
                        }catch (Exception e){
                            //ignore
                        }

                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                })
                .show();
    }

    //Notify the host application that the current page would like to show a custom View in full screen
    public void showCustomView(final SunView2 view, View customView, WebChromeClient.CustomViewCallback callback) {
        // The full-screen controller is created on first use and kept, so later calls reuse the
        // same one.
        if (fullscreenController == null) {
            fullscreenController = new FullscreenVideoController(activity);
        }
        fullscreenController.enterFullscreen(view, customView, callback);
    }

    /**
     * Open a url in a new window placed right after the current one.
     *
     * @param url what to load
     */
    public boolean openUrlInNewWindow(String url, TabManager.TabOpenSource source) {
        // The tab limit is checked before anything else, so a full list returns false after
        // showing its toast.
        if (isWindowLimitReached()) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        TabManager tabList = activity.getTabList();
        if (tabList == null) {
            return false;
        }
        BrowserTab currentTab = tabList.getCurrentTab();
        if (currentTab != null) {
            // Inserts the new tab right after the current one, at index + 1, with the current
            // tab's id as its parent. Without a current tab nothing opens and the result is false.
            tabList.createTab(url, source, tabList.index() + 1, currentTab.getId());
            return true;
        }
        return false;
    }

    public void openLinkInNewWindow(String url) {
        openUrlInNewWindow(url, TabManager.TabOpenSource.FROM_LONGPRESS);
    }

    public void shareContent(final String linkURL, final String title, Bitmap screenshot) {
        final Resources resources = activity.getResources();
        final String shareDesc = resources.getString(R.string.share_content_start)
                + resources.getString(R.string.app_name)
                + resources.getString(R.string.share_content_end);
        final Intent send = new Intent(Intent.ACTION_SEND);

        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The receiving app gets the URL followed by the share description as text, the title as
        // subject, and the URL again under the "url" extra.
        send.putExtra(Intent.EXTRA_TEXT, linkURL + shareDesc);
        send.putExtra("url", linkURL);
        // The screenshot is attached only when one was captured, since captureViewBitmap can
        // return null.
        if (screenshot != null) {
            send.putExtra(SCREENSHOT_EXTRA_KEY, screenshot);
        }
        try {
            String dialogTitle = activity.getString(R.string.share_link_chooser_title);
            activity.startActivity(Intent.createChooser(send, dialogTitle));

        } catch (ActivityNotFoundException ex) {
            // if no app handles it, do nothing
        }
    }

    /*
     * Captures the view into a bitmap whose largest side is maxSize (unscaled when maxSize <= 0).
     * With isRGB565 the result uses Bitmap.Config.RGB_565, otherwise a drawn bitmap uses ARGB_8888.
     * Returns null when nothing could be captured or memory ran out.
     */
    public Bitmap captureViewBitmap(View view, int maxSize, boolean isRGB565) {
        Bitmap bm = null;
        // The drawing-cache state is recorded so it can be restored at the end, leaving the view
        // as the caller had it.
        boolean is_drawing_cache_enabled = view.isDrawingCacheEnabled();
        if (!is_drawing_cache_enabled) {
            view.setDrawingCacheEnabled(true);
        }
        Bitmap viewBitmap = view.getDrawingCache();
        int width = 0;
        int height = 0;

        try {
            if (viewBitmap != null) {
                width = viewBitmap.getWidth();
                height = viewBitmap.getHeight();
                double w = width;
                double h = height;
                if (maxSize > 0) {
                    // The scale makes the longer side equal maxSize. For example, a 1080×1920
                    // capture with maxSize 400 gives a scale of 400/1920, about 0.2083, so the
                    // result is 225×400.
                    double scale = maxSize / Math.max(w, h);
                    w = Math.round(w * scale);
                    h = Math.round(h * scale);
                    width = (int)w;
                    height = (int)h;
                    w = viewBitmap.getWidth();
                    h = viewBitmap.getHeight();
                }

                Bitmap scaled = Bitmap.createScaledBitmap(viewBitmap, width, height, true);
                if (isRGB565 && scaled.getConfig() != Bitmap.Config.RGB_565) {
                    bm = scaled.copy(Bitmap.Config.RGB_565, false);
                    scaled.recycle();
                } else {
                    bm = scaled;
                }
            } else if (view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
                double w = width;
                double h = height;
                if (maxSize > 0) {
                    double scale = maxSize / Math.max(w, h);
                    w = Math.round(w * scale);
                    h = Math.round(h * scale);
                    width = (int)w;
                    height = (int)h;
                    // w and h go back to the source size here, so the canvas scale below is target
                    // over source. That is 225/1080 in the example, and exactly 1 when maxSize ≤
                    // 0.
                    w = view.getMeasuredWidth();
                    h = view.getMeasuredHeight();
                }

                // Used when there is no drawing cache: the view is drawn straight into a new
                // bitmap, which needs a measured size above zero in both directions.
                bm = Bitmap.createBitmap(width, height, isRGB565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bm);
                canvas.scale((float)(width / w), (float)(height / h));
                view.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
        }

        if (!is_drawing_cache_enabled) {
            view.setDrawingCacheEnabled(false);
        }
        return bm;
    }

    /**
     * A call-back for when the user presses the back button.
     */
    public void onBackPressed() {
        // With no stored value the exit dialog is shown; only a stored false switches to the
        // double-press exit.
        if (prefs.getBoolean(END_APP_PROMPT_KEY, true)) {
            showExitConfirmDialog();
        } else {
            handleBackPressToExit();
        }
    }

    /**
     * Forwards the result of the file chooser request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result is forwarded to the current FileUploadHandler, the one last created by a
        // chooser request; with none set, the result is dropped.
        switch (requestCode) {
            case SCREENSHOT_REQUEST_CODE:
                if (fileChooser != null) {
                    fileChooser.onActivityResult(resultCode, intent);
                }
                break;
        }
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptType) {
        // The chooser opens only after the CAMERA permission is granted. Each grant creates a new
        // FileUploadHandler and stores it, so onActivityResult and release reach it.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{android.Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                MainActivityController.this.fileChooser = new FileUploadHandler(MainActivityController.this.activity);
                MainActivityController.this.fileChooser.openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    public void openMultiFileChooser(final ValueCallback<Uri[]> filePathCallback) {
        // Same permission flow as openFileChooser, for choosers that return several URIs at once.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{android.Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                MainActivityController.this.fileChooser = new FileUploadHandler(MainActivityController.this.activity);
                MainActivityController.this.fileChooser.onShowFileChooser(filePathCallback);
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    public static boolean tryLaunchExternalApp(Activity activity, String url) {
        try {
            // Returns true only for the two hard-coded prefixes. Any exception from parsing or
            // launching gives false, and so does any other URL.
            if (activity == null || url == null) {
                return false;
            }
            if (url.startsWith("baidu")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            } else if (url.startsWith("dianping")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean tryOpenRtspLink(final Activity activity, String url) {
        if (url == null || activity == null) {
            return false;
        }

        // Only URLs whose scheme is rtsp, in any letter case, are handled; all others return false
        // so the caller can load them normally.
        if (Uri.parse(url).getScheme() == null || !Uri.parse(url).getScheme().equalsIgnoreCase("rtsp")) {
            return false;
        }

        try {
            final String targetUrl = url;
            // The same URL is launched at most once per second. A repeat within that time still
            // returns true but starts nothing.
            if (!pendingSchemeUrls.contains(url)) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                activity.startActivityIfNeeded(intent, -1);
                pendingSchemeUrls.add(targetUrl);
                // The Handler binds to the calling thread's looper, so this must be called from a
                // looper thread such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pendingSchemeUrls.remove(targetUrl);
                    }
                }, 1000);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces the stored upload handler and returns the same handler back for chaining.
     */
    public static FileUploadHandler setFileChooser(MainActivityController controller, FileUploadHandler h) {
        controller.fileChooser = h;
        return h;
    }

    /**
     * Release the controller.
     */
    public void release() {
        if (windowLimiter != null) {
            windowLimiter.release();
        }
        if (tabManager != null) {
            tabManager.close();
        }
        // A pending upload is answered with RESULT_CANCELED so the web page's callback is not left
        // waiting.
        if (fileChooser != null && !fileChooser.isUploadDone()) {
            fileChooser.onActivityResult(Activity.RESULT_CANCELED, null);
            fileChooser = null;
        }
        tabManager = null;
        // After this, getTabManager returns null, and methods that use the activity must not be
        // called.
        activity = null;
    }
}
