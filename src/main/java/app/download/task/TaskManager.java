/*
 * Singleton that owns the app's download tasks: a list of stored TaskInfo rows, a SparseArray of
 * live engine tasks keyed by engine id, and the engine's service binding. The constructor injects
 * context, then loads every row on the main thread, oldest startTime first; new tasks go to the
 * front. createTask builds a row and inserts it asynchronously, and once the insert succeeds
 * startTask hands it to FileDownloader and to the DownloadManager2 made by startService.
 * startService must therefore run before any task starts, and stopService drops the listener,
 * running-task map and downloader.
 */
package app.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.db.gen.TasksModelDao;
import com.sellevio.ui.DownloadListActivity;
import com.sellevio.ui.DownloadListItemAdapter;

import app.di.AppGraph;
import app.di.AppState;
import app.download2.DownloadManager2;
import app.notes.AppDatabase;
import app.notes.dao.DaoSession;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.rx.RxDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class TaskManager {

    public static String TAG = "e";
    @Inject
    public AppState eventBus;
    @Inject
    public Context context;
    /**
     * Held so it can be removed later; null before startService and after stopService.
     */
    public FileDownloadConnectListener listener;
    /**
     * Created by startService and reset to null by stopService; getDownloader and
     * getServiceListener use it without a null check.
     */
    public DownloadManager2 downloader;
    /**
     * A weak reference, so the singleton does not keep the list screen alive; each use checks both
     * the reference and its target for null.
     */
    public WeakReference<DownloadListActivity> activityRef;
    public RxDao<TaskInfo, Long> taskBox;
    public TasksModelDao taskDao;
    /**
     * Filled asynchronously by the constructor's query; until the rows arrive, lookups by id miss
     * and position-based calls see fewer entries.
     */
    public List<TaskInfo> tasks = new ArrayList<>();
    public SparseArray<BaseDownloadTask> runningTasks = new SparseArray<>();

    public static TaskManager getInstance() {
        // The first call builds the instance, so the constructor's injection and query run then.
        return Holder.get2();
    }

    private void registerListener(){
        // Any previous listener is removed first, so the engine never holds two from this manager.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {
            @Override
            public void connected() {
                // Both connect and disconnect refresh the list screen, if it still exists.
                if (activityRef != null && activityRef.get() != null){
                    activityRef.get().notifyAdapterChanged();
                }
            }
            @Override
            public void disconnected() {
                if (activityRef != null && activityRef.get() != null){
                    activityRef.get().notifyAdapterChanged();
                }
            }
        };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    private void unregisterListener(){
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    public TaskInfo getTask(int position) {
        return tasks.get(position);
    }
    public SparseArray<BaseDownloadTask> getRunningTasks() {
        return runningTasks;
    }
    public int getRunningCount() {
        return runningTasks.size();
    }
    public boolean isServiceRunning() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public void startService(){
        // A listener is registered only when none is held, so a repeated start keeps the existing
        // listener.
        if (!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
        }
        if (listener == null){
            registerListener();
        }
        if (downloader == null){
            downloader = new DownloadManager2(context);
            downloader.register();
        }
    }

    public void stopService() {
        unregisterListener();
        clearRunningTasks();
        if (downloader != null){
            downloader.unregister();
            downloader = null;
        }
    }

    public TaskInfo findTaskAt(int position) {
        // Returns the freshly loaded database row, not the list entry; null when the id is not in
        // the list or the row is gone.
        TaskInfo task = getTask(position);
        int taskId = task.getTaskId().intValue();
        TaskInfo loadedTask = findLoadedTask(taskId);
        if (loadedTask == null) return null;
        return taskDao.load((long) taskId);
    }

    public long getTaskProgress(int taskId) {
        return FileDownloader.getImpl().getSoFar(taskId);
    }
    /*
     * The download engine's figures of a stored task.
     */
    public int getStatus(Long taskId, String path) {
        // getStatus reaches FileDownloader.getStatus through setTaskName, and getTotal reaches
        // FileDownloader.getTotal through getSpeed; each unboxes its Long id, so null throws.
        return setTaskName(taskId.intValue(), path);
    }

    public long getSoFar(Long taskId) {
        return getTaskProgress(taskId.intValue());
    }

    public long getTotal(Long taskId) {
        return getSpeed(taskId.intValue());
    }

    public long getStoredTotal(Long taskId) {
        // Unlike getTotal, this reads the total stored in the database.
        return getTotalBytesOf(taskId.intValue());
    }

    public void clearRunningTasks() {
        runningTasks.clear();
    }
    public void removeRunningTask(int taskId) {
        runningTasks.remove(taskId);
        LogUtils.i(new Object[]{"TaskManger", "devtest-removeTaskForViewHolder-taskSparseArray.size =" + runningTasks.size()});
    }

    private TaskManager() {
        // Injection runs first, because the error toast of the query below needs context.
        AppGraph.getInstance().getComponent().inject(this);
        DaoSession daoSession = AppDatabase.getInstance().getSession();
        taskBox = daoSession.getTasksModelDao().rx();
        taskDao = daoSession.getTasksModelDao();
        // The rows are appended on the main thread when the query completes; a failure shows its
        // message as a toast.
        daoSession.getTasksModelDao().queryBuilder()
                .orderAsc(TasksModelDao.Properties.startTime)
                .rx().list().observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskInfos -> tasks.addAll(taskInfos), throwable -> Toast.makeText(context, throwable.getMessage(),
                        Toast.LENGTH_SHORT).show());
    }

    public void deleteTask(int position) {
        // Only the database row is deleted; the list entry stays until removeTaskAt.
        TaskInfo task = findTaskAt(position);
        taskDao.delete(task);
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public void pauseTask(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    public int getTaskStatus(int taskId) {
        BaseDownloadTask taskInList = getRunningTask(taskId);
        // 0 when the task is not in the running map.
        if (taskInList == null) return 0;
        return taskInList.getStatus();
    }

    public BaseDownloadTask getRunningTask(int taskId) {
        BaseDownloadTask taskInList = runningTasks.get(taskId);
        if (taskInList == null) return null;
        return taskInList;
    }

    public void setActivity(DownloadListActivity activity) {
        if (activity == null) {
            activityRef = null;
        } else {
            this.activityRef = new WeakReference<>((DownloadListActivity) activity);
        }
    }

    public TaskInfo findLoadedTask(int taskId) {
        TaskInfo loadedTask = null;
        for (TaskInfo taskInfo : tasks) {
            // Stops at the first match, so with duplicate ids the earliest list entry wins; the
            // Long id is compared with the int widened to long.
            if (loadedTask != null) break;
            if (((Long) taskInfo.getTaskId()).longValue() == taskId) {
                loadedTask = taskInfo;
            }
        }
        return loadedTask;
    }

    public String getMimeTypeOf(int taskId) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return "";
        return task.getMimeType();
    }

    public void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }

    public int[] getAllTaskIds() {
        com.db.gen.TasksModelDao taskModelDao = taskDao;
        QueryBuilder<TaskInfo> taskInfoQuery = taskModelDao.queryBuilder();
        // Selects rows whose status equals -1 as a byte.
        taskInfoQuery.where(TasksModelDao.Properties.status.eq((byte) -1), new WhereCondition[0]);
        List<TaskInfo> tastFound = taskInfoQuery.list();
        // No match gives null rather than an empty array.
        if (tastFound == null || tastFound.isEmpty()) return null;
        int tastFoundSize = tastFound.size();
        int[] taskIds = new int[tastFoundSize];
        for (int i = 0; i < taskIds.length; i++) {
            TaskInfo task = (TaskInfo) tastFound.get(i);
            taskIds[i] = ((Long) task.getTaskId()).intValue();
            LogUtils.e(new Object[]{TAG, "task->" + task.getTaskId() + ";name =" + task.getFileName()});
        }
        return taskIds;
    }

    public long getTotalBytesOf(int taskId) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return 0;
        // The task must be in the loaded list, yet the value comes from the database row; a
        // missing row or a null total throws when unboxed.
        return taskDao.load((long) taskId).getTotalBytes();
    }

    public void addRunningTask(BaseDownloadTask taskInList) {
        runningTasks.put(taskInList.getId(), taskInList);
        LogUtils.i(new Object[]{"TaskManger", "devtest-addTaskForViewHolder-taskSparseArray.size =" + runningTasks.size()});
    }

    public boolean isInvalidTaskId(int currentTaskIdId) {
        return currentTaskIdId == -3;
    }

    public void handleNetworkChange(int completedTaskId) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        LogUtils.v(new Object[]{"FileDownloadReceiver", "11 handleNetworkConnectionEvent"});
        // Nothing happens without a connected active network.
        if (activeInfo != null && activeInfo.isConnected()) {
            NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            int[] taskIds = TaskManager.getInstance().getAllTaskIds();
            if (taskIds != null && (taskIds.length != 0)) {
                // Tasks resume only when mobile data is absent or disconnected and the active
                // network is Wi-Fi; with Wi-Fi active and mobile connected, nothing resumes.
                if ((mobileNetInfo == null || mobileNetInfo.isConnected() == false) &&
                        activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    TaskManager.getInstance().resumeTasks(taskIds);
                }
            }
        }
    }

    public long getSpeed(int taskId) {
        return FileDownloader.getImpl().getTotal(taskId);
    }

    public int setTaskName(int taskId, String name) {
        return FileDownloader.getImpl().getStatus(taskId, name);
    }

    public TaskInfo createTask(String url, String path, String filename, String mimeType) {
        // An empty url, path or filename gives null without touching the database.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(filename)){
            return null;
        }
        path = FileDownloadUtils.generateFilePath(path, filename);
        // The id depends only on url and the combined path, so the same url saved to the same file
        // yields the same id, and the existing task is returned instead of a new one.
        int taskId = FileDownloadUtils.generateId(url, path);
        TaskInfo task = findLoadedTask(taskId);
        if (task != null){
            return task;
        }
        task = buildTask(url, path, filename, mimeType, taskId);
        if (task != null){
            // Index 0 puts new tasks before the rows loaded oldest first.
            tasks.add(0, task);
        }
        return task;
    }

    private TaskInfo buildTask(String url, String path, String filename, String mimeType, int taskId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)){
            return null;
        }
        String mime;
        if (TextUtils.isEmpty(mimeType)) {
            // Without a given type, the text after the last dot is looked up lower-cased, e.g.
            // "/x/Report.PDF" gives "pdf"; with no dot, lastIndexOf is -1 and the whole path is
            // looked up.
            int dotIndex = path.lastIndexOf(".");
            String extension = path.substring(dotIndex + 1);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mime = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        }else {
            mime = mimeType;
        }
        if (mime == null) {
            // An unknown extension leaves mime null, which becomes an empty string.
            mime = "";
        }
        // taskId fills both the id and the status argument. The counters and error code start at
        // 0.
        TaskInfo task = new TaskInfo((long) taskId, taskId, filename, url, path, mime,
                0, 0L, 0L, new Date(), null, 0, "");
        // The insert is asynchronous: the task is returned and listed at once, startTask runs on
        // the main thread after the insert succeeds, and a failure is only logged.
        taskBox.insert(task).observeOn(AndroidSchedulers.mainThread()).subscribe(this::startTask,
                throwable -> LogUtils.e(new Object[]{TAG, "insert failed: " + throwable.getMessage()}));
        return task;
    }

    public BaseDownloadTask startTask(TaskInfo task) {
        BaseDownloadTask taskInList = FileDownloader.getImpl().create(task.getUrl())
                .setPath(task.getSavePath())
                .setCallbackProgressTimes(1);
        // Not forced to download again, so an existing complete file is not fetched a second time.
        taskInList.setForceReDownload(false);
        // Added before start, so the map already holds the task when downloading begins.
        addRunningTask(taskInList);
        taskInList.start();
        // getDownloader is null until startService runs, so calling startTask earlier throws here.
        TaskManager.getInstance().getDownloader().bindTask(taskInList);
        return taskInList;
    }

    public String computeTaskId(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Null for an empty url; otherwise a file name that FileDownloadUtils derives from the
        // url.
        return FileDownloadUtils.generateFileName(url);
    }

    public void updateStatus(int taskId, int status) {
        TaskInfo task = findLoadedTask(taskId);
        // Ids not in the loaded list are ignored; the list object is changed and then written, so
        // list and row match.
        if (task == null) return;
        task.setThreadCount(status);
        taskDao.update(task);
    }

    public void updateTotalBytes(int taskId, long currentBytes) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return;
        task.setTotalBytes(currentBytes);
        taskDao.update(task);
    }

    public void updateStatusMessage(int taskId, int status, String message) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return;
        task.setThreadCount(status);
        task.setErrorMessage(message);
        LogUtils.e(new Object[]{TAG, "status = " + status + " msg is :" + message});
        taskDao.update(task);
    }

    public void resumeTasks(int[] taskIds) {
        // Ids whose task is not loaded are skipped; each other id gets a new engine task through
        // startTask.
        for (int taskId : taskIds) {
            TaskInfo task = findLoadedTask(taskId);
            if (task == null) continue;
            BaseDownloadTask taskInList = startTask(task);
            DownloadListItemAdapter.DownloadListItemViewHolder viewHolder = (DownloadListItemAdapter.DownloadListItemViewHolder) taskInList.getTag();
            LogUtils.e(new Object[]{TAG, "resumeDownloadTask- taskItemViewHolder :>" + viewHolder});
        }
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().notifyAdapterChanged();
    }

    public void deleteTaskRecord(Long taskId) {
        taskDao.deleteByKey(taskId);
    }

    public void deleteTaskRecords(List<Long> taskIds) {
        // A null or empty list deletes nothing; each id is its own delete call.
        if (null != taskIds && !taskIds.isEmpty()) {
            for (Long id : taskIds) {
                taskDao.deleteByKey(id);
            }
        }
    }

    public void removeTaskAt(int position) {
        tasks.remove(position);
    }

    public FileDownloadListener getServiceListener() {
        // Throws if called before startService or after stopService, when downloader is null.
        return downloader.getListener();
    }

    public DownloadManager2 getDownloader() {
        return downloader;
    }

    public void bindViewHolder(int taskId, DownloadListItemAdapter.DownloadListItemViewHolder viewHolder) {
        BaseDownloadTask taskInList = runningTasks.get(taskId);
        // Only tasks in the running map get the view holder as their tag.
        if (taskInList == null ) return;
        taskInList.setTag(viewHolder);
    }

    public static final class Holder {
        /**
         * The JVM initialises Holder, and with it this instance, once, on first use.
         */
        public static final TaskManager instance = new TaskManager();
        public static TaskManager get2() { return instance; }
    }
}
