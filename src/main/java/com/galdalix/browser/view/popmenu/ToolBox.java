/*
 * Builds the page-tools panel shown inside a dialog. Each tool click dismisses that dialog and
 * then calls the ActionListener or changes BrowserSettings directly. Toggle items use hovered to
 * look "on", and refreshState reads that state back from BrowserSettings after a change. Turning
 * reading mode on can first ask for confirmation, depending on whether Wi-Fi is connected and on
 * two stored preferences that the confirmation's checkbox can switch off. setDialog must be called
 * before any click, because every click dismisses that dialog.
 */
package com.galdalix.browser.view.popmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.browser.settings.BrowserSettings;
import app.browser.settings.RotateMode;
import app.util.NetworkUtils;
import app.menu.presenter.ActionListener;
import app.ui.dialog.CustomDialog;
import browser.tab.pagemode.PageMode;
import skin.SkinManager;

public class ToolBox {

    /**
     * Preference keys that decide whether the reading-mode confirmation appears on Wi-Fi and on
     * other networks. Both read as true when missing.
     */
    public static final String PREF_USE_NETWORK = "use_network";
    public static final String PREF_USE_WIFI = "use_wifi";
    /**
     * ToolBox UI
     */

    public Context context;
    public AlertDialog dialog;
    /**
     * These are filled by ButterKnife.bind in the constructor and are null before it runs.
     */
    @BindView(R.id.menu_easy_read1) public TextView readMode;
    @BindView(R.id.menu_rotate_screen) public TextView lockScreen;
    @BindView(R.id.menu_key_page_scroll1) public TextView pageScroll;
    @BindView(R.id.menu_light_always_setting) public TextView alwaysLight;
    @BindView(R.id.menu_find_inpage) public TextView findInPage;
    public ActionListener actionListener;

    /**
     * Inflate, bind, skin, then refreshState: refreshState needs the bound views, so this order
     * must be kept.
     */
    public ToolBox(Context context, ActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;

        LayoutInflater lif = LayoutInflater.from(this.context);
        rootView = lif.inflate(R.layout.page_menu_toolbox, null);

        ButterKnife.bind(this, rootView);

        SkinManager.getInstance().apply(rootView);

        refreshState();

    }

    public View rootView;

    public View getView() {
        return rootView;
    }

    /**
     * Rotation counts as on for any mode other than AS_SYSTEM, and page scroll counts as on when
     * the page model is active.
     */
    private void refreshState() {

        readMode.setHovered(BrowserSettings.getInstance().isReadMode());
        pageScroll.setHovered(BrowserSettings.getInstance().getPageModel().isActive());
        lockScreen.setHovered(BrowserSettings.getInstance().getRotateMode() != RotateMode.AS_SYSTEM);

        alwaysLight.setHovered(BrowserSettings.getInstance().isScreenAlwaysLight());
    }

