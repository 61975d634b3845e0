/*
 * Tests the long-press popup menu of a page. Each test starts the app on a page, then uses
 * longPress to fake both the engine's hit test and its reply to the link query. It checks which
 * entries are visible, then picks one through choose. The result is checked on the tab list, a
 * dialog, a started activity, a broadcast or the clipboard. longPress and choose both run the main
 * looper for a simulated second, so work posted by the menu finishes before any assertion reads
 * state.
 */
package app.ui.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;

import com.galdalix.browser.R;
import com.sun.net.httpserver.HttpServer;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.impl.SunView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class LinkMenuTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity the test body starts.
        AppStarter.prepareHost();
    }

    /** A long press on the page, which the engine answers as for the given hit. */
    private static PopupMenuController longPress(MainActivity activity, int type, String extra, String url) {
        // The hit result is set on the page's shadow before the long click, so the menu code reads
        // this type and extra when the click arrives.
        SunView page = (SunView) activity.getTabList().getCurrentWebView().getView();
        Shadows.shadowOf(page).setHitTestResult(hit(type, extra));
        page.performLongClick();
        // The engine answers requestFocusNodeHref with the link under the finger.
        Message reply = page.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("url", url);
        // A null url models a press with no link under it, as the plain-image and page-entry tests
        // use; the title is then null too.
        data.putString("title", url == null ? null : "Next");
        reply.setData(data);
        reply.sendToTarget();
        // One simulated second lets the reply be handled and the popup be shown before the
        // assertion checks it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.contextMenuHelper.isShowing());
        return activity.contextMenuHelper;
    }

    /**
     * Linear search of the adapter for the entry with this id; the loop has no bound of its own,
     * so the id must be among the adapter's entries.
     */
    private static void choose(PopupMenuController menu, int id) {
        int entry = 0;
        while (menu.adapter.getItem(entry).getItemId() != id) {
            entry++;
        }
        // The found index serves as both position and row id; parent and view are passed as null.
        menu.onItemClick(null, null, entry, entry);
        // Lets the chosen entry's posted work, such as opening a tab, finish before the caller
        // asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** "Open in new window" opens the link in a new tab and shows it; "open in background" leaves the page shown. */
    @Test
    public void longPressOnALinkOpensItInANewTabOrInTheBackground() {
        MainActivity activity = AppStarter.startOnAPage();
        PopupMenuController menu = longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE,
                "https://example.org/next", "https://example.org/next");
        // On a link hit, the new-tab entry carries the background title; the same link is both the
        // hit's extra and the reply's url.
        assertEquals(activity.getString(R.string.ct_menu_open_in_new_desk_bg),
                menu.menu.findItem(R.id.open_in_new_desk_context_menu_id).getTitle());
        // A plain link hides the save-link-address and save-image entries.
        assertFalse(menu.menu.findItem(R.id.save_link_address_context_menu_id).isVisible());
        assertFalse(menu.menu.findItem(R.id.save_image_context_menu_id).isVisible());
        // The list takes the menu's style once it is shown.
        assertEquals(activity.getColor(R.color.divide_gray_color),
                ((ColorDrawable) menu.popup.getListView().getDivider()).getColor());

        // Backgrounded: the tab count goes from 1 to 2, the new tab at index 1 holds the link, and
        // tab 0 stays current.
        choose(menu, R.id.open_in_new_desk_context_menu_id);
        assertEquals(2, activity.getTabList().getCount());
        assertEquals("https://example.org/next", activity.getTabList().getTab(1).getCurrentWebView().getUrl());
        assertEquals(activity.getTabList().getTab(0), activity.getTabList().getCurrentTab());

        // The top variant on a second link adds a third tab, and that tab becomes current.
        choose(longPress(activity, WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/more",
                "https://example.org/more"), R.id.open_in_new_top_desk_context_menu_id);
        assertEquals(3, activity.getTabList().getCount());
        assertEquals("https://example.org/more", activity.getTabList().getCurrentTab().getCurrentUrl());
    }

    /** An image link gets the image entries to open it; a plain image only save and share. */
    @Test
    public void imageEntriesFollowTheHit() {
        MainActivity activity = AppStarter.startOnAPage();
        // An image inside a link: the extra is the image address, while the reply's url is the
        // page the link leads to.
        PopupMenuController menu = longPress(activity, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE,
                "https://example.org/cat.png", "https://example.org/cats");
        assertTrue(menu.menu.findItem(R.id.open_image_context_menu_id).isVisible());
        assertTrue(menu.menu.findItem(R.id.save_image_context_menu_id).isVisible());
        assertFalse(menu.menu.findItem(R.id.set_wallpaper_menu_id).isVisible());
        assertFalse(menu.menu.findItem(R.id.open_in_new_desk_context_menu_id).isVisible());
        // Opening the image opens the picture, not the page it links to.
        choose(menu, R.id.open_image_context_menu_id);
        // The new tab at index 1 loads the extra, cat.png, and not the reply's /cats.
        assertEquals("https://example.org/cat.png", activity.getTabList().getTab(1).getCurrentWebView().getUrl());

        // A plain image hit with no link in the reply hides the open entry but keeps save and
        // share.
        menu = longPress(activity, WebView.HitTestResult.IMAGE_TYPE, "https://example.org/cat.png", null);
        assertFalse(menu.menu.findItem(R.id.open_image_context_menu_id).isVisible());
        assertTrue(menu.menu.findItem(R.id.save_image_context_menu_id).isVisible());
        assertTrue(menu.menu.findItem(R.id.open_image_share_context_menu_id).isVisible());

        // Save goes through the download dialog, named after the image, once storage is allowed.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(menu, R.id.save_image_context_menu_id);
        // The file name field of the latest dialog is expected to hold the last path segment of
        // the image address.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.downloadalert_filename);
        assertEquals("cat.png", name.getText().toString());
    }

    /**
     * The share entry fetches the image over HTTP and hands the receiving app a content URI that
     * streams the same bytes.
     */
    @Test
    public void sharedImageIsServedToTheReceivingApp() throws Exception {
        // Arbitrary bytes, compared byte for byte with what the content URI yields at the end.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Port 0 lets the system pick a free port, read back when the URL is built; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The response length is sent up front, so the body is exactly the array.
        server.createContext("/cat.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        // The device's shared storage, where the image is checked for room, is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            MainActivity activity = AppStarter.startOnAPage();
            String url = "http://localhost:" + server.getAddress().getPort() + "/cat.png";
            choose(longPress(activity, WebView.HitTestResult.IMAGE_TYPE, url, null), R.id.open_image_share_context_menu_id);
            // The started activity is a chooser that wraps the actual send intent in EXTRA_INTENT.
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
                // Robolectric's pipe is a file: a read before the writer is done ends early.
                Thread.sleep(1000);
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[64];
                // Reads until read returns -1 at the end of the stream, since the 64-byte buffer
                // never yields a 0-byte read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    read.write(buffer, 0, n);
                }
                assertArrayEquals(image, read.toByteArray());
            }
        } finally {
            // Stopped in finally with no delay, so the server goes away even when an assertion
            // fails.
            server.stop(0);
        }
    }

    /**
     * Builds the hit that longPress installs: the type picks the menu's entries and the extra
     * carries the link or image address.
     */
    private static WebView.HitTestResult hit(int type, String extra) {
        WebView.HitTestResult result = new WebView.HitTestResult();
        result.setType(type);
        result.setExtra(extra);
        return result;
    }

    /** A long press on the page itself offers the page entries: "send to desktop" asks the launcher for a shortcut, "copy link" copies the address. */
    @Test
    public void pageEntriesSendAShortcutToTheLauncherAndCopyTheAddress() {
        MainActivity activity = AppStarter.startOnAPage();
        // UNKNOWN_TYPE with no extra and no url stands for a press on the page itself.
        PopupMenuController menu = longPress(activity, WebView.HitTestResult.UNKNOWN_TYPE, null, null);
        assertTrue(menu.menu.findItem(R.id.curpage_add_to_desktop_context_menu_id).isVisible());
        choose(menu, R.id.curpage_add_to_desktop_context_menu_id);
        // The last broadcast sent by the application is the shortcut request; its wrapped intent
        // must open the page address.
        Intent install = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().get(
                Shadows.shadowOf(activity.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent opens = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("https://example.org/", opens.getDataString());

        // A fresh long press is needed, since choosing an entry dismisses the menu.
        choose(longPress(activity, WebView.HitTestResult.UNKNOWN_TYPE, null, null), R.id.curpage_copylink_context_menu_id);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("https://example.org/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
