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
import e.k.a.l_2;
import e.k.a.r0.g_2;
import e.k.a.v;

import javax.inject.Inject;

import j.b.b.p.k_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Process-wide singleton. It holds the loaded task list, the tasks started here keyed by id, and
 * the download service listener.
 */
public class TaskManager {

    public static String TAG = "e";
    @Inject
    public AppState eventBus;
    @Inject
    public Context context;
    public e.k.a.f_2 listener;
    public DownloadManager2 downloader;
    public WeakReference<DownloadListActivity> activityRef;
    public j.b.b.q.b_2<TaskInfo, Long> taskBox;
    public TasksModelDao taskDao;
    /**
     * Filled on the main thread by the query started in the constructor, so it can still be empty
     * just after construction. createTask inserts at index 0.
     */
    public List<TaskInfo> tasks = new ArrayList<>();
    /**
     * Keyed by getId() of each task. Only tasks passed through startTask are added.
     */
    public SparseArray<e.k.a.a> runningTasks = new SparseArray<>();

    public static TaskManager getInstance() {
        return Holder.get2();
    }

    private void registerListener(){
        // Any previous listener is removed before the new one is made, so at most one stays
        // registered.
        if (listener != null) {
            v.m().b(listener);
        }
        listener = new e.k.a.f_2() {
            @Override
            public void a() {
                // The activity is held weakly. Callbacks that arrive after it has been collected
                // are dropped.
                if (activityRef != null && activityRef.get() != null){
                    activityRef.get().notifyAdapterChanged();
                }
            }
            @Override
            public void b() {
                if (activityRef != null && activityRef.get() != null){
                    activityRef.get().notifyAdapterChanged();
                }
            }
        };
        v.m().a(listener);
    }

    /**
     * listener can be null here when startService did not register one.
     */
    private void unregisterListener(){
        v.m().b(listener);
        listener = null;
    }

    public TaskInfo getTask(int position) {
        return tasks.get(position);
    }
    public SparseArray<e.k.a.a> getRunningTasks() {
        return runningTasks;
    }
    public int getRunningCount() {
        return runningTasks.size();
    }
    public boolean isServiceRunning() {
        return v.m().g();
    }

    public void startService(){
        // A listener is registered only when the service was not already running, so a repeated
        // start keeps the existing listener.
        if (!v.m().g()){
            v.m().a();
            registerListener();
        }
        // The downloader is created once and reused until stopService sets it back to null.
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

    /**
     * Takes a list position, not an id. A position outside tasks throws IndexOutOfBoundsException.
     * The returned row is read again from the DAO by its id.
     */
    public TaskInfo findTaskById(int position) {
        TaskInfo task = getTask(position);
        int taskId = task.getTaskId().intValue();
        TaskInfo loadedTask = findLoadedTask(taskId);
        if (loadedTask == null) return null;
        return taskDao.k(Long.parseLong(String.valueOf(taskId)));
    }

    public long getTaskProgress(int taskId) {
        return v.m().c(taskId);
    }
    public void clearRunningTasks() {
        runningTasks.clear();
    }
    public void removeRunningTask(int taskId) {
        runningTasks.remove(taskId);
        LogUtils.i(new Object[]{"TaskManger", "devtest-removeTaskForViewHolder-taskSparseArray.size =" + runningTasks.size()});
    }

    private TaskManager() {
        // Injection must come first, because the error toast below uses context.
        AppGraph.getInstance().getComponent().a(this);
        DaoSession daoSession = AppDatabase.getInstance().getSession();
        taskBox = daoSession.getTasksModelDao().q();
        taskDao = daoSession.getTasksModelDao();
        // Rows are loaded ordered by startTime and appended to tasks on the main thread. A failure
        // shows its message as a toast.
        daoSession.getTasksModelDao().p()
                .b(new j.b.b.i_2[]{TasksModelDao.Properties.startTime})
                .l().b().observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskInfos -> tasks.addAll(taskInfos), throwable -> Toast.makeText(context, throwable.getMessage(),
                        Toast.LENGTH_SHORT).show());
    }

