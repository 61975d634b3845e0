/*
 * Feeds a list view from a list of suggestion items, each pairing a stored URL suggestion with its
 * display text. The list is held by reference, so after changing it the caller calls refresh to
 * redraw the rows. getView reuses a recycled row, binds it to its item, the shared listener and a
 * last-row flag, then applies the current skin.
 */
package app.ui.web;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdalix.browser.db.UrlInputSuggestion;
import com.galdalix.browser.view.toolbar.SuggestionView;
import com.galdalix.browser.view.toolbar.UrlInputView;

import java.util.List;

import skin.SkinManager;

public class SuggestionAdapter extends BaseAdapter {
    /**
     * Callbacks a bound row can raise for its suggestion; the adapter only hands the listener to
     * each row in getView.
     */
    public interface SuggestionListener
    {
        void onSuggestionEdited(UrlInputSuggestion edit);
        void onSuggestionDeleted(UrlInputSuggestion delete);
        void onSuggestionClicked(UrlInputSuggestion result);
    }
    public SuggestionListener listener;

    /**
     * Count, items and views all read this list directly, so edits show only after refresh.
     */
    public final List<SuggestionItem> suggestions;
    public final UrlInputView urlInputView;
    public final Context context;

    public SuggestionAdapter(Context context, UrlInputView urlInputView, List<SuggestionItem> suggestions) {
        super();
        this.context = context;
        this.urlInputView = urlInputView;
        this.suggestions = suggestions;
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionView sv = (SuggestionView)convertView;
        if (convertView == null || !(convertView instanceof SuggestionView)) {
            sv = new SuggestionView(context, urlInputView);
        }

        SuggestionItem s = suggestions.get(position);

        // The third argument is true only for the final row, e.g. position 4 of a five-item list.
        sv.bind(s, listener, position == getCount() - 1);
        // Skin is applied after binding on every call, so recycled rows also pick up the current
        // skin.
        SkinManager.getInstance().applySkin(sv);

        return sv;
    }

    public static class SuggestionItem
    {
        public String text;
        public UrlInputSuggestion suggestion;

        public SuggestionItem(UrlInputSuggestion suggestion, String text) {
            this.suggestion = suggestion;
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public UrlInputSuggestion getSuggestion() {
            return suggestion;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields that equals compares, so equal items give equal
            // hashes.
            return this.text.hashCode() * 53 ^ suggestion.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof SuggestionItem) {
                SuggestionItem s = (SuggestionItem)obj;

                return text.equals(s.text) && suggestion.equals(s.suggestion);
            }
            return false;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