    /**
     * Bound to six ids. menu_drawpicture1 has no field and only opens the tab switcher.
     */
    @OnClick({R.id.menu_easy_read1, R.id.menu_rotate_screen, R.id.menu_key_page_scroll1,
            R.id.menu_find_inpage, R.id.menu_light_always_setting, R.id.menu_drawpicture1
    })
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.menu_easy_read1) {

            // The hosting dialog closes before any action, and this throws if setDialog was never
            // called.
            dismissDialog();
            if (actionListener != null) {

                // Turning reading mode off happens at once. Turning it on asks first when Wi-Fi is
                // connected and use_wifi is true, or when Wi-Fi is not connected and use_network
                // is true; otherwise it turns on directly. For example, on mobile data after the
                // network box was ticked, use_network is false, so the last branch runs.
                if (BrowserSettings.getInstance().isReadMode()) {
                    actionListener.onReadModeChanged(false);
                    refreshState();
                } else {

                    if(NetworkUtils.isWifiConnected(context) && isUseWifi()) {
                        showWifiPrompt(context);
                    } else if (!NetworkUtils.isWifiConnected(context) && isUseNetwork()) {
                        showNetworkPrompt(context);
                    }else {
                        actionListener.onReadModeChanged(true);
                        refreshState();
                    }

                }
            }

        } else if (id == R.id.menu_rotate_screen) {
            dismissDialog();
            if (actionListener != null) {

                // Locks rotation when it follows the system, and otherwise returns to following
                // it. This branch does not call refreshState.
                if (BrowserSettings.getInstance().getRotateMode() == RotateMode.AS_SYSTEM) {
                    actionListener.onLockRotationClick();
                } else {
                    actionListener.onFollowSystemRotationClick();
                }
            }
        } else if (id == R.id.menu_key_page_scroll1) {
            dismissDialog();
            if (actionListener != null) {
                // Turning page scrolling off is done here: the page model is set to PAGE_NONE and
                // the activity's page scroll view is hidden, which needs a MainActivity context.
                // Turning it on is left to the listener.
                if (BrowserSettings.getInstance().getPageModel().isActive()) {
                    BrowserSettings.getInstance().setPageModel(PageMode.PAGE_NONE);
                    ((MainActivity) context).pageScrollView.hide();
                } else {
                    actionListener.onPageModeClick();
                }

                refreshState();
            }
        } else if (id == R.id.menu_light_always_setting) {
            dismissDialog();
            if (actionListener != null) {

                actionListener.onScreenAlwaysLightClick();
            }
        } else if (id == R.id.menu_find_inpage) {
            dismissDialog();
            if (actionListener != null) {
                actionListener.onSearchClick();
            }
        } else if (id == R.id.menu_drawpicture1) {
            dismissDialog();
            if (actionListener != null) {
                actionListener.onTabSwitcherClick();
            }
        }

    }

    private void dismissDialog() {
        this.dialog.dismiss();
    }

    private void showWifiPrompt(Context context) {

        // Inflates the shared read-mode prompt layout and shows only its Wi-Fi checkbox.
        String messagePart1 = context.getResources().getString(R.string.readmode_msg);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.alert_dialog_read_mode, null);

        final CheckBox checkWifi = (CheckBox) root.findViewById(R.id.readmode_prompt_dialog_wifi);
        checkWifi.setVisibility(View.VISIBLE);
        checkWifi.setButtonDrawable(R.drawable.skin_alert_btn_check);

        TextView messageText = (TextView) root.findViewById(R.id.readmode_prompt_message);
        messageText.setText("\b\b\b\b" + messagePart1);

        // Ticking the box stores false, so the prompt is skipped next time. Unticking stores true
        // again. The value is written as soon as the box changes, even if the dialog is then
        // cancelled.
        checkWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    saveUseWifi(false);
                } else {
                    saveUseWifi(true);
                }

            }
        });

        CustomDialog.Builder builder = CustomDialog.createBuilder(context);
        builder.setTitle(R.string.reading_mode_slide);
        builder.setView(root);
        // Confirm turns reading mode on and refreshes the toolbox. Cancel closes the dialog
        // without changing reading mode.
        builder.setPositiveButton(R.string.setting_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        actionListener.onReadModeChanged(true);
                        dialog.dismiss();
                        refreshState();
                    }

                });
        builder.setNegativeButton(R.string.setting_cancel, null);
        builder.show();
    }

    private void showNetworkPrompt(Context context) {

        // Same flow as the Wi-Fi prompt, but it uses the other checkbox and message in that layout
        // and the use_network preference.
        String messagePart1 = context.getResources().getString(R.string.readmode_msg_no_wifi);

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.alert_dialog_read_mode, null);

        final CheckBox checkNetwork = (CheckBox) root.findViewById(R.id.readmode_prompt_dialog_network);
        checkNetwork.setVisibility(View.VISIBLE);
        checkNetwork.setButtonDrawable(R.drawable.skin_alert_btn_check);

        TextView messageText = (TextView) root.findViewById(R.id.readmode_prompt_message);
        messageText.setText("\b\b" + messagePart1);

        checkNetwork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    saveUseNetwork(false);
                } else {
                    saveUseNetwork(true);
                }

            }
        });

        CustomDialog.Builder builder = CustomDialog.createBuilder(context);
        builder.setTitle(R.string.reading_mode_slide);
        builder.setView(root);
        builder.setPositiveButton(R.string.setting_confirm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        actionListener.onReadModeChanged(true);
                        refreshState();
                    }

                });
        builder.setNegativeButton(R.string.setting_cancel, null);
        builder.show();
    }

    /**
     * Must be called with the dialog hosting rootView before any click, because each click
     * dismisses it.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private boolean isUseNetwork() {

        // Missing values read as true, so the prompt appears until the user ticks the box.
        boolean b = BrowserSettings.getInstance().getPreferences().getBoolean(PREF_USE_NETWORK, true);
        return b;
    }

    private boolean isUseWifi() {
        boolean b = BrowserSettings.getInstance().getPreferences().getBoolean(PREF_USE_WIFI, true);
        return b;
    }

    private void saveUseNetwork(boolean use) {
        // apply writes in the background, but the in-memory preferences change at once, so the
        // next click already sees the new value.
        BrowserSettings.getInstance().getPreferences().edit().putBoolean(PREF_USE_NETWORK, use).apply();
    }

    private void saveUseWifi(boolean use) {
        BrowserSettings.getInstance().getPreferences().edit().putBoolean(PREF_USE_WIFI, use).apply();
    }
}
