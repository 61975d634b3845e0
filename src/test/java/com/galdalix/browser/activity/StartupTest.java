/*
 * Robolectric tests of what the browser does at startup: the first-run guide pager and its closing
 * button, the update offer driven by a local HomeApiServer that serves a JSON file with a chosen
 * version code, and the home page's QR scan button feeding a scanned address back into the current
 * tab. Each test begins with AppStarter.prepareHost() in setUp. A test that starts a server keeps
 * it in a field so tearDown can stop it even when an assertion fails. startWithServerVersion is
 * shared by the two update tests and returns whichever dialog the main screen shows, or null.
 */
package com.galdalix.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.PrefsUtil;
import homeapi.HomeApiServer;
import start.AppStarter;

/** What the app does as it starts: the guide, the update check, and the scanner on the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Set only by startWithServerVersion; it stays null in tests that start no server, which
     * tearDown checks.
     */
    private HomeApiServer server;

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @After
    public void tearDown() {
        // Only the update tests start a server; stopping it in @After releases port 18090 for the
        // next test even when the test failed.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theGuideShowsOnTheFirstStartOnly() {
        // The same launcher intent is used for both launches, so the second launch differs only by
        // the preference the first one saved.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // Three guide pages; index 2 is the last, which holds the button that ends the guide.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        guide.findViewById(R.id.id_fragment_three_guide_btn).performClick();
        // The flag is read with a default of true, so false can only come from the click having
        // written it.
        assertFalse((Boolean) PrefsUtil.getPref(guide, PrefsUtil.KEY_IS_FIRST, true));
        // The guide moves on by an action string rather than a class, and finishes itself so Back
        // does not return to it.
        assertEquals("com.galdalix.browser.mainpage", Shadows.shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());

        // Second start: with the flag now false, setup alone, without any click, must go straight
        // on to MainActivity by explicit class with ACTION_MAIN.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        Intent main = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, main.getAction());
        assertTrue(again.isFinishing());
    }

    /** The browser starts with the home-page API stand-in answering the version it is given. */
    private Dialog startWithServerVersion(int versionCode) throws Exception {
        // Replaces the version entry of the JSON file read from disk. The search text must match
        // the file exactly, with version 1 and empty fields, or nothing is replaced and the server
        // keeps answering 1. For example, versionCode 2 gives "VersionCode": 2 with the
        // description "Faster pages" and the path /files/browser-2.apk.
        String data = new String(Files.readAllBytes(Paths.get("stubs/homeapi/homeapi.json")), StandardCharsets.UTF_8)
                .replace("\"VersionCode\": 1, \"Description\": \"\", \"AppUrl\": \"\"",
                        "\"VersionCode\": " + versionCode + ", \"Description\": \"Faster pages\", \"AppUrl\": \"/files/browser-2.apk\"");
        // Listens on the fixed port 18090 and is fed the edited JSON from memory; kept in the
        // field so tearDown can stop it.
        server = HomeApiServer.start(18090, new java.io.ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        // Both storage permissions are granted before MainActivity is built, so the startup check
        // runs with them already held.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Polls at most 40 times, sleeping 50 ms and calling idle() each round, about two seconds
        // in all. If no dialog appears in that time it returns null, which
        // theSameVersionSaysNothing relies on.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() throws Exception {
        // Version 2 brings an offer while version 1 in theSameVersionSaysNothing brings none; the
        // offer shows the Description text from the JSON.
        Dialog offer = startWithServerVersion(2);
        assertTrue(AppStarter.texts(offer.getWindow().getDecorView()).contains("Faster pages"));
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the positive button, the latest dialog is a new one that names the APK file taken
        // from AppUrl.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(AppStarter.texts(download.getWindow().getDecorView()).contains("browser-2.apk"));
    }

    @Test
    public void theSameVersionSaysNothing() throws Exception {
        // Null means the polling loop ran out with no dialog; the toast check also rules out a
        // message saying there is nothing new.
        assertNull(startWithServerVersion(1));
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    @Test
    public void theHomePageScannerOpensTheScannedAddress() throws Exception {
        // Plain ACTION_MAIN with no address, so the tab starts on the home page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        // The camera permission is granted after setup but before the scan button is tapped.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.qr_scan).performClick();
        idle();
        // The scan button starts CaptureActivity for a result; its request code is reused below
        // when the result is handed back.
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // A picture of a code, which the scanner reads in place of the camera.
        BitMatrix code = new QRCodeWriter().encode("https://example.org/scanned", BarcodeFormat.QR_CODE, 200, 200);
        // Draws the 200 by 200 BitMatrix pixel by pixel: set modules opaque black, the rest opaque
        // white.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // Written as a PNG in the cache directory; its file Uri becomes the data of the scan
        // intent.
        File file = new File(activity.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The scanner is built from the original scan intent plus the file Uri; the test expects
        // its result to be set during setup.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan.intent).setData(Uri.fromFile(file))).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(scanner);
        // The scanner's result code and intent are passed to onActivityResult by hand, with the
        // request code of the original start.
        activity.onActivityResult(scan.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        idle();
        // The tab leaves the home page for the address.
        assertEquals("https://example.org/scanned", app.browser.tab.BrowserTab.getTabStack(
                activity.getTabList().getCurrentTab()).tempItem.getWebView().getUrl());
    }
}
