package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for SuperToasts' activity toast, which no registry serves: a bar at the bottom of the
 * activity with a message and a button, removed after its duration or when the button is tapped.
 */
public class SuperActivityToast {

    public interface OnButtonClickListener {
        void onClick(View view, Parcelable token);
    }

    private final Activity activity;
    private int duration = 2000;
    private String text;
    private String buttonText;
    private int buttonIcon;
    private int buttonTextColor = Color.WHITE;
    private OnButtonClickListener listener;
    private Parcelable token;
    private View shown;

    /**
     * The style and type are ignored in this stub, so every toast gets the same dark bar with
     * white text. SuperToasts takes the toast's look and kind from them.
     */
    public SuperActivityToast(Activity activity, Style style, int type) {
        this.activity = activity;
    }

    public SuperActivityToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SuperActivityToast setText(String text) {
        this.text = text;
        return this;
    }

    public SuperActivityToast setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public SuperActivityToast setButtonIconResource(int buttonIcon) {
        this.buttonIcon = buttonIcon;
        return this;
    }

    public SuperActivityToast setButtonTextColor(int color) {
        this.buttonTextColor = color;
        return this;
    }

    public SuperActivityToast setOnButtonClickListener(String tag, Parcelable token, OnButtonClickListener listener) {
        this.token = token;
        this.listener = listener;
        return this;
    }

    /**
     * The bar appears and disappears at once, with no animation, unlike SuperToasts, which
     * animates its toasts in and out.
     */
    public void show() {
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0xE0323232);
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (buttonText != null) {
            TextView button = new TextView(activity);
            button.setText(buttonText);
            button.setTextColor(buttonTextColor);
            button.setCompoundDrawablesWithIntrinsicBounds(buttonIcon, 0, 0, 0);
            button.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(v, token);
                }
            });
            bar.addView(button);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        shown = bar;
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
