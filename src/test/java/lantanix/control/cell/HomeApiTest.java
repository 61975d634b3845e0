/*
 * Starts the browser against a local HomeApiServer on port 18090 that serves home-page JSON, and
 * follows the answer into stored cells, the cell grid, the links page and cell icons. The answer
 * arrives on another thread, so waitFor interleaves sleeps with main-looper time until a condition
 * holds. storedUrls reads the CellItemEntity store, and cell finds a grid child by its title. The
 * server is started in setUp and stopped in tearDown, so each test gets a fresh one on the same
 * port.
 */
package lantanix.control.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.view.lantanix.my.addhomecell.HomePageAddexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import homeapi.HomeApiServer;
import start.AppStarter;

/**
 * The home page's cells from the home-page API, served by the stand-in on the port that the
 * build's homepage.api setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {
    private HomeApiServer server;

    @Before
    public void setUp() throws Exception {
        AppStarter.prepareHost();
        // The JSON body comes from the stubs file, read relative to the working directory of the
        // test run.
        server = HomeApiServer.start(18090, new FileInputStream("stubs/homeapi/homeapi.json"));
    }

    @After
    public void tearDown() {
        // Stopping the server frees the port for the next test's setUp and for the restart in the
        // icon test.
        server.stop();
    }

    /** The answer comes on an io thread and is handed to the main thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each a 50 ms real sleep followed by 100 ms of main-looper time, so
        // about 5 s of real time. The final assertion fails the test if the condition is still
        // false.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<>();
        // The cell list may be null before any cell is stored; an empty URL list is returned then.
        List<CellItemEntity> cells = CellItemEntity.getCellItemList();
        if (cells != null) {
            for (CellItemEntity cell : cells) {
                urls.add(cell.url);
            }
        }
        return urls;
    }

    @Test
    public void firstStartTakesTheServersCellsAndTheAddScreenAddsOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The archive URL appears in the store only once the server's cells have been received and
        // saved.
        waitFor(() -> storedUrls().contains("https://archive.org/"));

        GridView grid = activity.findViewById(R.id.cell_layer);
        // The grid's last slot is the add slot, which opens the add-cell screen instead of a site.
        int addSlot = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(addSlot), addSlot, grid.getItemIdAtPosition(addSlot));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageAddexActivity.class.getName(), started.getComponent().getClassName());

        // The add screen is built from the intent the grid recorded.
        HomePageAddexActivity add = Robolectric.buildActivity(HomePageAddexActivity.class, started).setup().get();
        RecyclerView list = add.findViewById(R.id.hp_cell_add_list);
        waitFor(() -> list.getAdapter() != null);
        // Width is measured at exactly 1080 px. A height spec of 0 is UNSPECIFIED, and the 4000 px
        // layout is tall enough for the rows to be laid out as children that the loop can inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 4000);
        // The add screen offers five entries from the server's data.
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.hp_add_cell_item_title);
            // The icon, then the title over the description, then the mark at the row's end.
            assertTrue(row.findViewById(R.id.hp_add_cell_item_icon).getRight() <= ((View) title.getParent()).getLeft());
            assertTrue(title.getBottom() <= row.findViewById(R.id.hp_add_cell_item_desc).getTop());
            // The mark's right edge must sit at 1080 minus the row's right padding, so with 16 px
            // padding it ends at 1064.
            assertEquals(1080 - row.getPaddingRight(), row.findViewById(R.id.hp_add_cell_item_commit).getRight());
            // Only the two rows with these titles are clicked, so exactly those two sites should
            // be added as cells.
            if ("Wikivoyage".contentEquals(title.getText()) || "Standard Ebooks".contentEquals(title.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each added cell has a row of its own.
        assertTrue(storedUrls().contains("https://www.wikivoyage.org/"));
        assertTrue(storedUrls().contains("https://standardebooks.org/"));

        // A server's cell deleted in edit mode stays deleted after a restart.
        com.galdalix.browser.view.lantanix.my.homecellview.CellLayer layer = (com.galdalix.browser.view.lantanix.my.homecellview.CellLayer) grid;
        // Edit mode shows each cell's delete view; the looper is idled so that it appears before
        // the click.
        layer.setEdit(true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell(grid, "Internet").mDeleteView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // prepareHost is called again to act as a new process: the home-page manager and view are
        // cleared, so the next activity loads its cells afresh while the server is still
        // answering.
        AppStarter.prepareHost();
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView cells = next.findViewById(R.id.cell_layer);
        assertTrue(cell(cells, "Wikivoyage") != null && cell(cells, "Standard") != null);
        // The deleted cell must not come back from the server's answer after the restart, and its
        // archive URL must be gone from the store.
        assertEquals(null, cell(cells, "Internet"));
        assertTrue(!storedUrls().contains("https://archive.org/"));
    }

    @Test
    public void theLinksPageShowsTheServersLinksAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        HomePageManager home = HomePageManager.getInstance();
        // The links list is ready once four links have arrived.
        waitFor(() -> home.links != null && home.links.size() == 4);
        home.viewPager.setCurrentItem(1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = home.linkView.findViewById(R.id.hp_recycler_view);
        // Measured with UNSPECIFIED specs, then laid out at 1080 × 2000 px so that all four items
        // exist as children.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        assertEquals(4, grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.item_title);
        assertEquals("Gutenberg", first.getText().toString());
        // A long press enters edit mode; the "Done" layer ends it, and the links open again.
        grid.getChildAt(0).performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Edit mode is read from a static flag on HomeLinkAdapter, so it holds across views.
        assertTrue(app.home.links.adapter.HomeLinkAdapter.isEditing());
        android.view.ViewGroup done = activity.findViewById(R.id.bottombar_edit_layer);
        assertTrue(done.isShown());
        // AppStarter.texts prefixes each text with a newline and its view's class name; trimming
        // and removing that prefix leaves just the label.
        assertEquals(activity.getString(R.string.edit_done), start.AppStarter.texts(done).trim().replace("AppCompatTextView: ", ""));
        done.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!app.home.links.adapter.HomeLinkAdapter.isEditing());
        // After edit mode ends, a tap on the first link opens it instead of selecting it.
        grid.getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.browser.tab.BrowserTab tab = activity.getTabList().getCurrentTab();
        // The link may open in the tab stack's tempItem or in the tab's current web view; either
        // one is read.
        webview.sun.SunView2 opened = app.browser.tab.BrowserTab.getTabStack(tab).tempItem != null
                ? app.browser.tab.BrowserTab.getTabStack(tab).tempItem.getWebView() : tab.getCurrentWebView();
        assertEquals("https://www.gutenberg.org/", opened.getUrl());
    }

    /**
     * Looks only at the grid's current children and casts every one to CellItemView; returns null
     * when no title matches.
     */
    private static com.galdalix.browser.view.lantanix.my.homecellview.CellItemView cell(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            com.galdalix.browser.view.lantanix.my.homecellview.CellItemView view =
                    (com.galdalix.browser.view.lantanix.my.homecellview.CellItemView) grid.getChildAt(i);
            if (title.contentEquals(view.mTitleView.getText())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aCellsIconLoadsFromItsAddressOrTheDefaultStays() throws Exception {
        // The server from setUp is stopped so that it can be restarted on the same port with
        // edited JSON.
        server.stop();
        java.io.File icon = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "archive.png");
        // A 16 × 16 bitmap filled with one opaque colour is saved as a PNG in the cache folder to
        // serve as a local icon.
        android.graphics.Bitmap green = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
        green.eraseColor(0xff00aa00);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(icon)) {
            green.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each replacement only takes effect if the file contains the exact text `"url": "…", `
        // with that spacing; otherwise the JSON is left unchanged. One cell gets a file URL to the
        // saved PNG, and another gets an address on the local server.
        String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/homeapi/homeapi.json")), "UTF-8")
                .replace("\"url\": \"https://archive.org/\", ", "\"url\": \"https://archive.org/\", \"iconurl\": \"file://" + icon + "\", ")
                .replace("\"url\": \"https://www.wikipedia.org/\", ", "\"url\": \"https://www.wikipedia.org/\", \"iconurl\": \"http://127.0.0.1:18090/icons/none.png\", ");
        server = HomeApiServer.start(18090, new java.io.ByteArrayInputStream(data.getBytes("UTF-8")));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> storedUrls().contains("https://archive.org/"));
        GridView grid = activity.findViewById(R.id.cell_layer);
        // The icon is considered loaded when the cell shows a BitmapDrawable whose centre pixel
        // (8, 8) has the PNG's colour; PNG compression at quality 100 keeps that value unchanged.
        waitFor(() -> cell(grid, "Internet") != null && cell(grid, "Internet").mImageView.getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) cell(grid,
                "Internet").mImageView.getDrawable()).getBitmap().getPixel(8, 8) == 0xff00aa00);
        // The address that answers no picture leaves the default icon.
        assertEquals(R.drawable.default_web_icon, Shadows.shadowOf(cell(grid, "Wikipedia").mImageView.getDrawable()).getCreatedFromResId());
    }
}
