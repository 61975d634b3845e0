/*
 * Binds SettingActivity's views to its fields with ButterKnife and wires six setting rows to its
 * click handlers. The constructor looks up every view under one root and assigns typed fields on
 * the activity. It keeps each clickable row in a field of its own so unbind can later detach its
 * listener. unbind reverses this once: it clears the activity's fields, removes all six listeners
 * and drops the references, and a second call throws.
 */
package com.galdalix.browser.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    public SettingActivity target;

    /**
     * This and the five fields below each hold a row that got a click listener, kept only so
     * unbind can detach it.
     */
    public View updateSettings;

    public View clearDataSettings;

    public View resetSettings;

    public View defBroSettings;

    public View feedbackSettings;

    public View aboutSettings;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field when the id is absent, so
        // a layout missing any of these ids fails here rather than later.
        target.titlebar = Utils.findRequiredView(source, R.id.title_bar, "field 'titlebar'");
        target.items = Utils.findRequiredViewAsType(source, R.id.setting_items, "field 'items'", LinearLayout.class);
        target.titleBack = Utils.findRequiredView(source, R.id.title_back_layout, "field 'titleBack'");
        target.fontSize = Utils.findRequiredViewAsType(source, R.id.font_size_settings, "field 'fontSize'", SettingItemView.class);
        target.backForward = Utils.findRequiredViewAsType(source, R.id.back_forward_settings, "field 'backForward'", SettingItemView.class);
        // One lookup serves both the updateView field and the onUpdate click handler; castView
        // then checks that it is a SettingItemView.
        view = Utils.findRequiredView(source, R.id.update_settings, "field 'updateView' and method 'onUpdate'");
        target.updateView = Utils.castView(view, R.id.update_settings, "field 'updateView'", SettingItemView.class);
        updateSettings = view;
        // DebouncingOnClickListener ignores further taps until the main thread re-enables it after
        // the current click, so a fast double tap calls onUpdate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdate(v);
            }
        });
        target.backText = Utils.findRequiredView(source, R.id.action_back_title, "field 'backText'");
        // These rows have no matching field on the activity; they are looked up only to attach
        // their handlers.
        view = Utils.findRequiredView(source, R.id.clear_data_settings, "method 'onClearData'");
        clearDataSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearData(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_settings, "method 'onReset'");
        resetSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReset(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.def_bro_settings, "method 'onSetDef'");
        defBroSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetDef(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_settings, "method 'onFb'");
        feedbackSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFb(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_settings, "method 'onAbout'");
        aboutSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAbout(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind fails here instead of reaching the null row references below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titlebar = null;
        target.items = null;
        target.titleBack = null;
        target.fontSize = null;
        target.backForward = null;
        target.updateView = null;
        target.backText = null;

        // The anonymous listeners capture target, so removing them cuts the link from these views
        // back to the activity.
        updateSettings.setOnClickListener(null);
        updateSettings = null;
        clearDataSettings.setOnClickListener(null);
        clearDataSettings = null;
        resetSettings.setOnClickListener(null);
        resetSettings = null;
        defBroSettings.setOnClickListener(null);
        defBroSettings = null;
        feedbackSettings.setOnClickListener(null);
        feedbackSettings = null;
        aboutSettings.setOnClickListener(null);
        aboutSettings = null;
    }
}
