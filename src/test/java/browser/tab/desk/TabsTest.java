package browser.tab.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.tab.WindowLimiter;
import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String count(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.desk_switcher_label)).getText().toString();
    }

    @Test
    public void newTabFromTabListThenCloseOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        idle();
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
        list.getChildAt(0).findViewById(R.id.content_item).performClick();
        idle();
        assertEquals(activity.getTabList().getTab(0), activity.getTabList().getCurrentTab());
        assertEquals("https://example.org/", activity.getTabList().getCurrentWebView().getUrl());

        activity.findViewById(R.id.switcher).performClick();
        idle();
        list = activity.findViewById(R.id.linear_layout);
        list.getChildAt(0).findViewById(R.id.close).performClick();
        idle();
        assertEquals(1, activity.getTabList().getCount());
        assertEquals("1", count(activity));
    }

    @Test
    public void newTabIsRefusedAtTheLimit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        for (int i = 0; i < WindowLimiter.MAX_WINDOWS + 2; i++) {
            activity.findViewById(R.id.switcher).performClick();
            idle();
            activity.findViewById(R.id.toolbar_new_desk).performClick();
            idle();
        }
        assertEquals(WindowLimiter.MAX_WINDOWS, activity.getTabList().getCount());
        assertEquals(activity.getString(R.string.max_window_limit), ShadowToast.getTextOfLatestToast());
    }
}
