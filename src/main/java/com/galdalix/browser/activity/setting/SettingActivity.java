/*
 * Hosts the settings screen: it shows the app version on the update row, and it opens the about,
 * feedback, clear-data and default-browser screens. It also resets all settings after a confirm
 * dialog. Rows are bound by id in onCreate, and clicks reach the annotated handlers. The about
 * screen is started for a result with request code 100, and an OK result from it closes settings
 * as well. A reset writes the defaults through BrowserSettings and then asks each setting row in
 * the list to refresh.
 */
package com.galdalix.browser.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.activity.MainActivity;

import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.ui.dialog.CustomDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.back_forward_settings)
    public SettingItemView backForward;

    @BindView(R.id.font_size_settings)
    public SettingItemView fontSize;

    @BindView(R.id.setting_items)
    public LinearLayout items;

    @BindView(R.id.title_back_layout)
    public View titleBack;

    @BindView(R.id.title_bar)
    public View titlebar;
    @BindView(R.id.action_back_title)
    public View backText;

    @BindView(R.id.update_settings)
    public SettingItemView updateView;

    /**
     * Static entry used by the reset dialog's confirm button; it forwards to the private
     * resetSettings of the given activity.
     */
    public static void onResetConfirmed(SettingActivity activity) {
        activity.resetSettings();
    }

    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        // Fallback shown when the package lookup throws; otherwise the versionName from
        // PackageInfo is used.
        String versionName = "1.0";
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
        ButterKnife.bind(this);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The description is the version label string followed directly by the version name, with
        // no separator added.
        updateView.setDesc(getString(R.string.set_show_versioncode) + getVersionName());
        backText.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used in onAbout, so only an OK result from the about screen
        // ends settings; other results go to the base class.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        intent.getStringExtra("extra");
    }

    @OnClick(R.id.setting_about)
    public void onAbout(View v) {
        startActivityForResult(new Intent(SettingActivity.this, AboutActivity.class), 100);
    }

    @OnClick(R.id.action_fb)
    public void onFb(View v) {
        startActivity(new Intent(SettingActivity.this, FacebackActivity.class));
    }

    @OnClick(R.id.clear_data_settings)
    public void onClearData(View v) {
        // A new fragment is shown on each click, with a null tag.
        new ClearDataFragment().show(getFragmentManager(), null);
    }


    @OnClick(R.id.update_settings)
    public void onUpdate(View v) {
    }

    @OnClick(R.id.reset_default_settings)
    public void onReset(View v) {
        CustomDialog.Builder builder = CustomDialog.createBuilder(SettingActivity.this);
        builder.setTitle(R.string.default_setting_dialog);
        builder.setMessage(R.string.default_setting_message);
        // Only the positive button resets; the negative button is given no listener.
        builder.setPositiveButton(R.string.setting_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResetConfirmed(SettingActivity.this);
                    }
                });
        builder.setNegativeButton(R.string.setting_cancel, null);
        builder.show();
    }

    @OnClick(R.id.action_setdef)
    public void onSetDef(View v) {
        startActivity(new Intent(SettingActivity.this, SetDefaultActivity.class));
    }



    private void resetSettings() {
        BrowserSettings.getInstance().resetSettings();
        // Only direct children of items are checked, so a SettingItemView nested inside another
        // layout in the list is not refreshed.
        for(int i=0; i<items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            if(child instanceof SettingItemView) {
                ((SettingItemView) child).refreshState();
            }
        }
        Toast.makeText(SettingActivity.this, R.string.reset_setting_success, Toast.LENGTH_SHORT).show();
    }


    public static final String adviceUrl = "http://advice.example/phoenix/mobile/advice";


    /**
     * navigate to feedback page
     */
    private void openFeedbackPage() {
        // MainActivity.getInstance() must return a live activity here, since its tab manager opens
        // the URL; settings then finishes.
        final TabManager tabList = MainActivity.getInstance().getTabList();
        tabList.openUrl(adviceUrl, TabManager.TabOpenSource.FROM_NATIVE_APP);
        finish();

    }
}
