/*
 * Shows browsing history in a sticky-header list, where a tap opens an entry and a long-press menu
 * offers a shortcut, opening in the background, or removal. Every reload goes through
 * loadHistoryAsync. It fetches all history on the thread pool and then, on the main thread,
 * replaces the adapter items and updates the empty state. The first run is posted 1000 ms after
 * view creation; later runs follow EventBus events, deletions and menu picks. showEmptyText keeps
 * the empty message blank until a load has finished, and the long-pressed entry waits in
 * selectedHistory for onMenuPick.
 */
package com.galdalix.browser.bkhis.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.bkhis.BaseFragment;
import com.galdalix.browser.bkhis.activity.AddQuickActivity;
import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.entity.HistoryEntity;
import com.galdalix.browser.view.ctmenu.PopMenuListView;

import app.bookmarks.ui.BookmarkUtils;
import app.bookmarks.ui.HistoryAdapter;
import app.model.Progress;
import app.model.SunViewLifeEvent;
import app.ui.menu.ContextMenuWindow;
import app.util.ListViewUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener,
        PopMenuListView.MenuPickListener,
        AdapterView.OnItemClickListener{

    public View rootView;
    public Handler handler = new Handler();
    public StickyListHeadersListView listView;
    public TextView emptyText;
    public RelativeLayout emptyLayout;
    public HistoryAdapter adapter;
    /**
     * Created lazily on the first long press and reused.
     */
    public ContextMenuWindow popMenu = null;
    public HistoryEntity selectedHistory;
    /**
     * Position of the last ACTION_DOWN inside the list, used to place the popup.
     */
    public int touchX;
    public int touchY;
    /**
     * Posted once for the first load; onDestroy removes it and nulls it.
     */
    public Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadHistoryAsync();
        }
    };
    /**
     * True until the first load completes; onPostExecute clears it and nothing sets it back.
     */
    public boolean showEmptyText = true;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, container, false);

        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.history_empty_layout);
        emptyText = (TextView) rootView.findViewById(R.id.history_empty_text);

        initListView();
        handler.postDelayed(reloadRunnable, 1000);
        // Guards against a second EventBus registration when the view is rebuilt for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtBookMark(Progress progress) {
        // Progress codes 1401 and 1405 trigger a background reload; 1401 is also what the bookmark
        // list posts after a deletion.
        if (progress.getProgress() == 1401
                || progress.getProgress() == 1405) {
            loadHistoryAsync();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtWebViewLifeCur(SunViewLifeEvent event) {
        // Event type 10 refreshes the image cache first, then reloads the history.
        if (event.getType() == 10) {
            DataController.getInstance().refreshImageCache(getActivity());
            loadHistoryAsync();
        }
    }

    /**
     * Reads selectedHistory, so it is only valid after a long press has set it.
     */
    private void openShortcutEditor() {
        Intent intent = new Intent(getActivity(), AddQuickActivity.class);
        intent.putExtra("type", R.string.ct_menu_addshortcut);
        intent.putExtra("title", selectedHistory.mTitle);
        intent.putExtra("url", selectedHistory.mUrl);
        getActivity().startActivity(intent);
    }

    private void loadHistoryAsync() {
        new AsyncTask<Void, Void, ArrayList<HistoryEntity>>() {
            @Override
            public ArrayList<HistoryEntity> doInBackground(final Void... arg0) {
                return DataController.getInstance().getAllHistory(getActivity());
            }

            @Override
            public void onPostExecute(final ArrayList<HistoryEntity> arg0) {
                adapter.setItems(arg0);
                adapter.notifyDataSetChanged();
                // The flag is cleared before updateEmptyState so that an empty result now shows
                // the empty-history text.
                showEmptyText = false;
                updateEmptyState();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initListView() {
        adapter = new HistoryAdapter(getActivity(), null);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.his_list);
        ListViewUtils.configure(listView);
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // On this first call the adapter has no items and the flag is still true, so the empty
        // layout shows with no text.
        updateEmptyState();

        // Returning false keeps taps and long presses working after the touch position is
        // recorded.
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

    private void updateEmptyState() {
        boolean isEmpty = adapter.isEmpty();
        if (isEmpty) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (!showEmptyText) {
                // Set the text only once the history has been loaded
                emptyText.setText(R.string.empty_history);
            }
        }
        else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void clearAllHistory() {
        DataController.getInstance().deleteAllHistory(getActivity());
        loadHistoryAsync();
    }

    public void deleteSelectedHistories() {
        // Passes the adapter's getTodayStart value and true to deleteHistories, then reloads; no
        // list selection is read here.
        DataController.getInstance().deleteHistories(getActivity(), adapter.getTodayStart(), true);
        loadHistoryAsync();
    }

    @Override
    public void onClick(final View v) {
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
                            final View view, final int position, final long id) {
        HistoryEntity clicked = (HistoryEntity) adapter.getItem(position);
        // Opens the entry in the current tab (false) through sendAndFinish.
        Intent bookmarkUrlIntent = BookmarkUtils.buildOpenTabIntent(clicked.mUrl, false);
        BookmarkUtils.sendAndFinish( getActivity(), bookmarkUrlIntent);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> arg0, final View arg1,
                                   final int pos, final long id) {
        selectedHistory = (HistoryEntity) adapter.getItem(pos);
        // Returning false leaves the long press unconsumed when there is no entry at that
        // position.
        if (selectedHistory == null) {
            return false;
        }
        final String[] menu = getActivity().getResources().getStringArray(R.array.his_popup);
        if (popMenu == null) {
            popMenu = new ContextMenuWindow(getActivity());
        }
        popMenu.showAtScreenLocation(listView, touchX, touchY, menu);
        // The listener is set again after every show.
        popMenu.getListView().setMenuPickListener(this);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current items without querying the database.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMenuPick(final int position, final String id) {

        // Labels are matched against localized strings; "remove item" deletes by id and reloads,
        // and the popup is dismissed after any pick.
        if (id.equals(getStringResource(R.string.ct_menu_addshortcut))) {
            openShortcutEditor();
        }
        else if (id.equals(getStringResource(R.string.ct_menu_open_in_new_desk_bg))) {
            openUrl(selectedHistory.mUrl, true);
        }
        else if (id.equals(getStringResource(R.string.ct_menu_remove_item))) {
            DataController.getInstance().deleteHistoryItem(getActivity(), selectedHistory.mId);
            loadHistoryAsync();
        }
        if (popMenu != null) {
            popMenu.dismiss();
        }
    }

    private void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }

    private String getStringResource(final int resId) {
        return getActivity().getResources().getString(resId);
    }

    private void openUrl(final String url, final boolean newTab) {
        Intent bookmarkUrlIntent = BookmarkUtils.buildOpenTabIntent(url, newTab);
        BookmarkUtils.sendAndFinish( getActivity(), bookmarkUrlIntent);
    }

}
