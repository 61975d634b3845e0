/*
 * Gives the screens one entry point to the browser's data through a lazily created singleton.
 * Bookmark calls go straight to the BookmarkAccess singleton. History, typed searches and page
 * icons are read and written through the ContentResolver at the BrowserContract addresses.
 * addHistory first reads the page's row and then writes it back, and passes any icon on to
 * updateFaviconCacheDB. getImageCache reads those stored icons back into a map keyed by top
 * domain.
 */
package com.galdalix.browser.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.galdalix.browser.db.access.BookmarkAccess;
import com.galdalix.browser.db.access.BrowserContract;
import com.galdalix.browser.db.entity.AccountEntity;
import com.galdalix.browser.db.entity.BookmarkEntity;
import com.galdalix.browser.db.entity.HistoryEntity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.home.links.util.UrlDomainUtil;
import app.util.UrlUtils;

/**
 * The browser's data as the screens use it: bookmarks through BookmarkAccess, history, typed
 * searches and page icons through the browser's content provider.
 */
public class DataController {
    /**
     * The one shared object. It stays null until the first call to getInstance.
     */
    private static DataController instance;

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * their own instance.
     */
    public static synchronized DataController getInstance() {
        if (instance == null) {
            instance = new DataController();
        }
        return instance;
    }

    /* Bookmarks */

    public BookmarkEntity addBookmark(Context context, String url, String title, Bitmap favicon, long parentId) {
        // The short form always adds a plain bookmark, never a folder, and gives it no thumbnail.
        return addBookmark(context, url, title, favicon, null, parentId, false);
    }

    public BookmarkEntity addBookmark(Context context, String url, String title, Bitmap favicon, Bitmap thumbnail,
                                      long parentId, boolean isFolder) {
        BookmarkEntity entity = new BookmarkEntity();
        entity.mUrl = url;
        entity.mTitle = title;
        // The host comes from the address. An entry with a null url, such as a folder, gets a null
        // host instead of passing null to UrlUtils.
        entity.mHostName = url == null ? null : UrlUtils.getHost(url);
        entity.mFavIcon = favicon;
        entity.mThumbnail = thumbnail;
        entity.mParent = parentId;
        entity.mIsFolder = isFolder;
        return addBookmarkEx(context, entity);
    }

    public BookmarkEntity addBookmarkEx(Context context, BookmarkEntity entity) {
        return BookmarkAccess.getInstance().addBookmark(context, entity);
    }

    /**
     * Changes a bookmark's title, folder and, when one is given, address.
     */
    public void updateBookmark(Context context, long id, String url, String title, long parentId) {
        // An id that matches no bookmark makes the whole call do nothing.
        BookmarkEntity entity = getBookmarkById(context, id);
        if (entity == null) {
            return;
        }
        // Read before mParent is overwritten. The negated flag tells BookmarkAccess whether the
        // bookmark changed folders, so moving it from folder 1 to folder 5 passes true, and
        // keeping it in folder 5 passes false.
        boolean sameParent = entity.mParent == parentId;
        if (url != null) {
            entity.mUrl = url;
        }
        entity.mTitle = title;
        entity.mParent = parentId;
        BookmarkAccess.getInstance().updateBookmark(context, entity, !sameParent);
    }

    public void updateBookmarkPosition(Context context, long id, int position) {
        BookmarkAccess.getInstance().updateBookmarkPosition(context, id, position);
    }

    public void deleteBookmark(Context context, long id, boolean forced) {
        BookmarkAccess.getInstance().deleteBookmark(context, id, forced);
    }

    public void deleteBookmarks(Context context, long parentId) {
        BookmarkAccess.getInstance().deleteBookmarks(context, parentId);
    }

    public void deleteBookmarkByUrl(Context context, String url) {
        BookmarkAccess.getInstance().deleteBookmarkByUrl(context, url);
    }

    public BookmarkEntity getBookmarkById(Context context, long id) {
        return BookmarkAccess.getInstance().getBookmarkItem(context, id);
    }

    public BookmarkEntity getBookmarkByUrl(Context context, String url) {
        return BookmarkAccess.getInstance().getBookmarkByUrl(context, url);
    }

    public BookmarkEntity getBookmarkByTitle(Context context, String title) {
        return BookmarkAccess.getInstance().getBookmarkByTitle(context, title);
    }

    public long getBookmarkParentId(Context context, long id) {
        return BookmarkAccess.getInstance().getParentId(context, id);
    }

    public ArrayList<BookmarkEntity> getAllBookmarks(Context context, long parentId) {
        return BookmarkAccess.getInstance().getAllBookmarks(context, parentId);
    }

