/*
 * Builds one SuggestionDbHelper on first request and returns that same instance to every later
 * caller.
 */
package app.browser.data;

import android.content.Context;

/**
 * The one SuggestionDbHelper of the app.
 */
public final class SuggestionDatabase {
    private static SuggestionDbHelper helper;

    private SuggestionDatabase() {
    }

    /**
     * Synchronized so two first callers cannot each build their own helper.
     */
    public static synchronized SuggestionDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new SuggestionDbHelper(context.getApplicationContext());
        }
        return helper;
    }
}
