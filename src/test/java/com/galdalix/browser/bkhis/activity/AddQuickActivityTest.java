/*
 * Robolectric tests of the screen that saves the current page, given its title and url as intent
 * extras. By default it stores a bookmark in the root folder; after lightapp_item_top is tapped it
 * adds a home-page cell instead. Both tests save the same address twice to check that a second
 * save makes no second entry. saveAgain builds a fresh activity each call, taps the save button
 * and advances the looper by a second.
 */
package com.galdalix.browser.bkhis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.galdalix.browser.R;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.orm.entity.CellItemEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class AddQuickActivityTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    /**
     * Each call builds a new activity from the same extras, so two calls save the same address
     * twice.
     */
    private static AddQuickActivity saveAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuickActivity.class)
                .putExtra("title", "Example").putExtra("url", "https://example.org/");
        AddQuickActivity activity = Robolectric.buildActivity(AddQuickActivity.class, intent).setup().get();
        activity.findViewById(R.id.titlebar_right).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void currentPageIsBookmarkedOnceInTheRootFolder() {
        AddQuickActivity activity = saveAgain();
        assertTrue(activity.isFinishing());
        assertNotNull(DataController.getInstance().getBookmarkByUrl(activity, "https://example.org/"));
        saveAgain();
        // Parent id 1 is the root folder; after two saves of the same url it holds exactly one
        // entry, with the title from the extras.
        assertEquals(1, DataController.getInstance().getAllBookmarks(activity, 1).size());
        assertEquals("Example", DataController.getInstance().getAllBookmarks(activity, 1).get(0).mTitle);
    }

    @Test
    public void homePageModeAddsACellAndRefusesADuplicate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddQuickActivity.class)
                .putExtra("title", "Example cell").putExtra("url", "https://cell.example.org/");
        for (int i = 0; i < 2; i++) {
            AddQuickActivity activity = Robolectric.buildActivity(AddQuickActivity.class, intent).setup().get();
            // Switches the screen to home-page mode before saving; done on each of the two fresh
            // activities.
            activity.findViewById(R.id.lightapp_item_top).performClick();
            activity.findViewById(R.id.titlebar_right).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Cells are counted by url, since the cell list may hold other entries as well.
        int cells = 0;
        for (CellItemEntity cell : CellItemEntity.getCellItemList()) {
            if ("https://cell.example.org/".equals(cell.url)) {
                cells++;
            }
        }
        assertEquals(1, cells);
        // Home-page mode must not also write a bookmark for the address.
        assertNull(DataController.getInstance().getBookmarkByUrl(RuntimeEnvironment.getApplication(), "https://cell.example.org/"));
    }
}