    public ArrayList<BookmarkEntity> getBookmarkSubFolders(Context context, long parentId) {
        return BookmarkAccess.getInstance().getSubFolders(context, parentId);
    }

    public int getSubFolderCount(Context context, long parentId) {
        return BookmarkAccess.getInstance().getSubFolderCount(context, parentId);
    }

    public Long getAccountId(Context context, String accountName) {
        return BookmarkAccess.getInstance().getAccountId(context, accountName);
    }

    public AccountEntity getGoogleAccount(Context context) {
        return BookmarkAccess.getInstance().getGoogleAccount(context);
    }

    public ArrayList<BookmarkEntity> getGoogleRootBookmarks(Context context, long rootFolderId) {
        return BookmarkAccess.getInstance().getGoogleRootBookmarks(context, rootFolderId);
    }

    public boolean checkHistoryHasBookmarked(Context context, String url) {
        // A null address answers false without querying.
        return url != null && getBookmarkByUrl(context, url) != null;
    }

    /* History */

    /**
     * Records a visit: a page visited before gets its title, time and count of visits renewed.
     */
    public void addHistory(Context context, String url, String title, Bitmap favicon) {
        if (url == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        long now = System.currentTimeMillis();
        int visits = 0;
        long id = -1;
        // The exact address is looked up. If several rows hold it, only the first row's id and
        // count are used.
        try (Cursor c = resolver.query(BrowserContract.History.CONTENT_URI, new String[]{"_id", "visits"},
                "url = ?", new String[]{url}, null)) {
            if (c != null && c.moveToFirst()) {
                id = c.getLong(0);
                visits = c.getInt(1);
            }
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("date", now);
        // A page never seen before is stored with 1 visit, and one already counted 3 times is
        // stored with 4.
        values.put("visits", visits + 1);
        // id stays -1 when no row was found, so the page is inserted. Otherwise that one row is
        // rewritten by its _id.
        if (id < 0) {
            resolver.insert(BrowserContract.History.CONTENT_URI, values);
        } else {
            resolver.update(BrowserContract.History.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)});
        }
        // The icon goes to the images table under the address without its query, not into the
        // history row.
        if (favicon != null) {
            updateFaviconCacheDB(context, url, favicon);
        }
    }