    /**
     * Deletes the DAO row only. The entry stays in tasks until removeTaskAt is called.
     */
    public void deleteTask(int position) {
        TaskInfo task = findTaskById(position);
        taskDao.b(task);
    }

    public int getTaskCount() {
        return tasks.size();
    }

    public void pauseTask(int taskId) {
        v.m().d(taskId);
    }

    public int getTaskStatus(int taskId) {
        e.k.a.a taskInList = getRunningTask(taskId);
        // 0 is returned for any task not in runningTasks.
        if (taskInList == null) return 0;
        return taskInList.g();
    }

    public e.k.a.a getRunningTask(int taskId) {
        e.k.a.a taskInList = runningTasks.get(taskId);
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
            // The first match wins. The result is null when no loaded task has this id.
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
        v.m().h();
    }

    public int[] getAllTaskIds() {
        com.db.gen.TasksModelDao taskModelDao = taskDao;
        k_2<TaskInfo> taskInfoQuery = taskModelDao.p();
        // Keeps only rows whose status property matches -1.
        taskInfoQuery.a(TasksModelDao.Properties.status.a((byte) -1), new j.b.b.p.m[0]);
        List<TaskInfo> tastFound = taskInfoQuery.g();
        // Returns null rather than an empty array when nothing matches, so callers must check for
        // null.
        if (tastFound == null || tastFound.isEmpty()) return null;
        int tastFoundSize = tastFound.size();
        int[] taskIds = new int[tastFoundSize];
        for (int i = 0; i < taskIds.length; i++) {
            TaskInfo task = (TaskInfo) tastFound.get(i);
            // The Long id is narrowed to int. Ids outside the int range wrap.
            taskIds[i] = ((Long) task.getTaskId()).intValue();
            LogUtils.e(new Object[]{TAG, "task->" + task.getTaskId() + ";name =" + task.getFileName()});
        }
        return taskIds;
    }

