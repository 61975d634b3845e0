/*
 * Provides one settings row whose look and click behaviour depend on an integer type read from XML
 * attributes: plain, arrow, title-only, on/off switch, or a spinner that opens a single-choice
 * dialog. init inflates the row layout into this view, binds its children, reads the attributes,
 * then calls setType, setTitle, setDesc and refreshState. Switch and spinner rows read and write
 * their value on the injected SettingsStore through a ReflectInvoker, building method names from
 * the key attribute. After each write, refreshState reads the value back to update the checkbox or
 * the spinner text.
 */
package com.galdalix.browser.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdalix.browser.R;

import app.browser.settings.SettingsStore;
import app.ui.dialog.CustomDialog;
import app.util.ReflectInvoker;
import app.di.AppGraph;
import skin.SkinManager;

import javax.inject.Inject;

public class SettingItemView extends LinearLayout implements View.OnClickListener {
    /**
     * These values are what the type attribute at styleable index 5 holds; an unset attribute
     * falls back to TYPE_PLAIN.
     */
    public static final int TYPE_PLAIN = 1;
    public static final int TYPE_ARROW = 2;
    public static final int TYPE_TITLE_ONLY = 5;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_SPINNER = 4;

    @BindView(R.id.set_item_split)
    public View splitView;
    @BindView(R.id.header_title)
    public TextView titleView;
    @BindView(R.id.header_summary)
    public TextView descView;
    @BindView(R.id.setting_more_icon)
    public ImageView moreView;
    @BindView(R.id.header_switch)
    public CheckBox checkView;
    @BindView(R.id.setting_more_text)
    public TextView spinnerTextView;

    @Inject
    public SettingsStore store;
    public String title;
    public String desc;
    public int type;
    /**
     * Suffix for getter and setter names on the store; when null, switch and spinner rows show no
     * value and ignore changes.
     */
    public String key;
    public CharSequence[] entries;
    /**
     * Index into entries of the stored choice, updated by refreshState and used to preselect the
     * dialog item.
     */
    public int selectedIndex;
    public ReflectInvoker accessor;

    /**
     * This constructor skips init, so no layout is inflated, bound fields stay null and the row
     * gets no click listener.
     */
    public SettingItemView(Context context) {
        super(context);
    }

    private void setSplitEnable(boolean isSplitEnabled) {
        this.splitView.setVisibility(isSplitEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Plain, arrow and title-only rows do nothing on click; TYPE_TITLE_ONLY has no case and
        // falls out of the switch.
        switch (type) {
            case TYPE_PLAIN:
            case TYPE_ARROW:
                break;
            case TYPE_SWITCH:
                if (key != null) {
                    try {
                        boolean val = checkView.isChecked();
                        // Writes the opposite of the checkbox's current state, then refreshState
                        // reads the stored value back so the checkbox shows what the store holds.
                        // With key Foo the name is setFoo,Z; Z is the JVM descriptor letter for
                        // boolean, matching the argument.
                        accessor.invoke("set" + key + ",Z", !val);
                        refreshState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TYPE_SPINNER:
                CustomDialog.Builder builder = CustomDialog.createBuilder(getContext());
                builder.setTitle(title);
                // selectedIndex preselects the current entry; which is the tapped position in
                // entries and, for key Foo, is written via setFoo,I.
                builder.setSingleChoiceItems(entries, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (key != null) {
                            try {
                                accessor.invoke("set" + key + ",I", which);
                                refreshState();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog closes even when key is null or the write throws.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.setting_cancel, null);
                builder.show();
                break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setDesc(String desc) {
        // Null or empty text hides the summary line instead of showing it empty.
        if (TextUtils.isEmpty(desc)) {
            this.descView.setVisibility(View.GONE);
        } else {
            this.descView.setText(desc);
            this.descView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setType(int type) {
        this.type = type;
        // A type outside these five values changes no visibility, leaving the layout's defaults.
        switch (type) {
            case TYPE_PLAIN:
                this.moreView.setVisibility(View.GONE);
                this.checkView.setVisibility(View.GONE);
                this.spinnerTextView.setVisibility(View.GONE);
                break;
            case TYPE_ARROW:
                this.moreView.setVisibility(View.VISIBLE);
                this.checkView.setVisibility(View.GONE);
                this.spinnerTextView.setVisibility(View.GONE);
                break;
            case TYPE_SWITCH:
                this.moreView.setVisibility(View.GONE);
                this.checkView.setVisibility(View.VISIBLE);
                this.spinnerTextView.setVisibility(View.GONE);
                break;
            case TYPE_SPINNER:
                this.moreView.setVisibility(View.VISIBLE);
                this.checkView.setVisibility(View.GONE);
                this.spinnerTextView.setVisibility(View.VISIBLE);
                break;
            case TYPE_TITLE_ONLY:
                this.moreView.setVisibility(View.GONE);
                this.checkView.setVisibility(View.GONE);
                this.spinnerTextView.setVisibility(View.GONE);
                // This cast needs the title's parent in setting_item_layout to be a
                // RelativeLayout; otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                titleView.setLayoutParams(params);
        }
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            // Injection runs before the accessor is built because ReflectInvoker wraps store; if
            // injection fails, the exception is only printed and store stays null.
            AppGraph.getInstance().getComponent().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        accessor = new ReflectInvoker(store);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view, so ButterKnife.bind
        // below can find the child ids.
        View view = inflater.inflate(R.layout.setting_item_layout, this);
        try {
            SkinManager.getInstance().apply(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // Attribute indices within R.styleable.SettingItemView
        type = t.getInt(5, TYPE_PLAIN);
        title = t.getString(4);
        desc = t.getString(1);
        key = t.getString(0);
        entries = t.getTextArray(2);
        // The divider is shown unless the attribute sets it false.
        boolean isSplitEnabled = t.getBoolean(3, true);
        // Every attribute is copied into a field before recycle, since the TypedArray must not be
        // read afterwards.
        t.recycle();
        // These setters touch bound views, so they must follow ButterKnife.bind; refreshState
        // comes last because it needs type and key.
        setType(type);
        setTitle(title);
        setDesc(desc);
        setSplitEnable(isSplitEnabled);
        refreshState();
        setOnClickListener(this);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void refreshState() {
        switch (type) {
            case TYPE_PLAIN:
            case TYPE_ARROW:
                break;
            case TYPE_SWITCH:
                if (key != null) {
                    try {
                        // With key Foo this calls getFoo; a result that is not a Boolean makes the
                        // cast throw, which is only printed.
                        boolean val = (boolean) accessor.invoke("get" + key);
                        checkView.setChecked(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TYPE_SPINNER:
                if (key != null) {
                    try {
                        int selected = (int) accessor.invoke("get" + key);
                        // An index outside entries, or null entries, throws here; the catch prints
                        // it and leaves both the text and selectedIndex unchanged, since the
                        // assignment comes after.
                        spinnerTextView.setText(entries[selected]);
                        selectedIndex = selected;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
