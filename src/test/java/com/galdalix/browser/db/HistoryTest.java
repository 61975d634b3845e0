/*
 * Opens the browser on a URL through a VIEW intent and plays the engine's load callbacks, then
 * checks that the stored history holds exactly that one visit. Recording of a visit depends on
 * those callbacks, which AppStarter.engineRuns supplies under Robolectric.
 */
package com.galdalix.browser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.entity.HistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void visitedPageIsRecordedInHistory() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        // One second of main-looper time lets the tab create its web view and begin the load
        // before the engine callbacks are fired.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // engineRuns fires page-started, progress 100 and page-finished, then the page script's
        // window-loaded call, and idles again.
        AppStarter.engineRuns(activity.getTabList().getCurrentWebView());
        List<HistoryEntity> history = DataController.getInstance().getAllHistory(activity);
        // Exactly one entry means the visit was stored once, with nothing written twice.
        assertEquals(1, history.size());
        assertEquals("https://example.org/", history.get(0).mUrl);
    }
}
