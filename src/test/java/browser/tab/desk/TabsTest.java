/*
 * Drives the tab list through its UI. The switcher button opens the list panel, toolbar_new_desk
 * adds a tab, and the rows inside linear_layout select or close tabs. The desk_switcher_label
 * shows the tab count. Every click is followed by idle from AppStarter so posted work runs before
 * assertions. Further tests cover the window limit, which tab stays selected after a close,
 * restoring tabs on a fresh start, close-all and swipe-to-close.
 */
package browser.tab.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.view.inputmethod.EditorInfo;

import app.browser.tab.BrowserTab;
import app.browser.tab.WindowLimiter;
import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() {
        // Runs before every test; secondTabOnAPageThenNextStart calls it again to stand for a new
        // process.
        AppStarter.prepareHost();
    }

    /**
     * Reads the tab count label as text, so tests compare it with strings such as "2".
     */
    private static String count(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.desk_switcher_label)).getText().toString();
    }

    @Test
    public void newTabFromTabListThenCloseOne() {
        // A view intent starts the app with one tab on that address.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        idle();
        // The new-tab button sits inside the tab list, so the switcher must open the list first;
        // the new tab at index 1 becomes current.
        activity.findViewById(R.id.switcher).performClick();
        idle();
        activity.findViewById(R.id.toolbar_new_desk).performClick();
        idle();
        assertEquals(2, activity.getTabList().getCount());
        assertEquals("2", count(activity));
        assertEquals(activity.getTabList().getTab(1), activity.getTabList().getCurrentTab());

        activity.findViewById(R.id.switcher).performClick();
        idle();
        ViewGroup list = activity.findViewById(R.id.linear_layout);
        assertEquals(2, list.getChildCount());
        assertEquals("https://example.org/", ((TextView) list.getChildAt(0).findViewById(R.id.url)).getText().toString());
        // Clicking a row's content selects that row's tab, here the first.
        list.getChildAt(0).findViewById(R.id.content_item).performClick();
        idle();
        assertEquals(activity.getTabList().getTab(0), activity.getTabList().getCurrentTab());
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());

        activity.findViewById(R.id.switcher).performClick();
        idle();
        list = activity.findViewById(R.id.linear_layout);
        // Each row has its own close button; this one closes tab 0 and the label drops to "1".
        list.getChildAt(0).findViewById(R.id.close).performClick();
        idle();
        assertEquals(1, activity.getTabList().getCount());
        assertEquals("1", count(activity));
    }

    @Test
    public void newTabIsRefusedAtTheLimit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        // One tab exists from the start and MAX_WINDOWS + 2 more are requested, so the last
        // requests go past the limit and the count stays at MAX_WINDOWS with a toast.
        for (int i = 0; i < WindowLimiter.MAX_WINDOWS + 2; i++) {
            activity.findViewById(R.id.switcher).performClick();
            idle();
            activity.findViewById(R.id.toolbar_new_desk).performClick();
            idle();
        }
        assertEquals(WindowLimiter.MAX_WINDOWS, activity.getTabList().getCount());
        assertEquals(activity.getString(R.string.max_window_limit), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The same two clicks used inline above: open the list, then add a tab.
     */
    private static void newTab(MainActivity activity) {
        activity.findViewById(R.id.switcher).performClick();
        idle();
        activity.findViewById(R.id.toolbar_new_desk).performClick();
        idle();
    }

    /** The tab that closing leaves selected: the current one stays, else the tab before it. */
    @Test
    public void closingSelectsTheCurrentOrThePreviousTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        newTab(activity);
        newTab(activity);
        BrowserTab first = activity.getTabList().getTab(0);
        BrowserTab second = activity.getTabList().getTab(1);
        activity.getTabList().selectTab(0);
        idle();
        // Closing index 2 while index 0 is current leaves the current tab unchanged.
        activity.getTabList().closeTabAt(2);
        idle();
        assertEquals(first, activity.getTabList().getCurrentTab());

        activity.getTabList().selectTab(1);
        idle();
        // With the second of the two remaining tabs current, closing it selects the tab before it,
        // the first.
        activity.getTabList().closeTab(second);
        idle();
        assertEquals(1, activity.getTabList().getCount());
        assertEquals(first, activity.getTabList().getCurrentTab());
    }

    /**
     * From the first tab as the intent left it, a second tab goes to example.com/b; then the app
     * stops and starts again: a new process, with only the app's files left.
     */
    private static MainActivity secondTabOnAPageThenNextStart(Intent intent) {
        // setup takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        idle();
        // Only a view intent has a page load that the engine must finish; a main intent leaves the
        // first tab on the home page.
        if (intent.getData() != null) {
            AppStarter.engineRuns(activity.getTabList().getCurrentWebView());
        }
        newTab(activity);
        activity.getUrlInputView().getUrlBar().setText("example.com/b");
        activity.getUrlInputView().getUrlBar().onEditorAction(EditorInfo.IME_ACTION_GO);
        // A typed address loads in the tab stack's pending tempItem view, so the engine is run on
        // that view.
        AppStarter.engineRuns(BrowserTab.getTabStack(activity.getTabList().getCurrentTab()).tempItem.getWebView());
        // The activity is paused and stopped but not destroyed before the next one is built.
        controller.pause().stop();
        idle();

        AppStarter.prepareHost();
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        return next;
    }

    @Test
    public void tabsComeBackOnTheNextStart() {
        MainActivity next = secondTabOnAPageThenNextStart(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertEquals(2, next.getTabList().getCount());
        assertEquals("https://example.org/", next.getTabList().getTab(0).getCurrentUrl());
        assertEquals("http://example.com/b", next.getTabList().getTab(1).getCurrentUrl());
        // The tab list's first opening shows the restored tabs' titles.
        next.findViewById(R.id.switcher).performClick();
        idle();
        ViewGroup rows = next.findViewById(R.id.linear_layout);
        // Row titles are prefixed with the one-based tab number; here the title is the page
        // address.
        assertEquals("1. https://example.org/", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTabOnTheHomePageComesBackOnIt() {
        MainActivity next = secondTabOnAPageThenNextStart(new Intent(Intent.ACTION_MAIN));
        next.getTabList().selectTab(0);
        idle();
        // The first tab was never loaded with a page, so it comes back on the home page.
        assertTrue(next.getTabList().getCurrentWebView().isHomePage());
    }

    @Test
    public void closeAllLeavesOneNewTab() {
        MainActivity activity = AppStarter.startOnAPage();
        newTab(activity);
        activity.findViewById(R.id.switcher).performClick();
        idle();
        activity.findViewById(R.id.toolbar_close_all_desks).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, activity.getTabList().getCount());
        // Closing every tab leaves a single new blank tab rather than none.
        assertTrue(activity.getTabList().getCurrentTab().isBlankPage());
    }

    @Test
    public void swipeInTheTabListClosesATab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        newTab(activity);
        activity.findViewById(R.id.switcher).performClick();
        idle();
        ViewGroup rows = activity.findViewById(R.id.linear_layout);
        // Touches go to the scrolling parent of the rows, which decides whether the gesture is a
        // swipe.
        View list = (View) rows.getParent();
        View row = rows.getChildAt(0);
        // Vertical middle of the first row, so every event stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // A move to the right from x 20 to 400 in steps 16 ms apart, followed by the up event at
        // 64 ms; this swipe closes the first row's tab.
        float[] xs = {20, 60, 200, 400};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, action, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 64, MotionEvent.ACTION_UP, 400, y, 0));
        idle();
        assertEquals(1, activity.getTabList().getCount());
        assertEquals("1", count(activity));
    }
}
