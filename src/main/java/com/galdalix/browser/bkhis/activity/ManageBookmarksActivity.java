/*
 * Shows the bookmarks of one folder at a time in a draggable list, and lets the user open folders
 * or bookmarks, reorder items, select and delete them, or start adding bookmarks and folders.
 * currentFolderId decides what DataController loads into the BookmarkAdapter, and reloadBookmarks
 * refreshes the adapter and the empty view whenever the folder or the data changes. A long press
 * switches the adapter and the toolbar into select mode. There, clicks keep selectedCount and
 * selectedPositions in step, and the delete dialog removes the chosen items along with their
 * subfolders. A drop only reorders the adapter and sets positionsChanged, so the order must be
 * written before the folder changes or the screen pauses, because writing reads the adapter's
 * current items. Changes are announced and received as EventBus Progress events.
 */
package com.galdalix.browser.bkhis.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.bkhis.view.DragListView;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.BookmarkEntity;

import app.bookmarks.ui.BookmarkAdapter;
import app.bookmarks.ui.BookmarkUtils;

import app.model.Progress;
import app.ui.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for browsing, reordering and deleting bookmarks.
 */
public class ManageBookmarksActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DragListView.DragListener, DragListView.DropListener, DragListView.FixedItemsListener {

    /* Enum for telling the Activity some specifics about the state it should start in. */
    public enum BookmarkType {
        TYPE_NORMAL,
        TYPE_LOCAL
    }
    /**
     * Set by readBookmarkType from the "bookmarktype" extra; TYPE_LOCAL hides the editing buttons
     * both at start and whenever select mode ends.
     */
    public BookmarkType listType = BookmarkType.TYPE_NORMAL;

    /**
     * NAME_LOCAL is the only constant; its string is what the launching intent's "bookmarktype"
     * extra must equal to give the local list type.
     */
    public enum BookmarkSource {
        NAME_LOCAL("localBookMark");

        private BookmarkSource(final String stringRep) {
            this.stringRep = stringRep;
        }

        @Override
        public String toString() {
            return stringRep;
        }

        public String stringRep = null;
    }

    /* The root folder ID. */
    public static final int ROOT_FOLDER_ID = 1;

    public final String authority = "com.android.browser";
    public final Uri AUTHORITY_URI = Uri.parse("content://" + authority);
    public final Uri BOOKMARKS_URI = Uri.withAppendedPath(AUTHORITY_URI, "bookmarks");

    // The view states for this screen.
    public static final int MODE_MANAGE = 1;
    public static final int MODE_SELECT = 2;
    public int viewMode = MODE_MANAGE;
    
    /**
     * Kept in step with the adapter's selection map by onItemClick and the select-all toggle;
     * updateSelectAllState turns it into the title text and the delete button's enabled state.
     */
    public long selectedCount = 0;
    /**
     * Adapter positions of the selected rows; they index the list as currently loaded, so
     * deleteSelectedItems must run before the adapter is reloaded.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    public static final int REQUEST_CODE_EDIT = 100;

    /**
     * Static, so its value is shared by every instance of this screen; loadAdapter and
     * clearSelectionState reset it to false.
     */
    public static boolean allSelected = false;
    public LinearLayout backButton;
    public RelativeLayout titleContainer;
    public TextView titleView;
    public RelativeLayout selectAllLayout;
    public ImageView selectAllIcon;
    public TextView newFolderButton;
    public TextView addBookmarkButton;
    public TextView addBookmarkDivider;
    public TextView importExportButton;
    public TextView deleteButton;
    public DragListView listView;
    public TextView emptyView;
    public RelativeLayout titleBar;
    public LinearLayout buttonContainer;

    /** Keeps track of the current folder that the user is looking at.  When equal to ROOT_FOLDER_ID
     * it means that they're at the top level.  */
    public long currentFolderId = ROOT_FOLDER_ID;
    /** True when we need to persist new position info to the DB */
    public boolean positionsChanged = false;
    public RelativeLayout folderButton;
    public BookmarkAdapter adapter;

    /** Used to cache the context during activity creation */
    public Context context;

    /**
     * Used only by queryBookmarks, so rows come back in ascending _id order.
     */
    public String sortOrder = "_id ASC";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run before loadAdapter, which attaches the adapter to listView, and
        // loadAdapter before updateEmptyView, which asks the adapter whether it is empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bookmarks);
        context = this;
        
