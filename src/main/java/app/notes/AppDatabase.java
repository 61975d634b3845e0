/*
 * Opens the notes database lazily and keeps one greenDAO DaoSession for it. getInstance creates
 * the object on its first call; the constructor opens a writable database through NotesOpenHelper,
 * which runs table creation or migration as needed, and starts a session-scoped session.
 */
package app.notes;

import android.content.Context;

import com.galdalix.browser.app.SunApp;

import org.greenrobot.greendao.database.Database;

import app.notes.dao.DaoMaster;
import app.notes.dao.DaoSession;

public class AppDatabase {

    public static final boolean DEBUG = false;

    public static AppDatabase INSTANCE;

    public DaoSession session;

    public AppDatabase() {
        Context context = SunApp.getAppContext();
        NotesOpenHelper helper = new NotesOpenHelper(context, "notes-db", null);
        // Opening writable is the step that triggers onCreate for a new file or onUpgrade when the
        // stored version is lower than SCHEMA_VERSION.
        Database database = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(database);
        session = daoMaster.newSession();
    }

    public static AppDatabase getInstance() {
        // Created on the first call; later calls return the stored instance.
        if(INSTANCE == null)
            INSTANCE = new AppDatabase();

        return INSTANCE;
    }

    public DaoSession getSession() {
        return session;
    }

}
