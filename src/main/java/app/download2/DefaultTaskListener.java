/*
 * Gives empty bodies for the download callbacks, so a caller can subclass it and override only the
 * events it cares about. DownloadManager2 takes an instance through setCallback and forwards each
 * event to it after its own bookkeeping.
 */
package app.download2;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;

public class DefaultTaskListener extends FileDownloadLargeFileListener {

    @Override
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {

    }

    @Override
    public void pending(final BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    public void progress(final BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    @Override
    public void warn(BaseDownloadTask task) {

    }

    @Override
    public void started(BaseDownloadTask task) {

    }

    @Override
    public void completed(BaseDownloadTask task) {

    }

    @Override
    public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

    }

    /**
     * Errors reach here only after DownloadManager2 has logged them and stored the message, so an
     * empty body loses nothing there.
     */
    @Override
    public void error(BaseDownloadTask task, Throwable e) {

    }

}
