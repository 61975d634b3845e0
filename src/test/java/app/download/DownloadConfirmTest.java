/*
 * Drives the browser's download flow under Robolectric. A call to a WebView's download listener,
 * or to AppUtils, opens a confirm dialog; the tests read its text, accept it, and then check the
 * file in the public Downloads folder, the download list, the notification and TaskManager's
 * running set. Several tests open MainActivity on a page address, idle the main looper for a
 * second and take the current tab's WebView before calling its listener. The one real network
 * download goes through the downloaded helper and a local HttpServer, while data addresses need no
 * server and are written without any dialog click.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import app.browser.core.AppUtils;
import app.download.task.TaskManager;
import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.sellevio.ui.DownloadListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmTest {

    /**
     * Runs before every test, so each one starts from the host state AppStarter sets up.
     */
    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }


    @Test
    public void downloadLinkOpensConfirmDialogWithNameAndSize() {
        // The ACTION_VIEW intent opens the activity on a page address, and the one-second idle
        // lets the work it posted to the main thread run before the WebView is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
        // Calls the listener the WebView was given, passing address, user agent, content
        // disposition, MIME type and a length of 2048 bytes.
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart("https://example.org/files/report.pdf",
                "agent", "attachment; filename=\"report.pdf\"", "application/pdf", 2048);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The most recent dialog is the confirm dialog that the listener call above opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = AppStarter.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("report.pdf"));
        // 2048 bytes must read as 2.05 kB: 2048 / 1000 = 2.048, rounded to two decimals, so the
        // expected size text counts in units of 1000.
        assertTrue(shown, shown.contains("2.05 kB"));
        // A document has no Play line.
        assertFalse(dialog.findViewById(R.id.play_av).isShown());
    }

    /**
     * Filled by the static block with i cast to byte, so the values run 0 to 127 and then -128 to
     * 127, repeating every 256. A half written at the wrong offset would therefore fail the
     * byte-for-byte comparison.
     */
    private static final byte[] BODY = new byte[3000];

    static {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) i;
        }
    }

    /** A page's download link, confirmed, downloads from a local server; the list then opens. */
    private static boolean notified;

    /**
     * Runs one real download end to end and returns the download list opened afterwards, with its
     * rows laid out. The served body goes out in two halves, the confirm dialog is accepted, and
     * the main looper is pumped until the file reaches BODY.length. During the wait it sets
     * notified if any posted notification is titled data.bin.
     */
    private static DownloadListActivity downloaded(File file) throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/files/data.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // Declares the full 3000-byte length up front, so the client knows the size while only
            // 1500 bytes have arrived.
            exchange.sendResponseHeaders(200, BODY.length);
            // Half now, half a second later, so the download is seen running.
            exchange.getResponseBody().write(BODY, 0, BODY.length / 2);
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // Rethrown unchecked because the handler lambda may throw only IOException.
                throw new RuntimeException(e);
            }
            // Starts at offset 1500 and sends 3000 - 1500 = 1500 bytes; for an odd length the
            // extra byte would fall in this half.
            exchange.getResponseBody().write(BODY, BODY.length / 2, BODY.length - BODY.length / 2);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/files/data.bin";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
            // No content disposition is given, so the saved name data.bin must come from the
            // address.
            Shadows.shadowOf(page).getDownloadListener().onDownloadStart(url, "agent", null, "application/octet-stream", BODY.length);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Up to 100 rounds, each a 100 ms sleep plus 100 ms of looper time, ending early once
            // the file holds all 3000 bytes. The sleep lets the download thread work, and the idle
            // delivers what it posted to the main thread.
            for (int i = 0; i < 100 && file.length() != BODY.length; i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (Notification shown : Shadows.shadowOf(notifications).getAllNotifications()) {
                    // The |= keeps notified true once any round matched, even if that notification
                    // is later replaced or removed.
                    notified |= "data.bin".contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
                }
            }
        } finally {
            // Stopped with no delay inside finally, so the port is freed even when the click or
            // the wait throws.
            server.stop(0);
        }
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Measuring with spec 0 (unspecified) and laying out at 400 by 800 makes the RecyclerView
        // create its child rows, which getChildAt and the row-height check below depend on.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 400, 800);
        return list;
    }

    /**
     * Under Robolectric, FileDownloader reports a task's events only to the first test of a JVM,
     * so this is the one test of its class that waits for them.
     */
    @Test
    public void downloadIsSavedListedOpenedAndDeleted() throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "data.bin");
        DownloadListActivity list = downloaded(file);
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        // Exactly one row: the finished download, with no leftover entry for it.
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(AppStarter.texts(list.recyclerView).contains("data.bin"));
        // While it ran, its notification showed it.
        assertTrue(notified);
        View row = list.recyclerView.getChildAt(0);
        // A finished row is one short row with its name once and its size, not the running texts.
        assertTrue(row.getHeight() < list.recyclerView.getHeight() / 4);
        String shown = AppStarter.texts(row);
        // An equal first and last index means the name appears at most once in the row's texts.
        assertEquals(shown, shown.indexOf("data.bin"), shown.lastIndexOf("data.bin"));
        assertFalse(shown, shown.contains("0.00B"));
        row.performClick();
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The content address is the app's file provider authority, then its external root, then
        // the path Download/data.bin.
        assertEquals("content://com.galdalix.browser.fileprovider/external/Download/data.bin", open.getData().toString());
        assertEquals("application/octet-stream", open.getType());

        // A long click puts the row in selection mode, and the idle lets its selected marker show.
        row.performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list.recyclerView.getChildAt(0).findViewById(R.id.download_selected).isShown());
        // Delete, then confirm: both the row and the file on disk must be gone.
        list.findViewById(R.id.delete_download_lt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        assertFalse(file.exists());
    }

    @Test
    public void dataAddressIsSavedAtOnceAsItsType() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
        // A base64 data address. No dialog is clicked, so the file must be written during the idle
        // that follows.
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart("data:text/plain;base64,SGVsbG8sIHdvcmxk",
                "agent", null, "text/plain", 12);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one file must be present, named with .txt taken from the text/plain type.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().endsWith(".txt"));
        assertEquals("Hello, world", new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));
        // A %-escape stands for a byte, which is saved as it is.
        saved[0].delete();
        // Expected length is 4: c, a, f and the single byte from %E9. The first file was deleted,
        // so saved[0] below is this one.
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart("data:text/plain,caf%E9",
                "agent", null, "text/plain", 4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertArrayEquals(new byte[]{'c', 'a', 'f', (byte) 0xE9}, Files.readAllBytes(saved[0].toPath()));
    }

    /** A name given by the caller, or the server's, is the one offered. */
    @Test
    public void theGivenOrTheServersNameIsOffered() {
        MainActivity activity = AppStarter.startOnAPage();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The address path gives no file name of its own, so the offered name must be the given
        // update.apk.
        AppUtils.startDownloadWithName(activity, "https://example.org/get?id=7", null, "update.apk");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = AppStarter.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("update.apk"));
        // No name is given here, so report.pdf can come only from the content-disposition
        // argument.
        AppUtils.startDownload(activity, null, "https://example.org/get?id=8", null, "attachment; filename=\"report.pdf\"");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown = AppStarter.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("report.pdf"));
    }

    /** A task that ends, fails or pauses with no row on screen leaves the running set. */
    @Test
    public void aTaskWithoutARowLeavesTheRunningSetWhenItStops() {
        // The list is built, but none of the three tasks below has a row in it.
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        TaskManager tasks = TaskManager.getInstance();
        BaseDownloadTask[] stopped = new BaseDownloadTask[3];
        for (int i = 0; i < stopped.length; i++) {
            // Three tasks on distinct addresses are put in the running set by hand, without being
            // started.
            stopped[i] = FileDownloader.getImpl().create("http://localhost/" + i + ".bin");
            tasks.addRunningTask(stopped[i]);
        }
        list.downloadListener.completed(stopped[0]);
        list.downloadListener.error(stopped[1], new IOException("gone"));
        // Paused with 1 of 2 bytes done: stopping short of completion must also remove the task.
        list.downloadListener.paused(stopped[2], 1, 2);
        for (BaseDownloadTask task : stopped) {
            assertNull(tasks.getRunningTask(task.getId()));
        }
    }

    /** A name already in Downloads, or being downloaded there, is offered with a number. */
    @Test
    public void aTakenNameIsOfferedWithANumber() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // report.pdf is taken on disk, and report-1.pdf.tmp marks report-1 as being downloaded.
        // Both are skipped, so the next free number, 2, is the one offered.
        new File(downloads, "report.pdf").createNewFile();
        new File(downloads, "report-1.pdf.tmp").createNewFile();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = (WebView) activity.getTabList().getCurrentWebView().getView();
        Shadows.shadowOf(page).getDownloadListener().onDownloadStart("https://example.org/files/report.pdf",
                "agent", null, "application/pdf", 2048);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = AppStarter.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("report-2.pdf"));
    }
}
