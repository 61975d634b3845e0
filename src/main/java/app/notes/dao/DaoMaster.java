/*
 * Central greenDAO entry point for the notes schema: it registers the NoteDao and TasksModelDao
 * classes, creates or drops their tables, and starts DaoSession objects from the registered
 * configs. OpenHelper ties the database to SCHEMA_VERSION and builds all tables on a new file;
 * DevOpenHelper also handles upgrades by dropping and recreating every table, which loses stored
 * rows. createSession is a shortcut that opens through DevOpenHelper. The usual order is: open a
 * helper, get a writable Database, wrap it in a DaoMaster, then call newSession.
 */
package app.notes.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the DAOs of the notes schema and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Compared with the version stored in the file; raising it makes the helper run onUpgrade on
     * existing databases.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each create is skipped when the table exists; onCreate passes
        // false because the file is new.
        com.db.gen.NoteDao.createTable(db, ifNotExists);
        com.db.gen.TasksModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, missing tables are skipped instead of raising an error.
        com.db.gen.NoteDao.dropTable(db, ifExists);
        com.db.gen.TasksModelDao.dropTable(db, ifExists);
    }

    public static DaoSession createSession(Context context, String name) {
        // Uses DevOpenHelper, so a schema bump through this path drops all existing rows.
        Database database = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(database).newSession();
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database file is first created.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in both tables is lost here.
            DaoMaster.dropAllTables(db, true);
            // Recreates the tables at the new version after the drop.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLite handle in greenDAO's StandardDatabase.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap; DaoSession reads both entries, and a missing one would
        // make its get return null and its clone fail.
        registerDaoClass(com.db.gen.NoteDao.class);
        registerDaoClass(com.db.gen.TasksModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: loading the same row twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the scope; for example, IdentityScopeType.None disables the per-session
        // object cache.
        return new DaoSession(db, type, daoConfigMap);
    }

}
