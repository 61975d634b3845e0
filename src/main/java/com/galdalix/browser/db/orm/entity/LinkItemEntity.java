/*
 * Reads and writes the home page links in LINK_ITEM, getting the database from HomeTables.db().
 * Apart from the static delete, the methods are called on the shared INSTANCE. Icons go to the
 * browser provider's images table through DataController.
 */
package com.galdalix.browser.db.orm.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.galdalix.browser.db.DataController;

import java.util.ArrayList;
import java.util.List;

/**
 * A link of the home page, a row of LINK_ITEM in the app database.
 */
public class LinkItemEntity {
    private static final LinkItemEntity INSTANCE = new LinkItemEntity();

    public long id;
    public String title;
    public String url;
    public String imgUrl;
    public String imgBase64;
    public String topDomain;

    public static LinkItemEntity getInstance() {
        return INSTANCE;
    }

    public List<LinkItemEntity> getLinkItemList() {
        List<LinkItemEntity> list = new ArrayList<>();
        // An empty table gives an empty list.
        try (Cursor c = HomeTables.db().rawQuery("SELECT ID, TITLE, URL, IMG_URL, IMG_BASE64, TOP_DOMAIN FROM LINK_ITEM ORDER BY ID", null)) {
            while (c.moveToNext()) {
                LinkItemEntity link = new LinkItemEntity();
                link.id = c.getLong(0);
                link.title = c.getString(1);
                link.url = c.getString(2);
                link.imgUrl = c.getString(3);
                link.imgBase64 = c.getString(4);
                link.topDomain = c.getString(5);
                list.add(link);
            }
        }
        return list;
    }

    public void addOrUpdate(LinkItemEntity link) {
        // A zero id inserts a new row under a rowid that SQLite picks. Unlike CellItemEntity, the
        // new id is not written back into link.id, so saving the same object again inserts one
        // more row. A nonzero id replaces that row whole.
        HomeTables.db().execSQL("INSERT OR REPLACE INTO LINK_ITEM (ID, TITLE, URL, IMG_URL, IMG_BASE64, TOP_DOMAIN)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{link.id == 0 ? null : (Long) link.id, link.title, link.url, link.imgUrl, link.imgBase64, link.topDomain});
    }

    public static void delete(long id) {
        // A missing id deletes nothing.
        HomeTables.db().execSQL("DELETE FROM LINK_ITEM WHERE ID = ?", new Object[]{id});
    }

    public void updateFaviconCacheDB(Context context, String url, Bitmap icon) {
        DataController.getInstance().updateFaviconCacheDB(context, url, icon);
    }
}
