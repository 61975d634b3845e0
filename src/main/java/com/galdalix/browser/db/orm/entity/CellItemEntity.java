/*
 * Reads and writes the home page cells in CELL_ITEM, getting the database through HomeTables.db(),
 * which creates the table on first use. The list and the writes are static. The url and title
 * checks and the icon store are reached through the shared INSTANCE. Icons do not go to CELL_ITEM
 * but to the browser provider's images table through DataController.
 */
package com.galdalix.browser.db.orm.entity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.galdalix.browser.db.DataController;

import java.util.ArrayList;
import java.util.List;

/**
 * A quick-access cell of the home page, a row of CELL_ITEM in the app database; the cells are
 * listed in their index order.
 */
public class CellItemEntity {
    /**
     * The shared object on which the non-static methods are called. Those methods never read its
     * own fields.
     */
    private static final CellItemEntity INSTANCE = new CellItemEntity();

    public long id;
    public int index;
    public String title;
    public String url;
    public String imgUrl;
    public String cellId;

    public static CellItemEntity getInstance() {
        return INSTANCE;
    }

    public static List<CellItemEntity> getCellItemList() {
        List<CellItemEntity> list = new ArrayList<>();
        // Cells with the same CELL_INDEX are ordered by ID, so ties come back in a stable order.
        try (Cursor c = HomeTables.db().rawQuery("SELECT ID, CELL_INDEX, TITLE, URL, IMG_URL, CELL_ID FROM CELL_ITEM"
                + " ORDER BY CELL_INDEX, ID", null)) {
            while (c.moveToNext()) {
                CellItemEntity cell = new CellItemEntity();
                cell.id = c.getLong(0);
                cell.index = c.getInt(1);
                cell.title = c.getString(2);
                cell.url = c.getString(3);
                cell.imgUrl = c.getString(4);
                cell.cellId = c.getString(5);
                list.add(cell);
            }
        }
        return list;
    }

    /**
     * A new cell (id 0) gets a row of its own, and its id becomes that row's.
     */
    public static void addOrUpdate(CellItemEntity cell) {
        // A null ID makes SQLite choose a new rowid. A nonzero id replaces that row whole, so any
        // column not written here becomes what was passed in.
        HomeTables.db().execSQL("INSERT OR REPLACE INTO CELL_ITEM (ID, CELL_INDEX, TITLE, URL, IMG_URL, CELL_ID)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{cell.id == 0 ? null : cell.id, cell.index, cell.title, cell.url, cell.imgUrl, cell.cellId});
        if (cell.id == 0) {
            // Runs right after the insert, on the same database, so it reads the rowid that insert
            // just created.
            try (Cursor c = HomeTables.db().rawQuery("SELECT last_insert_rowid()", null)) {
                c.moveToFirst();
                cell.id = c.getLong(0);
            }
        }
    }

    public static void delete(String cellId) {
        // Removes every row carrying that CELL_ID, not just one.
        HomeTables.db().execSQL("DELETE FROM CELL_ITEM WHERE CELL_ID = ?", new Object[]{cellId});
    }

    /**
     * Writes the cell in the row of the given id.
     */
    public void update(CellItemEntity cell, long id) {
        // The row is chosen by the id argument. cell.id is not used here.
        HomeTables.db().execSQL("UPDATE CELL_ITEM SET CELL_INDEX = ?, TITLE = ?, URL = ?, IMG_URL = ?, CELL_ID = ? WHERE ID = ?",
                new Object[]{cell.index, cell.title, cell.url, cell.imgUrl, cell.cellId, id});
    }

    public boolean existWithUrl(String url) {
        return exists("URL", url);
    }

    public boolean existWithTitle(String title) {
        return exists("TITLE", title);
    }

    private static boolean exists(String column, String value) {
        // The column name is placed into the SQL text. It is only ever the fixed "URL" or "TITLE",
        // while the value is bound as an argument.
        try (Cursor c = HomeTables.db().rawQuery("SELECT 1 FROM CELL_ITEM WHERE " + column + " = ?", new String[]{value})) {
            // True when at least one row matches.
            return c.moveToFirst();
        }
    }

    public void updateFaviconCacheDB(Context context, String url, Bitmap icon) {
        DataController.getInstance().updateFaviconCacheDB(context, url, icon);
    }
}
