/*
 * Checks that a download failing with HTTP 404 stays in TaskManager with an error status and a
 * message naming 404. It must then finish once the file is served again and a Wi-Fi connectivity
 * broadcast leads to DownloadIntentService. A local HttpServer answers 404 with no body until
 * back[0] is set, then 200 with five bytes. The test confirms the download through the WebView
 * listener, polls the main looper, fakes the network state and runs the started service's intent
 * by hand.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.download.task.TaskManager;
import com.galdalix.browser.activity.MainActivity;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.sellevio.DownloadIntentService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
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
        // Runs before the test so it starts from the host state AppStarter sets up.
        AppStarter.prepareHost();
    }

    @Test
    public void aFailedDownloadKeepsItsErrorStatusAndResumesOnWifi() throws Exception {
        // A one-element array lets the handler lambda see a change made later; a plain local would
        // have to be effectively final.
        boolean[] back = {false};
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/gone.bin", exchange -> {
            // A length of -1 sends the 404 with no body, and 5 is the byte length of the text
            // written below.
            exchange.sendResponseHeaders(back[0] ? 200 : 404, back[0] ? 5 : -1);
            if (back[0]) {
                exchange.getResponseBody().write("again".getBytes());
            }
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
            // Polls up to 100 times, 100 ms each, until task 0 exists and its getThreadCount value
            // equals FileDownloadStatus.error. The isEmpty check comes first so getTask(0) is
            // never called on an empty list.
            for (int i = 0; i < 100 && (tasks.tasks.isEmpty() || tasks.getTask(0).getThreadCount() != FileDownloadStatus.error); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(FileDownloadStatus.error, (int) tasks.getTask(0).getThreadCount());
            assertTrue(tasks.getTask(0).getErrorMessage(), tasks.getTask(0).getErrorMessage().contains("404"));

            // The file is back and the phone is on Wi-Fi: the connectivity broadcast starts
            // DownloadIntentService, which resumes the failed task.
            back[0] = true;
            ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            // Wi-Fi becomes the active, connected network and mobile has none; this is the state
            // the connectivity receiver reads.
            Shadows.shadowOf(network).setActiveNetworkInfo(wifi);
            Shadows.shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            Shadows.shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            // setPackage limits the broadcast to the app's own receivers, and the idle below
            // delivers it.
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(activity.getPackageName()));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Robolectric records a started service instead of running it, so the recorded intent
            // is handed to a built service and handled on this thread.
            Intent resume = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
            Robolectric.buildService(DownloadIntentService.class, resume).create().get().onHandleIntent(resume);
            File file = new File(tasks.getTask(0).getSavePath());
            // Waits, up to 100 rounds of 100 ms, until the saved file holds the five bytes served
            // after the change.
            for (int i = 0; i < 100 && file.length() != 5; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("again", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        } finally {
            server.stop(0);
        }
    }
}
