/*
 * Static helpers behind the bookmark screens. They build action-only intents that sendAndFinish
 * broadcasts before closing the activity, show the folder create/rename and delete dialogs, and
 * open folders in SingleDirActivity. Folder writes go through DataController. saveFolder rejects a
 * duplicate title under the same parent, and after a write it posts a Progress event with code
 * 1401 on the default EventBus so subscribers can refresh. Deletion is handed to
 * BookmarkDeleteListener, which runs DeleteBookmarkTask on its own thread.
 */
package app.bookmarks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.bkhis.activity.SingleDirActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;

import app.model.Progress;
import app.ui.dialog.CustomDialog;
import lantanix.control.cell.HomePageManager;
import skin.SkinManager;
import org.greenrobot.eventbus.EventBus;

public class BookmarkUtils {
	public static final String ACTION_OPEN_IN_NEW_TAB = "openinnewtab";
	public static final String ACTION_OPEN_IN_CURRENT_TAB = "openincurrenttab";
	public static final String ACTION_OPEN_IN_NEW_WIN = "openinnewwin";
	public static final String ACTION_OPEN_ALL_IN_BACKGROUND = "openallinbackground";
	public static final String EXTRA_URL = "url";
	public static int mode;

	/**
	 * Called after the folder dialog's OK button. It is identical to setResizeInputMode, so the
	 * main window resizes around the keyboard and the keyboard starts hidden.
	 */
	public static void resetInputMode() {
		setResizeInputMode();
	}

