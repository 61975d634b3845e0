/*
 * Serves the browser's bookmarks, history, typed searches and page pictures through a content
 * provider. MATCHER turns each address into a code, table() maps the code to a table, and withId()
 * adds the row id for the "/#" addresses. Queries read through openHelper. Inserts, updates and
 * deletes go through the base class's database and register the changed address with addNotifyUri.
 * Bookmark writes stamp "modified", and bookmark and history inserts fill in "created".
 */
package com.galdalix.browser.db.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.galdalix.browser.db.access.BrowserContract;

/**
 * The browser's bookmarks, history, typed searches and page pictures, in one SQLite database.
 * "combined" lists history and bookmarks together; "accounts" the accounts of the bookmarks;
 * an update of "resetData" empties the bookmarks, and one of "images" stores a page's pictures
 * under its url_key.
 */
public class BrowserProvider extends SQLiteProvider {
    public static final String DATABASE = "browser2.db";
    /**
     * onUpgrade does nothing, so a raised version leaves the existing tables as they are.
     */
    public static final int VERSION = 1;

    public static final int BOOKMARKS = 1;
    public static final int BOOKMARKS_ID = 2;
    public static final int HISTORY = 3;
    public static final int HISTORY_ID = 4;
    public static final int SEARCHES = 5;
    public static final int IMAGES = 6;
    public static final int COMBINED = 7;
    public static final int ACCOUNTS = 8;
    public static final int RESET = 9;

    /**
     * Addresses that match none of the registered paths give NO_MATCH, which table() turns into
     * null.
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = BrowserContract.AUTHORITY;
        MATCHER.addURI(authority, "bookmarks", BOOKMARKS);
        // "#" matches only a numeric segment, so "bookmarks/42" gives BOOKMARKS_ID, while a
        // non-numeric last segment matches nothing.
        MATCHER.addURI(authority, "bookmarks/#", BOOKMARKS_ID);
        MATCHER.addURI(authority, "history", HISTORY);
        MATCHER.addURI(authority, "history/#", HISTORY_ID);
        MATCHER.addURI(authority, "searches", SEARCHES);
        MATCHER.addURI(authority, "images", IMAGES);
        MATCHER.addURI(authority, "combined", COMBINED);
        MATCHER.addURI(authority, "accounts", ACCOUNTS);
        MATCHER.addURI(authority, "resetData", RESET);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Most flag and count columns default to 0, so a row inserted with only a title and
            // url is a live, non-folder bookmark at position 0.
            db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                    + " url_hostname TEXT, folder INTEGER NOT NULL DEFAULT 0, parent INTEGER, position INTEGER NOT NULL DEFAULT 0,"
                    + " insert_after INTEGER, deleted INTEGER NOT NULL DEFAULT 0, account_name TEXT, account_type TEXT,"
                    + " sourceid TEXT, version INTEGER NOT NULL DEFAULT 1, created INTEGER, modified INTEGER,"
                    + " dirty INTEGER NOT NULL DEFAULT 0, sort INTEGER, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT,"
                    + " sync5 TEXT, depth INTEGER NOT NULL DEFAULT 0, favicon BLOB, thumbnail BLOB, touch_icon BLOB)");
            db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT NOT NULL,"
                    + " created INTEGER, date INTEGER, visits INTEGER NOT NULL DEFAULT 0, user_entered INTEGER)");
            // search is UNIQUE, and inserts here replace on conflict. A search typed again
            // therefore replaces its old row and carries the new date, so it appears once.
            db.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY AUTOINCREMENT, search TEXT UNIQUE, date INTEGER)");
            // url_key is UNIQUE, and writes here replace the whole row. Storing only a favicon for
            // a key therefore leaves that key's thumbnail and touch_icon null.
            db.execSQL("CREATE TABLE images (url_key TEXT UNIQUE NOT NULL, favicon BLOB, thumbnail BLOB, touch_icon BLOB)");
            // History rows are flagged bookmark 0. Bookmarks are flagged 1, with 0 visits and
            // their modified time as the date. Folders and deleted bookmarks are left out.
            db.execSQL("CREATE VIEW combined AS SELECT url, title, date, visits, 0 AS bookmark FROM history"
                    + " UNION ALL SELECT url, title, modified AS date, 0 AS visits, 1 AS bookmark FROM bookmarks"
                    + " WHERE folder = 0 AND deleted = 0");
            // The root folder that every bookmark and folder descends from.
            db.execSQL("INSERT INTO bookmarks (_id, title, folder, parent, position) VALUES (1, 'Bookmarks', 1, 0, 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public SQLiteOpenHelper createOpenHelper(Context context) {
        return new DatabaseHelper(context);
    }

    /**
     * ACCOUNTS, RESET and unmatched addresses give null, and the callers either handle them first
     * or reject them.
     */
    private static String table(int match) {
        switch (match) {
            case BOOKMARKS:
            case BOOKMARKS_ID:
                return "bookmarks";
            case HISTORY:
            case HISTORY_ID:
                return "history";
            case SEARCHES:
                return "searches";
            case IMAGES:
                return "images";
            case COMBINED:
                return "combined";
            default:
                return null;
        }
    }

