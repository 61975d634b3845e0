/*
 * Static entry points that connect the FileDownloader engine to OkHttp and pass the app's download
 * actions on to TaskManager and the confirmation dialog. initSdk configures the engine once.
 * startDownloadService binds the engine's service through TaskManager. exitDownload shuts it down,
 * optionally pausing and wiping all task data before unbinding. The two connectivity checks report
 * whether the active network is Wi-Fi or mobile.
 */
package app.download;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sellevio.ui.DownloadListActivity;

import app.download2.DownloadConfirmDialog;
import app.download.task.TaskManager;

import app.net.okhttp.HttpConnection;
import app.request.RequestBuilder;
import app.request.RequestFactory;
import app.request.Requests;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadFacade {

    public static final String TAG = "ZDown";

    //初始化下载引擎，使用OkHttp连接
    public static void initSdk(Application mApp) {
        // Turns off the download library's own debug logging before the engine is set up.
        FileDownloadLog.NEED_LOG = false;
        // Connect and read each give up after 15 seconds, and Proxy.NO_PROXY makes every download
        // connect directly, bypassing any system proxy.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15_000, TimeUnit.MILLISECONDS)
                .readTimeout(15_000, TimeUnit.MILLISECONDS)
                .proxy(Proxy.NO_PROXY);
        // The connection creator makes the engine open its connections through the OkHttp client
        // built above; commit applies the settings.
        FileDownloader.setupOnApplicationOnCreate(mApp)
                .connectionCreator(new HttpConnection.ConnectionFactory(okHttpClient))
                .commit();
        // Builds a request from RequestFactory with three url values and five headers named by
        // FileDownloadUtils.getThreadPoolName, sent with a 2000 timeout; the callback is empty, so
        // nothing reads the response.
        Requests.sendWithTimeout(RequestFactory.getRequest()
                .url("OkHttp").url("okio").url("Binder")
                .header(FileDownloadUtils.getThreadPoolName("Network"), "Network")
                .header(FileDownloadUtils.getThreadPoolName("Flow"), "FlowSingle")
                .header(FileDownloadUtils.getThreadPoolName("EventPool"), "Event")
                .header(FileDownloadUtils.getThreadPoolName("LauncherTask"), "LauncherTask")
                .header(FileDownloadUtils.getThreadPoolName("BlockCompleted"), "BlockCompleted"), 2000, new Requests.Callback() {
            @Override
            public void onResponse(RequestBuilder info) {
            }
        });
    }

    //检查WIFI是否连接
    public static boolean isWifiConnected(final Context context) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; with no manager or no
        // active network the answer is false.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    //进入下载列表
    public static void openDownloadList(Context context){
        Intent intent = DownloadListActivity.createIntent(context);
        context.startActivity(intent);
    }

    //启动下载服务
    public static void startDownloadService(){
        TaskManager.getInstance().startService();
    }

    //退出锁定任务模式并停止服务
    public static void exitDownload(Activity mActivity, boolean clearAllTasks){
        // Lock task mode is left alone below Android 6.0 (API 23); on newer devices it is ended
        // only when the dialog reports it active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DownloadConfirmDialog.isLockTaskActive(mActivity)) {
                mActivity.stopLockTask();
            }
        }
        // TaskManager drops its listener, running-task map and downloader before any task is
        // paused or cleared.
        TaskManager.getInstance().stopService();
        if (clearAllTasks){
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().clearAllTaskData();
        }
        // The binding is released last, as pausing and clearing the tasks go through the service.
        FileDownloader.getImpl().unBindService();
    }

    //显示下载确认对话框
    public static void showDownloadDialog(Activity mActivity, String downloadUrl, String contentDisposition,
                                          String mimeType, long contentLength, String userAgent){
        // The constructor takes userAgent before mimeType and contentDisposition, plus a null
        // argument, so its order differs from this method's parameters.
        new DownloadConfirmDialog(mActivity, downloadUrl, userAgent, mimeType, contentDisposition, null, contentLength);
    }

    //开始下载
    public static void startTask(String downloadUrl, String userAgent, String contentDisposition, String mimeType){
        // The TaskInfo returned by createTask is dropped; it is null when url or either of the
        // next two arguments is empty.
        TaskManager.getInstance().createTask(downloadUrl, userAgent, contentDisposition, mimeType);
    }

    //检查Mobile是否连接
    public static boolean isMobileConnected(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }

}
