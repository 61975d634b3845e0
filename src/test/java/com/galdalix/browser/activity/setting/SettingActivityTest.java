/*
 * Robolectric tests of the settings screens: switch rows that write to SettingsStore, rows that
 * open the about and feedback screens, the feedback form, the clear-data dialog fragment, the text
 * size and image choice lists and how a browser page opened afterwards applies them, and the
 * default-browser screen. Most steps tap a view and then advance the main looper by one or two
 * seconds with idleFor, so delayed work has run before anything is checked. findList is a
 * recursive helper that finds the ListView inside a choice dialog.
 */
package com.galdalix.browser.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.UrlInputSuggestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.browser.settings.SettingsStore;
import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void switchRowStoresItsSettingAndScreensOpen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Advances the main looper clock by a second before the version row's text is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppStarter.texts(activity.findViewById(R.id.update_settings)).contains("Version 1.0"));
        // Reset only opens a confirmation; dismissing it without pressing the positive button
        // leaves the settings as they were, so the switch check below starts from the default.
        activity.findViewById(R.id.reset_settings).performClick();
        assertTrue(AppStarter.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Reset all settings to their defaults?"));
        ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        SettingItemView row = activity.findViewById(R.id.back_forward_settings);
        // The store is taken from the row itself, so the assertions read the same SettingsStore
        // that the click writes to.
        SettingsStore store = row.store;
        // On by default; one tap flips both the stored value and the row's header_switch CheckBox.
        assertTrue(store.getSlideToBackForward());
        row.performClick();
        assertFalse(store.getSlideToBackForward());
        assertFalse(((CheckBox) row.findViewById(R.id.header_switch)).isChecked());

        activity.findViewById(R.id.about_settings).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent about = Shadows.shadowOf(activity).getNextStartedActivity();
        // Compared by short class name, the part after the application package, from the component
        // of the started intent.
        assertEquals(".activity.setting.AboutActivity", about.getComponent().getShortClassName());
        activity.findViewById(R.id.feedback_settings).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent feedback = Shadows.shadowOf(activity).getNextStartedActivity();
        // replaceAll removes everything up to the last dot, leaving the simple class name.
        assertEquals("FacebackActivity", feedback.getComponent().getClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void feedbackRefusesEmptyTextAndTakesText() {
        FacebackActivity activity = Robolectric.buildActivity(FacebackActivity.class).setup().get();
        // First tap with an empty field: two seconds later the activity is still open and no
        // dialog has been shown.
        activity.findViewById(R.id.as_btn_logot).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());

        assertNull(ShadowDialog.getLatestDialog());
        // asEtSuggestion is filled directly; with text, the tap shows a dialog at once, and two
        // seconds of looper time later it is no longer showing.
        activity.asEtSuggestion.setText("pages load slowly");
        activity.findViewById(R.id.as_btn_logot).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearDataRemovesHistoryAndSearches() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One history entry and one search keyword are stored before the dialog opens, so empty
        // results afterwards can only come from the clear.
        DataController.getInstance().addHistory(activity, "https://example.org/", "Example", null);
        DataController.getInstance().addSearchHistory(activity, "example words");
        activity.findViewById(R.id.clear_data_settings).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClearDataFragment fragment = null;
        // The dialog fragment is found by type among the activity's fragments; if none matched,
        // fragment stays null and the next assertion throws.
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof ClearDataFragment) {
                fragment = (ClearDataFragment) f;
            }
        }
        // History, searches, cache, cookies and form data are ticked; passwords are not.
        assertTrue(fragment.checked[ClearDataFragment.formDataIndex] && fragment.checked[ClearDataFragment.cacheIndex]);
        assertFalse(fragment.checked[ClearDataFragment.passwordsIndex]);
        // Calls the fragment's click handler directly with the positive button, as the dialog's OK
        // button would.
        fragment.onClick(fragment.getDialog(), DialogInterface.BUTTON_POSITIVE);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(DataController.getInstance().getAllHistory(activity).isEmpty());
        // A null query with HISTORY_KEYWORD and a limit of 10 asks for the stored search keywords,
        // which must now be gone.
        assertTrue(DataController.getInstance().getSuggestions(activity, null,
                UrlInputSuggestion.SuggestionType.HISTORY_KEYWORD, 10).isEmpty());
    }

    /**
     * Depth-first search of a view tree: returns the first ListView met in child order, or null
     * when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chosenTextSizeAndNoImagesAreStoredAndUsedByPages() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.font_size_settings).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks the first choice; the store then reads size 0.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((SettingItemView) settings.findViewById(R.id.font_size_settings)).store.getTextSize());
        settings.findViewById(R.id.no_image_settings).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks the second row of the image dialog, which turns automatic image loading off for
        // pages.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A MainActivity opened afterwards with a web address builds its WebView from the stored
        // settings.
        MainActivity window = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WebView page = (WebView) window.getTabList().getCurrentWebView().getView();
        // Stored size 0 gives a text zoom of 150, so the stored value is a choice index, not a
        // percentage.
        assertEquals(150, page.getSettings().getTextZoom());
        assertFalse(page.getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void defaultBrowserScreenOffersClearWhenThisAppIsDefaultThenTheChoice() {
        // This app is the only one on the host that opens web addresses, so it is the default.
        SetDefaultActivity activity = Robolectric.buildActivity(SetDefaultActivity.class).setup().get();
        // The clear button is visible because the screen finds this app as the default handler.
        assertEquals(View.VISIBLE, activity.clearDefaultButton.getVisibility());
        activity.clearDefaultButton.performClick();
        // After clearing, the buttons swap: the set button shows and the clear button is gone.
        assertEquals(View.VISIBLE, activity.setDefaultButton.getVisibility());
        assertEquals(View.GONE, activity.clearDefaultButton.getVisibility());
        activity.setDefaultButton.performClick();
        // Choosing a default starts an ACTION_VIEW intent whose data is an http Uri, so the system
        // resolves a web address.
        Intent asked = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, asked.getAction());
        assertEquals("http", asked.getData().getScheme());
    }
}
