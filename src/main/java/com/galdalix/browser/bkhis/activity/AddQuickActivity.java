/*
 * Lets the user save a title and address either as a bookmark in a chosen folder or as a
 * home-screen cell, with the mode picked through two tappable headers. onCreate wires the views,
 * selects bookmark mode and then fills the fields from the launch intent. The folder button opens
 * BookmarkDirActivity for a result, and onActivityResult updates the label and the static
 * currentFolderId that the save path passes to DataController. Saving validates the title, checks
 * for an existing entry of the chosen kind, adds the entry, posts a Progress event after a new
 * bookmark and finishes.
 */
package com.galdalix.browser.bkhis.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;
import com.galdalix.browser.db.orm.entity.CellItemEntity;

import app.model.Progress;
import app.bookmarks.ui.BookmarkUtils;
import app.util.ListViewUtils;
import app.util.ReflectInvoker;

import org.greenrobot.eventbus.EventBus;

public class AddQuickActivity extends BaseActivity implements View.OnClickListener {

	private static final String TYPE_EXTRA = "type";

	private static final String TITLE_EXTRA = "title";

	private static final String URL_EXTRA = "url";

	private static final int REQUEST_FOLDER = 10;

	/**
	 * 文件夹名
	 */
	public static final String FOLDER_NAME_EXTRA = "foldername";

	/**
	 * 文件夹id
	 */
	public static final String FOLDER_ID_EXTRA = "folderid";

	private FrameLayout lightAppItemTop, bookmarkItemTop;

	private ImageView lightAppImage, bookmarkImage;

	private TextView lightAppTitle, bookmarkTitle;

	private EditText titleEdit, addressEdit;

	private Button folderButton;

	private Button saveButton, cancelButton;

	private boolean lightAppSelected = false;
	private boolean bookmarkSelected = false;
	private int type;
	private String title;
	private String url;
	private LinearLayout locationWrapper;

	/**
	 * Static, so every instance of this screen shares it; selectBookmarkMode resets it to the root
	 * folder id 1 and onActivityResult replaces it.
	 */
	private static long currentFolderId = 1;

	// Calls the named method on the target by reflection
	private void showHint(Object param1, String param2) {
		new ReflectInvoker(param1).invoke(param2);

	}

	/**
	 * The two mode setters are the only writers of the selection flags, and each sets one flag
	 * true and the other false, so at most one save branch in onClick runs.
	 */
	private void selectBookmarkMode() {
		bookmarkImage.setImageResource(R.drawable.bookmark_adddlg_bk_icon_enable_on);
		lightAppTitle.setTextColor(getResources().getColor(R.color.skin_bookmark_add_text_color2));
		bookmarkTitle.setTextColor(-11820552);
		lightAppImage.setImageResource(R.drawable.bookmark_adddlg_homepage_icon_enable);
		lightAppSelected = false;
		bookmarkSelected = true;

		// Switching back to bookmark mode restarts at the root folder and discards an earlier
		// pick.
		currentFolderId = 1;
		folderButton.setText(buildFolderLabel(currentFolderId));
		locationWrapper.setVisibility(View.VISIBLE);
		// bookmarkSelected is true at this point, so the folder button is shown.
		folderButton.setVisibility(bookmarkSelected ? View.VISIBLE : View.GONE);
	}

	private void resetSelection() {
		selectBookmarkMode();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}

