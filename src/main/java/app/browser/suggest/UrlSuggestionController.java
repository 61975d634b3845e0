/*
 * Drives URL-bar suggestions as the user types. updateSuggestions synchronously asks
 * SuggestionSource for local results and passes them to the listener, then debounces a background
 * database query through a Handler. The result of that query arrives later through onSuggestions.
 * attach must run before updateSuggestions because it creates the source. detach clears the
 * source, which also makes any background results that arrive later be dropped. pendingQuery is
 * shared between scheduling and the runnable, so only the latest text still waiting after the
 * delay is queried.
 */
package app.browser.suggest;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.galdalix.browser.db.UrlInputSuggestion;

import app.browser.data.SuggestionDatabase;
import app.browser.data.SuggestionDbHelper;

import java.util.Arrays;

public class UrlSuggestionController {
    public SuggestionListener listener;
    public SuggestionSource source;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this controller, so
     * the runnable runs on that thread.
     */
    public Handler handler = new Handler();
    public Context context;
    /**
     * Written by scheduleQuery and read when the runnable fires, so rapid typing queries only the
     * last value.
     */
    public String pendingQuery = "";
    public static final int DEBOUNCE_DELAY_MS = 200;
    public static final int MAX_SUGGESTIONS = 10;

    public UrlSuggestionController(SuggestionListener listener) {
        this.listener = listener;
    }

    public void attach(Context c) {
        context = c;
        source = new SuggestionSource(context);
    }

    public void detach() {
        source = null;
    }

    /**
     * Requires non-null text and an attached source; calling this before attach or after detach
     * throws on the source.
     */
    public void updateSuggestions(String text, boolean afterDeleteKey) {
        // Keeps only the part before the first carriage return; for example, "abc\rdef" becomes
        // "abc".
        if (text.contains("\r")) {
            text = text.substring(0, text.indexOf("\r"));
        }

        UrlInputSuggestion[] suggestions = source.query(text);
        listener.onHasResults(source.hasResults);
        // Local results are reported with an empty query string.
        publishSuggestions(suggestions, "");
        scheduleQuery(text);
    }

    /**
     * Without a context no background query is scheduled. Removing before posting restarts the 200
     * ms window, so each keystroke inside it cancels the previous one.
     */
    private void scheduleQuery(final CharSequence text) {
        if (context == null) {
            return;
        }
        pendingQuery = text.toString();
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, DEBOUNCE_DELAY_MS);
    }

    public Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Starts a fresh AsyncTask every time, since an AsyncTask instance can execute only
            // once.
            new SuggestionQueryTask().execute(pendingQuery);
        }
    };

    public void closeDatabase(boolean keepTab) {
        // Closes the helper shared through SuggestionDatabase, if one exists for this context.
        SuggestionDbHelper helper = SuggestionDatabase.getHelper(context);
        if (helper != null) {
            helper.close();
        }
    }

    private void publishSuggestions(UrlInputSuggestion[] suggestions, String query) {
        // Longer arrays are cut to their first ten entries; for example, 13 suggestions become 10.
        if (suggestions.length > MAX_SUGGESTIONS) {
            suggestions = Arrays.copyOf(suggestions, MAX_SUGGESTIONS);
        }
        listener.onSuggestionsForQuery(suggestions, query);
    }

    /**
     * onSuggestionsForQuery receives the synchronous local results, onSuggestions receives the
     * background database results, and onHasResults receives the keyword flag.
     */
    public interface SuggestionListener {
        void onSuggestionsForQuery(UrlInputSuggestion[] suggestions, String query);
        void onSuggestions(UrlInputSuggestion[] suggestions);
        void onHasResults(boolean hasResults);
    }

    public class SuggestionQueryTask extends AsyncTask<CharSequence, Void, UrlInputSuggestion[]> {
        public SuggestionQueryTask() {}

        @Override
        public UrlInputSuggestion[] doInBackground(CharSequence... searchTerms) {
            // Returns null when the helper is missing or not ready, or when the term is empty and
            // there are no recent entries.
            SuggestionDbHelper helper = SuggestionDatabase.getHelper(context);
            CharSequence term = searchTerms[0];
            UrlInputSuggestion[] result = null;
            Cursor cursor = null;

            try {
                if (helper != null && helper.isReady()) {
                    if (!TextUtils.isEmpty(term)) {
                        cursor = helper.query(context, term.toString());
                    } else if (helper.hasRecent()) {
                        // Empty text reads recent entries with an empty query, but only when the
                        // helper reports that it has some.
                        cursor = helper.query(context, "");
                    }

                    if (cursor != null) {
                        // Positions the cursor on the first row; the loop then reads exactly
                        // getCount rows and advances once per row.
                        cursor.moveToFirst();
                        int count = cursor.getCount();
                        result = new UrlInputSuggestion[count];

                        for (int i = 0; i < count; i++) {
                            result[i] = buildSuggestion(cursor);
                            // Each built suggestion records the text that produced it.
                            result[i].setSearText(term.toString());
                            cursor.moveToNext();
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    // Runs even if building a row throws, so the cursor is always released.
                    cursor.close();
                }
            }
            return result;
        }

        /**
         * Uses TEXT_1 as the title and TEXT_2 as the URL column, and passes the title again as a
         * later constructor argument.
         */
        public UrlInputSuggestion buildSuggestion(Cursor cursor) {
            if (cursor == null) {
                return null;
            } else {
                String title = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
                String _url = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
                return new UrlInputSuggestion(UrlInputSuggestion.SuggestionType.SEARCH_SUGGEST, 1, 1, title, _url, title, false);
            }
        }

        @Override
        public void onPostExecute(UrlInputSuggestion[] result) {
            // Results are delivered only when non-empty and while the source is still set, so a
            // task that finishes after detach has no visible effect.
            if (result != null && result.length != 0 && source != null) {
                listener.onSuggestions(result);
            }

        }
    }
}
