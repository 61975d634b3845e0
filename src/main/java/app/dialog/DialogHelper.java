/*
 * Builds AppCompat AlertDialogs for the app's recurring prompts: a policy consent prompt with two
 * tappable links, a confirm/cancel message, a loading indicator, a notice filled from a
 * DialogInfo, two share pickers and a payment picker. Each builder inflates a layout, fills its
 * views and routes clicks to a caller-supplied listener that receives the dialog, so the caller
 * decides when to dismiss it. Only showShareBottomDialog and createPayDialog call show()
 * themselves; the other builders return the dialog unshown. Callers reach one shared helper
 * through getInstance, and the class keeps no other state.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.common.widget.RioImgText;

import com.galdalix.browser.R;
import app.concurrent.Logger;

public class DialogHelper {

    /**
     * Starts null and is filled on the first getInstance call.
     */
    public static DialogHelper instance;

    /**
     * The outer null check skips locking once the helper exists; the inner check stops a thread
     * that waited on the lock from replacing an instance another thread has just created.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the consent description from five pieces in reading order: intro, agreement link, the
     * joining character, privacy link and closing sentence. The two links call their listener
     * methods without passing the dialog, so tapping them leaves it open. The two buttons pass the
     * dialog to onAgree or onDisagree, and nothing here dismisses it, so the listener must.
     */
    public AlertDialog createPolicyDialog(final Context context, PolicyListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy_lyt, null);
        final TextView txt_ok = view.findViewById(R.id.tv_ok);
        final TextView tv_dialog_desc = view.findViewById(R.id.dialog_desc);
        final TextView tv_browser = view.findViewById(R.id.tv_browser);
        SpannableString text1 = new SpannableString("欢迎使用极速浏览器！极速浏览器非常重视您的隐私和个人信息保护。在您使用前，请认真阅读");
        final SpannableString text2 = new SpannableString("《用户协议》");
        final SpannableString text3 = new SpannableString("《隐私政策》");
        SpannableString text4 = new SpannableString("，您阅读及同意全部条款后方可开始使用本软件。");
        // The span covers the whole of text2, so every character of the agreement title is
        // tappable.
        text2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onUserAgreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The base styling is applied first; the colour and underline set after it replace
                // the default link look.
                super.updateDrawState(ds);
                ds.setColor(0xffff0000);
                ds.setUnderlineText(false);
            }
        }, 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onPrivacyPolicyClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xffff0000);
                ds.setUnderlineText(false);
            }
        }, 0, text3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spannable pieces keep their ClickableSpans when appended, so the links survive
        // inside the combined text.
        tv_dialog_desc.append(text1);
        tv_dialog_desc.append(text2);
        tv_dialog_desc.append("和");
        tv_dialog_desc.append(text3);
        tv_dialog_desc.append(text4);

        // Without a movement method the TextView never delivers taps to its ClickableSpans, and
        // neither link would respond.
        tv_dialog_desc.setMovementMethod(LinkMovementMethod.getInstance());

        // Created but not shown, so the caller controls when it appears.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        txt_ok.setOnClickListener(v -> listener.onAgree(alertDialog));
        tv_browser.setOnClickListener(v -> listener.onDisagree(alertDialog));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        return alertDialog;
    }

    public AlertDialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {

        // Cancel dismisses the dialog itself; confirm only forwards to the listener, so a null
        // listener fails on the confirm tap rather than here.
        return new AlertDialog.Builder(context).setMessage(message).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).setPositiveButton("确定", (dialog, which) -> listener.onClick(dialog, which)).create();

    }

    /**
     * Shows a message-only progress layout. With cancel false the user cannot cancel it, so the
     * caller must dismiss it once the work ends.
     */
    public AlertDialog createLoadingDialog(Context context, String message, boolean cancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_item, null);
        TextView dialog_progress_tv_message = view.findViewById(R.id.dialog_progress_tv_message);
        dialog_progress_tv_message.setText(message);

        return new AlertDialog.Builder(context).setView(view).setCancelable(cancel).create();
    }

    /**
     * Reads only title, content and button text from info; its hint, cancelable and tag values are
     * not used here.
     */
    public AlertDialog createNotifyDialog(Context context, DialogInfo info, NotifyListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notifys_lyt, null);
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        dialog_title.setText(info.getTitle());
        dialog_content.setText(info.getContent());
        btn_ok.setText(info.getButtonText());

        // contentVisible defaults to false, so a DialogInfo built without setContentVisible(true)
        // hides the content text even when content is set.
        if (!info.isContentVisible()) {
            dialog_content.setVisibility(View.GONE);
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        btn_ok.setOnClickListener(v -> listener.onButtonClick(alertDialog));
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        return alertDialog;
    }

    /**
     * Each image argument replaces the matching icon only when it is greater than 0. For example,
     * wxSource 0 keeps the icon from dialog_share_lyt, while a positive resource id swaps it in.
     */
    public AlertDialog createShareDialog(Context context, int wxSource, int pyqSource, int qqSource, int qzoneSource, ShareListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_lyt, null);
        RioImgText share_wx = view.findViewById(R.id.share_wx);
        if (wxSource > 0) {
            share_wx.setImageResource(wxSource);
        }
        RioImgText share_pyq = view.findViewById(R.id.share_pyq);
        if (pyqSource > 0) {
            share_pyq.setImageResource(pyqSource);
        }
        RioImgText share_qq = view.findViewById(R.id.share_qq);
        if (qqSource > 0) {
            share_qq.setImageResource(qqSource);
        }
        RioImgText share_qq_zone = view.findViewById(R.id.share_qq_zone);
        if (qzoneSource > 0) {
            share_qq_zone.setImageResource(qzoneSource);
        }
        Button dialog_button = view.findViewById(R.id.dialog_button);

        // Themed with dialog_share instead of the default AlertDialog theme.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_share).create();
        alertDialog.setView(view);

        share_wx.setOnClickListener(v -> listener.onWxShare(alertDialog));

        share_pyq.setOnClickListener(v -> listener.onPyqShare(alertDialog));

        share_qq.setOnClickListener(v -> listener.onQqShare(alertDialog));

        share_qq_zone.setOnClickListener(v -> listener.onQzoneShare(alertDialog));

        dialog_button.setOnClickListener(v -> listener.onShareCancel(alertDialog));

        alertDialog.getWindow().setGravity(Gravity.CENTER);
        return alertDialog;
    }


    /**
     * Offers the same four targets and cancel button as createShareDialog but keeps the layout's
     * own icons. It shows the dialog at once and returns nothing, so the caller reaches the dialog
     * only through the listener callbacks.
     */
    public void showShareBottomDialog(Context context, ShareListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom, null);
        RioImgText share_wx = view.findViewById(R.id.share_wx);
        RioImgText share_pyq = view.findViewById(R.id.share_pyq);
        RioImgText share_qq = view.findViewById(R.id.share_qq);
        RioImgText share_qq_zone = view.findViewById(R.id.share_qq_zone);
        Button dialog_button = view.findViewById(R.id.dialog_button);

        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_from_bottom).create();
        alertDialog.setView(view);
        // Shown before the window is sized, because the window layout is applied when the dialog
        // first shows and would replace a width set earlier.
        alertDialog.show();
        share_wx.setOnClickListener(v -> listener.onWxShare(alertDialog));

        share_pyq.setOnClickListener(v -> listener.onPyqShare(alertDialog));

        share_qq.setOnClickListener(v -> listener.onQqShare(alertDialog));

        share_qq_zone.setOnClickListener(v -> listener.onQzoneShare(alertDialog));

        dialog_button.setOnClickListener(v -> listener.onShareCancel(alertDialog));

        Window window = alertDialog.getWindow();
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 支付弹窗
     */
    public AlertDialog createPayDialog(Context context, String money, PayListener listener) {
        // Shows a bottom-sheet payment picker with the amount text exactly as given, two mutually
        // exclusive method rows, a pay button and a cancel control.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_lyt, null);
        TextView dialog_cancle = view.findViewById(R.id.dialog_cancle);
        TextView dialog_money = view.findViewById(R.id.dialog_money);
        dialog_money.setText(money);
        Button dialog_pay = view.findViewById(R.id.dialog_pay);

        RelativeLayout wx_rela = view.findViewById(R.id.wx_rela);
        CheckBox cb_wx = view.findViewById(R.id.cb_wx);
        CheckBox cb_ali = view.findViewById(R.id.cb_ali);
        RelativeLayout ali_rela = view.findViewById(R.id.ali_rela);

        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_from_bottom).create();
        alertDialog.setView(view);
        alertDialog.show();

        // Tapping the WeChat row selects WeChat and clears Alipay. A row that is already checked
        // is left alone, so rows can switch the choice but never clear it. Example: wx=false,
        // ali=true, tap gives wx=true, ali=false.
        wx_rela.setOnClickListener(v -> {
            boolean checked = cb_wx.isChecked();
            if (checked) {
                return;
            }
            cb_wx.setChecked(!checked);
            cb_ali.setChecked(checked);
        });

        // Mirrors the WeChat row. Since only the unchecked branch runs, setChecked(checked) here
        // always clears cb_wx.
        ali_rela.setOnClickListener(v -> {
            boolean checked = cb_ali.isChecked();
            if (checked) {
                return;
            }
            cb_ali.setChecked(!checked);
            cb_wx.setChecked(checked);
        });

        // Both flags are passed as they stand, so if neither row was ever tapped the listener can
        // get false for both and must handle that.
        dialog_pay.setOnClickListener(v -> {
            boolean wxCheck = cb_wx.isChecked();
            boolean aliCheck = cb_ali.isChecked();
            Logger.log("tellmewhy", "isWxPay :" + wxCheck);
            Logger.log("tellmewhy", "isAliPay :" + aliCheck);
            listener.onPay(alertDialog, wxCheck, aliCheck);

        });

        // Forwards the cancel tap with the dialog. The dialog is not dismissed here.
        dialog_cancle.setOnClickListener(v -> listener.onCancelPay(alertDialog));

        Window window = alertDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return alertDialog;
    }

    /**
     * Confirm carries the entered text along with the dialog; cancel carries only the dialog.
     */
    public interface TextInputListener {

        void onConfirm(AlertDialog dialog, String text);

        void onCancel(AlertDialog dialog);

    }

    /**
     * onAgree and onDisagree receive the dialog so the listener can close it; the two link
     * callbacks get no dialog.
     */
    public interface PolicyListener {

        void onAgree(AlertDialog dialog);

        void onDisagree(AlertDialog dialog);

        void onPrivacyPolicyClick();

        void onUserAgreementClick();
    }

    public interface NotifyListener {

        void onButtonClick(AlertDialog dialog);

    }

    /**
     * Shared by createShareDialog and showShareBottomDialog; every callback receives the dialog it
     * came from, for dismissal.
     */
    public interface ShareListener {

        void onWxShare(AlertDialog dialog);

        void onPyqShare(AlertDialog dialog);

        void onQqShare(AlertDialog dialog);

        void onQzoneShare(AlertDialog dialog);

        void onShareCancel(AlertDialog dialog);

    }

    /**
     * Both flags come straight from the checkboxes and may both be false.
     */
    public interface PayListener {
        void onPay(AlertDialog dialog, boolean isWxPay, boolean isAliPay);

        void onCancelPay(AlertDialog dialog);
    }

    /**
     * Mutable settings holder whose setters return this for chaining. Several setter pairs write
     * the same field (content, button text, title, tag, hint), so the last call wins. The fields
     * are public and can also be set directly.
     */
    public static class DialogInfo {
        public String content;
        public String buttonText;
        public String hint;
        public boolean cancelable;
        public boolean contentVisible;
        public String title;
        public String tag;

        public String getHint() {
            return hint;
        }

        public DialogInfo setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public String getContent() {
            return content;
        }

        public String getButtonText() {
            return buttonText;
        }

        public DialogInfo setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Boxes the primitive field, so the result is never null.
         */
        public Boolean isCancelable() {
            return cancelable;
        }

        public DialogInfo setContentText(String content) {
            this.content = content;
            return this;
        }

        public DialogInfo setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public DialogInfo setButtonLabel(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public DialogInfo setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogInfo setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Literal true or false arguments resolve to the primitive overload further down; this
         * boxed one unboxes, so passing null throws NullPointerException.
         */
        public DialogInfo setCancelable(Boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Same overload rule as setCancelable: null here throws when unboxed.
         */
        public DialogInfo setContentVisible(Boolean contentVisible) {
            this.contentVisible = contentVisible;
            return this;
        }

        public DialogInfo setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DialogInfo setTagText(String tag) {
            this.tag = tag;
            return this;
        }

        public Boolean isContentVisible() {
            return contentVisible;
        }

        public String getTitle() {
            return title;
        }

        public DialogInfo setHintText(String hint) {
            this.hint = hint;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public DialogInfo setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogInfo setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
            return this;
        }
    }

}
