/*
 * Exercises MainActivity's menu, opened by clicking the toolbar settings button, and its tool box,
 * opened by long-clicking it. Each test checks the screen an entry starts or the setting it flips
 * in BrowserSettings, SettingsStore or NightManager. Three helpers drive them: opens clicks an
 * entry and returns the short class name of the started activity, tap only clicks, and toolBox
 * clicks an entry in the latest dialog and asserts the box closed. Each helper idles after every
 * click so posted work runs before the next step, and most toggles are checked by a second use
 * that restores the first value.
 */
package app.menu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import app.browser.settings.BrowserSettings;
import app.browser.settings.RotateMode;
import app.browser.settings.SettingsStore;
import app.night.NightManager;
import com.galdalix.browser.activity.capture.CapturePicActivity;
import browser.tab.pagemode.PageMode;
import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class PopMenuTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the host state AppStarter sets up.
        AppStarter.prepareHost();
    }

    /**
     * Fails the test when no activity was started. getShortClassName drops the package only when
     * the class lies under it.
     */
    private static String opens(MainActivity activity, int entry) {
        activity.findViewById(R.id.toolbar_settings_button).performClick();
        idle();
        activity.findViewById(entry).performClick();
        idle();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started.getComponent().getShortClassName();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        assertEquals(".activity.setting.SettingActivity", opens(activity, R.id.menu_settings1));
        assertEquals(".bkhis.activity.ManageBookmarksActivity", opens(activity, R.id.menu_bookmarklist));
        assertEquals(".activity.BHActivity", opens(activity, R.id.menu_historylist));
        // DownloadListActivity lies outside the com.galdalix.browser package, so its short name is
        // the full class name.
        assertEquals("com.sellevio.ui.DownloadListActivity", opens(activity, R.id.menu_dowload_manager1));

        // Adding the page offers its title and address to the add screen (bookmark or home page cell).
        activity = AppStarter.startOnAPage();
        tap(activity, R.id.menu_add_quick);
        Intent add = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(".bkhis.activity.AddQuickActivity", add.getComponent().getShortClassName());
        // The extra must be the same page address that startOnAPage opened.
        assertEquals("https://example.org/", add.getStringExtra("url"));
    }

    private static void tap(MainActivity activity, int entry) {
        activity.findViewById(R.id.toolbar_settings_button).performClick();
        idle();
        activity.findViewById(entry).performClick();
        idle();
    }

    @Test
    public void nightModeAndNoImagesAreStoredAndToggle() throws InterruptedException {
        MainActivity activity = AppStarter.startOnAPage();
        assertFalse(NightManager.isNight());
        tap(activity, R.id.menu_night_mode_page1);
        // The night skin is copied off the main thread first.
        for (int i = 0; i < 100 && !NightManager.isNight(); i++) {
            // Up to 100 polls of 50 ms each, idling so that work posted back to the main thread
            // runs.
            Thread.sleep(50);
            idle();
        }
        assertTrue(NightManager.isNight());
        // The page gets the night style.
        assertTrue(activity.getTabList().getCurrentWebView().getExtData().isNightApplied());
        // Turning night off is checked with no wait, so it must take effect within the tap's own
        // idle.
        tap(activity, R.id.menu_night_mode_page1);
        assertFalse(NightManager.isNight());
        assertFalse(activity.getTabList().getCurrentWebView().getExtData().isNightApplied());

        SettingsStore store = new SettingsStore(activity);
        // Reads 0, then 1, then 0: each tap flips the no-image mode between the first two indexes.
        assertEquals(0, store.getNoImageModeIndex());
        tap(activity, R.id.menu_no_pic);
        assertEquals(1, store.getNoImageModeIndex());
        tap(activity, R.id.menu_no_pic);
        assertEquals(0, store.getNoImageModeIndex());
    }

    @Test
    public void incognitoKeepsNoHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        idle();
        tap(activity, R.id.menu_no_history1);
        assertTrue(BrowserSettings.getInstance().isIncognitoMode());
        // The page engine runs while incognito is on, yet the history must stay empty.
        AppStarter.engineRuns(activity.getTabList().getCurrentWebView());
        assertTrue(DataController.getInstance().getAllHistory(activity).isEmpty());
        tap(activity, R.id.menu_no_history1);
        assertFalse(BrowserSettings.getInstance().isIncognitoMode());
    }

    @Test
    public void shareIsRefusedOnTheHomePageAndSharesAPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        tap(home, R.id.menu_share);
        // On the home page, share starts nothing.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());

        MainActivity page = AppStarter.startOnAPage();
        tap(page, R.id.menu_share);
        Intent chooser = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(chooser);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The started intent may be a chooser wrapping the send intent in EXTRA_INTENT, or the
        // send intent itself; either way it must carry ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, (shared != null ? shared : chooser).getAction());
    }

    private static void toolBox(MainActivity activity, int entry) {
        // A long click on the settings button opens the tool box as a dialog.
        activity.findViewById(R.id.toolbar_settings_button).performLongClick();
        idle();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(entry).performClick();
        idle();
        // Every tool box entry must close the box.
        assertFalse(box.isShowing());
    }

    @Test
    public void toolBoxKeepsTheScreenOnAndLocksRotation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        toolBox(activity, R.id.menu_light_always_setting);
        assertTrue(BrowserSettings.getInstance().isScreenAlwaysLight());
        // The static wake lock in PopMenuPresenter is held only while always-light is on, and it
        // is released by the second toggle.
        assertTrue(PopMenuPresenter.wakeLock.isHeld());
        toolBox(activity, R.id.menu_light_always_setting);
        assertFalse(BrowserSettings.getInstance().isScreenAlwaysLight());
        assertFalse(PopMenuPresenter.wakeLock.isHeld());

        toolBox(activity, R.id.menu_rotate_screen);
        assertEquals(RotateMode.PORTRAIT, BrowserSettings.getInstance().getRotateMode());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The next start keeps the lock.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, next.getRequestedOrientation());
        toolBox(activity, R.id.menu_rotate_screen);
        assertEquals(RotateMode.AS_SYSTEM, BrowserSettings.getInstance().getRotateMode());
    }

    @Test
    public void toolBoxReadModeAsksUntilToldNotTo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        toolBox(activity, R.id.menu_easy_read1);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox onWifi = prompt.findViewById(R.id.readmode_prompt_dialog_wifi);
        CheckBox onNetwork = prompt.findViewById(R.id.readmode_prompt_dialog_network);
        (onWifi.getVisibility() == View.VISIBLE ? onWifi : onNetwork).setChecked(true);
        // Whichever of the two boxes is visible gets checked before confirming; the third use
        // below shows that this stops the prompt.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(BrowserSettings.getInstance().isReadMode());

        // With read mode on, the entry turns it off without asking.
        toolBox(activity, R.id.menu_easy_read1);
        assertFalse(BrowserSettings.getInstance().isReadMode());
        toolBox(activity, R.id.menu_easy_read1);
        // No prompt is showing, yet read mode turns on, so the checked box was remembered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(BrowserSettings.getInstance().isReadMode());
    }

    @Test
    public void toolBoxPageTurningWithTheVolumeKeys() {
        MainActivity activity = AppStarter.startOnAPage();
        KeyEvent volumeDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Before a page mode is chosen, the activity does not consume volume down.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));

        toolBox(activity, R.id.menu_key_page_scroll1);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = choice.getListView();
        // Picks list item 1, which the assertion below ties to PageMode.PAGE_KEY.
        options.performItemClick(options.getChildAt(1), 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PageMode.PAGE_KEY, BrowserSettings.getInstance().getPageModel());
        // Once key paging is set, both the down and the up event are consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, volumeDown));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN)));

        toolBox(activity, R.id.menu_key_page_scroll1);
        // The second use sets PAGE_NONE at once, with no choice clicked.
        assertEquals(PageMode.PAGE_NONE, BrowserSettings.getInstance().getPageModel());
    }

    @Test
    public void toolBoxFindInPageOpensTheSearchBar() {
        MainActivity activity = AppStarter.startOnAPage();
        toolBox(activity, R.id.menu_find_inpage);
        // The search box's parent is the bar whose visibility the entry and the cancel button
        // change.
        View searchBar = (View) activity.searchBox.getParent();
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertTrue(activity.searchBox.hasFocus());
        activity.searchBox.setText("example");
        activity.findViewById(R.id.main_search_cancel).performClick();
        idle();
        assertEquals(View.GONE, searchBar.getVisibility());
        // Cancel both hides the bar and empties the typed text.
        assertEquals("", activity.searchBox.getText().toString());
    }

    @Test
    public void toolBoxDrawOpensTheCapturePicker() {
        MainActivity activity = AppStarter.startOnAPage();
        toolBox(activity, R.id.menu_drawpicture1);
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivity();
        // Compared by full class name, so a class of the same name in another package would fail.
        assertEquals(CapturePicActivity.class.getName(), capture.getComponent().getClassName());
    }

    @Test
    public void exitWithClearHistoryClosesTabsAndForgetsVisits() {
        MainActivity activity = AppStarter.startOnAPage();
        // History must exist first, so emptiness at the end shows the exit cleared it.
        assertFalse(DataController.getInstance().getAllHistory(activity).isEmpty());
        tap(activity, R.id.menu_exit1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        // Item 0 is chosen; the final assertion ties it to forgetting visits.
        options.performItemClick(options.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Every tab is closed, leaving a count of 0.
        assertEquals(0, activity.getTabList().getCount());
        assertTrue(DataController.getInstance().getAllHistory(activity).isEmpty());
    }
}
