/*
 * Shows every bookmark folder as an indented single-choice list and returns the tapped folder to
 * the caller. onCreate loads the folder tree into folders depth first, builds the adapter over
 * that shared list, marks the folder whose id came in CURRENT_DIR_EXTRA and then attaches the
 * adapter. A tap returns the folder's name and id in the launching intent's extras; cancel,
 * confirm, the title back area and the back key all finish with RESULT_OK and no data.
 */
package com.galdalix.browser.bkhis.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;

import java.util.ArrayList;

public class BookmarkDirActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView folderList;
	private FolderAdapter folderAdapter;
	private Button cancelButton, confirmButton;
	private String selectedFolderName;
	private long selectedFolderId;
	/**
	 * Filled once in onCreate by loadFolders and read directly by the adapter.
	 */
	private ArrayList<BookmarkEntity> folders = new ArrayList<>();
	public static final String CURRENT_DIR_EXTRA = "current_dir";

	private class FolderAdapter extends BaseAdapter {
		private Context context;
		private final int leftPadding;
		private LayoutInflater inflater;
		/**
		 * -1 means no row is marked, which stays so when the incoming id matches no folder.
		 */
		private int selectedPosition = -1;

		private FolderAdapter(Context c) {
			context = c;
			Resources r = c.getResources();
			leftPadding = r.getDimensionPixelSize(R.dimen.bookmark_folder_item_left);
			inflater = LayoutInflater.from(context);
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {
			return folders != null ? folders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return folders != null ? folders.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; onItemClick works from the position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Holder reuse: only new rows are inflated and have their child views looked up.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.bookmarks_folderitem, null);
				vh.nameView = (TextView) convertView.findViewById(R.id.foldername);
				vh.radioView = (ImageView) convertView.findViewById(R.id.radio);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.nameView.setText(folders.get(position).mTitle);
			// Indents by depth capped at 8 levels: a leftPadding of 20 px with depth 3 gives 60
			// px, and depth 12 gives 160 px.
			int folderDepth = Math.min(folders.get(position).mFolderDepth, 8);
			vh.nameView.setPaddingRelative(leftPadding * folderDepth, vh.nameView.getPaddingTop(),
					vh.nameView.getPaddingRight(), vh.nameView.getPaddingBottom());

			if (position == selectedPosition) {
				vh.radioView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.skin_common_radio_on));
			} else {
				vh.radioView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.skin_common_radio_normal));
			}

			return convertView;
		}

		class ViewHolder {
			public TextView nameView;
			public ImageView radioView;
		}
	}

	private void selectCurrentFolder() {
		// Requires the launch intent to carry extras; a missing id reads as 0 and marks nothing
		// unless a folder has id 0.
		long currentFolderId = getIntent().getExtras().getLong(CURRENT_DIR_EXTRA);
		for (int i = 0; i < folderAdapter.getCount(); i++) {
			BookmarkEntity folder = (BookmarkEntity) folderAdapter.getItem(i);
			// The loop does not break, so if several rows matched, the last one would be marked.
			if (folder.mId == currentFolderId) {
				folderAdapter.setSelectedPosition(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton || v == confirmButton) {
			// Null data tells AddQuickActivity to keep its current folder.
			setResult(RESULT_OK, null);
			finish();
		}

	}

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_bookmarks_folders);

		TextView titleTextView = (TextView) findViewById(R.id.titlebar_title);
		titleTextView.setText(R.string.select_location);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_back_layout);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, null);
				finish();
			}
		});

		folderList = (ListView) findViewById(R.id.folderlist);
		cancelButton = (Button) findViewById(R.id.cancel);
		confirmButton = (Button) findViewById(R.id.confirm);

		folderList.setOnItemClickListener(this);
		folderList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		selectedFolderName = null;
		// Must run before the adapter is built and before selectCurrentFolder scans it.
		loadFolders(1L);
		folderAdapter = new FolderAdapter(BookmarkDirActivity.this);
		selectCurrentFolder();
		folderList.setAdapter(folderAdapter);
	}

	@Override
	public void onDestroy() {
		setResult(RESULT_OK);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		folderAdapter.setSelectedPosition(pos);
		// Redraws the rows so the radio image moves, even though the screen finishes right after.
		folderAdapter.notifyDataSetInvalidated();
		final BookmarkEntity entity = folders.get(pos);
		if (entity != null) {
			selectedFolderName = entity.mTitle;
			selectedFolderId = entity.mId;
			Bundle bundle = new Bundle();
			bundle.putString(AddQuickActivity.FOLDER_NAME_EXTRA, selectedFolderName);
			bundle.putLong(AddQuickActivity.FOLDER_ID_EXTRA, selectedFolderId);
			// Reuses the launching intent, so the returned extras also carry CURRENT_DIR_EXTRA.
			setResult(RESULT_OK, getIntent().putExtras(bundle));
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Collects the folder and all its sub folders, depth first
	private void loadFolders(long parentFolderId) {
		if (parentFolderId == 1L) {
			try {
				BookmarkEntity root = DataController.getInstance().getBookmarkById(this, 1L);
				if (root != null) {
					root.mTitle = getResources().getString(R.string.slidingmenu_bookmark_root_folder);
					folders.add(root);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ArrayList<BookmarkEntity> bookmarks = new ArrayList<>();
		bookmarks = DataController.getInstance().getBookmarkSubFolders(this, parentFolderId);
		if (bookmarks.size() > 0) {
			for (int i = 0; i < bookmarks.size(); i++) {
				BookmarkEntity b = bookmarks.get(i);
				if (b != null) {
					folders.add(b);
					loadFolders(b.mId);
				}
			}
		}
	}
}