        //初始化场景
        bindViews();

        //加载数据
        loadAdapter();
        

        //如果一个book都没有，显示空白画面
        updateEmptyView();
        
        // Runs after bindViews because, for the local type, it hides buttons that bindViews looked
        // up.
        readBookmarkType();
        
        // Registered here and unregistered in onDestroy, so the screen receives Progress events
        // for its whole lifetime, including while paused.
        EventBus.getDefault().register(this);
    }

    /** The order dragged in the folder shown is kept when the screen is left. */
    @Override
    public void onPause() {
        super.onPause();
        if (positionsChanged) {
            saveBookmarkPositions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtBookMark(Progress progress) {
        int page = progress.getProgress();
        if (page == 1401 || page == 1415) {
            reloadBookmarks();
        }
    }
    

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected; a null active network or any exception gives false.
     */
    private boolean isNetworkAvailable() {
        boolean B_NetworkInfo = false;
        try {
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                B_NetworkInfo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return B_NetworkInfo;
    }


    /**
     * Queries every column of the bookmarks provider, ordered by sortOrder; the cursor is returned
     * open for the caller to read and close.
     */
    private Cursor queryBookmarks(ContentResolver cr) throws IllegalStateException {
        return cr.query(BOOKMARKS_URI, null, null, null, sortOrder);
    }

    /**
     * Difference between the id of the folder created in place of the provider's root row and that
     * root row's id; readBookmark adds it to the parent of each row read later.
     */
    public long rootIdOffset = 0;

    /**
     * Copies one cursor row into a BookmarkEntity and stores it through DataController. The root
     * row (id 1, titled Bookmarks, parent 0) is not copied; instead a system_bookmarks folder is
     * created under folder 1 and rootIdOffset is set, so later rows keep their tree under that
     * folder. Example: if the new folder gets id 40, the offset is 39, and a row whose parent is 1
     * is stored with parent 40. With the _id ASC order of queryBookmarks, id 1 is read before rows
     * with higher ids.
     */
    private BookmarkEntity readBookmark(Cursor c) {
        BookmarkEntity bookmark = new BookmarkEntity();
        bookmark.mId = c.getLong(c.getColumnIndex("_id"));
        bookmark.mTitle = c.getString(c.getColumnIndex("title"));
        bookmark.mUrl = c.getString(c.getColumnIndex("url"));
        bookmark.mIsFolder = (c.getInt(c.getColumnIndex("folder")) == 1);
        bookmark.mParent = c.getInt(c.getColumnIndex("parent"));
        bookmark.mPosition = c.getInt(c.getColumnIndex("position"));
        bookmark.mCreated = c.getLong(c.getColumnIndex("created"));
        bookmark.mModified = c.getLong(c.getColumnIndex("modified"));
        bookmark.mDirty = c.getInt(c.getColumnIndex("dirty"));
        if ((bookmark.mId == 1) && (bookmark.mTitle.equalsIgnoreCase("Bookmarks")) 
                && (bookmark.mParent == 0)) {
            BookmarkEntity currentFolder = new BookmarkEntity();
            currentFolder.mParent = 1;
            currentFolder.mTitle = "system_bookmarks";
            currentFolder.mIsFolder = true;
            currentFolder.mSync1 = "system";
            BookmarkEntity newBookmarkEntity = DataController.getInstance().addBookmarkEx(context, currentFolder);
            rootIdOffset = newBookmarkEntity.mId - bookmark.mId;
        }
        else {
            bookmark.mParent += rootIdOffset;
            DataController.getInstance().addBookmarkEx(context, bookmark);
        }
        return bookmark;
    }


    /** Utility method to figure out if a particular application package is installed or not */
    private boolean hasInstalledPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }

        List<PackageInfo> packageList = pm.getInstalledPackages(0);
        for (int idx = 0; idx < packageList.size(); idx++) {

            // If any package in the package list starts with the prefix
            // we're interested in, we can stop the search.
            String packageName2 = packageList.get(idx).packageName;
            if (packageName2 != null) {
                if (packageName2.startsWith(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /* Run when the back button is pressed */
    @Override
    public void onBackPressed() {
        //如果还在select的状态，返回MODE_MANAGE
        if (adapter.getMode() == BookmarkAdapter.ViewMode.SELECT) {
            adapter.setMode(BookmarkAdapter.ViewMode.MANAGE);
            adapter.notifyDataSetChanged();
            clearSelectionState();
            setSelectMode(false);
            // Swaps the selection strip back for the normal title bar, undoing what
            // setSelectMode(true) showed.
            titleContainer.setVisibility(View.INVISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            //如果不在顶层的目录，back到上级目录
            if (currentFolderId != ROOT_FOLDER_ID) {
                // Positions are saved before currentFolderId changes, because
                // saveBookmarkPositions writes the adapter's items and reloadBookmarks replaces
                // them with the parent folder's.
                if (positionsChanged) {
                    saveBookmarkPositions();
                }
                // The parent id comes from the database; when it is the root, the button for going
                // up is hidden.
                currentFolderId = DataController.getInstance().getBookmarkParentId(context, currentFolderId);
                if (currentFolderId == ROOT_FOLDER_ID) {
                    folderButton.setVisibility(View.GONE);
                }
                reloadBookmarks();
            } else {
                //在顶层的目录，退出
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        //返回到待级目录
        if (v == folderButton) {
            // Going up through the folder button saves the dragged order and climbs as back does,
            // and also drops the selection state, since positions in the old folder do not apply
            // to the new one.
            selectAllIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.skin_checkbox_all_normal));
            //保存对于目录的position变化
            if (positionsChanged) {
                saveBookmarkPositions();
            }
            currentFolderId = DataController.getInstance().getBookmarkParentId(context, currentFolderId);
            reloadBookmarks();
            clearSelectionState();
            if (currentFolderId == ROOT_FOLDER_ID) {
                folderButton.setVisibility(View.GONE);
            }
        } else if (v == backButton) {
            onBackPressed();
        } else if (v == addBookmarkButton) {
            // 添加书签
            Intent intent = new Intent(ManageBookmarksActivity.this, EditBookmarkActivity.class);
            intent.putExtra("is_folder", false);
            intent.putExtra("parent", currentFolderId);
            intent.putExtra("title", "");
            intent.putExtra("url", "http://");

            // Started with startActivity rather than for a result, so this edit never reaches
            // onActivityResult.
            startActivity(intent);
        } else if (v == newFolderButton) {
            try {
                // An exception from opening the folder editor is printed, and the click otherwise
                // does nothing.
                BookmarkUtils.openBookmarkFolder(context, null, true, currentFolderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == deleteButton) {
            showDeleteConfirm();
        } else if (v == selectAllLayout) {
            // The control toggles between all and none. Selecting all rebuilds selectedPositions
            // from the adapter's selection map and takes the count from the adapter; clearing
            // empties both.
            if (!allSelected) {
                allSelected = true;
                adapter.setAllSelected(true);
                updateSelectedPositions(true);
                selectedCount = adapter.countSelected();
                selectAllIcon.setHovered(true);
            } else {
                allSelected = false;
                adapter.setAllSelected(false);
                updateSelectedPositions(false);
                selectedCount = 0;
                selectAllIcon.setHovered(false);
            }
            updateSelectAllState(selectedCount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the flag is true, collects in ascending order every position whose selection-map entry
     * is true; when it is false, only empties the list. Example: entries true, false, true give
     * [0, 2].
     */
    private void updateSelectedPositions(boolean clearAll) {
        selectedPositions.clear();
        if (clearAll) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i ++) {
                if ((boolean)adapter.getSelectionMap().get(i)) {
                    selectedPositions.add(i);
                }
            }
        }
    }

    /**
     * Looks up the views and wires their listeners; this activity is the list's drag, drop,
     * fixed-items, click and long-click listener, and the delete button starts disabled until
     * something is selected.
     */
    private void bindViews() {
        folderButton = (RelativeLayout) this.findViewById(R.id.folderbtn);
        folderButton.setOnClickListener(this);
        TextView titlebar = (TextView) findViewById(R.id.titlebar_title);
        titlebar.setText(R.string.manage_bookmark);
        LinearLayout actionBackBtn = (LinearLayout) this.findViewById(R.id.title_back_layout);
        // The title bar's back area finishes the screen directly, skipping the select-mode and
        // parent-folder steps of onBackPressed.
        actionBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);
        titleView = (TextView) findViewById(R.id.title);
        selectAllLayout = (RelativeLayout) findViewById(R.id.selectall_relative);
        selectAllIcon = (ImageView) findViewById(R.id.selectall);
        listView = (DragListView) findViewById(R.id.list);
        emptyView = (TextView) findViewById(R.id.emptyview);

        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        newFolderButton = (TextView) findViewById(R.id.newfolder);
        addBookmarkButton = (TextView) findViewById(R.id.addbookmark);
        addBookmarkDivider = (TextView) findViewById(R.id.addbookmark_rightdiver);
        importExportButton = (TextView) findViewById(R.id.importorexport);
        deleteButton = (TextView) findViewById(R.id.delete);

        listView.setLocked(false);
        listView.setFastScrollEnabled(false);
        listView.setDragListener(this);
        listView.setDropListener(this);
        listView.setFixedItemsListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        backButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        addBookmarkButton.setOnClickListener(this);
        importExportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        setDeleteEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reacts only to a successful result for REQUEST_CODE_EDIT; posting 1401 tells every
        // subscriber, this screen included, that bookmarks changed.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            // reload the folder content
            reloadBookmarks();
            EventBus.getDefault().post(new Progress().setProgress(1401));
        }
    }

    private void loadAdapter() {
        // Loads the folder in currentFolderId, which is the root at creation, and starts in manage
        // mode with nothing marked as all selected.
        adapter = new BookmarkAdapter(context, DataController.getInstance().getAllBookmarks(context, currentFolderId));
        listView.setAdapter(adapter);
        adapter.setMode(BookmarkAdapter.ViewMode.MANAGE);
        allSelected = false;
    }

    private void reloadBookmarks() {
        // Replaces the adapter's items with those of the folder in currentFolderId; callers change
        // that id first, and any unsaved dragged order must be saved before this call.
        ArrayList<BookmarkEntity> bookmarks = DataController.getInstance().getAllBookmarks(context, currentFolderId);
        adapter.setEntities(bookmarks);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Resets every piece of selection state: the static flag, the count, the stored positions, the
     * adapter's marks and the select-all icon.
     */
    private void clearSelectionState() {
        allSelected = false;
        selectedCount = 0;
        selectedPositions.clear();
        adapter.setAllSelected(false);
        selectAllIcon.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.skin_checkbox_all_normal));
    }

    /**
     * A missing extra, or any value other than localBookMark, gives TYPE_NORMAL; for the local
     * type the editing and select-all controls are hidden.
     */
    private void readBookmarkType() {
        // 通过Intent获取bookmarks来源类型
        String type = getIntent().getStringExtra("bookmarktype");
        if (type != null) {
            if (type.equals(BookmarkSource.NAME_LOCAL.toString())) {
                listType = BookmarkType.TYPE_LOCAL;
            } else {
                listType = BookmarkType.TYPE_NORMAL;
            }

            // 如果是本地来源的bookmarks则不需要这些按钮并且设置选择模式为false
            listView.setLocked(false);
            if (listType == BookmarkType.TYPE_LOCAL) {
                deleteButton.setVisibility(View.GONE);
                newFolderButton.setVisibility(View.GONE);
                addBookmarkButton.setVisibility(View.GONE);
                addBookmarkDivider.setVisibility(View.GONE);
                importExportButton.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
            }
        } else {
            listType = BookmarkType.TYPE_NORMAL;
        }
    }

    /**
     * Switches the screen between selection mode and the normal manage mode.
     */
    private void setSelectMode(boolean select) {
        // Entering select mode hides the way up and the add controls. It shows the selection title
        // with a count of 0 and a disabled delete button, and locks the list. Leaving select mode
        // shows the folder button again when not at the root, unlocks the list and picks the
        // buttons by listType.
        if (select) {
        	if (folderButton.getVisibility() == View.VISIBLE) {
        		folderButton.setVisibility(View.GONE);
        	}
            titleBar.setVisibility(View.INVISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            listView.setLocked(true);
            titleView.setText(getString(R.string.bookmark_manage_select, 0));
            deleteButton.setVisibility(View.VISIBLE);
            setDeleteEnabled(false);
            newFolderButton.setVisibility(View.GONE);
            addBookmarkButton.setVisibility(View.GONE);
            addBookmarkDivider.setVisibility(View.GONE);
            importExportButton.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.VISIBLE);
        } else {
        	if (currentFolderId != ROOT_FOLDER_ID) {
        		folderButton.setVisibility(View.VISIBLE);
        	}
            listView.setLocked(false);
            if (listType == BookmarkType.TYPE_LOCAL) {
                titleView.setText(R.string.bookmark_cloud_sync);
                deleteButton.setVisibility(View.GONE);
                newFolderButton.setVisibility(View.GONE);
                addBookmarkButton.setVisibility(View.GONE);
                addBookmarkDivider.setVisibility(View.GONE);
                importExportButton.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
            } else {
                titleView.setText(R.string.manage_bookmark);
                deleteButton.setVisibility(View.GONE);
                newFolderButton.setVisibility(View.VISIBLE);
                addBookmarkButton.setVisibility(View.VISIBLE);
                addBookmarkDivider.setVisibility(View.VISIBLE);
                importExportButton.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In manage mode a click opens the folder or the bookmark;
     * in select mode it toggles the item's selection.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by position in the adapter's current list.
        BookmarkEntity bk = (BookmarkEntity) adapter.getItem(position);
        boolean isDeleted = bk.mIsDeleted;
        final BookmarkAdapter bookmarkadapter = adapter;
        if (bookmarkadapter.getMode() == BookmarkAdapter.ViewMode.MANAGE) {
            // Opening a subfolder first saves the dragged order of the folder being left, for the
            // same reason as in onBackPressed.
            if (bk.mIsFolder) {
                if (positionsChanged) {
                    saveBookmarkPositions();
                }
                currentFolderId = bk.mId;
                reloadBookmarks();
                folderButton.setVisibility(View.VISIBLE);
            } else {
                // A bookmark is handed back as an open-tab intent through
                // BookmarkUtils.sendAndFinish.
                BookmarkUtils.sendAndFinish(ManageBookmarksActivity.this
                        , BookmarkUtils.buildOpenTabIntent(bk.mUrl, false));
            }
        } else {
            // In select mode, a click flips the row's entry in the selection map and keeps
            // selectedCount and selectedPositions in step. Example: with rows 1 and 3 selected,
            // clicking row 3 leaves a count of 1 and positions [1]. An exception from the lookup
            // is printed, and the title and list are still refreshed.
            try {
                boolean isSelected = (Boolean)bookmarkadapter.getSelectionMap().get(position);
                if (isSelected) {
                    selectedCount -= 1;
                    bookmarkadapter.getSelectionMap().put(position, false);
                    if (selectedPositions.contains(position)) {
                        // Integer.valueOf makes remove take the object; remove(position) with an
                        // int would instead drop the element at that index.
                        selectedPositions.remove(Integer.valueOf(position));
                    }
                } else {
                    selectedCount += 1;
                    bookmarkadapter.getSelectionMap().put(position, true);
                    selectedPositions.add(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateSelectAllState(selectedCount);
            bookmarkadapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkAdapter bookmarkadapter = adapter;
        bookmarkadapter.setMode(BookmarkAdapter.ViewMode.SELECT);
        adapter.notifyDataSetChanged();
        setSelectMode(true);
        return false;
    }

    @Override
    public void onItemDropped(int from, int to) {
        // A drop onto the same slot changes nothing. Otherwise the item is moved in the adapter
        // only. The database is updated later by saveBookmarkPositions, which runs on leaving the
        // folder or the screen.
        if (from != to) {
            // The item is read before removal because from indexes the list as it was; it is then
            // inserted at to in the shortened list.
            BookmarkEntity item = (BookmarkEntity) adapter.getItem(from);
            adapter.removeEntity(item);
            adapter.insertEntity(item, to);

            adapter.notifyDataSetChanged();

            // we swapped some items
            positionsChanged = true;
        }
    }

    @Override
    public void onItemsFixed(int targetIndex, int draggingIndex) {
    }

    @Override
    public int getFixedItemCount() {
        if (adapter != null) {
            return adapter.getFolderCount();
        }

        return 0;
    }
    
    /**
     * Shows the empty-state text instead of the list when the loaded folder has no items.
     */
    private void updateEmptyView() {
        if (adapter.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /* Pops up a dialog asking if the user is REALLY SURE they want to delete their bookmarks. */
    public void showDeleteConfirm() {
        // Nothing is deleted unless OK is pressed; cancel only closes the dialog and keeps the
        // selection.
        CustomDialog.Builder builder = CustomDialog.createBuilder(this);
        builder.setTitle(R.string.ct_menu_remove_bookmark);
        builder.setMessage(this.getString(R.string.delete_bookmark_warning_dialog));
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Order matters: deleteSelectedItems reads rows through selectedPositions,
                        // which index the adapter only until reloadBookmarks replaces its items,
                        // and manage mode is set before setSelectMode(false) restores the normal
                        // toolbar.
                        deleteSelectedItems();
                        clearSelectionState();
                        adapter.setMode(BookmarkAdapter.ViewMode.MANAGE);

                        reloadBookmarks();
                        setSelectMode(false);
                        EventBus.getDefault().post(new Progress().setProgress(1401));
                    }
                });
        builder.setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Walks the folder tree depth first: for each direct subfolder it calls deleteBookmarks and
     * deleteBookmark with that subfolder's id, then repeats for the subfolder's own subfolders. A
     * null list ends that branch.
     */
    private void deleteSubFolders(long folderId) {
        ArrayList<BookmarkEntity> subFolders = DataController.getInstance().getBookmarkSubFolders(context, folderId);
        if (subFolders != null) {
            for (BookmarkEntity subFolder : subFolders) {
                DataController.getInstance().deleteBookmarks(context, subFolder.mId);
                DataController.getInstance().deleteBookmark(context, subFolder.mId, true);
                deleteSubFolders(subFolder.mId);
            }
        }
    }

    /* Deletes whatever the user has selected out of their bookmarks. */
    private void deleteSelectedItems() {
        // For each selected row, the row's subfolder tree is removed first, then the row itself,
        // and BookmarkUtils is told of the change; positions whose adapter item is null are
        // skipped. The position list is emptied afterwards.
        if (selectedPositions != null) {
            for (int pos : selectedPositions) {
                BookmarkEntity bookmark = (BookmarkEntity) adapter.getItem(pos);
                if (bookmark != null) {
                    deleteSubFolders(bookmark.mId);
                    DataController.getInstance().deleteBookmarks(context, bookmark.mId);
                    DataController.getInstance().deleteBookmark(context, bookmark.mId, true);
                    BookmarkUtils.notifyBookmarkChanged(context, bookmark, false);
                }
            }
            selectedPositions.clear();
        }
    }

    /* Save the new position info so that we can display everything properly */
    private void saveBookmarkPositions() {
        // Writes positions in descending order: with three items, the first gets 3, the second 2
        // and the last 1. An exception stops the loop and is printed, but the 1401 event is still
        // posted.
        int count = adapter.getCount();

        try {
            for (int i = 0; i < count; i++) {
                BookmarkEntity be = (BookmarkEntity) adapter.getItem(i);
                if (be != null) {
                	DataController.getInstance().updateBookmarkPosition(context, be.mId, count - i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		EventBus.getDefault().post(new Progress().setProgress(1401));
    }

    private void setDeleteEnabled(boolean state) {
        if (state) {
        	deleteButton.setEnabled(true);
        } else {
        	deleteButton.setEnabled(false);
        }
    }

    /**
     * The select-all icon shows as hovered only when at least one row is selected and the count
     * equals the adapter's size, as with 5 of 5; 0 of 0 does not count as all. Delete is enabled
     * for any count above 0, and the title shows the count.
     */
    private void updateSelectAllState(long selectedCount) {
        if (selectedCount > 0 && (selectedCount == adapter.getCount())) {
            allSelected = true;
            selectAllIcon.setHovered(true);
        } else {
            allSelected = false;
            selectAllIcon.setHovered(false);
        }

        if (selectedCount > 0) {
            setDeleteEnabled(true);
        } else {
            setDeleteEnabled(false);
        }
        CharSequence text = getString(R.string.bookmark_manage_select, selectedCount);
        titleView.setText(text);
    }
}
