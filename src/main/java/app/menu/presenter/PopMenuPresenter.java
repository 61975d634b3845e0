/*
 * Drives the browser's pop-up menu. The constructor builds a PopMenuView, makes this presenter its
 * ActionListener, adds the view over the activity's whole content frame and then injects the
 * SettingsStore. Each menu callback changes BrowserSettings or SettingsStore, shows a toast or
 * opens a screen, and several callbacks then call updateMenuStates so the menu reflects the new
 * state. show, dismiss and hide move the menu in and out. release detaches the view, frees the
 * static screen wake lock and drops the activity, so it has to be the last call.
 */
package app.menu.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.setting.SettingActivity;
import com.galdalix.browser.bkhis.activity.AddQuickActivity;
import com.galdalix.browser.view.popmenu.PopMenuView;
import com.galdalix.browser.view.popmenu.ToolBox;
import com.galdalix.eg.erpage.ErrView;

import javax.inject.Inject;

import app.di.AppGraph;
import app.browser.settings.BrowserSettings;
import app.browser.settings.RotateMode;
import app.browser.settings.SettingsStore;
import app.browser.tab.BrowserTab;
import app.browser.tab.OrientationHelper;
import app.download.DownloadFacade;
import app.fullscreen.FullscreenPreferences;
import app.night.NightManager;
import app.ui.dialog.CustomDialog;
import browser.tab.pagemode.PageMode;

public class PopMenuPresenter implements ActionListener {

    /**
     * Static, so one lock is shared by every presenter. setScreenAlwaysOn creates it on first use.
     */
    public static PowerManager.WakeLock wakeLock;

    public MainActivity activity = null;
    public PopMenuView popMenu = null;
    @Inject
    public SettingsStore settings;

    /**
     * A null activity returns before the menu is built or settings are injected, which leaves
     * popMenu and settings null.
     */
    public PopMenuPresenter(MainActivity activity) {
        this.activity = activity;
        if (this.activity == null) {
            return;
        }
        popMenu = new PopMenuView(this.activity);
        popMenu.setActionListener(this);
        this.setPopMenuVisible(true);
        AppGraph.getInstance().getComponent().inject(this);
    }

