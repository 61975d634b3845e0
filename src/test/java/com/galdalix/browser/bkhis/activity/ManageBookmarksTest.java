/*
 * Robolectric tests of bookmark management: creating folders, picking a folder when adding a
 * bookmark, deleting a folder with its contents, where an address saved again ends up, opening a
 * bookmark in the browser, editing with address checks, and dragging rows by their handle so the
 * new order is kept. Data is mostly written through DataController, and then the activity is told
 * to reload through onEvtBookMark. The list is read back through its adapter items as
 * BookmarkEntity. Helpers start the next screen from the recorded intent (next), find and tap rows
 * by title after laying the list out (rowOf, tapRow), and read or change the shown order (order,
 * dragLastToTop).
 */
package com.galdalix.browser.bkhis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.browser.tab.BrowserTab;
import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;

import webview.sun.SunView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import start.AppStarter;

@RunWith(RobolectricTestRunner.class)
public class ManageBookmarksTest {
    /**
     * Parent id of the top level, used by the folder helper and for bookmarks saved at the top.
     */
    private static final long ROOT = 1;

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    /**
     * Asserts that the last started intent names the expected class, then builds and sets up that
     * activity from the same intent, so the test goes on with the new screen and its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Linear search of the adapter items by mTitle; returns -1 when the title is absent, which
     * tests use to assert that a row is gone.
     */
    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((BookmarkEntity) list.getItemAtPosition(i)).mTitle)) {
                return i;
            }
        }
        return -1;
    }

    private static void tapRow(ListView list, String title, boolean longPress) {
        int row = rowOf(list, title);
        // A ListView has no child views until it is measured and laid out, here at 1080 by 2000;
        // children are indexed from the first visible position, not from zero.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        View view = list.getChildAt(row - list.getFirstVisiblePosition());
        if (longPress) {
            // A long press goes through the listener directly, with the row number as both
            // position and id.
            list.getOnItemLongClickListener().onItemLongClick(list, view, row, row);
        } else {
            list.performItemClick(view, row, row);
        }
        idle();
    }

    private static BookmarkEntity folder(ManageBookmarksActivity manage, String title) {
        // Stored under ROOT through addBookmarkEx, whose returned entity supplies the mId that
        // bookmarks inside the folder refer to.
        BookmarkEntity folder = new BookmarkEntity();
        folder.mTitle = title;
        folder.mIsFolder = true;
        folder.mParent = ROOT;
        return DataController.getInstance().addBookmarkEx(manage, folder);
    }

    @Test
    public void newFolderThenABookmarkPickedIntoItShowsInsideIt() {
        ManageBookmarksActivity manage = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        manage.findViewById(R.id.newfolder).performClick();
        SingleDirActivity newFolder = next(manage, SingleDirActivity.class);
        ((EditText) newFolder.findViewById(R.id.book_input_folder_name)).setText("Reading");
        // Saving on the folder screen; the manage list shows the new folder without being
        // reopened.
        newFolder.findViewById(R.id.titlebar_right).performClick();
        idle();
        ListView list = manage.findViewById(R.id.list);
        assertTrue(rowOf(list, "Reading") >= 0);

        manage.findViewById(R.id.addbookmark).performClick();
        Intent edit = Shadows.shadowOf(manage).getNextStartedActivity();
        ActivityController<EditBookmarkActivity> editor = Robolectric.buildActivity(EditBookmarkActivity.class, edit).setup();
        editor.get().titleEdit.setText("Example");
        editor.get().urlEdit.setText("https://example.org/");
        editor.get().folderButton.performClick();
        // The folder button starts the folder picker; next builds it from that intent.
        BookmarkDirActivity folders = next(editor.get(), BookmarkDirActivity.class);
        ListView folderList = folders.findViewById(R.id.folderlist);
        int reading = 0;
        // Walks the rows until "Reading"; the loop would run past the end if the folder were
        // missing.
        while (!"Reading".equals(((BookmarkEntity) folderList.getItemAtPosition(reading)).mTitle)) {
            reading++;
        }
        folderList.performItemClick(null, reading, reading);
        // The picker's result is handed back to the editor by hand, together with the intent the
        // editor started it with.
        Shadows.shadowOf(editor.get()).receiveResult(Shadows.shadowOf(editor.get()).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(folders).getResultCode(), Shadows.shadowOf(folders).getResultIntent());
        editor.get().findViewById(R.id.save).performClick();
        idle();
        // Saved into Reading, so the bookmark does not show at the top level.
        assertEquals(-1, rowOf(list, "Example"));

        // Opening the folder lists its contents and shows folderbtn for going up.
        tapRow(list, "Reading", false);
        assertTrue(rowOf(list, "Example") >= 0);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.folderbtn).getVisibility());
    }

    @Test
    public void deletingAFolderDeletesWhatIsInIt() {
        DataController data = DataController.getInstance();
        ManageBookmarksActivity manage = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        BookmarkEntity folder = folder(manage, "Old");
        data.addBookmark(manage, "https://example.org/old", "Inside", null, folder.mId);
        data.addBookmark(manage, "https://example.org/kept", "Kept", null, ROOT);
        // Tells the list to reload after the direct DataController writes, with the same progress
        // value every test here uses.
        manage.onEvtBookMark(new app.model.Progress().setProgress(1401));

        ListView list = manage.findViewById(R.id.list);
        // The folder is long-pressed and then tapped, and the delete button then acts on it and
        // asks for confirmation.
        tapRow(list, "Old", true);
        tapRow(list, "Old", false);
        manage.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, rowOf(list, "Old"));
        assertTrue(rowOf(list, "Kept") >= 0);
        // The bookmark inside is gone as well, while Kept at the top level stays.
        assertNull(data.getBookmarkByUrl(manage, "https://example.org/old"));
    }

    /**
     * Saving a stored address again keeps its place in its folder; saved into another folder, it
     * goes where a new one would, first in the list.
     */
    @Test
    public void aStoredAddressSavedAgainKeepsItsPlaceOrGoesWhereANewOneWould() {
        DataController data = DataController.getInstance();
        ManageBookmarksActivity manage = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        BookmarkEntity folder = folder(manage, "Trips");
        for (String title : new String[]{"A", "B", "C"}) {
            data.addBookmark(manage, "https://example.org/" + title, title, null, folder.mId);
        }
        // A is saved again into its own folder; D, first saved at the top level, is saved again
        // into Trips. Trace: A, B, C show as C B A, newest first; A keeps its place, giving C B A;
        // D moving folders goes first like a new one, giving D C B A.
        data.addBookmark(manage, "https://example.org/A", "A", null, folder.mId);
        data.addBookmark(manage, "https://example.org/D", "D", null, ROOT);
        data.addBookmark(manage, "https://example.org/D", "D", null, folder.mId);
        manage.onEvtBookMark(new app.model.Progress().setProgress(1401));
        ListView list = manage.findViewById(R.id.list);
        tapRow(list, "Trips", false);
        assertEquals("D C B A", order(list));
    }

    @Test
    public void tappingABookmarkOpensItInTheBrowser() {
        MainActivity browser = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        idle();
        // Added after the browser is up; the menu then opens the bookmark list from the browser.
        DataController.getInstance().addBookmark(browser, "https://example.com/saved", "Saved", null, ROOT);
        browser.findViewById(R.id.toolbar_settings_button).performClick();
        idle();
        browser.findViewById(R.id.menu_bookmarklist).performClick();
        idle();
        ManageBookmarksActivity manage = next(browser, ManageBookmarksActivity.class);
        tapRow(manage.findViewById(R.id.list), "Saved", false);
        assertTrue(manage.isFinishing());
        BrowserTab tab = browser.getTabList().getCurrentTab();
        // The address may open in the tab's temporary page or in its current web view, so
        // whichever is present is checked.
        SunView2 opened = BrowserTab.getTabStack(tab).tempItem != null
                ? BrowserTab.getTabStack(tab).tempItem.getWebView() : tab.getCurrentWebView();
        assertEquals("https://example.com/saved", opened.getUrl());
    }

    @Test
    public void editButtonRenamesABookmark() {
        ManageBookmarksActivity manage = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        DataController.getInstance().addBookmark(manage, "https://example.com/a", "Before", null, ROOT);
        manage.onEvtBookMark(new app.model.Progress().setProgress(1401));
        ListView list = manage.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Each row has its own edit button; here the child index equals the row because the short
        // list starts at row 0.
        list.getChildAt(rowOf(list, "Before")).findViewById(R.id.edit).performClick();
        EditBookmarkActivity editor = next(manage, EditBookmarkActivity.class);
        assertEquals("https://example.com/a", editor.urlEdit.getText().toString());
        // A dialog over the list, 84 % of the portrait screen wide.
        assertEquals((int) (editor.getWindowManager().getDefaultDisplay().getWidth() * 0.84),
                editor.getWindow().getAttributes().width);
        // An empty address puts an error on urlEdit instead of saving.
        editor.urlEdit.setText("");
        editor.findViewById(R.id.save).performClick();
        assertEquals("Not a valid address: ", editor.urlEdit.getError().toString());
        editor.urlEdit.setText("https://example.com/a");
        editor.titleEdit.setText("After");
        editor.findViewById(R.id.save).performClick();
        idle();
        // The list reloads after a valid save, with the old title gone and the new one shown.
        assertEquals(-1, rowOf(list, "Before"));
        assertTrue(rowOf(list, "After") >= 0);
    }

    private static String order(ListView list) {
        // Titles joined by single spaces with the trailing space trimmed, for example "C B A".
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            titles.append(((BookmarkEntity) list.getItemAtPosition(i)).mTitle).append(' ');
        }
        return titles.toString().trim();
    }

    /** Drags the last of three rows by its handle to the top; returns the order expected. */
    private static String dragLastToTop(ListView list) {
        String[] titles = order(list).split(" ");
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Once laid out, the last child is the last row; its drag handle must be visible for the
        // drag to start.
        View last = list.getChildAt(list.getCount() - 1);
        View handle = last.findViewById(R.id.item_drag);
        assertEquals(View.VISIBLE, handle.getVisibility());
        // The touch point is the centre of the handle in list coordinates: row offset plus handle
        // offset plus half its size.
        float x = last.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = last.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // One pixel below the first row's top, so the drop lands in the top slot.
        float top = list.getChildAt(0).getTop() + 1;
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up events 10 ms apart make up the drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, x, top, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, top, 0));
        // Holds for exactly three rows: from C B A the expected order is A C B.
        String moved = titles[2] + " " + titles[0] + " " + titles[1];
        assertEquals(moved, order(list));
        return moved;
    }

    /** The top level's new order is kept when the screen is left by its back arrow. */
    @Test
    public void orderDraggedAtTheTopIsKeptOnLeaving() {
        ActivityController<ManageBookmarksActivity> controller = Robolectric.buildActivity(ManageBookmarksActivity.class).setup();
        ManageBookmarksActivity manage = controller.get();
        for (String title : new String[]{"A", "B", "C"}) {
            DataController.getInstance().addBookmark(manage, "https://example.org/" + title, title, null, ROOT);
        }
        manage.onEvtBookMark(new app.model.Progress().setProgress(1401));
        String moved = dragLastToTop(manage.findViewById(R.id.list));
        // Leaves by the back arrow and then runs the lifecycle to destroy, so a new activity must
        // read the saved order.
        manage.findViewById(R.id.title_back_layout).performClick();
        assertTrue(manage.isFinishing());
        controller.pause().stop().destroy();

        ManageBookmarksActivity again = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        assertEquals(moved, order(again.findViewById(R.id.list)));
    }

    @Test
    public void aBookmarkDraggedByItsHandleKeepsItsNewPlace() {
        DataController data = DataController.getInstance();
        ManageBookmarksActivity manage = Robolectric.buildActivity(ManageBookmarksActivity.class).setup().get();
        BookmarkEntity folder = folder(manage, "Trips");
        for (String title : new String[]{"A", "B", "C"}) {
            data.addBookmark(manage, "https://example.org/" + title, title, null, folder.mId);
        }
        manage.onEvtBookMark(new app.model.Progress().setProgress(1401));
        ListView list = manage.findViewById(R.id.list);
        tapRow(list, "Trips", false);
        String moved = dragLastToTop(list);

        // Going up a folder stores the order; the folder shows it when opened again.
        manage.findViewById(R.id.folderbtn).performClick();
        idle();
        tapRow(list, "Trips", false);
        assertEquals(moved, order(list));
    }
}
