/*
 * Opens the notes database at DaoMaster's schema version and, when the stored version is older,
 * migrates the TasksModelDao and NoteDao tables through MigrationHelper instead of dropping them.
 */
package app.notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.db.gen.NoteDao;
import com.db.gen.TasksModelDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

import app.concurrent.Logger;
import app.notes.dao.DaoMaster;

public class NotesOpenHelper extends DaoMaster.OpenHelper{

    public NotesOpenHelper(Context context, String name) {
        super(context, name);
    }

    public NotesOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Android calls this when the stored version is below SCHEMA_VERSION; for example, a file at
     * version 9 logs oldVersion =9 ;newVersion =10 and then migrates both tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log("DownloadSQLiteonUpgrade", "oldVersion =" + oldVersion +
                " ;newVersion =" + newVersion);
        // Static flag, so MigrationHelper logging stays on for the rest of the process.
        MigrationHelper.DEBUG = true;
        MigrationHelper.migrate(db, TasksModelDao.class, NoteDao.class);
    }

}
