package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.download.task.TaskManager;
import com.galdalix.browser.activity.MainActivity;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;

import start.AppStarter;

/**
 * A class of its own: under Robolectric, FileDownloader reports a task's events only to the first
 * test of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailureTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void aFailedDownloadKeepsItsErrorStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/gone.bin", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
            Shadows.shadowOf(page).getDownloadListener().onDownloadStart("http://localhost:" + server.getAddress().getPort()
                    + "/files/gone.bin", "agent", null, "application/octet-stream", 10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TaskManager tasks = TaskManager.getInstance();
            for (int i = 0; i < 100 && (tasks.tasks.isEmpty() || tasks.getTask(0).getThreadCount() != FileDownloadStatus.error); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(FileDownloadStatus.error, (int) tasks.getTask(0).getThreadCount());
            assertTrue(tasks.getTask(0).getErrorMessage(), tasks.getTask(0).getErrorMessage().contains("404"));
        } finally {
            server.stop(0);
        }
    }
}
