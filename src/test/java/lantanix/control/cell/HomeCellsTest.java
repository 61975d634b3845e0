/*
 * Robolectric tests of the home page's cell grid as MainActivity builds it, without starting
 * HomeApiServer. Cells are found by title through findCell, a depth-first walk of the visible
 * views. Each test then acts on a cell by tapping, deleting, reloading or dragging it. The results
 * are checked both in the views and in the order of rows in the CellItemEntity store.
 */
package lantanix.control.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.view.lantanix.my.homecellview.CellLayer;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.browser.tab.BrowserTab;
import app.model.Cursor2;
import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class HomeCellsTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    private static CellItemView findCell(View view, String title) {
        // Invisible and gone views are skipped together with all of their children, so hidden
        // cells are never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof CellItemView && title.contentEquals(((CellItemView) view).mTitleView.getText())) {
            return (CellItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CellItemView found = findCell(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingACellOpensItsSite() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CellItemView cell = findCell(activity.getWindow().getDecorView(), "Wikipedia");
        // GridView's performItemClick is passed the child index as the position, which matches the
        // adapter position only while the grid shows its first item at the top.
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.indexOfChild(cell), grid.getItemIdAtPosition(grid.indexOfChild(cell)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BrowserTab tab = activity.getTabList().getCurrentTab();
        String url = BrowserTab.getTabStack(tab).tempItem != null
                ? BrowserTab.getTabStack(tab).tempItem.getWebView().getUrl() : tab.getCurrentWebView().getUrl();
        // The site may open in the tab stack's tempItem or in the current web view, so both are
        // accepted.
        assertEquals("https://www.wikipedia.org/", url);
    }

    @Test
    public void deletingTheLastCellInEditModeRemovesItForGood() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = activity.getWindow().getDecorView();
        CellLayer layer = (CellLayer) findCell(window, "Gutenberg").getParent();
        layer.setEdit(true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cell is looked up again after edit mode starts, since the grid may have rebuilt its
        // children.
        findCell(window, "Gutenberg").mDeleteView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(findCell(window, "Gutenberg"));
        for (CellItemEntity cell : CellItemEntity.getCellItemList()) {
            // The deleted cell's URL must be gone from every stored row, not just from the view.
            assertNotEquals("https://www.gutenberg.org/", cell.url);
        }
    }

    /** Reloading the cells shows the ones stored now. */
    @Test
    public void reloadingTheCellsShowsTheStoredOnes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CellItemEntity added = new CellItemEntity();
        added.title = "Maps";
        added.url = "https://maps.example.org/";
        // The new entity is stored directly, without going through the grid, so only a reload can
        // make it appear.
        added.index = 4;
        CellItemEntity.addOrUpdate(added);
        // A Cursor2 with type VALUE_34 and text "0" is posted on the default EventBus; the test
        // expects the grid to read the stored cells again in response.
        Cursor2 reload = new Cursor2();
        reload.setType(Cursor2.VALUE_34);
        reload.setText("0");
        EventBus.getDefault().post(reload);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(findCell(activity.getWindow().getDecorView(), "Maps"));
    }

    /** A long press picks a cell up in edit mode; dropped on another place, the order is kept. */
    @Test
    public void dragInEditModeReordersTheCellsForGood() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = activity.getWindow().getDecorView();
        CellItemView first = findCell(window, "Wikipedia");
        CellItemView target = findCell(window, "Weather");
        CellLayer layer = (CellLayer) first.getParent();
        // Touches are made at cell centres: left + width / 2 and top + height / 2 in the layer's
        // coordinates.
        float x0 = first.getLeft() + first.getWidth() / 2f, y0 = first.getTop() + first.getHeight() / 2f;
        float x1 = target.getLeft() + target.getWidth() / 2f, y1 = target.getTop() + target.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The DOWN event gives the layer the touch's start point before the long press picks the
        // cell up.
        layer.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The long-click listener is called directly, and it must switch the layer into edit mode.
        layer.getOnItemLongClickListener().onItemLongClick(layer, first, 0, 0);
        assertTrue(layer.mEdit);
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, step linearly from start to target; at i = 5 the touch is
            // halfway between the two centres.
            layer.onTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            // drawFrames draws 60 frames of 16 ms each, so the layer's drag animations advance
            // between moves.
            AppStarter.drawFrames(activity);
        }
        layer.onTouchEvent(android.view.MotionEvent.obtain(t, t + 300, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        AppStarter.drawFrames(activity);
        // Tapping the done bar leaves edit mode, and the new order is expected in the store
        // afterwards.
        activity.findViewById(R.id.bottombar_edit_layer).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> order = new ArrayList<>();
        for (CellItemEntity cell : CellItemEntity.getCellItemList()) {
            order.add(cell.title);
        }
        // The store is read in its order, which must match the grid after the drop.
        assertEquals(Arrays.asList("OpenStreetMap", "Weather", "Wikipedia", "Gutenberg"), order);
    }
}
