package app.data.provider;

import android.content.ContentResolver;

import com.galdalix.browser.db.access.BrowserContract;

/**
 * Empties the browser's content provider: the history with its typed searches, and the
 * bookmarks down to their root folder.
 */
public final class ProviderCleaner {

    private ProviderCleaner() {
    }

    public static void clearHistory(ContentResolver resolver) {
        resolver.delete(BrowserContract.History.CONTENT_URI, null, null);
        resolver.delete(BrowserContract.Searches.CONTENT_URI, null, null);
    }

    public static void clearBookmarks(ContentResolver resolver) {
        resolver.update(android.net.Uri.withAppendedPath(BrowserContract.AUTHORITY_URI, "resetData"), null, null, null);
    }
}
