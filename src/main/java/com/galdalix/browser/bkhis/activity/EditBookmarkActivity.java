/*
 * onCreate chooses between editing and making a bookmark and fills the form and folderId. folderId
 * is the state that the other methods share: the folder button passes it to BookmarkDirActivity,
 * onActivityResult replaces it with the picked folder, and save stores it. save checks the fields,
 * then updates or adds the bookmark through DataController and posts the event before closing.
 */
package com.galdalix.browser.bkhis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.galdalix.browser.R;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;

import org.greenrobot.eventbus.EventBus;

import app.model.Progress;

/**
 * Edits a bookmark's title, address and folder ("bookmark" bundle with its "id", and
 * "edit_bookmark"), or makes a new one from "title", "url" and "parent". The folder is picked
 * with BookmarkDirActivity; saving tells the bookmark lists (Progress 1401). It shows as a dialog
 * over the list.
 */
public class EditBookmarkActivity extends DialogActivity {
    /**
     * This request code lets onActivityResult recognise the folder picker's answer.
     */
    private static final int REQUEST_FOLDER = 10;

    public EditText titleEdit;
    public EditText urlEdit;
    public Button folderButton;
    public BookmarkEntity bookmark;
    /**
     * 1 is the root folder's id. It is the default whenever no folder is given, and it is the
     * value that shows the root folder's label.
     */
    public long folderId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_bookmark);
        resizeWindow();
        titleEdit = findViewById(R.id.url_title);
        urlEdit = findViewById(R.id.address);
        folderButton = findViewById(R.id.bookmark_folder);
        Intent intent = getIntent();
        Bundle edited = intent.getBundleExtra("bookmark");
        // Edit mode needs both the flag and the bundle. The bookmark is reloaded from the database
        // by its id, so the form shows the stored values. If no bookmark has that id, bookmark
        // stays null and the form falls back to the new-bookmark extras.
        if (intent.getBooleanExtra("edit_bookmark", false) && edited != null) {
            bookmark = DataController.getInstance().getBookmarkById(this, edited.getLong("id"));
        }
        if (bookmark != null) {
            titleEdit.setText(bookmark.mTitle);
            urlEdit.setText(bookmark.mUrl);
            folderId = bookmark.mParent;
        } else {
            titleEdit.setText(intent.getStringExtra("title"));
            urlEdit.setText(intent.getStringExtra("url"));
            // When there is no "parent" extra, the bookmark goes to the root folder (1).
            folderId = intent.getLongExtra("parent", 1);
        }
        // The root shows its fixed label, another folder shows its stored title, and a folder that
        // no longer exists shows an empty name.
        showFolder(folderId == 1 ? getString(R.string.slidingmenu_bookmark_root_folder) : folderName(folderId));
        // The current folder is passed on so the picker starts from it.
        folderButton.setOnClickListener(v -> startActivityForResult(new Intent(this, BookmarkDirActivity.class)
                .putExtra(BookmarkDirActivity.CURRENT_DIR_EXTRA, folderId), REQUEST_FOLDER));
        findViewById(R.id.save).setOnClickListener(v -> save());
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }

    private String folderName(long id) {
        BookmarkEntity folder = DataController.getInstance().getBookmarkById(this, id);
        return folder == null ? "" : folder.mTitle;
    }

    private void showFolder(String name) {
        folderButton.setText(getString(R.string.bookmark_folder) + ":" + name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the folder as it was. A result without a
        // folder id falls back to the root.
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            folderId = data.getLongExtra(AddQuickActivity.FOLDER_ID_EXTRA, 1);
            showFolder(data.getStringExtra(AddQuickActivity.FOLDER_NAME_EXTRA));
        }
    }

    /**
     * A bookmark needs a title and an address; without them nothing is saved.
     */
    private void save() {
        // Both texts are trimmed, so a title of only spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        String url = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            titleEdit.setError(getText(R.string.shortcut_needs_title));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // The error message is formatted with the address, which is empty here.
            urlEdit.setError(getString(R.string.url_error, url));
            return;
        }
        // bookmark is set only in edit mode. An update keeps the same id, while otherwise a new
        // bookmark is added with null as its fourth argument.
        if (bookmark != null) {
            DataController.getInstance().updateBookmark(this, bookmark.mId, url, title, folderId);
        } else {
            DataController.getInstance().addBookmark(this, url, title, null, folderId);
        }
        // The event is posted before finish, so the open lists can reload with the change.
        EventBus.getDefault().post(new Progress().setProgress(Progress.VALUE_1401));
        finish();
    }
}
