/*
 * Maps TaskInfo download records to the TASKS_MODEL table for greenDAO. createTable and dropTable
 * manage the schema, bindValues fills a statement from getters, and readEntity builds or refreshes
 * a TaskInfo from cursor columns starting at an offset. Binding and reading are paired index by
 * index: the getter used for statement index n and the setter used for cursor column offset+n-1
 * belong to the same property, so a saved record reads back unchanged. The task id serves as the
 * row key and is filled in from the rowid after an insert.
 */
package com.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.notes.dao.DaoSession;
import app.download.task.TaskInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "TASKS_MODEL".
*/
public class TasksModelDao extends AbstractDao<TaskInfo, Long> {

    public static final String TABLENAME = "TASKS_MODEL";

    /**
     * Properties of entity TaskInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The last argument is the real column name, which differs from the property name, for
         * example name maps to filename and curSize to curbytes; conditions built from these use
         * the column names.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property taskId = new Property(1, Integer.class, "taskId", false, "taskid");
        public final static Property name = new Property(2, String.class, "name", false, "filename");
        public final static Property url = new Property(3, String.class, "url", false, "url");
        public final static Property path = new Property(4, String.class, "path", false, "path");
        public final static Property mimeType = new Property(5, String.class, "mimeType", false, "mimetype");
        public final static Property status = new Property(6, Integer.class, "status", false, "status");
        public final static Property curSize = new Property(7, Long.class, "curSize", false, "curbytes");
        public final static Property totalSize = new Property(8, Long.class, "totalSize", false, "totalbytes");
        public final static Property startTime = new Property(9, Date.class, "startTime", false, "starttime");
        public final static Property endTime = new Property(10, Date.class, "endTime", false, "endtime");
        public final static Property costTime = new Property(11, Integer.class, "costTime", false, "costtime");
        public final static Property error = new Property(12, String.class, "error", false, "errormsg");
    }



    public TasksModelDao(DaoConfig config) {
        super(config);
    }
    
    public TasksModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the table and its index are created only when missing, so repeated calls do
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id as INTEGER PRIMARY KEY aliases the rowid, and taskid, filename, url and path are NOT
        // NULL. The unique index rejects two rows with the same filename and starttime, though
        // rows with a NULL starttime never collide.
        db.execSQL("CREATE TABLE " + constraint + "\"TASKS_MODEL\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"taskid\" INTEGER NOT NULL ," + // 1: taskId
                "\"filename\" TEXT NOT NULL ," + // 2: name
                "\"url\" TEXT NOT NULL ," + // 3: url
                "\"path\" TEXT NOT NULL ," + // 4: path
                "\"mimetype\" TEXT," + // 5: mimeType
                "\"status\" INTEGER," + // 6: status
                "\"curbytes\" INTEGER," + // 7: curSize
                "\"totalbytes\" INTEGER," + // 8: totalSize
                "\"starttime\" INTEGER," + // 9: startTime
                "\"endtime\" INTEGER," + // 10: endTime
                "\"costtime\" INTEGER," + // 11: costTime
                "\"errormsg\" TEXT);"); // 12: error
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TASKS_MODEL_filename_starttime_DESC ON \"TASKS_MODEL\"" +
                " (\"filename\" ASC,\"starttime\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also drops its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASKS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskInfo entity) {
        // The statement is reused, so clearing stops a previous task's values from surviving in
        // the optional slots this task leaves unbound.
        stmt.clearBindings();

        // A null task id leaves index 1 unbound, so SQLite assigns a rowid, which
        // updateKeyAfterInsert then stores.
        Long id = entity.getTaskId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes 2 to 5 fill the four NOT NULL columns and are bound without checks, so these
        // getters must return values for every saved task.
        stmt.bindLong(2, entity.getStatus());
        stmt.bindString(3, entity.getFileName());
        stmt.bindString(4, entity.getUrl());
        stmt.bindString(5, entity.getSavePath());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        // From here each index is optional: a null getter result leaves the slot unbound and the
        // column stores NULL.
        Integer status = entity.getThreadCount();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Long curSize = entity.getDownloadedBytes();
        if (curSize != null) {
            stmt.bindLong(8, curSize);
        }
 
        Long totalSize = entity.getTotalBytes();
        if (totalSize != null) {
            stmt.bindLong(9, totalSize);
        }
 
        // Dates are stored as epoch milliseconds; a Date of 1000 ms after the epoch stores 1000 in
        // starttime.
        Date startTime = entity.getCreatedAt();
        if (startTime != null) {
            stmt.bindLong(10, startTime.getTime());
        }
 
        Date endTime = entity.getUpdatedAt();
        if (endTime != null) {
            stmt.bindLong(11, endTime.getTime());
        }
 
        Integer costTime = entity.getErrorCode();
        if (costTime != null) {
            stmt.bindLong(12, costTime);
        }
 
        String error = entity.getErrorMessage();
        if (error != null) {
            stmt.bindString(13, error);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskInfo entity) {
        // Same binding for a raw SQLiteStatement; both overloads must use the same getters at the
        // same indexes.
        stmt.clearBindings();

        Long id = entity.getTaskId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLiteStatement.bindString throws IllegalArgumentException for null, so a task without a
        // file name, URL or save path cannot be saved through this overload.
        stmt.bindLong(2, entity.getStatus());
        stmt.bindString(3, entity.getFileName());
        stmt.bindString(4, entity.getUrl());
        stmt.bindString(5, entity.getSavePath());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(6, mimeType);
        }

        Integer status = entity.getThreadCount();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        Long curSize = entity.getDownloadedBytes();
        if (curSize != null) {
            stmt.bindLong(8, curSize);
        }
 
        Long totalSize = entity.getTotalBytes();
        if (totalSize != null) {
            stmt.bindLong(9, totalSize);
        }
 
        Date startTime = entity.getCreatedAt();
        if (startTime != null) {
            stmt.bindLong(10, startTime.getTime());
        }
 
        Date endTime = entity.getUpdatedAt();
        if (endTime != null) {
            stmt.bindLong(11, endTime.getTime());
        }
 
        Integer costTime = entity.getErrorCode();
        if (costTime != null) {
            stmt.bindLong(12, costTime);
        }
 
        String error = entity.getErrorMessage();
        if (error != null) {
            stmt.bindString(13, error);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the slice; NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskInfo readEntity(Cursor cursor, int offset) {

        // offset1 advances one column at a time from the caller's offset, so offset+k always
        // matches Properties ordinal k.
        int offset1 = offset + 0;
        Long id = cursor.isNull(offset1) ? null : cursor.getLong(offset1);

        offset1 = offset + 1;
        // Columns 1 to 4 are NOT NULL and are read without isNull checks; getInt is boxed into
        // Integer.
        Integer taskId = cursor.getInt(offset1);

        offset1 = offset + 2;
        String name =  cursor.getString(offset1);

        offset1 = offset + 3;
        String url =  cursor.getString(offset1);

        offset1 = offset + 4;
        String path = cursor.getString(offset1);

        offset1 = offset + 5;
        // Nullable columns read as null rather than 0, keeping an unset field apart from a stored
        // zero.
        String mimeType = cursor.isNull(offset1) ? null : cursor.getString(offset1);

        offset1 = offset + 6;
        Integer status = cursor.isNull(offset1) ? null : cursor.getInt(offset1);

        offset1 = offset + 7;
        Long curSize = cursor.isNull(offset1) ? null : cursor.getLong(offset1);

        offset1 = offset + 8;
        Long totalSize = cursor.isNull(offset1) ? null : cursor.getLong(offset1);

        offset1 = offset + 9;
        Date startTime = cursor.isNull(offset1) ? null : new Date(cursor.getLong(offset1));

        offset1 = offset + 10;
        Date endTime = cursor.isNull(offset1) ? null : new Date(cursor.getLong(offset1));

        offset1 = offset + 11;
        Integer costTime = cursor.isNull(offset1) ? null : cursor.getInt(offset1);

        offset1 = offset + 12;
        String error = cursor.isNull(offset1) ? null : cursor.getString(offset1);

        // Values are passed in column order.
        TaskInfo entity = new TaskInfo(
                id,
                taskId,
                name,
                url,
                path,
                mimeType,
                status,
                curSize,
                totalSize,
                startTime,
                endTime,
                costTime,
                error);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskInfo entity, int offset) {
        // Refreshes an existing TaskInfo in place. Each setter matches the getter bound at the
        // same index in bindValues; for example column 1 goes to setStatus because bindValues
        // binds getStatus at index 2.
        int offset1 = offset + 0;
        entity.setTaskId(cursor.isNull(offset1) ? null : cursor.getLong(offset1));

        offset1 = offset + 1;
        entity.setStatus(cursor.getInt(offset1));

        offset1 = offset + 2;
        entity.setFileName(cursor.getString(offset1));

        offset1 = offset + 3;
        entity.setUrl(cursor.getString(offset1));

        offset1 = offset + 4;
        entity.setSavePath(cursor.getString(offset1));

        offset1 = offset + 5;
        entity.setMimeType(cursor.isNull(offset1) ? null : cursor.getString(offset1));

        offset1 = offset + 6;
        entity.setThreadCount(cursor.isNull(offset1) ? null : cursor.getInt(offset1));

        offset1 = offset + 7;
        entity.setDownloadedBytes(cursor.isNull(offset1) ? null : cursor.getLong(offset1));

        offset1 = offset + 8;
        entity.setTotalBytes(cursor.isNull(offset1) ? null : cursor.getLong(offset1));

        offset1 = offset + 9;
        entity.setCreatedAt(cursor.isNull(offset1) ? null : new Date(cursor.getLong(offset1)));

        offset1 = offset + 10;
        entity.setUpdatedAt(cursor.isNull(offset1) ? null : new Date(cursor.getLong(offset1)));

        offset1 = offset + 11;
        entity.setErrorCode(cursor.isNull(offset1) ? null : cursor.getInt(offset1));

        offset1 = offset + 12;
        // Column offset+12 pairs with statement index 13, the last one bound.
        entity.setErrorMessage(cursor.isNull(offset1) ? null : cursor.getString(offset1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskInfo entity, long rowId) {
        // The rowid becomes the task id, which getKey and hasKey report from then on.
        entity.setTaskId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskInfo entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        if(entity != null) {
            return entity.getTaskId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(TaskInfo entity) {
        // A null task id marks a task that has not been inserted yet.
        return entity.getTaskId() != null;
    }
    
}
