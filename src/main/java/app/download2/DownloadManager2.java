/*
 * Connects the file downloader's task events to the app's task records, notifications and an
 * optional outside callback. register must run first: it builds the notification helper and the
 * inner DownloadTaskListener, and registers a pause receiver plus, on newer API levels, a
 * connectivity receiver; unregister undoes the same registrations. bindTask then attaches that
 * listener to each download task. Each event is logged, written into TaskManager by task id where
 * relevant, and finally passed to the callback set through setCallback, which may be null and is
 * checked on every use.
 */
package app.download2;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdalix.browser.service.BootBroadcastReceiver;

import app.download.task.TaskInfo;
import app.download.task.TaskListener;
import app.download.task.TaskManager;
import app.concurrent.Logger;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;

public class DownloadManager2 {
    public Context context;
    public FileDownloadNotificationHelper<DownloadNotification> taskPool;
    public DownloadTaskListener listener;
    public DefaultTaskListener callback;
    /**
     * Public and mutable; getTag reads it on each call, so a change affects all later log lines.
     */
    public static String TAG = "p";

    /**
     * Static accessor used by the inner listener with DownloadManager2.this to reach the outer
     * instance's current callback.
     */
    public static DefaultTaskListener getCallback(DownloadManager2 p) {
        return p.callback;
    }

    public static String getTag() {
        return TAG;
    }

    public DownloadManager2(Context context) {
        this.context = context;
    }

    public FileDownloadListener getListener() {
        return listener;
    }

