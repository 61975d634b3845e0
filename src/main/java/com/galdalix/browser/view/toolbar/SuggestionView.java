/*
 * Builds one suggestion row in code: a weighted column with a title over an address, and an arrow
 * icon at the end. bind is called each time a suggestion is shown in the row and replaces all
 * three handlers, so a reused row acts only for the suggestion it last received.
 */
package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.db.UrlInputSuggestion;

import app.ui.web.SuggestionAdapter;

/**
 * A row of the address field's suggestions: the suggestion's text over its address. A tap opens
 * it; the arrow puts its text in the field to be edited.
 */
public class SuggestionView extends LinearLayout {
    public final UrlInputView urlInputView;
    public final TextView titleView;
    public final TextView urlView;
    public final ImageView editView;
    /**
     * The item most recently passed to bind.
     */
    public SuggestionAdapter.SuggestionItem item;

    public SuggestionView(Context context, UrlInputView urlInputView) {
        super(context);
        this.urlInputView = urlInputView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.url_suggestion_item_height));
        // 12dp of side padding; on a density 3.0 screen that is 36 pixels.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        urlView = new TextView(context);
        urlView.setSingleLine();
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(titleView);
        texts.addView(urlView);
        // Width 0 with weight 1 lets the text column take all the width the arrow does not use, so
        // long text is cut with an ellipsis before it reaches the icon.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editView = new ImageView(context);
        editView.setImageResource(android.R.drawable.arrow_up_float);
        addView(editView);
    }

    public void bind(SuggestionAdapter.SuggestionItem item, final SuggestionAdapter.SuggestionListener listener, boolean last) {
        this.item = item;
        final UrlInputSuggestion suggestion = item.getSuggestion();
        titleView.setText(item.getText());
        String description = suggestion.getDescription();
        urlView.setText(description);
        // The second line is hidden when the description is empty or equal to the title, so, for
        // example, a typed address that matches its own description shows as one line.
        urlView.setVisibility(TextUtils.isEmpty(description) || description.equals(item.getText()) ? GONE : VISIBLE);
        // With a null listener a tap, an arrow tap and a long press all do nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onSuggestionClicked(suggestion);
            }
        });
        editView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSuggestionEdited(suggestion);
            }
        });
        // Returning true consumes the long press, so no click follows it.
        setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onSuggestionDeleted(suggestion);
            }
            return true;
        });
    }
}
