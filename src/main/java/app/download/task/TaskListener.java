/*
 * Download listener that mirrors each task's lifecycle into a FileDownloadNotificationHelper.
 * pending adds a record made by the subclass's createRecord and shows an indeterminate state, and
 * started and retry refresh that state. progress reports byte counts, while completed, paused and
 * error remove the record and cancel it. isIgnoredTask and shouldDelegateEnd are hooks a subclass
 * can override to skip tasks or take over ending a record.
 */
package app.download.task;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;

public abstract class TaskListener extends FileDownloadLargeFileListener {

    public final FileDownloadNotificationHelper store;

    public TaskListener(FileDownloadNotificationHelper store) {
        this.store = store;
    }

    public abstract BaseNotificationItem createRecord(BaseDownloadTask downloadTask);

    public void cancelTaskById(int id) {
        // Id 0 counts as no task; an id with no running task in FileDownloadList is also ignored.
        if (id == 0) {
            return;
        }
        final BaseDownloadTask.IRunningTask downloadTask = FileDownloadList.getImpl().get(id);
        if (downloadTask != null) {
            final BaseDownloadTask task = downloadTask.getOrigin();
            // Goes through removeTask, which creates a record and adds it to the store.
            removeTask(task);
        }
    }

    public FileDownloadNotificationHelper getStore() {
        return store;
    }

    @Override
    public void started(BaseDownloadTask task) {
        super.started(task);
        saveTaskState(task);
    }

    public boolean isIgnoredTask(BaseDownloadTask task){
        return false;
    }

    public void updateProgress(BaseDownloadTask task, long sofar, long total){
        if (isIgnoredTask(task)){
            return;
        }
        // Reports the task's int small-file counters rather than the long sofar and total passed
        // in.
        store.showProgress(task.getId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }

    public void removeTask(BaseDownloadTask task){
        if (isIgnoredTask(task)){
            return;
        }
        // createRecord may return null, in which case nothing is added.
        final BaseNotificationItem record = createRecord(task);
        if (record != null){
            store.add(record);
        }
    }

    // Returning true skips ending the record after the task stops.
    public boolean shouldDelegateEnd(BaseDownloadTask task, BaseNotificationItem record){
        return false;
    }

    public void recordTaskStop(BaseDownloadTask task){
        if (isIgnoredTask(task)){
            return;
        }
        // Runs before remove, while the record can still be found by the task id.
        store.showIndeterminate(task.getId(), task.getStatus());
        final BaseNotificationItem record = store.remove(task.getId());
        if (shouldDelegateEnd(task, record)){
            return;
        }
        if (record != null){
            // Without a delegate, a stopped task's record is cancelled; a missing record is
            // skipped.
            record.cancel();
        }
    }

    public void saveTaskState(BaseDownloadTask task){
        if (isIgnoredTask(task)){
            return;
        }
        store.showIndeterminate(task.getId(), task.getStatus());
    }

    @Override
    public void pending(BaseDownloadTask task, long sofar, long total) {
        // A pending task gets its record first, so the indeterminate state that follows has a
        // record to show on.
        removeTask(task);
        saveTaskState(task);
    }

    @Override
    public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, long sofar) {
        super.retry(task, ex, retryingTimes, sofar);
        saveTaskState(task);
    }

    @Override
    public void warn(BaseDownloadTask task) {}

    @Override
    public void progress(BaseDownloadTask task, long sofar, long total) {
        updateProgress(task, sofar, total);
    }

    @Override
    public void completed(BaseDownloadTask task) {
        recordTaskStop(task);
    }

    @Override
    public void paused(BaseDownloadTask task, long sofar, long total) {
        recordTaskStop(task);
    }

    @Override
    public void error(BaseDownloadTask task, Throwable ex) {
        recordTaskStop(task);
    }

    @Override
    public void blockComplete(BaseDownloadTask task) {
    }

}
