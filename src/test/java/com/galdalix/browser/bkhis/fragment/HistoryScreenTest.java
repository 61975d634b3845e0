package com.galdalix.browser.bkhis.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BHActivity;
import com.galdalix.browser.db.DataController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void historyPageListsVisitedPages() throws InterruptedException {
        DataController.getInstance().addHistory(RuntimeEnvironment.getApplication(), "https://example.org/", "Example", null);
        DataController.getInstance().addHistory(RuntimeEnvironment.getApplication(), "https://example.com/", "Other", null);
        BHActivity activity = Robolectric.buildActivity(BHActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        StickyListHeadersListView list = null;
        // The history is read off the main thread.
        for (int i = 0; i < 50 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = activity.findViewById(R.id.his_list);
        }
        assertEquals(2, list.getAdapter().getCount());
    }
}