	public static void setResizeInputMode() {
		MainActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * Here the window pans instead of resizing. Both modes act on the MainActivity singleton, so
	 * that activity must exist when they are called.
	 */
	public static void setPanInputMode() {
		MainActivity.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * foregroundTab true selects ACTION_OPEN_IN_NEW_TAB and false selects
	 * ACTION_OPEN_IN_CURRENT_TAB; the url travels under EXTRA_URL.
	 */
	public static Intent buildOpenTabIntent(String url, boolean foregroundTab) {
		Intent intent = new Intent();
		if (foregroundTab) {
			intent.setAction(ACTION_OPEN_IN_NEW_TAB);
		} else {
			intent.setAction(ACTION_OPEN_IN_CURRENT_TAB);
		}
		intent.putExtra(EXTRA_URL, url);
		return intent;
	}

	/**
	 * One dialog serves both renaming and creating: a non-null bookmark prefills its own title,
	 * otherwise a default name is prefilled. The create flag and parent reach saveFolder unchanged
	 * when OK is pressed.
	 */
	public static void showFolderEditDialog(final Context context, final BookmarkEntity bookmark, final boolean create, final long parent) {
		LayoutInflater factory = LayoutInflater.from(context.getApplicationContext());
		final View v = factory.inflate(R.layout.bookmarks_add_folder, null);
		SkinManager.getInstance().apply(v);
		final EditText input = (EditText) v.findViewById(R.id.book_input_folder_name);
		InputMethodManager inManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		CustomDialog.Builder builder = CustomDialog.createBuilder(context);
		if (bookmark != null) {
			input.setText(bookmark.mTitle);
			builder.setTitle(R.string.ct_menu_rename_folder);
		} else {
			// With no subfolders under parent the default is the new_directory label alone; with 2
			// existing subfolders it becomes the label followed by "2".
			int cnt = DataController.getInstance().getSubFolderCount(context, parent);
			if (cnt > 0) {
				input.setText(context.getResources().getString(R.string.new_directory) + cnt);
			} else {
				input.setText(context.getResources().getString(R.string.new_directory));
			}
			builder.setTitle(R.string.create_new_folder);
		}
		// Puts the cursor after the prefilled text so typing appends to it.
		input.setSelection(input.getText().toString().length());
		builder.setView(v);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String newName = input.getText().toString();
				// With no bookmark, id 0 is passed; saveFolder uses the id only in its duplicate
				// check and for an update when create is false.
				long id = bookmark != null ? bookmark.mId : 0;
				BookmarkUtils.saveFolder(context, newName, id, create, parent);
				// The dialog closes whatever saveFolder returned, including -1 after a
				// duplicate-name toast.
				dialog.dismiss();
				resetInputMode();
				InputMethodManager inManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				InputMethodManager inManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		builder.show();
	}

	public static Intent buildOpenNewWindowIntent(String url) {
		Intent intent = new Intent();
		intent.setAction(ACTION_OPEN_IN_NEW_WIN);
		intent.putExtra(EXTRA_URL, url);
		return intent;
	}

	/**
	 * sendBroadcast delivers the intent to registered receivers rather than starting an activity;
	 * then the calling activity finishes.
	 */
	public static void sendAndFinish(Activity activity, Intent intent) {
		activity.sendBroadcast(intent);
		activity.finish();
	}

	public static void notifyBookmarkChanged(Context context, BookmarkEntity bookmark, boolean changed) {
	}

	public static void logBookmarkAction(Context context, String url, String title, String parentTitle, String action) {
	}

	/**
	 * The cell id is the decimal hash code of the url, so the same url always gives the same id;
	 * for example "a" gives "97".
	 */
	public static void addHomeCell(final Context context, final String url, final String title) {
		CellItemInfo info = new CellItemInfo();
		info.cellId = Integer.valueOf(url.hashCode()).toString();
		info.title = title;
		info.url = url;
		info.iconPath = null;
		HomePageManager.getInstance().getDataLoader().saveCell(info);
	}

	public static void openFolder(final Context context, final long id, final String title, final long parent) {
		Intent intent = new Intent(context, SingleDirActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("parent", parent);
		context.startActivity(intent);
	}

	public static boolean hasBookmarkTitle(final Context context, final String title) {
		if (title == null) {
			return false;
		}
		BookmarkEntity be = DataController.getInstance().getBookmarkByTitle(context, title);
		return be != null ? true : false;
	}

	/**
	 * Unlike hasBookmarkTitle, a null url returns true, so it is reported as already bookmarked.
	 */
	public static boolean isUrlBookmarked(final Context context, final String url) {
		if (url == null) {
			return true;
		}
		BookmarkEntity be = DataController.getInstance().getBookmarkByUrl(context, url);
		return be != null ? true : false;
	}

	/**
	 * OK hands id and context to BookmarkDeleteListener, which starts DeleteBookmarkTask on a new
	 * thread; Cancel has no listener.
	 */
	public static void showDeleteFolderDialog(final Context context, final long id, String name) {
		CustomDialog.Builder builder = CustomDialog.createBuilder(context).setTitle(R.string.ct_menu_remove_bookmark).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(context.getString(R.string.delete_folder_warning, name)).setPositiveButton(R.string.ok, new BookmarkDeleteListener(id, context))
				.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * newFolder opens SingleDirActivity with id -1 and no title. Otherwise the given bookmark's
	 * folder opens, and a null bookmark opens nothing.
	 */
	public static void openBookmarkFolder(Context context, BookmarkEntity bookmark, boolean newFolder, long parent) {
		if (newFolder) {
			openFolder(context, -1, null, parent);
		} else if (bookmark != null) {
			openFolder(context, bookmark.mId, bookmark.mTitle, parent);
		}
	}

	public static boolean checkNullArgument(final Context context, final String msg, final String arg) {
		if (arg == null) {
			return true;
		}
		return false;
	}

	/**
	 * Walks up parent ids. A parent id above 1 with a stored entry recurses with that entry's
	 * title, a parent id of 0 yields the root label alone, and any other case yields the root
	 * label, a "/" and parentStr. Example: if the parent of 9 is 5, titled A, and the parent of 5
	 * is 1, then a call with 9 and "B" becomes the path for 5 and "A" plus "/B". That gives the
	 * root label followed by "/A/B".
	 */
	public static String buildFolderPath(Context context, long parentId, String parentStr) {
		long pId = DataController.getInstance().getBookmarkParentId(context, parentId);
		BookmarkEntity bookmarkEntity = DataController.getInstance().getBookmarkById(context, pId);
		String folderPath = null;
		if (pId == 0) {
			folderPath = context.getResources().getString(R.string.slidingmenu_bookmark_root_folder);
		} else if (pId > 1 && bookmarkEntity != null) {
			folderPath = buildFolderPath(context, pId, bookmarkEntity.mTitle) + "/" + parentStr;
		} else {
			folderPath = context.getResources().getString(R.string.slidingmenu_bookmark_root_folder) + "/" + parentStr;
		}
		return folderPath;
	}

	public static String getBookmarkTitle(Context context, long id) {
		BookmarkEntity entity = DataController.getInstance().getBookmarkById(context, id);
		String title = null;
		if (entity != null) {
			title = entity.mTitle;
		}
		return title;
	}

	/**
	 * Returns the folder id, or -1 when the title is taken. A match blocks the save only under the
	 * same parent, and when renaming only if it is another bookmark. So renaming folder 7 to its
	 * own title passes the check.
	 */
	public static long saveFolder(Context context, String title, long id, boolean create, long parent) {
		BookmarkEntity existedBk = DataController.getInstance().getBookmarkByTitle(context, title);
		if (existedBk != null && existedBk.mParent == parent && (create || existedBk.mId != id)) {
			Toast.makeText(context, com.galdalix.browser.R.string.cannot_make_newfolder, Toast.LENGTH_SHORT).show();
			return -1;
		}
		if (create) {
			// Creates an entry with no url under parent; if DataController returns null, the id
			// posted and returned is 0.
			BookmarkEntity entity = DataController.getInstance().addBookmark(context, null, title, null, null, parent, true);
			id = entity != null ? entity.mId : 0;
		} else {
			DataController.getInstance().updateBookmark(context, id, null, title, parent);
		}
		// notify listeners that the bookmarks changed
		EventBus.getDefault().post(new Progress().setProgress(1401).setTotal(id));
		return id;
	}
}
