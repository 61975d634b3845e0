package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.eg.impl.SunView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class LinkMenuTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    @Test
    public void longPressOnALinkOffersTheLinkEntriesAndOpensItInANewTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppStarter.engineRuns(activity.getTabList().getCurrentWebView());
        SunView page = (SunView) activity.getTabList().getCurrentWebView().getView();
        Shadows.shadowOf(page).setHitTestResult(hit(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.org/next"));
        page.performLongClick();
        // The engine answers requestFocusNodeHref with the link under the finger.
        Message reply = page.handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("url", "https://example.org/next");
        data.putString("title", "Next");
        reply.setData(data);
        reply.sendToTarget();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupMenuController menu = activity.contextMenuHelper;
        assertTrue(menu.isShowing());
        assertTrue(menu.menu.findItem(R.id.open_in_new_desk_context_menu_id).isVisible());
        assertFalse(menu.menu.findItem(R.id.save_image_context_menu_id).isVisible());

        int entry = 0;
        while (menu.adapter.getItem(entry).getItemId() != R.id.open_in_new_desk_context_menu_id) {
            entry++;
        }
        menu.onItemClick(null, null, entry, entry);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, activity.getTabList().getCount());
        assertEquals("https://example.org/next", activity.getTabList().getTab(1).getCurrentWebView().getUrl());
    }

    private static WebView.HitTestResult hit(int type, String extra) {
        WebView.HitTestResult result = new WebView.HitTestResult();
        result.setType(type);
        result.setExtra(extra);
        return result;
    }
}