	private void selectLightAppMode() {
		lightAppSelected = true;
		bookmarkSelected = false;
		bookmarkImage.setImageResource(R.drawable.bookmark_adddlg_bk_icon_enable);
		bookmarkTitle.setTextColor(getResources().getColor(R.color.skin_bookmark_add_text_color2));
		lightAppTitle.setTextColor(-11820552);
		lightAppImage.setImageResource(R.drawable.bookmark_adddlg_homepage_icon_enable_on);
		// INVISIBLE rather than GONE keeps the folder row's space, so the layout does not shift
		// when the modes toggle.
		locationWrapper.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		lightAppItemTop = (FrameLayout) findViewById(R.id.lightapp_item_top);
		bookmarkItemTop = (FrameLayout) findViewById(R.id.bookmark_item_top);
		lightAppItemTop.setOnClickListener(this);
		bookmarkItemTop.setOnClickListener(this);

		lightAppImage = (ImageView) findViewById(R.id.lightapp_item_img);
		bookmarkImage = (ImageView) findViewById(R.id.bookmark_item_img);

		lightAppTitle = (TextView) findViewById(R.id.lightapp_item_title);
		bookmarkTitle = (TextView) findViewById(R.id.bookmark_item_title);

		titleEdit = (EditText) findViewById(R.id.url_title);
		addressEdit = (EditText) findViewById(R.id.address);
		locationWrapper = (LinearLayout) findViewById(R.id.location_wrapper);
		folderButton = (Button) findViewById(R.id.bookmark_folder);
		// This label is replaced by resetSelection in onCreate, which runs after initViews.
		folderButton.setText(buildFolderLabel(currentFolderId));
		folderButton.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		try {
			Intent launchIntent = getIntent();
			if (launchIntent != null) {
				// Defaults to the shortcut menu string id when the extra is missing.
				type = launchIntent.getIntExtra(TYPE_EXTRA, R.string.ct_menu_addshortcut);
				title = launchIntent.getStringExtra(TITLE_EXTRA);
				url = launchIntent.getStringExtra(URL_EXTRA);
				if (!TextUtils.isEmpty(title)) {

				}
			}
			titleEdit.setText(title);
			// Puts the cursor after the text: the title "News" gives selection 4, and a null or
			// empty title gives 0.
			if (TextUtils.isEmpty(title)) {
				titleEdit.setSelection(0);
			} else {
				titleEdit.setSelection(title.length());
			}
			addressEdit.setText(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean validateTitle() {
		String titleName = titleEdit.getText().toString().trim();
		Resources res = getResources();
		// The text is trimmed first, so a title made only of spaces counts as empty and blocks
		// saving.
		if (titleName.length() == 0) {
			CharSequence message = res.getText(R.string.shortcut_needs_title);
			titleEdit.setError(message);
			// Shows the error through the EditText's showError method, invoked by name.
			showHint(titleEdit, "showError");
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker finishes with RESULT_OK and no data on cancel or back, which returns below
		// and leaves the current folder unchanged.
		if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String folderStr = getResources().getString(R.string.bookmark_folder) + ":";
				folderButton.setText(folderStr + bundle.getString(FOLDER_NAME_EXTRA));
				// Falls back to the root id 1 when the picker put no id.
				currentFolderId = bundle.getLong(FOLDER_ID_EXTRA, 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == lightAppItemTop) {
			selectLightAppMode();
		} else if (v == bookmarkItemTop) {
			selectBookmarkMode();
		} else if (v == folderButton) {
			hideKeyboard();
			Intent intent = new Intent(this, BookmarkDirActivity.class);
			// Passes the current id so the picker can mark that folder.
			intent.putExtra(BookmarkDirActivity.CURRENT_DIR_EXTRA, currentFolderId);
			startActivityForResult(intent, REQUEST_FOLDER);
		} else if (v.getId() == R.id.titlebar_right) {
			hideKeyboard();
			boolean ok = validateTitle();
			if (ok) {
				String title = titleEdit.getText().toString().trim();
				String url = addressEdit.getText().toString().trim();

				// The result is RESULT_OK whether or not anything is added, including on the
				// duplicate path.
				setResult(RESULT_OK);
				if (lightAppSelected) {
					// A home cell counts as existing if either the address or the title already
					// matches; then nothing is added and the screen closes.
					if (CellItemEntity.getInstance().existWithUrl(url) || CellItemEntity.getInstance().existWithTitle(title)) {
						ListViewUtils.showMessage(this, R.string.deskview_bookmark_exist, 0L);
						finish();
						return;
					}
					BookmarkUtils.addHomeCell(this, url, title);
					ListViewUtils.showMessage(this, R.string.bookmark_add_success, 0L);
				}
				if (bookmarkSelected) {
					boolean bookmarked = isUrlBookmarked(url);
					if (!bookmarked) {
						BookmarkEntity entity = DataController.getInstance().addBookmark(this, url, title, null, currentFolderId);
						// The change notice is sent before the null check; the success message and
						// the Progress event need a non-null entity.
						BookmarkUtils.notifyBookmarkChanged(this, entity, true);
						if (entity != null) {
							ListViewUtils.showMessage(this, R.string.bookmark_add_success, 0L);
							EventBus.getDefault().post(new Progress().setProgress(1401));
						}
					} else {
						ListViewUtils.showMessage(this, R.string.deskview_bookmark_exist, 0L);
					}
				}
				finish();
			}
		} else if (v.getId() == R.id.action_back_title) {
			hideKeyboard();
			finish();
			// finish only schedules closing, so the event is still posted from here.
			EventBus.getDefault().post(new Progress().setProgress(1419));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bh_add_shorcut);
		initViews();
		TextView titleTextView = (TextView) findViewById(R.id.titlebar_title);
		titleTextView.setText(R.string.add_new_bookmark);

		ImageView actionBackIcon = (ImageView) findViewById(R.id.action_back_icon);
		actionBackIcon.setVisibility(View.GONE);
		TextView actionBackTitle = (TextView) findViewById(R.id.action_back_title);
		actionBackTitle.setText(R.string.cancel);
		TextView rightTextView = (TextView) findViewById(R.id.titlebar_right);
		rightTextView.setText(R.string.ok);

		actionBackTitle.setVisibility(View.VISIBLE);
		rightTextView.setVisibility(View.VISIBLE);

		actionBackTitle.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		// Must follow initViews because it uses the views; it makes bookmark mode and the root
		// folder the defaults before the intent values are shown.
		resetSelection();
		readIntentExtras();
	}

	/**
	 * Takes no folder, so the same address in any folder counts as already bookmarked.
	 */
	private boolean isUrlBookmarked(String url) {

		BookmarkEntity bookData = DataController.getInstance().getBookmarkByUrl(this, url);
		return bookData != null;
	}

	/**
	 * Builds the folder label, a colon, then a name; id 1 uses the localized root name, other ids
	 * look up the folder's title and give null when no record exists.
	 */
	private String buildFolderLabel(long folderId) {
		String name = getResources().getString(R.string.bookmark_folder) + ":";
		if (folderId == 1) {
			name = name + getResources().getString(R.string.slidingmenu_bookmark_root_folder);
		} else {
			BookmarkEntity bm = DataController.getInstance().getBookmarkById(this, folderId);
			if (bm != null) {
				name = name + bm.mTitle;
			} else {
				return null;
			}
		}
		return name;
	}

}
