package app.menu.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class PopMenuTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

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
        assertEquals("com.sellevio.ui.DownloadListActivity", opens(activity, R.id.menu_dowload_manager1));
    }
}
