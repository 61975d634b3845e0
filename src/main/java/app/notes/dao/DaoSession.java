/*
 * Holds one NoteDao and one TasksModelDao bound to a single database and identity scope. The
 * constructor clones each registered DaoConfig so this session's identity cache is its own, builds
 * the DAOs, and registers them under their entity classes so the generic session methods can find
 * them. clear empties both caches.
 */
package app.notes.dao;

import com.db.gen.NoteDao;
import com.db.gen.TasksModelDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig noteDaoConfig;
    public final DaoConfig tasksModelDaoConfig;

    public final NoteDao noteDao;
    public final TasksModelDao tasksModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone keeps identity caches separate between sessions that come from one DaoMaster.
        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        tasksModelDaoConfig = daoConfigMap.get(TasksModelDao.class).clone();
        tasksModelDaoConfig.initIdentityScope(type);

        noteDao = new NoteDao(noteDaoConfig, this);
        tasksModelDao = new TasksModelDao(tasksModelDaoConfig, this);

        registerDao(app.notes.entity.Note.class, noteDao);
        // Rows handled by TasksModelDao are TaskInfo entities.
        registerDao(app.download.task.TaskInfo.class, tasksModelDao);
    }
    
    /**
     * After this call, loads return new objects read from the database instead of cached ones.
     */
    public void clear() {
        noteDaoConfig.clearIdentityScope();
        tasksModelDaoConfig.clearIdentityScope();
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public TasksModelDao getTasksModelDao() {
        return tasksModelDao;
    }

}
