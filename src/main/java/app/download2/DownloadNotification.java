/*
 * The download library calls show whenever a task's status or progress changes. Each call builds a
 * new notification and posts it under the download's id, so it replaces the previous one. While
 * progress is shown, it carries a pause broadcast, and its tap intent opens the download list.
 */
package app.download2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.sellevio.ui.DownloadListActivity;

/**
 * The notification of a download: its progress while it runs, with a pause action that
 * DownloadManager2's receiver takes; tapping it opens the download list.
 */
public class DownloadNotification extends BaseNotificationItem {
    public static final String CHANNEL = "downloads";
    public final Context context;

    public DownloadNotification(Context context, int id, String title, String desc) {
        super(id, title, desc);
        // The application context is kept so the item never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void show(boolean statusChanged, int status, boolean isShowProgress) {
        NotificationManager manager = getManager();
        // Notification channels exist only from Android O. The channel is created on the first
        // show, with low importance so updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        // Android 12 and later require FLAG_IMMUTABLE on pending intents. FLAG_UPDATE_CURRENT
        // refreshes the extras of an earlier intent that has the same request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The action and extra key are the strings the pause receiver reads. setPackage keeps the
        // broadcast inside this app.
        Intent pause = new Intent("key.filedownloader.notification.pause").setPackage(context.getPackageName())
                .putExtra("key.filedownloader.notification.id", getId());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getTitle())
                .setContentText(getDesc())
                .setOngoing(status == FileDownloadStatus.progress || status == FileDownloadStatus.pending)
                .setContentIntent(PendingIntent.getActivity(context, getId(), DownloadListActivity.createIntent(context), flags));
        if (isShowProgress) {
            // The bar is indeterminate when the total is unknown (0 or less).
            builder.setProgress(getTotal(), getSofar(), getTotal() <= 0)
                    .addAction(0, "Pause", PendingIntent.getBroadcast(context, getId(), pause, flags));
        } else if (status == FileDownloadStatus.completed) {
            // A completed download gets the done icon, with no bar and no pause action.
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }
        manager.notify(getId(), builder.build());
    }
}
