/*
 * Robolectric tests of the address bar's suggestions. Each test prepares the host, starts the main
 * activity, and adds history, bookmarks or a typed address. It then checks either the rows in the
 * input view's popup or what SuggestionSource.query returns. The main looper is idled for a second
 * after start and after typing, so that queued work runs before the checks.
 */
package app.browser.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import app.browser.tab.BrowserTab;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.view.toolbar.UrlInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void typingListsMatchingHistoryAndTapOpensIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Runs the startup work queued on the main looper before any data is added.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DataController.getInstance().addHistory(activity, "https://news.example.org/today", "Example news", null);
        DataController.getInstance().addHistory(activity, "https://other.test/", "Other", null);

        UrlInputView input = activity.getUrlInputView();
        input.getUrlBar().requestFocus();
        input.getUrlBar().setText("news");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(input.suggestionPopup.isShowing2());
        // Only the history entry whose address holds "news" is listed; the other entry does not
        // match.
        assertEquals(1, input.suggestionItems.size());
        assertEquals("https://news.example.org/today", input.suggestionItems.get(0).getSuggestion().getUrl());

        // Building row 0's view and clicking it opens that address in the current tab; engineRuns
        // is given that tab's web view before its address is read.
        input.suggestionAdapter.getView(0, null, null).performClick();
        BrowserTab tab = activity.getTabList().getCurrentTab();
        AppStarter.engineRuns(BrowserTab.getTabStack(tab).tempItem.getWebView());
        assertEquals("https://news.example.org/today", activity.getTabList().getCurrentWebView().getUrl());
    }

    @Test
    public void typedAddressIsSuggestedAgainOnce() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UrlInputView input = activity.getUrlInputView();
        input.getUrlBar().setText("quartz-mill.example/tours");
        // Entering the address with the Go action stores it as typed text, which a later query for
        // part of it finds.
        input.getUrlBar().onEditorAction(EditorInfo.IME_ACTION_GO);

        input.getUrlBar().requestFocus();
        input.getUrlBar().setText("quartz");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The typed texts are read again off the main thread; their rows join the list after that.
        CountDownLatch queried = new CountDownLatch(1);
        // The serial executor runs its tasks one at a time in order, so this count-down runs only
        // after the query queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(queried::countDown);
        assertTrue(queried.await(5, TimeUnit.SECONDS));
        // Runs whatever the finished query posted back to the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.suggestionPopup.isShowing2());
        // One row only: the address that was entered once is listed once.
        assertEquals(1, input.suggestionItems.size());
        assertEquals("quartz-mill.example/tours", input.suggestionItems.get(0).getSuggestion().getUrl());
    }

    @Test
    public void historyTakesAtMostFivePlacesBookmarksMatchOnceAndEmptyTextListsNoPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 7; i++) {
            DataController.getInstance().addHistory(activity, "https://site" + i + ".test/", "Site " + i, null);
        }
        SuggestionSource source = new SuggestionSource(activity);
        // Seven history entries match "site", but at most five are returned.
        assertEquals(5, source.query("site").length);
        // An empty text gives no rows, not every page.
        assertEquals(0, source.query("").length);
        assertEquals(0, source.query("nothing-like-it").length);

        DataController.getInstance().addBookmark(activity, "https://site0.test/", "Site 0 saved", null, 1);
        DataController.getInstance().addBookmark(activity, "https://kept.test/", "Kept page", null, 1);
        // site0 is both in history and bookmarked, yet it gives one row; a bookmark with no
        // history entry is still found.
        assertEquals(1, source.query("site0").length);
        assertEquals("https://kept.test/", source.query("kept")[0].getUrl());
    }
}
