/*
 * Deletes a folder tree on the thread that BookmarkDeleteListener starts. run first walks the
 * subfolders depth first, then calls deleteBookmarks and deleteBookmark for the folder itself.
 * Finally it posts a Progress event with code 1401 so subscribers can refresh.
 */
package app.bookmarks.ui;

import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;

import java.util.ArrayList;

import app.model.Progress;
import org.greenrobot.eventbus.EventBus;

public class DeleteBookmarkTask implements Runnable{
	public final BookmarkDeleteListener listener;
	public DeleteBookmarkTask(BookmarkDeleteListener bookmarkDeleteListener) {
		listener = bookmarkDeleteListener;
	}

	@Override
	public void run() {
		deleteSubFolders(listener.id);

		DataController.getInstance().deleteBookmarks(listener.context, listener.id);
		DataController.getInstance().deleteBookmark(listener.context, listener.id, true);

		// notify listeners that the bookmarks changed
		EventBus.getDefault().post(new Progress().setProgress(1401));
	}

	/**
	 * Each subfolder gets the same two delete calls as the top folder before its own subfolders
	 * are looked up; a null list ends that branch.
	 */
	private void deleteSubFolders(long parentId) {
		ArrayList<BookmarkEntity> bookmarks = DataController.getInstance().getBookmarkSubFolders(listener.context, parentId);
		if (bookmarks == null){
			return;
		}
		for (BookmarkEntity item : bookmarks) {
			DataController.getInstance().deleteBookmarks(listener.context, item.mId);
			DataController.getInstance().deleteBookmark(listener.context, item.mId, true);
			deleteSubFolders(item.mId);
		}
	}
}
