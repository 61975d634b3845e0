package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GreenDaoUpgradeHelper library, which no registry serves: moves the rows of
 * each DAO's table into the table of its current schema, keeping the columns both share.
 */
public final class MigrationHelper {
    /**
     * This flag is never read in this stub, so setting it logs nothing. In GreenDaoUpgradeHelper,
     * setting it to true logs the steps of each migration.
     */
    public static boolean DEBUG = false;

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqlite, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        StandardDatabase db = new StandardDatabase(sqlite);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            boolean exists;
            try (Cursor c = sqlite.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
                exists = c.moveToFirst();
            }
            if (exists) {
                sqlite.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                sqlite.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                daoClass.getMethod("createTable", org.greenrobot.greendao.database.Database.class, boolean.class).invoke(null, db, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the table of " + daoClass, e);
            }
            if (!exists) {
                continue;
            }
            List<String> kept = new ArrayList<>();
            try (Cursor c = sqlite.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null)) {
                for (String column : config.allColumns) {
                    if (c.getColumnIndex(column) >= 0) {
                        kept.add("\"" + column + "\"");
                    }
                }
            }
            if (!kept.isEmpty()) {
                String columns = String.join(",", kept);
                sqlite.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
            }
            sqlite.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }
}
