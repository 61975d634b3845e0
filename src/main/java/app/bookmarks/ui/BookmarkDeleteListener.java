package app.bookmarks.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Implements the listener for the delete folder dialog
 */
public final class BookmarkDeleteListener implements DialogInterface.OnClickListener {
	/**
	 * The bookmark id
	 */
	public final long id;
	/**
	 * The Android context
	 */
	public final Context context;

	/**
	 * Creates a new listener
	 * 
	 * @param id
	 *            the bookmark id
	 * @param context
	 *            the Android context
	 */
	public BookmarkDeleteListener(final long id, final Context context) {
		this.id = id;
		this.context = context;
	}

	/**
	 * Runs whichever button fired. The deletion runs on a new thread so database work stays off
	 * the UI thread.
	 */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Runnable deleteBookmark = new DeleteBookmarkTask(this);
		new Thread(deleteBookmark).start();
	}
}