    /**
     * The selection narrowed to the row named by an address that ends with an id.
     */
    private static String withId(Uri uri, int match, String selection) {
        if (match != BOOKMARKS_ID && match != HISTORY_ID) {
            return selection;
        }
        // parseId reads the last path segment. For example, "history/7" with the selection "date <
        // ?" becomes "_id = 7 AND (date < ?)". The parentheses keep an OR in the caller's
        // selection from widening the match past the id.
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        SQLiteDatabase db = openHelper.getReadableDatabase();
        if (match == ACCOUNTS) {
            // distinct is true, so each account name and type pair appears once, whatever the
            // number of bookmarks under it.
            return db.query(true, "bookmarks", new String[]{"account_name", "account_type"},
                    selection, selectionArgs, null, null, sortOrder, null);
        }
        String table = table(match);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (sortOrder == null && match == BOOKMARKS) {
            // Folders lead, then the highest position first, as the manage screen stores the order.
            sortOrder = "folder DESC, position DESC";
        }
        Cursor cursor = db.query(table, projection, withId(uri, match, selection), selectionArgs, null, null, sortOrder);
        // The notification address lets anyone watching the cursor learn of changes that are
        // notified for this address.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any address.
        return null;
    }

    @Override
    public Uri insertInternal(Uri uri, ContentValues values, boolean uriChanged) {
        int match = MATCHER.match(uri);
        String table = table(match);
        // The combined view is readable only, so writing to it, or to an unknown address, throws.
        if (table == null || match == COMBINED) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long now = System.currentTimeMillis();
        if (match == BOOKMARKS || match == HISTORY) {
            // A "created" value that was given and is nonzero is kept. A missing, null or 0 value
            // becomes the current time.
            if (!values.containsKey("created") || values.get("created") == null || values.getAsLong("created") == 0) {
                values.put("created", now);
            }
        }
        if (match == BOOKMARKS) {
            // Always overwritten on a bookmark insert, even if the caller supplied its own value.
            values.put("modified", now);
        }
        // Searches and images replace a row with the same unique key. The other tables insert
        // plainly. A failed insert returns -1, which comes back as a null address.
        long id = database.insertWithOnConflict(table, null, values,
                match == SEARCHES || match == IMAGES ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
        addNotifyUri(uri);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs, boolean uriChanged) {
        int match = MATCHER.match(uri);
        if (match == RESET) {
            // Every bookmark and folder except the root row 1 is removed, and the notification
            // goes to the bookmarks address, not to "resetData".
            int count = database.delete("bookmarks", "_id != 1", null);
            addNotifyUri(BrowserContract.Bookmarks.CONTENT_URI);
            return count;
        }
        if (match == IMAGES) {
            // The selection is ignored, and 1 is always returned. The values must carry url_key,
            // which is NOT NULL, for a row to be written.
            database.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            addNotifyUri(uri);
            return 1;
        }
        String table = table(match);
        if (table == null || match == COMBINED) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (match == BOOKMARKS || match == BOOKMARKS_ID) {
            // Every bookmark update, whether by selection or by id, stamps the modified time.
            values.put("modified", System.currentTimeMillis());
        }
        int count = database.update(table, values, withId(uri, match, selection), selectionArgs);
        addNotifyUri(uri);
        return count;
    }

    @Override
    public int deleteInternal(Uri uri, String selection, String[] selectionArgs, boolean uriChanged) {
        int match = MATCHER.match(uri);
        String table = table(match);
        if (table == null || match == COMBINED) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Returns the number of rows removed. An address ending in an id limits the delete to that
        // row.
        int count = database.delete(table, withId(uri, match, selection), selectionArgs);
        addNotifyUri(uri);
        return count;
    }
}
