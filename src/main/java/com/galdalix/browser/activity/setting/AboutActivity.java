/*
 * setContentView has to come before ButterKnife.bind, which looks up views in the inflated
 * content. The version label shows the manifest's version name. The three click handlers each open
 * the same policy dialog.
 */
package com.galdalix.browser.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import app.dialog.DialogHelper;
import base.common.device.AppInfoUtil;
import butterknife.ButterKnife;

/**
 * About the browser: its version, and the user agreement and privacy policy in the policy
 * dialog.
 */
public class AboutActivity extends BaseActivity {
    public TextView aboutVersion;
    public TextView title;
    public View updateLayout;
    public View agreeLayout;
    public TextView abTvUserPrivacy;
    public TextView abTvPrivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // title and aboutVersion are used right after this call, so they must be bound here.
        ButterKnife.bind(this);
        title.setText(R.string.about_title);
        // This shows an empty text when the package info cannot be read.
        aboutVersion.setText(AppInfoUtil.getVersionName());
    }

    private void showPolicy() {
        // Agreeing and disagreeing both only close the dialog, and nothing is stored; the two link
        // callbacks do nothing.
        DialogHelper.getInstance().createPolicyDialog(this, new DialogHelper.PolicyListener() {
            @Override
            public void onAgree(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDisagree(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPrivacyPolicyClick() {
            }

            @Override
            public void onUserAgreementClick() {
            }
        }).show();
    }

    public void onUserPrivacy(View v) {
        showPolicy();
    }

    public void onPrivacy(View v) {
        showPolicy();
    }

    public void onAbout(View v) {
        showPolicy();
    }

    /**
     * Finishing the activity returns to the previous screen.
     */
    public void onBack(View v) {
        finish();
    }
}
