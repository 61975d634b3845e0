/*
 * Drives the current tab's web view clients directly through Robolectric shadows. Each test feeds
 * in a callback (an SSL error, a location prompt, an HTTP login, a file chooser or a full-screen
 * view) with a handler that records its reply in answers. It then presses dialog buttons or the
 * back key and checks the replies in order. setUp prepares the host and starts on a loaded page
 * before any web view is taken. The helpers idle the main looper after each step, so that each
 * dialog opens or closes before the next check.
 */
package app.browser.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.galdalix.browser.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import start.AppStarter;

/** What a page asks of the browser, as the device's web view asks it of the tab's clients. */
@RunWith(RobolectricTestRunner.class)
public class PageDialogsTest {
    private MainActivity activity;
    private WebView page;
    /**
     * Replies from every handler in one test, in the order given; JUnit makes a new test instance
     * for each test, so the list starts empty each time.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        AppStarter.prepareHost();
        activity = AppStarter.startOnAPage();
        // The tab's view is cast to the platform WebView so that its shadow gives back the clients
        // the app set on it.
        page = (WebView) activity.getTabList().getCurrentWebView().getView();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicking and then idling lets the button's handler run and any following dialog appear.
     */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private void sslError() {
        // A certificate valid from the epoch until now, reported as expired, is enough to raise
        // the warning.
        SslCertificate certificate = new SslCertificate("example.org", "Test CA", new Date(0), new Date());
        SslError error = new SslError(SslError.SSL_EXPIRED, certificate, "https://example.org/");
        Shadows.shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, error);
        idle();
    }

    @Test
    public void anSslErrorAsksAndShowsTheCertificate() {
        sslError();
        // The certificate, then back to the warning, then continue.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(dialog().isShowing());
        // The certificate's details leave room for its OK.
        assertTrue(dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getHeight() > 0);
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("proceed"), answers);
        sslError();
        // A second error answered with the negative button gives cancel.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("proceed", "cancel"), answers);
        // The back key leaves the certificate for the warning, and the warning for the page.
        sslError();
        press(DialogInterface.BUTTON_NEUTRAL);
        dialog().cancel();
        idle();
        assertTrue(dialog().isShowing());
        dialog().cancel();
        idle();
        // The back key on the warning gives the same cancel reply as the negative button.
        assertEquals(List.of("proceed", "cancel", "cancel"), answers);
    }

    private void locate(String origin) {
        // Each reply is recorded as origin, allow and retain, so "false true" means denied and the
        // answer kept.
        Shadows.shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                (o, allow, retain) -> answers.add(o + " " + allow + " " + retain));
        idle();
    }

    @Test
    public void locationIsAllowedOrDeniedAndKept() {
        // Without the app's location permission the page is denied at once, and the answer kept.
        locate("https://maps.example/");
        activity.onRequestPermissionsResult(0x7e57, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("https://maps.example/ false true"), answers);

        // With the permission granted, the app asks the user itself and names the origin in its
        // message.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locate("https://maps.example/");
        ArrayList<View> message = new ArrayList<>();
        dialog().getWindow().getDecorView().findViewsWithText(message,
                "https://maps.example/ wants to know your location.", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        // An allow is kept, and so is the next origin's deny by the negative button.
        press(DialogInterface.BUTTON_POSITIVE);
        locate("https://other.example/");
        press(DialogInterface.BUTTON_NEGATIVE);
        // The back key denies this once, without keeping the answer.
        locate("https://third.example/");
        dialog().cancel();
        idle();
        assertEquals(List.of("https://maps.example/ false true", "https://maps.example/ true true",
                "https://other.example/ false true", "https://third.example/ false false"), answers);
    }

    /**
     * Raises a login request for a host and realm, fills the dialog's first two text fields with
     * name and password, then presses the given button; 0 stands for the back key.
     */
    private void signIn(String user, String password, int button) {
        Shadows.shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, new HttpAuthHandler() {
            @Override
            public void proceed(String name, String pass) {
                answers.add(name + ":" + pass);
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, "example.org", "members");
        idle();
        List<View> fields = new ArrayList<>();
        // Fields come in layout order: the first is used as the name, the second as the password.
        collect(dialog().getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText(user);
        ((EditText) fields.get(1)).setText(password);
        if (button == 0) {
            // The back key.
            dialog().cancel();
            idle();
        } else {
            press(button);
        }
    }

    /**
     * Walks the tree depth first, so the text fields are listed in the order they sit in the
     * layout.
     */
    private static void collect(View view, List<View> fields) {
        if (view instanceof EditText) {
            fields.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void httpLoginSendsTheNameAndPasswordOrCancels() {
        // The name is sent trimmed: " ann " arrives as "ann", as the first expected reply shows.
        signIn(" ann ", "secret", DialogInterface.BUTTON_POSITIVE);
        signIn("ann", "secret", DialogInterface.BUTTON_NEGATIVE);
        signIn("ann", "secret", 0);
        assertEquals(List.of("ann:secret", "cancel", "cancel"), answers);
    }

    private Intent chooseFile() {
        // The callback records the first file's address, or none when it gets null; the helper
        // returns the intent the activity started for a result.
        Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page,
                files -> answers.add(files == null ? "none" : files[0].toString()), null);
        idle();
        return Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aFileInputHandsBackThePickedFileOrNone() {
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent chooser = chooseFile();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app wraps a GET_CONTENT picker in a system chooser.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Both results come back to the activity under the same request code: OK with data gives
        // the picked address, and cancel gives null.
        activity.onActivityResult(400, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/doc/7")));
        chooseFile();
        activity.onActivityResult(400, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("content://media/doc/7", "none"), answers);
    }

    @Test
    public void aVideoEntersAndLeavesFullScreen() {
        View video = new View(activity);
        WebChromeClient chrome = Shadows.shadowOf(page).getWebChromeClient();
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        idle();
        assertTrue(video.isAttachedToWindow());
        // The page is hidden as INVISIBLE while the view is attached and the window has the
        // full-screen flag.
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The page leaves full screen.
        chrome.onHideCustomView();
        idle();
        assertFalse(video.isAttachedToWindow());
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page's own hide call runs the view's hide callback exactly once.
        assertEquals(List.of("hidden"), answers);
        // The back key leaves it too.
        video = new View(activity);
        chrome.onShowCustomView(video, () -> answers.add("hidden"));
        // The back key detaches the second view and runs its callback as well, so answers now
        // holds two replies.
        activity.onBackPressed();
        idle();
        assertFalse(video.isAttachedToWindow());
        assertEquals(List.of("hidden", "hidden"), answers);
    }
}
