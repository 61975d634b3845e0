/*
 * Robolectric tests drive the bookmarks-and-history activity through its view pager, with visits
 * added through DataController or the history content provider beforehand. Each test reaches the
 * history page with historyList, which switches the pager and polls until the list holds the
 * expected number of rows, because the history is loaded off the main thread. The tests then check
 * the page's buttons and grouping, its clear actions, the long-press remove entry, and a tap that
 * sends a visit back to the browser's current tab.
 */
package com.galdalix.browser.bkhis.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.R;
import app.browser.tab.BrowserTab;
import com.galdalix.browser.activity.BHActivity;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.access.BrowserContract;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import app.ui.menu.MenuAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    @Before
    public void setUp() {
        // AppStarter.prepareHost runs before each test so that it sees no home page, download
        // tasks or storage folders left by an earlier test in this JVM, and so that the data and
        // system partitions report free blocks.
        AppStarter.prepareHost();
    }

    @Test
    public void historyPageListsVisitedPages() throws InterruptedException {
        // Two visits with different titles give the list two rows to wait for; the activity is
        // built only after both are stored, so its first load already includes them.
        DataController.getInstance().addHistory(RuntimeEnvironment.getApplication(), "https://example.org/", "Example", null);
        DataController.getInstance().addHistory(RuntimeEnvironment.getApplication(), "https://example.com/", "Other", null);
        BHActivity activity = Robolectric.buildActivity(BHActivity.class).setup().get();
        // The bookmarks page comes first, with its own button only.
        assertTrue(activity.findViewById(R.id.managebookmark).isShown());
        // On the first pager page the clear-history button is hidden; it appears only once the
        // history page is selected.
        assertFalse(activity.findViewById(R.id.clearHistory).isShown());
        // historyList switches the pager to page 1 and returns only after the list has two rows,
        // or after its polling runs out.
        StickyListHeadersListView list = historyList(activity, 2);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.clearHistory).isShown());
        // With rows present, the empty-history text stays hidden.
        assertFalse(activity.findViewById(R.id.history_empty_text).isShown());
    }

    /** Menu › History, then a tap on a visit opens it in the browser. */
    @Test
    public void tappingAVisitOpensItInTheBrowser() throws InterruptedException {
        // startOnAPage leaves the browser with one loaded page, and that load is itself recorded
        // as a visit. Adding one more visit therefore makes two rows, which is why the wait below
        // is for 2.
        MainActivity browser = AppStarter.startOnAPage();
        DataController.getInstance().addHistory(browser, "https://example.com/seen", "Seen", null);
        browser.findViewById(R.id.toolbar_settings_button).performClick();
        // The settings button opens the menu asynchronously, so the main looper is run before the
        // history entry is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        browser.findViewById(R.id.menu_historylist).performClick();
        // Robolectric records the intent that the menu entry starts but does not launch it, so the
        // history activity is built from that recorded intent.
        BHActivity activity = Robolectric.buildActivity(BHActivity.class,
                Shadows.shadowOf(browser).getNextStartedActivity()).setup().get();
        StickyListHeadersListView list = historyList(activity, 2);
        // The test does not assume an order for the two rows; it picks whichever row carries the
        // added visit's title.
        int row = "Seen".equals(((HistoryEntity) list.getAdapter().getItem(0)).mTitle) ? 0 : 1;
        // The click goes to the ListView wrapped by the sticky-header list, with a null view and
        // the position reused as the id.
        list.getWrappedList().performItemClick(null, row, row);
        // A full second of main-looper time lets the click reach the browser and start loading
        // there.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BrowserTab tab = browser.getTabList().getCurrentTab();
        // The opened address is expected on the tab stack's tempItem web view, not on the tab's
        // current one.
        assertEquals("https://example.com/seen", BrowserTab.getTabStack(tab).tempItem.getWebView().getUrl());
    }

    /**
     * Polls at most 50 rounds. Each round sleeps 50 ms of wall time for the background load and
     * then runs 100 ms of main-looper time, so the wait is about 2.5 s of real time. The list is
     * looked up again in every round because the page's views may not exist until the pager has
     * created them. If the count never matches, the list is returned anyway, possibly null, and
     * the caller's assertions fail.
     */
    private static StickyListHeadersListView historyList(BHActivity activity, int rows) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        StickyListHeadersListView list = null;
        // The history is read off the main thread.
        for (int i = 0; i < 50 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() != rows); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = activity.findViewById(R.id.his_list);
        }
        return list;
    }

    /** Visits are grouped by day; clear today keeps the earlier days, clear history empties it. */
    @Test
    public void clearTodayKeepsEarlierDaysAndClearHistoryEmptiesIt() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        DataController.getInstance().addHistory(app, "https://example.org/", "Example", null);
        // The older visit is written straight into the provider so that its date can be set. Two
        // days back is 2 × 24 × 3600 × 1000 = 172,800,000 ms before now, which always falls on an
        // earlier day than today.
        ContentValues older = new ContentValues();
        older.put("url", "https://example.com/");
        older.put("title", "Yesterday");
        older.put("date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        app.getContentResolver().insert(BrowserContract.History.CONTENT_URI, older);
        BHActivity activity = Robolectric.buildActivity(BHActivity.class).setup().get();
        StickyListHeadersListView list = historyList(activity, 2);
        // Different header ids for the two rows show that they fall under separate day headers.
        assertNotEquals(list.getAdapter().getHeaderId(0), list.getAdapter().getHeaderId(1));

        // Clearing today removes only the visit just added; the wait is for a single remaining
        // row.
        activity.findViewById(R.id.clearTodayHistory).performClick();
        list = historyList(activity, 1);
        assertEquals(1, list.getAdapter().getCount());
        // The one stored visit left is the back-dated one.
        assertEquals("https://example.com/", DataController.getInstance().getAllHistory(app).get(0).mUrl);

        // Clearing all history asks for confirmation first; the latest dialog's positive button
        // confirms it.
        activity.findViewById(R.id.clearHistory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = historyList(activity, 0);
        assertTrue(DataController.getInstance().getAllHistory(app).isEmpty());
    }

    /**
     * Searches depth-first through each fragment and its child fragment manager, returning the
     * first HistoryFragment found, or null if none.
     */
    private static HistoryFragment historyPage(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            HistoryFragment found = fragment instanceof HistoryFragment ? (HistoryFragment) fragment
                    : historyPage(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void removeInAVisitsLongPressMenuDeletesIt() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        DataController.getInstance().addHistory(app, "https://example.org/", "Example", null);
        DataController.getInstance().addHistory(app, "https://example.com/", "Other", null);
        BHActivity activity = Robolectric.buildActivity(BHActivity.class).setup().get();
        StickyListHeadersListView list = historyList(activity, 2);
        // The URL of the top row is kept so the test can check that this visit, and not the other,
        // is the one deleted.
        String removed = ((HistoryEntity) list.getAdapter().getItem(0)).mUrl;
        // The long-click listener is called directly, with a null view, for position 0 and id 0;
        // this opens the fragment's popup menu.
        list.getWrappedList().getOnItemLongClickListener().onItemLongClick(list.getWrappedList(), null, 0, 0);
        ListView entries = historyPage(activity.getSupportFragmentManager()).popMenu.getListView();
        String remove = activity.getString(R.string.ct_menu_remove_item);
        // Scans the popup's entries for the one titled with the remove string and clicks it by
        // position.
        for (int i = 0; i < entries.getCount(); i++) {
            if (remove.equals(((MenuAdapter.MenuEntry) entries.getAdapter().getItem(i)).getTitle())) {
                entries.performItemClick(null, i, i);
            }
        }
        // Waits for the list to show one row before reading the store.
        historyList(activity, 1);
        assertEquals(1, DataController.getInstance().getAllHistory(app).size());
        assertNotEquals(removed, DataController.getInstance().getAllHistory(app).get(0).mUrl);
    }
}
