/*
 * Hands out the app database's handle and creates the CELL_ITEM and LINK_ITEM tables on the first
 * call in the process. Both entity classes get the database only through db().
 */
package com.galdalix.browser.db.orm.entity;

import org.greenrobot.greendao.database.Database;

import app.notes.AppDatabase;

/**
 * The home page's tables in the app database.
 */
final class HomeTables {

    /**
     * Set after the first successful creation. Later calls skip the CREATE statements.
     */
    private static boolean created;

    private HomeTables() {
    }

    /**
     * Synchronized so that the check and the setting of created cannot interleave between threads.
     */
    static synchronized Database db() {
        Database db = AppDatabase.getInstance().getSession().getDatabase();
        if (!created) {
            db.execSQL("CREATE TABLE IF NOT EXISTS CELL_ITEM (ID INTEGER PRIMARY KEY, CELL_INDEX INTEGER, TITLE TEXT,"
                    + " URL TEXT, IMG_URL TEXT, CELL_ID TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS LINK_ITEM (ID INTEGER PRIMARY KEY, TITLE TEXT, URL TEXT, IMG_URL TEXT,"
                    + " IMG_BASE64 TEXT, TOP_DOMAIN TEXT)");
            created = true;
        }
        return db;
    }
}
