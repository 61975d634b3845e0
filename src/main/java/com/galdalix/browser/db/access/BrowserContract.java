/*
 * Builds the content addresses of the browser provider, each a table or view name appended to one
 * authority. The path names must stay the same as those registered in BrowserProvider's matcher,
 * which picks the table from them.
 */
package com.galdalix.browser.db.access;

import android.net.Uri;

/**
 * The addresses of the browser's content provider (BrowserProvider).
 */
public final class BrowserContract {
    /**
     * Must equal the authority under which BrowserProvider is registered, or every resolver call
     * made with these addresses finds no provider.
     */
    public static final String AUTHORITY = "com.galdalix.browser.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    private BrowserContract() {
    }

    public static final class Bookmarks {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "bookmarks");
    }

    public static final class History {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "history");
    }

    public static final class Searches {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "searches");
    }

    public static final class Images {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "images");
    }

    /**
     * History and bookmarks in one list.
     */
    public static final class Combined {
        /**
         * This is a view. The provider answers only queries on it and rejects inserts, updates and
         * deletes.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "combined");
    }

    /**
     * The accounts that bookmarks belong to.
     */
    public static final class Accounts {
        /**
         * A query here returns each distinct account name and type pair found in the bookmarks
         * table.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, "accounts");
    }
}
