package com.galdalix.browser.activity;

import android.app.Dialog;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anthonycr.grant.PermissionsManager;

import app.dialog.DialogHelper;
import skin.SkinManager;

/**
 * The base of the app's activities: the loading dialog, the system bars in the skin's colour, and
 * the answers to permission requests handed to PermissionsManager.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    public void showloadingDialog(String message) {
        dismissLoadingDialog();
        loadingDialog = DialogHelper.getInstance().createLoadingDialog(this, message, false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Colours the status and navigation bars with the skin's background: the app's own in the day,
     * the night skin's at night.
     */
    public void setSystemBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = SkinManager.getInstance().getColor("skin_common_bg");
            getWindow().setStatusBarColor(color);
            getWindow().setNavigationBarColor(color);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
