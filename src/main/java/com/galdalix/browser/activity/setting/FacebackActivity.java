/*
 * Collects feedback text and, once it is non-empty, shows a loading dialog for one second before
 * thanking the user and closing. The submit button and the back area share one click handler that
 * tells them apart by view id. The delayed close runs through handler and is cancelled in
 * onDestroy.
 */
package com.galdalix.browser.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;

public class FacebackActivity extends BaseActivity {
     @BindView(R.id.titlebar_title)
     public TextView title;
     @BindView(R.id.as_et_suggestion)
    public TextView  asEtSuggestion     ;
    @BindView(R.id.as_et_contact)
    public TextView asEtContact        ;


    public Handler handler = new Handler();

    @OnClick({R.id.as_btn_logot, R.id.title_back_layout})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.as_btn_logot:
                // An empty suggestion shows the empty-feedback string resource and keeps the
                // screen open.
                if (TextUtils.isEmpty(asEtSuggestion.getText())) {
                    ToastUtils.showShort(getResources().getString(R.string.tv_feedback_submit_empty));
                } else {
                    submitFeedback();
                }
                break;
            case R.id.title_back_layout:
                finish();
                break;

        }

    }

    /**
     * Posted with a 1000 ms delay by submitFeedback. It dismisses the loading dialog, shows a
     * fixed thanks message and finishes.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoadingDialog();
            ToastUtils.showShort("感谢你的反馈意见，我们会尽快改善，谢谢您的支持与关注！");
            finish();
        }
    };



    private void submitFeedback() {
        if (!TextUtils.isEmpty(asEtSuggestion.getText().toString())) {
            showloadingDialog("正在提交中");
            handler.postDelayed(finishRunnable, 1000);
        } else {
            ToastUtils.showShort("意见内容不能为空");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceback);

        // Binding must come before the title.setText below, which uses a bound field.
        ButterKnife.bind(this);

        title.setText("问题反馈");
    }

    @Override
    public void onDestroy() {
        // Removing the pending runnable stops it from dismissing a dialog or finishing after the
        // activity is destroyed.
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }
}
