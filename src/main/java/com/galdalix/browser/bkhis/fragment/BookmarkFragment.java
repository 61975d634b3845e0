/*
 * Shows one bookmark folder as a list and lets the user browse folders, open bookmarks, and act on
 * an entry through a long-press menu. buildBookmarkList builds the list from folderId. It runs on
 * a pool thread for the first load, 300 ms after the view is created, and runs synchronously for
 * clicks and EventBus progress events; both paths fill the adapter and then toggle the empty view.
 * folderId is the shared navigation state: 1 is the root, where a signed-in account appears as a
 * folder entry whose id is accountId, and that id selects a merged view of the account's top
 * folder and its root. Touch-down coordinates position the popup, and the long-pressed entry waits
 * in selectedBookmark for onMenuPick.
 */
package com.galdalix.browser.bkhis.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.bkhis.BaseFragment;
import com.galdalix.browser.bkhis.activity.EditBookmarkActivity;
import com.galdalix.browser.bkhis.activity.AddQuickActivity;
import com.galdalix.browser.bkhis.activity.ManageBookmarksActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.AccountEntity;
import com.galdalix.browser.db.entity.BookmarkEntity;
import com.galdalix.browser.view.ctmenu.PopMenuListView;

import app.bookmarks.ui.BookmarkAdapter;
import app.bookmarks.ui.BookmarkUtils;
import app.model.Progress;
import app.model.SunViewLifeEvent;
import app.ui.dialog.CustomDialog;
import app.ui.menu.ContextMenuWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarkFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, PopMenuListView.MenuPickListener {

    public View rootView;
    /**
     * Bound to the looper of the thread that builds the fragment; used only to delay the first
     * load.
     */
    public Handler handler = new Handler();
    public ListView listView;
    public TextView emptyView;
    public RelativeLayout folderButton;
    public ImageView refreshImage;
    public BookmarkAdapter adapter;
    public String accountName;
    public long accountId;
    /**
     * Created lazily on the first long press and reused for every later one.
     */
    public ContextMenuWindow popMenu = null;
    /**
     * Position of the last ACTION_DOWN, relative to the list as MotionEvent.getX/getY report it;
     * the popup is shown there.
     */
    public int touchX;
    public int touchY;
    /**
     * Set on every long press and read by onMenuPick and the helpers it calls.
     */
    public BookmarkEntity selectedBookmark;
    /**
     * The folder on screen: 1 is the root, and accountId (or accountId + 1) selects the merged
     * account view.
     */
    public long folderId = 1;
    /**
     * Posted once from onCreateView; onDestroy removes it and nulls it, so a pending first load
     * never starts after destruction.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadBookmarksAsync();
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        // Without an account, accountName stays null and accountId stays 0, which turns off both
        // account branches of buildBookmarkList.
        final AccountEntity account = DataController.getInstance().getGoogleAccount(getActivity());
        if (account != null) {
            accountName = account.mAccountName;
            accountId = DataController.getInstance().getAccountId(getActivity(), accountName);
        }

        // The adapter starts with no entries; the list fills only when reloadRunnable runs.
        adapter = new BookmarkAdapter(getActivity(), null);
        adapter.setMode(BookmarkAdapter.ViewMode.NORMAL);
        initViews();

        handler.postDelayed(reloadRunnable, 300);

        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for this instance when its view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public boolean hasSelection() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reloadRunnable != null) {
            handler.removeCallbacks(reloadRunnable);
            reloadRunnable = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Codes 1401 and 1415 reload synchronously on the main thread; confirmRemoveBookmark posts
     * 1401 itself, so a deletion refreshes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtBookMark(Progress progress) {
        // Reload when the bookmark list was changed
        if (progress.getProgress() == 1401
                || progress.getProgress() == 1415) {
            refreshBookmarkList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtWebViewLifeCur(SunViewLifeEvent event) {
        if (event.getType() == 20) {
            onWebViewRefresh();
        }
    }

    private void onWebViewRefresh() {

    }

    private void initViews() {
        folderButton = (RelativeLayout) rootView.findViewById(R.id.folderbtn);
        folderButton.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.scroll);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setFastScrollEnabled(true);

        emptyView = (TextView) rootView.findViewById(android.R.id.empty);
        refreshImage = (ImageView) rootView.findViewById(R.id.refresh_img);

        setupHooks();

        // Returning false leaves the event unconsumed, so item clicks, long clicks and scrolling
        // still work after the position is recorded.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                }
                return false;
            }
        });

    }

    private void setupHooks() {

    }

    /**
     * Runs the query on the calling thread, here the main thread, so the new folder is on screen
     * before the handler returns.
     */
    private void refreshBookmarkList() {
        ArrayList<BookmarkEntity> data = buildBookmarkList();
        adapter.setEntities(data);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * doInBackground runs on the shared pool; onPostExecute runs on the main thread, the only
     * place the adapter and views are touched.
     */
    private void loadBookmarksAsync() {
        new AsyncTask<Void, Void, ArrayList<BookmarkEntity>>() {
            @Override
            public ArrayList<BookmarkEntity> doInBackground(final Void... arg0) {
                return buildBookmarkList();
            }

            @Override
            public void onPostExecute(final ArrayList<BookmarkEntity> arg0) {
                adapter.setEntities(arg0);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Example with accountId 5: at folderId 1 the root list gets an entry titled with the account
     * name and id 5 inserted at index 0. Tapping it sets folderId to 5, which takes the second
     * branch: getGoogleRootBookmarks(5) with the children of folder 6 placed ahead of them.
     * folderId 6 yields the same merged list. Any other id lists that folder's children.
     */
    private ArrayList<BookmarkEntity> buildBookmarkList() {
        ArrayList<BookmarkEntity> data;
        // Show account on top of the root folder
        if (folderId == 1 && accountName != null) {
            data = DataController.getInstance().getAllBookmarks(getActivity(), folderId);
            final BookmarkEntity account = new BookmarkEntity();
            account.mTitle = accountName;
            account.mIsFolder = true;
            account.mId = accountId;
            // Index 0 keeps the account entry above every root bookmark.
            data.add(0, account);
        }
        else if (accountName != null && (folderId == accountId || folderId == accountId + 1)) {
            // Show Google top level folder plus root level
            data = DataController.getInstance().getGoogleRootBookmarks(getActivity(), accountId);
            final ArrayList<BookmarkEntity> googleBookmarks = DataController.getInstance().getAllBookmarks(getActivity(),
                    accountId + 1);
            // Add them to the top of the list
            data.addAll(0, googleBookmarks);
        }
        else {
            data = DataController.getInstance().getAllBookmarks(getActivity(), folderId);
        }
        return data;
    }

    /**
     * Both branches stop and hide the refresh image; only the visibility of the empty text
     * differs.
     */
    private void updateEmptyView() {
        boolean isEmpty = adapter.isEmpty();
        if (isEmpty) {
            refreshImage.clearAnimation();
            refreshImage.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
            refreshImage.clearAnimation();
            refreshImage.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the current folderId to the manage screen under the key "id".
     */
    public void openManageBookmarks() {
        Intent intent = new Intent();
        intent.putExtra("id", folderId);
        intent.setClassName(getActivity(), ManageBookmarksActivity.class.getName());
        startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        if (v == folderButton) {
            // Go up one folder; the account's root folder leads back to the account entry
            if (folderId == accountId) {
                folderId = 1;
            }
            else {
                // Example with accountId 5: going up from a folder whose parent is 6 gives 6,
                // which is mapped to 5, so the merged view returns. The accountId != 0 test
                // matters without an account: there accountId + 1 is 1, and the root would
                // otherwise turn into folder 0.
                folderId = DataController.getInstance().getBookmarkParentId(getActivity(), folderId);
                if (accountId != 0 && folderId == accountId + 1) {
                    folderId = accountId;
                }
            }
            refreshBookmarkList();
            // The button is hidden only on reaching the root; onItemClick shows it again when a
            // folder is entered.
            if (folderId == 1) {
                folderButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int position, final long id) {
        // A null item is ignored rather than opened.
        BookmarkEntity clicked = (BookmarkEntity) adapter.getItem(position);
        if (clicked == null)
            return;
        if (clicked.mIsFolder) {
            // This includes the account entry, whose mId is accountId and so selects the merged
            // view.
            folderId = clicked.mId;
            folderButton.setVisibility(View.VISIBLE);
            refreshBookmarkList();
        }
        else {
            // A plain bookmark opens in the current tab (false) and the intent goes to
            // sendAndFinish.
            Intent bookmarkUrlIntent = BookmarkUtils.buildOpenTabIntent(clicked.mUrl,false);
            BookmarkUtils.sendAndFinish( getActivity(), bookmarkUrlIntent);
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
                                   final long id) {
        selectedBookmark = (BookmarkEntity) adapter.getItem(position);
        if (popMenu == null) {
            popMenu = new ContextMenuWindow(getActivity());
        }

        // Folders and bookmarks get different menu arrays, so only the picks that fit each kind
        // are offered.
        if (selectedBookmark.mIsFolder) {
            String[] dirMenu = getActivity().getResources().getStringArray(R.array.bm_folder_popup);
            popMenu.showAtScreenLocation(listView, touchX, touchY, dirMenu);
        }
        else {
            final String[] menu = getActivity().getResources().getStringArray(R.array.bm_popup_third);
            popMenu.showAtScreenLocation(listView, touchX, touchY, menu);
        }
        // The listener is set again after every show, on whichever list the popup now holds.
        popMenu.getListView().setMenuPickListener(this);

        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onMenuPick(final int position, final String id) {

        // The picked label is matched against localized strings in this order. A label that
        // matches none does nothing, but the popup is still dismissed below.
        if (id.equals(getStringResource(R.string.ct_menu_open_in_new_desk_bg))) {
            openUrl(selectedBookmark.mUrl, true);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_remove_bookmark))) {
            confirmRemoveBookmark(selectedBookmark);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_edit_bookmark))) {
            openEditBookmark(selectedBookmark);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_addshortcut))) {
            openShortcutEditor(selectedBookmark);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_sendto_desktop))) {
            sendShortcutToDesktop(selectedBookmark);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_rename_folder))) {
            BookmarkUtils.openBookmarkFolder(getActivity(), selectedBookmark, false, folderId);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_delete_root_folder))) {
            BookmarkUtils.showDeleteFolderDialog(getActivity(), selectedBookmark.mId, selectedBookmark.mTitle);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_open_in_new_desk))) {
            // Broadcasts the URL and then finishes the hosting activity.
            sendBroadcastUrl(selectedBookmark.mUrl);
            getActivity().finish();
        }
        else if (id.equals(getStringResource(R.string.ct_menu_shareit))) {
            shareBookmark(selectedBookmark.mTitle, selectedBookmark.mUrl);
        }

        if (popMenu != null) {
            popMenu.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is only ever shown here, never hidden, so after returning inside a folder it
        // reappears even if the view was rebuilt.
        if (folderId != 1) {
            folderButton.setVisibility(View.VISIBLE);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private String getStringResource(final int resId) {
        return getActivity().getResources().getString(resId);
    }

    private void openUrl(final String url, final boolean newTab) {
        Intent bookmarkUrlIntent = BookmarkUtils.buildOpenTabIntent(url, newTab);
        BookmarkUtils.sendAndFinish( getActivity(), bookmarkUrlIntent);
    }

    private void openEditBookmark(BookmarkEntity entity) {
        Intent intent = new Intent(getActivity(), EditBookmarkActivity.class);
        Bundle bundle = new Bundle();
        // The id travels inside a nested Bundle under "bookmark", together with an edit flag.
        bundle.putLong("id", entity.mId);
        intent.putExtra("bookmark", bundle);
        intent.putExtra("edit_bookmark", true);
        getActivity().startActivity(intent);
    }

    private void openShortcutEditor(BookmarkEntity entity) {
        Intent intent = new Intent(getActivity(), AddQuickActivity.class);
        // The same as sendShortcutToDesktop except for the "type" extra, which tells
        // AddQuickActivity which action was chosen.
        intent.putExtra("type", R.string.ct_menu_addshortcut);
        intent.putExtra("title", entity.mTitle);
        intent.putExtra("url", entity.mUrl);
        getActivity().startActivity(intent);
    }

    /**
     * OK deletes the entry and posts progress 1401, which reloads this list through onEvtBookMark
     * and also triggers a history reload; Cancel only closes the dialog.
     */
    public void confirmRemoveBookmark(final BookmarkEntity entity) {
        AlertDialog.Builder builder = (AlertDialog.Builder) CustomDialog.createBuilder(getActivity());
        builder.setTitle(R.string.ct_menu_remove_bookmark)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(getActivity().getString(R.string.delete_bookmark_warning, entity.mTitle))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataController.getInstance().deleteBookmark(getActivity(), entity.mId, true);
                        EventBus.getDefault().post(new Progress().setProgress(1401));
                        BookmarkUtils.notifyBookmarkChanged(getActivity(), entity, false);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void sendShortcutToDesktop(BookmarkEntity entity) {
        Intent intent = new Intent(getActivity(), AddQuickActivity.class);
        intent.putExtra("type", R.string.ct_menu_sendto_desktop);
        intent.putExtra("title", entity.mTitle);
        intent.putExtra("url", entity.mUrl);
        getActivity().startActivity(intent);
    }

    private void sendBroadcastUrl(String url) {
        Intent intent = BookmarkUtils.buildOpenNewWindowIntent(url);
        getActivity().sendBroadcast(intent);
    }

    private void shareBookmark(String title, String url) {
        Resources resources = getResources();
        // The shared text is the URL followed directly by share_content_start, app_name and
        // share_content_end.
        final String shareContent = resources.getString(R.string.share_content_start) +
                resources.getString(R.string.app_name) +
                resources.getString(R.string.share_content_end);

        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, url + shareContent);
        send.putExtra(Intent.EXTRA_SUBJECT, title);

        // If no app can take the share, ActivityNotFoundException is swallowed and nothing is
        // shown.
        try {
            getActivity().startActivity(Intent.createChooser(send, getString(R.string.choosertitle_sharevia)));
        }
        catch (android.content.ActivityNotFoundException ex) {
            // No app available for sharing
        }
    }
}