    /**
     * Every visited page, the newest first.
     */
    public ArrayList<HistoryEntity> getAllHistory(Context context) {
        ArrayList<HistoryEntity> list = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(BrowserContract.History.CONTENT_URI,
                new String[]{"_id", "title", "url", "date"}, null, null, "date DESC")) {
            // A null cursor gives an empty list instead of failing.
            while (c != null && c.moveToNext()) {
                HistoryEntity entity = new HistoryEntity();
                entity.mId = c.getLong(0);
                entity.mTitle = c.getString(1);
                entity.mUrl = c.getString(2);
                entity.mLastVisited = c.getLong(3);
                list.add(entity);
            }
        }
        return list;
    }

    public void deleteHistoryItem(Context context, long id) {
        context.getContentResolver().delete(BrowserContract.History.CONTENT_URI, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes the visits since the given time, or, with since false, the ones before it.
     */
    public void deleteHistories(Context context, long time, boolean since) {
        // The two selections split the rows at the given time. A visit dated exactly at that time
        // is deleted only when since is true.
        context.getContentResolver().delete(BrowserContract.History.CONTENT_URI,
                since ? "date >= ?" : "date < ?", new String[]{String.valueOf(time)});
    }

    public void deleteAllHistory(Context context) {
        context.getContentResolver().delete(BrowserContract.History.CONTENT_URI, null, null);
    }

    /* Typed searches */

    public void addSearchHistory(Context context, String query) {
        ContentValues values = new ContentValues();
        values.put("search", query);
        values.put("date", System.currentTimeMillis());
        context.getContentResolver().insert(BrowserContract.Searches.CONTENT_URI, values);
    }

    public void clearSearchHistory(Context context) {
        context.getContentResolver().delete(BrowserContract.Searches.CONTENT_URI, null, null);
    }

    /**
     * Suggestions for the address field: with no text, the last typed searches (HISTORY_KEYWORD)
     * or the last visited pages (HISTORY_TITLE); with text, the typed searches that start with it
     * (NAVSUGGEST) or the pages of history and bookmarks whose address or title holds it
     * (HISTORY_BODY), each page once.
     */
    public ArrayList<UrlInputSuggestion> getSuggestions(Context context, String query, UrlInputSuggestion.SuggestionType type, int max) {
        ArrayList<UrlInputSuggestion> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The limit rides on the sort order because the resolver query takes no separate limit.
        // For example, max 5 gives "date DESC LIMIT 5".
        String limit = " LIMIT " + max;
        // Only HISTORY_KEYWORD and NAVSUGGEST read typed searches. Every other type,
        // SEARCH_SUGGEST included, reads pages.
        boolean searches = type == UrlInputSuggestion.SuggestionType.HISTORY_KEYWORD || type == UrlInputSuggestion.SuggestionType.NAVSUGGEST;
        Cursor c;
        if (searches) {
            // With text, the pattern matches searches that begin with it. An empty string becomes
            // the pattern "%", which matches every search.
            c = query == null
                    ? resolver.query(BrowserContract.Searches.CONTENT_URI, new String[]{"search"}, null, null, "date DESC" + limit)
                    : resolver.query(BrowserContract.Searches.CONTENT_URI, new String[]{"search"}, "search LIKE ? ESCAPE '/'",
                    new String[]{escape(query) + "%"}, "date DESC" + limit);
        } else if (query == null) {
            c = resolver.query(BrowserContract.History.CONTENT_URI, new String[]{"url", "title"}, null, null, "date DESC" + limit);
        } else {
            String like = "%" + escape(query) + "%";
            // GROUP BY is carried inside the selection so that rows of the combined view with the
            // same address fold into one. MAX(bookmark) is 1 when any of them is a bookmark, which
            // ranks bookmarks first, then the most visited, then the latest.
            c = resolver.query(BrowserContract.Combined.CONTENT_URI, new String[]{"url", "title", "MAX(bookmark)"},
                    "url LIKE ? ESCAPE '/' OR title LIKE ? ESCAPE '/' GROUP BY url", new String[]{like, like},
                    "MAX(bookmark) DESC, MAX(visits) DESC, MAX(date) DESC" + limit);
        }
        // The cursor is closed in finally because any one of three queries may have produced it.
        try {
            while (c != null && c.moveToNext()) {
                if (searches) {
                    String search = c.getString(0);
                    // A typed search is both the shown text and what opens, with no description.
                    list.add(new UrlInputSuggestion(type, 0, 0, search, null, search, false));
                } else {
                    String url = c.getString(0);
                    String title = c.getString(1);
                    // The count check is needed because the query with no text returns only two
                    // columns. A page is starred only when the third column, MAX(bookmark), is 1.
                    boolean starred = c.getColumnCount() > 2 && c.getInt(2) == 1;
                    // A page with no title shows its address instead.
                    list.add(new UrlInputSuggestion(type, 0, 1, title == null ? url : title, UrlUtils.simplifyUrl(url, false), url, starred));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * The escape character is doubled first, so the escapes added afterwards are not doubled in
     * turn. For example, "50%_off/x" becomes "50/%/_off//x", and the typed % and _ then match
     * literally under ESCAPE '/'.
     */
    private static String escape(String text) {
        return text.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /* Page icons */

    public void updateFaviconCacheDB(Context context, String url, Bitmap favicon) {
        // The key drops the query and fragment, so pages that differ only in those share one icon.
        String key = DataControllerUtils.trancatQuery(url);
        if (key == null || key.isEmpty() || favicon == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url_key", key);
        values.put("favicon", DataControllerUtils.bitmapToBytes(favicon));
        // The provider treats an update of the images address as an insert-or-replace on the
        // UNIQUE url_key. The call therefore adds a new key or replaces the existing row, and the
        // selection is ignored.
        context.getContentResolver().update(BrowserContract.Images.CONTENT_URI, values, null, null);
    }

    /**
     * The stored page icons by their address's top domain, as ImageLoader looks them up.
     */
    public HashMap<String, SoftReference<Drawable>> getImageCache(Context context) {
        HashMap<String, SoftReference<Drawable>> cache = new HashMap<>();
        // Rows without an icon are skipped in the query itself.
        try (Cursor c = context.getContentResolver().query(BrowserContract.Images.CONTENT_URI,
                new String[]{"url_key", "favicon"}, "favicon IS NOT NULL", null, null)) {
            while (c != null && c.moveToNext()) {
                // Keys from the same top domain land on one map entry, and the row read last wins.
                String host = UrlDomainUtil.getTopDomainName(c.getString(0));
                Bitmap icon = DataControllerUtils.bytesToBitmap(c.getBlob(1));
                if (host != null && icon != null) {
                    // Soft references let the system clear the drawables under memory pressure, so
                    // a caller can find the reference empty.
                    cache.put(host, new SoftReference<Drawable>(new BitmapDrawable(context.getResources(), icon)));
                }
            }
        }
        return cache;
    }

    public void refreshImageCache(Context context) {
        app.util.ImageLoader.getInstance().attachContext(context);
    }
}
