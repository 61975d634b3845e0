package app.download;

import android.app.Activity;
import android.webkit.DownloadListener;

import app.browser.tab.BrowserTab;
import webview.sun.SunView2;

/**
 * A page's download link: it opens the download confirm dialog with what the server said of the
 * file.
 */
public class DownloadHandler implements DownloadListener {
    public final Activity activity;
    public SunView2 view;
    public BrowserTab tab;

    public DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    public void setView(SunView2 view) {
        this.view = view;
    }

    public void setTab(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadFacade.showDownloadDialog(activity, url, contentDisposition, mimeType, contentLength, userAgent);
    }
}