    /**
     * Until this runs, listener is null, so getListener returns null and bindTask would fail on
     * it.
     */
    public void register() {
        taskPool = new FileDownloadNotificationHelper<DownloadNotification>();
        listener = new DownloadTaskListener(context, taskPool);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("key.filedownloader.notification.pause");
        context.registerReceiver(pauseReceiver, mFilter);

        // connectivity changes are only listened to from API 25 on
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            IntentFilter connectivityFilter = new IntentFilter();
            connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectivityReceiver, connectivityFilter);
        }
    }

    public class DownloadTaskListener extends TaskListener {
        public Context context;

        /**
         * The notification helper is handed to the base TaskListener, which uses createRecord
         * below to build entries for it.
         */
        public DownloadTaskListener(Context context, FileDownloadNotificationHelper<DownloadNotification> taskPool) {
            super(taskPool);
            this.context = context;
        }

        @Override
        public void connected(final BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            Logger.i(new Object[]{getTag(), "zzz-connected- soFarBytes = " + soFarBytes + " ;totalBytes =" + totalBytes});
            // The status and total size are written to TaskManager before the outside callback
            // runs, so the callback sees the updated record.
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            TaskManager.getInstance().updateTotalBytes(task.getId(), totalBytes);
            Logger.i(new Object[]{getTag(), "zzz-connected- listenerEx = " + getCallback(DownloadManager2.this)});
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        }

        @Override
        public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            Logger.i(new Object[]{getTag(), "zzz-pending- soFarBytes = " + soFarBytes + " ;totalBytes =" + totalBytes});
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).pending(task, soFarBytes, totalBytes);
            }

        }

        /**
         * Progress is only logged and forwarded; TaskManager is not updated on each progress tick.
         */
        @Override
        public void progress(BaseDownloadTask task, final long soFarBytes, long totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            Logger.i(new Object[]{getTag(), "zzz-progress- soFarBytes = " + soFarBytes + " ;totalBytes =" + totalBytes});
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).progress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        public void warn(BaseDownloadTask task) {
            super.warn(task);
            Logger.i(new Object[]{getTag(), "zzz-warn: task = " + task.getStatus()});
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).warn(task);
            }
        }

        @Override
        public void removeTask(BaseDownloadTask task) {
            super.removeTask(task);
        }

        @Override
        public BaseNotificationItem createRecord(BaseDownloadTask task) {
            // A notification record is built only for tasks TaskManager has loaded; for an unknown
            // id this returns null and no DownloadNotification is made.
            TaskInfo currentTask = TaskManager.getInstance().findLoadedTask(task.getId());
            if (currentTask != null) {
                return new DownloadNotification(context, task.getId(), currentTask.getFileName(), "");
            } else {
                return null;
            }
        }

        @Override
        public void recordTaskStop(BaseDownloadTask task) {
            super.recordTaskStop(task);
        }

        @Override
        public void started(BaseDownloadTask task) {
            super.started(task);
            Logger.i(new Object[]{getTag(), "zzz-started- task.getStatus = " + task.getStatus()});
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).started(task);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            // The total is taken from the small-file byte count and widened to long for
            // updateTotalBytes.
            TaskManager.getInstance().updateTotalBytes(task.getId(), (long) task.getSmallFileTotalBytes());
            saveTaskState(task);
            Logger.i(new Object[]{getTag(), "zzz-completed- task.getStatus = " + task.getStatus() + ";task.getSmallFileTotalBytes() =" + task.getSmallFileTotalBytes()});
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).completed(task);
            }

        }

        @Override
        public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            Logger.i(new Object[]{getTag(), "zzz-paused- soFarBytes = " + soFarBytes + " ;totalBytes =" + totalBytes});
            TaskManager.getInstance().updateStatus(task.getId(), task.getStatus());
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).paused(task, soFarBytes, totalBytes);
            }

        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            // The result is only used in the log line below; it does not change how the error is
            // handled.
            boolean isGprs = isMobileTimeout(e);
            Logger.i(new Object[]{getTag(), "zzz-error- error: e = " + e.getMessage() + "task.id =" + task.getId() + "; isGprs =" + isGprs});
            super.error(task, e);
            // Stores the error message together with the new status, unlike the other events,
            // which store status alone.
            TaskManager.getInstance().updateStatusMessage(task.getId(), task.getStatus(), e.getMessage());
            if (getCallback(DownloadManager2.this) != null) {
                getCallback(DownloadManager2.this).error(task, e);
            }
        }

        // true when the error is a connection timeout on a connected mobile network
        private boolean isMobileTimeout(Throwable e) {
            String msg = e.getMessage();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            Logger.d(new Object[]{getTag(), "info =" + info});
            if (info != null) {
                Logger.d(new Object[]{getTag(), "info.Connect =" + info.isConnected() + "  ; info.getType() =" + info.getType()});
            }
            // All three checks are needed, so on Wi-Fi or with no active network this returns
            // false whatever the message says.
            if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // A null message counts as no match, which avoids calling startsWith on null.
                return msg != null && msg.startsWith("recvfrom failed: ETIMEDOUT (Connection timed out)");
            }
            return false;
        }
    }

    public void unregister() {
        context.unregisterReceiver(pauseReceiver);
        // Must mirror the condition in register: unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so older API levels
        // skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            context.unregisterReceiver(connectivityReceiver);
        }
    }

    public BroadcastReceiver pauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("key.filedownloader.notification.pause")) {
                // If the intent carries no id extra, 0 is used and pause is called with task id 0.
                int taskId = intent.getIntExtra("key.filedownloader.notification.id", 0);
                FileDownloader.getImpl().pause(taskId);
            }
        }
    };

    /**
     * Cancels the system notification directly by id, apart from the notification helper kept in
     * taskPool.
     */
    public void cancelNotification(int id) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }

    public void setCallback(DefaultTaskListener callback) {
        this.callback = callback;
    }

    /**
     * The shared listener is set on the task first, then removeTask is called for it through the
     * same listener; both steps need register to have run.
     */
    public void bindTask(BaseDownloadTask task) {
        task.setListener(listener);
        listener.removeTask(task);
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The actual handling of the network change is left to
                // BootBroadcastReceiver.checkNetworkChange with the receiving context.
                BootBroadcastReceiver.checkNetworkChange(context);
            }
        }
    };
}
