package app.browser.data;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.galdalix.browser.db.provider.BrowserProvider;

/**
 * The browser database read for the address field: the addresses and searches typed before, the
 * newest first, as search suggestions (SUGGEST_COLUMN_TEXT_1 and _2).
 */
public class SuggestionDbHelper extends BrowserProvider.DatabaseHelper {

    public SuggestionDbHelper(Context context) {
        super(context);
    }

    public boolean isReady() {
        return getReadableDatabase().isOpen();
    }

    public boolean hasRecent() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "searches") > 0;
    }

    /**
     * The typed texts that start with the term; every one for an empty term.
     */
    public Cursor query(Context context, String term) {
        String like = term.replace("/", "//").replace("%", "/%").replace("_", "/_") + "%";
        return getReadableDatabase().rawQuery("SELECT _id, search AS " + SearchManager.SUGGEST_COLUMN_TEXT_1
                + ", search AS " + SearchManager.SUGGEST_COLUMN_TEXT_2 + " FROM searches WHERE search LIKE ? ESCAPE '/'"
                + " ORDER BY date DESC LIMIT 10", new String[]{like});
    }
}
