/*
 * Edits the name of one bookmark folder, either for a new folder under the parent given in the
 * intent or for an existing folder. onCreate reads the parent, id and title extras and fills the
 * name field, suggesting a numbered default name when no title is given. The cancel and OK texts
 * in the title bar both go to onClick, which hides the keyboard and closes the screen, calling
 * BookmarkUtils.saveFolder only for OK.
 */
package com.galdalix.browser.bkhis.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.db.DataController;

import app.bookmarks.ui.BookmarkUtils;

public class SingleDirActivity extends BaseActivity implements View.OnClickListener {
    public static final String ID_EXTRA = "id";
    public static final String PARENT_EXTRA = "parent";
    public static final String TITLE_EXTRA = "title";
    public EditText nameInput;
    /**
     * Parent folder passed to saveFolder; a missing extra reads as 0.
     */
    public long parentId;
    /**
     * Folder id from the intent; only a negative value takes the branch that passes 0 and true to
     * saveFolder, and a missing extra reads as 0.
     */
    public long folderId;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The keyboard is requested 100 ms after the window is attached, forced open for the name
        // field.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =(InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameInput, InputMethodManager.SHOW_FORCED);
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

        if (v.getId() == R.id.titlebar_right) {
            // A negative id calls saveFolder with id 0 and true; any other value, including the
            // default 0, passes folderId and false, both under parentId.
            if (folderId < 0) {
                BookmarkUtils.saveFolder(this, nameInput.getText().toString(), 0, true, parentId);
            } else {
                BookmarkUtils.saveFolder(this, nameInput.getText().toString(), folderId, false,
                        parentId);
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        setContentView(R.layout.bookmarks_add_folder);
        TextView title = (TextView) findViewById(R.id.titlebar_title);
        title.setText(R.string.ct_menu_rename_folder);
        ImageView backIcom = (ImageView) findViewById(R.id.action_back_icon);
        backIcom.setVisibility(View.GONE);
        TextView backTitle = (TextView) findViewById(R.id.action_back_title);
        backTitle.setText(R.string.cancel);
        TextView okTitle = (TextView) findViewById(R.id.titlebar_right);
        okTitle.setText(R.string.ok);
        backTitle.setVisibility(View.VISIBLE);
        okTitle.setVisibility(View.VISIBLE);
        backTitle.setOnClickListener(this);
        okTitle.setOnClickListener(this);

        nameInput = (EditText) findViewById(R.id.book_input_folder_name);
        parentId = intent.getLongExtra(PARENT_EXTRA, 0);
        folderId = intent.getLongExtra(ID_EXTRA, 0);
        String defaultTitle = intent.getStringExtra(TITLE_EXTRA);
        if (defaultTitle != null) {
            nameInput.setText(defaultTitle);
            title.setText(R.string.ct_menu_rename_folder);
        } else {

            // Without a title, the suggested name comes from the parent's subfolder count: with 2
            // existing subfolders, the field reads the new_directory text followed by 2.
            int count = DataController.getInstance().getSubFolderCount(this, parentId);
            if (count > 0) { 
                nameInput.setText(getResources().getString(R.string.new_directory) + count);
            } else {
                nameInput.setText(getResources().getString(R.string.new_directory));
            } 
            title.setText(R.string.create_new_folder);
        }
    }
}