    public long getTotalBytesOf(int taskId) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return 0;
        // Returns 0 for tasks not in the loaded list. Otherwise the total comes from a fresh DAO
        // read.
        return taskDao.k(Long.parseLong(String.valueOf(taskId))).getTotalBytes();
    }

    public void addRunningTask(e.k.a.a taskInList) {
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
        // Tasks resume only when the active network is Wi-Fi and mobile data is not connected.
        // With no connection, nothing happens.
        if (activeInfo != null && activeInfo.isConnected()) {
            NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            int[] taskIds = TaskManager.getInstance().getAllTaskIds();
            if (taskIds != null && (taskIds.length != 0)) {
                if ((mobileNetInfo == null || mobileNetInfo.isConnected() == false) &&
                        activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    TaskManager.getInstance().resumeTasks(taskIds);
                }
            }
        }
    }

    public long getSpeed(int taskId) {
        return v.m().a(taskId);
    }

    public int setTaskName(int taskId, String name) {
        return v.m().b(taskId, name);
    }

    public TaskInfo createTask(String url, String path, String filename, String mimeType) {
        // An empty url, path or filename returns null and creates nothing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(filename)){
            return null;
        }
        path = g_2.b(path, filename);
        // The id is derived from the url and the combined path. Asking for the same pair again
        // returns the existing task instead of a second one.
        int taskIdId = g_2.c(url, path);
        TaskInfo task = findLoadedTask(taskIdId);
        if (task != null){
            return task;
        }
        task = buildTask(url, path, filename, mimeType, taskIdId);
        if (task != null){
            // New tasks go to the front of tasks.
            tasks.add(0, task);
        }
        return task;
    }

    private TaskInfo buildTask(String url, String path, String filename, String mimeType, int taskIdId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)){
            return null;
        }
        String mime;
        if (TextUtils.isEmpty(mimeType)) {
            // For example, "/sdcard/a.PDF" gives the extension "PDF", which is looked up as "pdf".
            // A path with no dot gives -1, so the whole path is looked up.
            int dotIndex = path.lastIndexOf(".");
            String extension = path.substring(dotIndex + 1);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            mime = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        }else {
            mime = mimeType;
        }
        // An unknown extension gives null, which is stored as "".
        if (mime == null) {
            mime = "";
        }
        // taskIdId fills both the id and the status argument. The counters and error code start at
        // 0.
        TaskInfo task = new TaskInfo(Long.parseLong(String.valueOf(taskIdId)), taskIdId, filename, url, path, mime,
                0, Long.parseLong(String.valueOf(0)), Long.parseLong(String.valueOf(0)), new Date(), null, 0, "");
        // startTask runs only after the insert completes, on the main thread. This method returns
        // before that happens.
        taskBox.c(task).observeOn(AndroidSchedulers.mainThread()).subscribe(this::startTask);
        return task;
    }

    public e.k.a.a startTask(TaskInfo task) {
        e.k.a.a taskInList = v.m().a(task.getUrl())
                .b(task.getSavePath())
                .e(1);
        taskInList.b(false);
        // The task is put in runningTasks before start() runs.
        addRunningTask(taskInList);
        taskInList.start();
        // downloader is null until startService has run.
        TaskManager.getInstance().getDownloader().bindTask(taskInList);
        return taskInList;
    }

    public String computeTaskId(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return g_2.h(url);
    }

    public void updateStatus(int taskId, int status) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return;
        // The status is stored in the threadCount field.
        task.setThreadCount(status);
        taskDao.n(task);
    }

    public void updateTotalBytes(int taskId, long currentBytes) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return;
        task.setTotalBytes(currentBytes);
        taskDao.n(task);
    }

    public void updateStatusMessage(int taskId, int status, String message) {
        TaskInfo task = findLoadedTask(taskId);
        if (task == null) return;
        task.setThreadCount(status);
        task.setErrorMessage(message);
        LogUtils.e(new Object[]{TAG, "status = " + status + " msg is :" + message});
        taskDao.n(task);
    }

    public void resumeTasks(int[] taskIds) {
        for (int taskId : taskIds) {
            TaskInfo task = findLoadedTask(taskId);
            e.k.a.a taskInList = startTask(task);
            DownloadListItemAdapter.DownloadListItemViewHolder viewHolder = (DownloadListItemAdapter.DownloadListItemViewHolder) taskInList.getTag();
            LogUtils.e(new Object[]{TAG, "resumeDownloadTask- taskItemViewHolder :>" + viewHolder});
        }
        if (activityRef != null && activityRef.get() != null)
            activityRef.get().notifyAdapterChanged();
    }

    public void deleteTaskRecord(Long taskIdId) {
        taskDao.c(taskIdId);
    }

    public void deleteTaskRecords(List<Long> taskIds) {
        // A null or empty list does nothing.
        if (null != taskIds && !taskIds.isEmpty()) {
            for (Long id : taskIds) {
                taskDao.c(id);
            }
        }
    }

    public void removeTaskAt(int position) {
        tasks.remove(position);
    }

    public l_2 getServiceListener() {
        // downloader is only set between startService and stopService.
        return downloader.getListener();
    }

    public DownloadManager2 getDownloader() {
        return downloader;
    }

    public void bindViewHolder(int taskId, DownloadListItemAdapter.DownloadListItemViewHolder viewHolder) {
        e.k.a.a taskInList = runningTasks.get(taskId);
        // The call is ignored when the task is not in runningTasks.
        if (taskInList == null ) return;
        taskInList.a(viewHolder);
    }

    /**
     * The instance is built when Holder is first initialized, and the JVM runs class
     * initialization only once across threads.
     */
    public static final class Holder {
        public static final TaskManager instance = new TaskManager();
        public static TaskManager get2() { return instance; }
    }
}