    private void setPopMenuVisible(boolean visible) {
        View menuView = popMenu.getView();
        // Adding the view to android.R.id.content with MATCH_PARENT makes the menu layer cover the
        // activity's whole content area.
        FrameLayout contentParent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (visible) {
            contentParent.addView(menuView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            contentParent.removeView(menuView);
        }
    }

    @Override
    public void onIncognitoModeChanged(boolean isOn) {
        BrowserSettings.getInstance().setIncognitoMode(isOn);
        Toast toast;
        if (isOn) {
            toast = Toast.makeText(activity, R.string.incognito_mode_open_toast, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(activity, R.string.incognito_mode_close_toast, Toast.LENGTH_SHORT);
        }
        // A vertical margin of 0.3 raises the toast by 30% of the container height.
        toast.setMargin(0, 0.3f);
        toast.show();
    }

    @Override
    public void onReadModeChanged(boolean isOn) {
        if(isOn) {
            // Read mode is stored as an int, with 1 for on and 0 for off. Only switching it off
            // shows a toast.
            BrowserSettings.getInstance().setReadMode(1);
        } else {
            BrowserSettings.getInstance().setReadMode(0);
            Toast toast;
            toast = Toast.makeText(activity, R.string.menu_easyread_close_toast, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onNoImageModeClick() {
        // Indexes 1 and 2 both count as on and go back to 0. Index 0 goes to 1. Any other index
        // changes nothing.
        int index = settings.getNoImageModeIndex();
        switch (index) {
            case 1:
            case 2:
                Toast.makeText(activity, R.string.toast_no_imgmode_closed, Toast.LENGTH_SHORT).show();
                settings.setNoImageModeIndex(0);
                popMenu.updateMenuStates();
                break;
            case 0:
                Toast.makeText(activity, R.string.toast_no_imgmode_opened, Toast.LENGTH_SHORT).show();
                settings.setNoImageModeIndex(1);
                popMenu.updateMenuStates();
                break;
        }
    }

    /**
     * A long press on the menu button opens the tool box in a dialog, which each entry dismisses.
     */
    @Override
    public void onMenuLongClick() {
        ToolBox toolBox = new ToolBox(activity, this);
        // The ToolBox gets the dialog only after show returns, so it can close the dialog later.
        toolBox.setDialog(CustomDialog.createBuilder(activity).setView(toolBox.getView()).show());
    }

    @Override
    public void onRefresh() {
        BrowserTab tab = activity.getTabList().getCurrentTab();
        if (tab != null) {
            // Tab resources are released only while a load is in progress (progress strictly
            // between 0 and 100). The page is reloaded either way.
            if(tab.getCurrentWebView().getProgress() < 100 && tab.getCurrentWebView().getProgress() > 0){
                tab.releaseTabResources();
            }
            tab.reloadCurrentPage();
        }
    }

    @Override
    public void onPageModeClick() {
        if(activity == null) {
            return;
        }
        CustomDialog.Builder dialog = CustomDialog.createBuilder(activity);
        dialog.setTitle(R.string.page_mode_slide);

        // Both boxes start unchecked whatever the current mode is. Confirming with neither box
        // checked keeps the stored page mode but still refreshes the view and the menu.
        final boolean[] checked = {false, false};
        dialog.setMultiChoiceItems(R.array.set_pagemode_dialog_item, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        }).setPositiveButton(R.string.setting_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(checked[0] == true && checked[1] == true) {
                    BrowserSettings.getInstance().setPageModel(PageMode.PAGE_FLOAT_AND_KEY);
                } else if (checked[0] == true) {
                    BrowserSettings.getInstance().setPageModel(PageMode.PAGE_FLOAT);
                } else if (checked[1] == true) {
                    BrowserSettings.getInstance().setPageModel(PageMode.PAGE_KEY);
                }
                getActivity(PopMenuPresenter.this).pageScrollView.refreshVisibility();
                getPopMenu(PopMenuPresenter.this).updateMenuStates();
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.setting_cancel, null);
        dialog.show();
    }

    @Override
    public void onSearchClick() {
        if (activity != null) {
            activity.startSearch();
        }
    }

    @Override
    public void onAddQuickLinkClick() {
        BrowserTab tab = activity.getTabList().getCurrentTab();
        if (tab != null) {
            String title = tab.getTitle();
            String url = tab.getCurrentUrl();
            // With no current URL nothing opens. A null or empty title is replaced with the
            // no-title string.
            if (url == null) {
                return;
            }
            if (title == null || TextUtils.isEmpty(title)) {
                title = activity.getResources().getString(R.string.slidingmenu_bookmark_notitle);
            }
            Intent addQuickIntent = new Intent(activity, AddQuickActivity.class);
            addQuickIntent.putExtra("title", title);
            addQuickIntent.putExtra("url", url);
            activity.startActivity(addQuickIntent);
        }
    }

    @Override
    public void onTabSwitcherClick() {
        activity.getTabSwitcher().startCapturePicker();
    }

    @Override
    public void onLockRotationClick() {
        // Saves the orientation the screen has now as the rotate mode and applies it, which fixes
        // the screen in that orientation.
        RotateMode mode = OrientationHelper.getCurrentRotateMode(activity);
        BrowserSettings.getInstance().setRotateMode(mode);
        OrientationHelper.applyRotateMode(activity, mode);
        Toast.makeText(activity, R.string.screen_always_same_roate_toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabManagerShow() {
        activity.showToolsPanel();
    }

    @Override
    public void onFollowSystemRotationClick() {
        // Does nothing when the mode is already AS_SYSTEM.
        if (BrowserSettings.getInstance().getRotateMode() != RotateMode.AS_SYSTEM) {
            BrowserSettings.getInstance().setRotateMode(RotateMode.AS_SYSTEM);
            int oldStatus = 0;
            try {
                // follow the system auto-rotate switch
                oldStatus = Settings.System.getInt(activity.getApplicationContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                // A value of 1 means auto-rotate is on, so the activity follows the sensor.
                // Otherwise it is held in portrait. If the setting cannot be read, the mode is
                // still saved but the orientation is left as it is.
                if (oldStatus == 1) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScreenAlwaysLightClick() {
        // A toggle, and only switching it on shows a toast. The wake lock keeps the screen on, and
        // the setting records that choice.
        if (!BrowserSettings.getInstance().isScreenAlwaysLight()) {
            Toast toast = Toast.makeText(activity, R.string.screen_always_light_open_toast, Toast.LENGTH_SHORT);
            toast.setMargin(0, 0.3f);
            toast.show();
            setScreenAlwaysOn(activity, true);
            BrowserSettings.getInstance().setScreenAlwaysLight(true);
        } else {
            setScreenAlwaysOn(activity, false);
            BrowserSettings.getInstance().setScreenAlwaysLight(false);
        }
    }

    @Override
    public void onNightModeClick() {
        // Not in night mode: switch night on. Already night: call reloadNight. Either way the menu
        // icons are refreshed afterwards.
        if (!NightManager.isNight()) {
            NightManager.setNight();
        } else {
            NightManager.reloadNight();
        }
        popMenu.updateMenuStates();
    }

    @Override
    public void onHistoryClick() {
        if (activity != null) {
            activity.openHistory();
        }
    }

    @Override
    public void onDownloadsClick() {
        DownloadFacade.openDownloadList(activity);
    }

    @Override
    public void onTabManagerHide() {
        // Any exception from the tools helper is dropped, so a hide that fails leaves no trace.
        try {
            activity.getToolsHelper().hide(true);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBookmarksClick() {
        if (activity != null) {
            activity.openBookmarks();
        }
    }

    /**
     * Shares the current page with a screenshot of it.
     */
    @Override
    public void share() {
        activity.getTabManager().shareScreenshot();
    }

    /**
     * Leaves the browser the way Back on the last page does: with the exit dialog and its options
     * while the prompt is on.
     */
    @Override
    public void exit() {
        activity.getTabManager().onBackPressed();
    }

    @Override
    public void onSettingsClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName(activity, SettingActivity.class.getName());
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing settings screen forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Teardown. Detaches and releases the menu view and drops the activity. Afterwards dismiss and hide do
     * nothing because they swallow the exception, while isShowing, updateFullScreen and show need
     * popMenu and activity again.
     */
    public void release() {
        // Full-screen preferences are reset even when the menu was never built.
        FullscreenPreferences.reset();
        if (popMenu != null) {
            // The view is detached from the content frame and its listener cleared before it is
            // released, so it cannot call back into this presenter.
            setPopMenuVisible(false);
            popMenu.setActionListener(null);
            popMenu.release();
            popMenu = null;
        }
        // The static lock outlives this presenter, so it is freed here if it is still held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        activity = null;
    }

    public void dismiss() {
        try {
            popMenu.hideMenuAnimated();
        } catch (Exception e) {

        }
    }

    public void hide() {
        try {
            popMenu.hideMenu();
        } catch (Exception e) {

        }
    }

    public boolean isShowing() {
        return popMenu.isMenuShowing();
    }

    public void updateFullScreen() {
        boolean isFullScreen = FullscreenPreferences.getInstance(activity).isFullscreen();
        popMenu.setScreenFull(isFullScreen);
    }

    public void resume() {
        // Each resume turns screen-always-on off and clears the stored flag, so the choice lasts
        // only until the activity is resumed again.
        setScreenAlwaysOn(activity, false);
        BrowserSettings.getInstance().setScreenAlwaysLight(false);
    }

    public void show() {
        BrowserTab tab = null;
        if (activity != null && activity.getTabList() != null) {
            tab = activity.getTabList().getCurrentTab();
        }
        // isErrorPage runs only when a current tab exists, which means the activity and its tab
        // list are there too.
        if (tab != null && (tab.isBlankPage() || isErrorPage())) {//空白页，分享按钮无效
            popMenu.disableShare();
        } else {
            popMenu.enableShare();
        }
        popMenu.showMenuAnimated();
    }

    public static void setScreenAlwaysOn(Activity activity, boolean screenAlwaysOn) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen bright, and ACQUIRE_CAUSES_WAKEUP turns it
            // on when acquired. The lock is built from the first activity passed in and reused
            // after that.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "for debug purpose tag");
            wakeLock.setReferenceCounted(false);// a single release() frees the lock however often it was acquired
        }
        if (screenAlwaysOn) {
            // Acquired with no timeout, so the screen stays on until a call with false, or
            // release, frees the lock.
            wakeLock.acquire();
        } else if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    /**
     * Static accessor used by the page-mode dialog's listener to reach the activity's page scroll
     * view.
     */
    public static MainActivity getActivity(PopMenuPresenter presenter) {
        return presenter.activity;
    }

    public static PopMenuView getPopMenu(PopMenuPresenter presenter) {
        return presenter.popMenu;
    }
    /**
     * True when the current web view is an error page view. show disables sharing for such pages.
     */
    private boolean isErrorPage() {
         return getActivity(this).getTabList().getCurrentWebView() instanceof ErrView;
    }
}
