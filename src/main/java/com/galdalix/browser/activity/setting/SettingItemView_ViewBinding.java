/*
 * Finds the six child views of a SettingItemView by id within the view itself and stores them in
 * its fields; unbind nulls them again and throws if called a second time.
 */
package com.galdalix.browser.activity.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

public class SettingItemView_ViewBinding implements Unbinder {
    public SettingItemView target;

    @UiThread
    public SettingItemView_ViewBinding(SettingItemView target) {
        // The row is its own search root, so this must run after its layout has been inflated into
        // it.
        this(target, target);
    }

    @UiThread
    public SettingItemView_ViewBinding(SettingItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing or its view
        // has a different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'titleView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.header_summary, "field 'descView'", TextView.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.setting_more_icon, "field 'moreView'", ImageView.class);
        target.checkView = Utils.findRequiredViewAsType(source, R.id.header_switch, "field 'checkView'", CheckBox.class);
        target.spinnerTextView = Utils.findRequiredViewAsType(source, R.id.setting_more_text, "field 'spinnerTextView'", TextView.class);
        target.splitView = Utils.findRequiredView(source, R.id.set_item_split, "field 'splitView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingItemView target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.descView = null;
        target.moreView = null;
        target.checkView = null;
        target.spinnerTextView = null;
        target.splitView = null;
    }
}
