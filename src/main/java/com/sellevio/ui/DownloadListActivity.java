/*
 * Shows the download task list and lets the user select rows to delete or restart them. A long
 * press enters selection mode, which shows the title checkbox and slides in the bottom bar; back,
 * cancel and confirm all leave it again. The delete and restart buttons collect the adapter's
 * selected positions, sort them, and act on TaskManager's tasks through confirmation dialogs.
 * While the activity lives it is registered with TaskManager and its downloadListener receives
 * download callbacks, which update only the visible row bound to each task; onDestroy undoes both
 * registrations.
 */
package com.sellevio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import app.download.DownloadFacade;
import app.download2.DefaultTaskListener;
import app.download.task.TaskInfo;
import app.download.task.TaskManager;
import app.ui.dialog.CustomDialog;
import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.Arrays;

/**
 * Receives row events from the adapter through SelectionListener, and clicks from the title
 * checkbox and the two bottom-bar buttons through onClick.
 */
public class DownloadListActivity extends BaseActivity implements DownloadListItemAdapter.SelectionListener, View.OnClickListener {
    public static final String TAG = "DownloadListActivity";
    @BindView(R.id.titlebar_title)
    public TextView title;

    @BindView(R.id.action_bar_right_rl1)
    public RelativeLayout mActionBarRightRl1;

    @BindView(R.id.topbar_right_cb)
    public CheckBox mTitleBarRightCb;


    @BindView(R.id.downloading_list)
    public FrameLayout download_list;

    @BindView(R.id.top_shadow)
    public View top_shadow;

    @BindView(R.id.bottom_shadow)
    public View bottom_shadow;

    @BindView(R.id.downloading_view)
    public EmptySelectRecycleView recyclerView;
    /**
     * Created in onCreate and set to null in onDestroy, which is why notifyAdapterChanged checks
     * it.
     */
    public DownloadListItemAdapter adapter;
    /**
     * Pixel height of the bottom bar, used as the translationY distance of its show and hide
     * animations and as the list's full bottom margin.
     */
    public int bottomBarHeight;

    @BindView(R.id.download_bottom)
    public LinearLayout downloadBottombar;
    @BindView(R.id.delete_download_lt)
    public LinearLayout downloadDelete;
    @BindView(R.id.restart_download_lt)
    public LinearLayout downloadRestart;
    /**
     * Layout params of the list frame, cached once so the animation listener can change
     * bottomMargin on the same object and reapply it.
     */
    public RelativeLayout.LayoutParams listLayoutParams;
    public Context hostContext;
    /**
     * Kept as a field so the delete dialog's confirm lambda reads the checkbox state at the moment
     * of confirming.
     */
    public CheckBox deleteCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.activity_download_list);
        hostContext = this;
        ButterKnife.bind(this);
        initTitleBar();
        // Must run after binding, since download_list is only set then.
        listLayoutParams = (RelativeLayout.LayoutParams) download_list.getLayoutParams();
        View emptyview = findViewById(R.id.id_empty_view);
        bottomBarHeight = getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.mfvc_download_bottom_height);
        adapter = new DownloadListItemAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The empty view is shown in place of the list whenever the adapter has no items.
        recyclerView.setEmptyView(emptyview);
        downloadDelete.setOnClickListener(this);
        downloadRestart.setOnClickListener(this);
        // Starts with the bar hidden; if it is already GONE this returns without animating.
        hideBottomBar();
        // If TaskManager reports its service is not running, it is started here and a short toast
        // is shown.
        if (!TaskManager.getInstance().isServiceRunning()) {
            TaskManager.getInstance().startService();
            Toast.makeText(this, "not bind service", Toast.LENGTH_SHORT).show();
        }
        // Registers this activity and the row-updating listener; both are cleared in onDestroy so
        // TaskManager no longer holds this instance.
        TaskManager.getInstance().setActivity(this);
        TaskManager.getInstance().getDownloader().setCallback(downloadListener);
    }

    /**
     * May be called from any thread; the change is posted to the UI thread, and adapter is checked
     * again inside because onDestroy can null it before the runnable runs.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            runOnUiThread(() -> {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Sets the normal title and hides the select-all checkbox and its container until selection
     * mode starts.
     */
    private void initTitleBar() {
        this.title.setText(R.string.menu_download_manager);
        this.mActionBarRightRl1.setVisibility(View.GONE);
        this.mTitleBarRightCb.setVisibility(View.GONE);
        mTitleBarRightCb.setOnClickListener(this);
        mTitleBarRightCb.setChecked(false);
    }

    @OnClick(R.id.title_back_layout)
    public void onBack(View view) {
        // In selection mode a back click only leaves the mode and hides the bar; otherwise the
        // activity finishes.
        if (adapter.getSelectionMode()) {
            exitSelectionMode();
            hideBottomBar();
        } else {
            finish();
        }
    }

    @Override
    public void onItemLongClick(int position, DownloadListItemAdapter.DownloadListItemViewHolder holder) {
        // Starts drag selection from the pressed row before switching the adapter into selection
        // mode.
        recyclerView.setDragSelectActive(true, position);
        enterSelectionMode(position);

    }

    @Override
    public void onSelectionCountChanged(int count) {
        // The plural string is used unless count is 0 or 1; for example 5 gives the plural text
        // filled with "5".
        String itemNum = getResources().getString(R.string.download_selected_items, "" + count);
        if (count == 0 || count == 1) {
            itemNum = getResources().getString(R.string.download_selected_item, "" + count);
        }
        title.setText(itemNum);
        // The checkbox is checked exactly when every row is selected, for example 3 of 3.
        mTitleBarRightCb.setChecked(count == adapter.getItemCount());
    }

    /**
     * The position is not used; selection starts with the checkbox cleared, and
     * notifyDataSetChanged rebinds the rows after the mode change.
     */
    private void enterSelectionMode(int position) {
        mActionBarRightRl1.setVisibility(View.VISIBLE);
        mTitleBarRightCb.setVisibility(View.VISIBLE);
        mTitleBarRightCb.setChecked(false);
        adapter.setSelectionMode(true);
        adapter.notifyDataSetChanged();
        showBottomBar();
    }

    @Override
    public void onRestartRequested(int position, TaskInfo info) {
        // Row taps toggle selection while in selection mode; otherwise the file is opened only for
        // tasks whose thread count is -3, and any other tap does nothing here.
        if (adapter.getSelectionMode()) {
            adapter.toggleSelection(position);
        } else if (info != null && info.getThreadCount() == -3) {
            openDownloadedFile(this, info);
        }
    }

    private void openDownloadedFile(Context context,
                                    TaskInfo info) {
        // Builds a VIEW intent for the saved file with the task's stored MIME type.
        String mMimeType = info.getMimeType();
        Intent open = new Intent(Intent.ACTION_VIEW);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri oriUri = Uri.fromFile(new File(info.getSavePath()));
        Uri newUri = oriUri;
        // From API 24 on, a content Uri must be passed instead of a file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            newUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    "com.galdalix.browser.fileprovider",
                    new File(info.getSavePath()));
            // setFlags replaces the flags set above, so from API 24 the intent carries only the
            // read-permission grant for the content Uri.
            open.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A stored type of application/txt, in any case, on a file ending in .txt is sent as
        // text/plain; any other type, null included, is passed as stored.
        open.setDataAndType(newUri,
                mMimeType != null && mMimeType.equalsIgnoreCase("application/txt")
                        && newUri.getLastPathSegment().endsWith(".txt") ?
                        "text/plain" : mMimeType);
        // If no activity can be started, for example when no app handles the type, the exception
        // is only printed.
        try {
            context.startActivity(open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is reset and dropped before super.onDestroy; afterwards TaskManager's
        // activity reference and the downloader callback are cleared so callbacks no longer reach
        // this instance.
        if (adapter != null) {
            adapter.reset();
            adapter = null;
        }
        super.onDestroy();
        TaskManager.getInstance().setActivity(null);
        TaskManager.getInstance().getDownloader().setCallback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in selection mode leaves the mode and is consumed by returning true; otherwise the
        // activity finishes and false is returned. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (adapter.getSelectionMode()) {
                exitSelectionMode();
                hideBottomBar();
            } else {
                finish();
                return false;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Undoes enterSelectionMode except for the bottom bar, which callers hide separately.
     */
    private void exitSelectionMode() {
        adapter.setSelectionMode(false);
        adapter.clearSelection();
        title.setText(R.string.menu_download_manager);
        this.mActionBarRightRl1.setVisibility(View.GONE);
        this.mTitleBarRightCb.setVisibility(View.GONE);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DownloadListActivity.class);
        return intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_right_cb:
                // The click has already toggled the checkbox, so isChecked is its new state:
                // checked selects all rows, unchecked clears the selection.
                boolean isChecked = mTitleBarRightCb.isChecked();
                LogUtils.e(new Object[]{TAG, "1-isChecked = " + isChecked});
                if (isChecked) {
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                }
                // Returns at once if the bar is already visible.
                showBottomBar();
                break;
            case R.id.delete_download_lt:
                Integer[] deleteSelectesIndex = (Integer[]) adapter.getSelectedPositions().toArray(new Integer[0]);
                // Empty selections do nothing; positions are sorted ascending so deleteTasks can
                // walk them from the highest index down.
                if (deleteSelectesIndex.length == 0) {
                    return;
                }
                Arrays.sort(deleteSelectesIndex);
                showDeleteDialog(deleteSelectesIndex);
                break;
            case R.id.restart_download_lt:
                Integer[] selectesIndex = (Integer[]) adapter.getSelectedPositions().toArray(new Integer[0]);
                // Sorted ascending as well; deleteFiles and removeTasks then look each position up
                // in TaskManager.
                if (selectesIndex.length == 0) {
                    return;
                }
                Arrays.sort(selectesIndex);
                showRestartDialog(selectesIndex);
                break;
        }
    }

    public void showBottomBar() {
        // Does nothing if the bar is already visible. Otherwise the bar becomes visible and, over
        // 150 ms, slides up from bottomBarHeight to 0 while fading in; the update listener grows
        // the list's bottom margin in step, and the bottom shadow appears when the animation
        // starts.
        if (downloadBottombar.getVisibility() == View.VISIBLE) {
            return;
        }
        downloadBottombar.setVisibility(View.VISIBLE);
        LogUtils.e(new Object[]{"jondytest", "height = " + getBottomBarHeight(this)});
        ValueAnimator animator = ObjectAnimator
                .ofFloat(downloadBottombar, "translationY",
                        new float[]{getBottomBarHeight(this), 0.0f});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new BottomBarUpdateListener());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                applyBottomShadow(DownloadListActivity.this, true);
            }
        });
        ObjectAnimator alpha = ObjectAnimator.ofFloat(downloadBottombar, "alpha",
                new float[]{0.0f, 1.0f});
        AnimatorSet as = new AnimatorSet();
        as.playTogether(new Animator[]{animator, alpha});
        as.setDuration(150).start();
    }

    /**
     * Looks up each position in the given order and calls TaskManager.startTask for every task
     * found; positions with no task are skipped.
     */
    private void removeTasks(Integer[] position) {
        int i = 0;
        int length = position.length;
        while (i < length) {
            Integer index = position[i];
            TaskInfo taskInfo = TaskManager.getInstance().getTask(index);
            if (taskInfo != null) {
                TaskManager.getInstance().startTask(taskInfo);
            }
            i++;
        }
    }

    /**
     * Shows the count of selected rows and a delete-files checkbox that starts checked. Either
     * button dismisses the dialog and leaves selection mode; only confirm deletes, passing the
     * sorted positions and the checkbox state.
     */
    public void showDeleteDialog(Integer[] deleteSelectesIndex) {
        View view = LayoutInflater.from(hostContext).inflate(R.layout.download_delete_dialog, null);
        TextView itemNum = (TextView) view.findViewById(R.id.delete_dialog_num_tv);
        itemNum.setText(hostContext.getString(R.string.download_delete_title, "" + adapter.getSelectedPositions().size()));
        deleteCheckBox = (CheckBox) view.findViewById(R.id.delete_dialog_cb);
        deleteCheckBox.setChecked(true);
        CustomDialog.Builder builder = CustomDialog.createBuilder(hostContext);
        builder.setTitle(R.string.download_delete_dialog_title)
                .setView(view).setNegativeButton(R.string.setting_cancel, (dialog, which) -> {
            dialog.dismiss();
            exitSelectionMode();
            hideBottomBar();
        }).setPositiveButton(R.string.setting_confirm, (dialog, which) -> {
            dialog.dismiss();
            deleteTasks(deleteSelectesIndex, deleteCheckBox.isChecked());
            exitSelectionMode();
            hideBottomBar();
        });
        builder.show();
    }

    private void deleteTasks(Integer[] deleteSelectesIndex, boolean isChecked) {
        NotificationManager notificationManager = ((NotificationManager) hostContext.getSystemService(Context.NOTIFICATION_SERVICE));
        TaskManager taskManager = TaskManager.getInstance();
        // Walks the sorted positions from last to first because removeTaskAt shifts later tasks
        // down: with [1, 3], task 3 is removed and then task 1, whereas removing 1 first would
        // move the task at 3 to 2. Each position must still hold a task, since getTask's result is
        // used without a null check.
        for (int i = deleteSelectesIndex.length - 1; i >= 0; i--) {
            Integer deleteIndex = deleteSelectesIndex[i];
            LogUtils.e(new Object[]{TAG, "SelectesIndex -> pos :" + deleteIndex});
            // Id and path are read before removeTaskAt, after which the task is no longer at this
            // position.
            Long taskId = taskManager.getTask(deleteIndex).getTaskId();
            String savePath = taskManager.getTask(deleteIndex).getSavePath();
            // Record, list entry, file and notification are removed in that order.
            taskManager.deleteTaskRecord(taskId);
            taskManager.removeTaskAt(deleteIndex);
            deleteLocalFile(isChecked, savePath);
            // The notification id is the task id narrowed to int.
            notificationManager.cancel(taskId.intValue());
        }
    }

    private void deleteLocalFile(boolean isChecked, String mSavePath) {
        // Only when isChecked: deletes the file at the path if it exists, otherwise deletes path +
        // ".temp" if that exists, so at most one of the two is removed.
        if (isChecked) {
            File file = new File(mSavePath);
            if (file.exists()) {
                file.delete();
            } else {
                File file1 = new File(mSavePath + ".temp");
                if (file1.exists()) {
                    file1.delete();
                }
            }
        }
    }

    /**
     * Deletes the saved file, or its .temp file, of every given task from the last position to the
     * first; as in deleteTasks, every position must hold a task.
     */
    private void deleteFiles(Integer[] position) {
        TaskManager taskManager = TaskManager.getInstance();
        for (int i = position.length - 1; i >= 0; i--) {
            Integer integer = position[i];
            String path = taskManager.getTask(integer).getSavePath();
            deleteLocalFile(true, path);
        }
    }

    private void updateBottomShadow(boolean isShow) {
        // Showing sets the shadow visible at half opacity unless it already is; hiding sets it
        // GONE unless it already is.
        if (isShow) {
            if (bottom_shadow.getVisibility() == View.VISIBLE) {
                return;
            }
            bottom_shadow.setVisibility(View.VISIBLE);
            bottom_shadow.setAlpha(0.5f);
        } else if (bottom_shadow.getVisibility() != View.GONE) {
            bottom_shadow.setVisibility(View.GONE);
        }
    }

    private void showTopShadow() {
        top_shadow.setVisibility(View.VISIBLE);
        top_shadow.setAlpha(0.5f);
    }

    /**
     * These static accessors let the animation listeners read and change the activity's state
     * through an explicit activity reference.
     */
    public static int getBottomBarHeight(DownloadListActivity activity) {
        return activity.bottomBarHeight;
    }

    public static void applyBottomShadow(DownloadListActivity activity, boolean show) {
        activity.updateBottomShadow(show);
    }

    public static RelativeLayout.LayoutParams getListLayoutParams(DownloadListActivity activity) {
        return activity.listLayoutParams;
    }

    public void showRestartDialog(Integer[] restartSelectesIndex) {
        String msg = hostContext.getString(R.string.download_restart_content, "" + adapter.getSelectedPositions().size());
        // When DownloadFacade reports a mobile connection, a blank line and the Wi-Fi/mobile
        // prompt are appended to the count message.
        if (DownloadFacade.isMobileConnected(hostContext)) {
            msg += "\n\n";
            msg += hostContext.getString(R.string.download_wifi_3g_switch_prompt);
        }
        View view = LayoutInflater.from(hostContext).inflate(R.layout.download_restart_dialog, null);
        TextView itemNum = (TextView) view.findViewById(R.id.restart_dialog_num_tv);
        itemNum.setText(msg);
        CustomDialog.Builder builder = CustomDialog.createBuilder(hostContext);
        builder.setTitle(R.string.download_restart_dialog_title)
                .setView(view).setNegativeButton(R.string.setting_cancel, (dialog, which) -> {
            dialog.dismiss();
            exitSelectionMode();
            hideBottomBar();
        }).setPositiveButton(R.string.setting_confirm, (dialog, which) -> {
            dialog.dismiss();
            // Files are deleted before removeTasks calls startTask, so each saved file, or its
            // .temp file, is gone by then; both buttons leave selection mode.
            deleteFiles(restartSelectesIndex);
            removeTasks(restartSelectesIndex);
            exitSelectionMode();
            hideBottomBar();
        });
        builder.show();
    }

    public void hideBottomBar() {
        // Mirror of showBottomBar: returns if already GONE, otherwise slides the bar from 0 to
        // bottomBarHeight while fading out over 150 ms, shrinking the list's bottom margin back to
        // 0.
        if (downloadBottombar.getVisibility() == View.GONE) {
            return;
        }
        LogUtils.w(new Object[]{"jondytest", "height = " + getBottomBarHeight(this)});
        new ObjectAnimator();
        ValueAnimator animator = ObjectAnimator
                .ofFloat(downloadBottombar, "translationY",
                        new float[]{0.0f, getBottomBarHeight(this)});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new BottomBarUpdateListener());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility turns GONE only when the animation ends, so the bar stays VISIBLE
                // while it slides out.
                downloadBottombar.setVisibility(View.GONE);
                applyBottomShadow(DownloadListActivity.this, false);
            }
        });
        ObjectAnimator alpha = ObjectAnimator.ofFloat(downloadBottombar, "alpha",
                new float[]{1.0f, 0.0f});
        AnimatorSet as = new AnimatorSet();
        as.playTogether(new Animator[]{animator, alpha});
        as.setDuration(150).start();
    }

    /**
     * Every callback updates only the row whose holder is tagged on the task. If no holder is
     * tagged, or the tagged holder now shows another task, the UI update is skipped. A task that
     * ends, fails or pauses leaves the running set either way.
     */
    public DefaultTaskListener downloadListener = new DefaultTaskListener() {

        private DownloadListItemAdapter.DownloadListItemViewHolder findHolder(BaseDownloadTask task) {
            // The task's tag must be a DownloadListItemViewHolder or null for this cast to hold.
            DownloadListItemAdapter.DownloadListItemViewHolder tag = (DownloadListItemAdapter.DownloadListItemViewHolder) task.getTag();
            LogUtils.d(new Object[]{TAG, "zzz checkCurrentHolder: tag =" + tag});
            if (tag != null && tag.modelId == task.getId()) {
                return tag;
            }
            return null;
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            LogUtils.d(new Object[]{TAG, "zzz connected:" + task.getId()});
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) return;
            // Shows status code 2 with the byte counts, then replaces the speed text with the
            // connected string.
            currentHolder.updateDownloading(currentHolder, 2,
                    soFarBytes, totalBytes, task.getId());
            currentHolder.downloadedSpeed.setText(R.string.tasks_manager_demo_status_connected);

        }

        @Override
        public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            LogUtils.d(new Object[]{TAG, "zzz pending:" + task.getId()});
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) return;
            // Same as connected but with status code 1 and the pending string.
            currentHolder.updateDownloading(currentHolder, 1,
                    soFarBytes, totalBytes, task.getId());
            currentHolder.downloadedSpeed.setText(R.string.tasks_manager_demo_status_pending);

        }

        @Override
        public void started(BaseDownloadTask task) {
            super.started(task);
            LogUtils.d(new Object[]{TAG, "zzz started:" + task.getId()});
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) return;
            // This callback has no byte counts; only the speed text is set, to a fixed literal.
            currentHolder.downloadedSpeed.setText("连接中...");
        }

        @Override
        public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            // The log runs before the null check, so progress is logged even when no visible row
            // matches.
            LogUtils.d(new Object[]{TAG, "zwb progress:" + task.getId() + " " + soFarBytes + "/" + totalBytes + " tag=" + currentHolder});
            if (currentHolder == null) return;
            // Status code 3 with the current byte counts.
            currentHolder.updateDownloading(currentHolder, 3,
                    soFarBytes, totalBytes, task.getId());
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            LogUtils.d(new Object[]{TAG, "zzz error:" + task.getId()});
            TaskManager.getInstance().removeRunningTask(task.getId());
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) return;
            // Byte counts come from the task's large-file getters with status -1, then the holder
            // shows the throwable.
            currentHolder.updateNotDownloaded(currentHolder, -1,
                    task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes(), task.getId());
            currentHolder.showError(e);
        }

        @Override
        public void completed(BaseDownloadTask task) {
            super.completed(task);
            LogUtils.d(new Object[]{TAG, "zzz completed:" + "tStatus = " + (int) task.getStatus() + ";task.getSmallFileTotalBytes() =" + task.getSmallFileTotalBytes()});
            TaskManager.getInstance().removeRunningTask(task.getId());
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) {
                LogUtils.d(new Object[]{TAG, "zzz completed-->tag == null!"});
                return;
            }
            // Marks the row downloaded with the small-file total, then loads its icon from the
            // target path and the MIME type TaskManager holds for this task id.
            currentHolder.updateDownloaded(currentHolder, task.getSmallFileTotalBytes());
            currentHolder.loadFileIcon(currentHolder, task.getTargetFilePath(), TaskManager.getInstance().getMimeTypeOf(task.getId()));
        }

        @Override
        public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            LogUtils.d(new Object[]{TAG, "zzz paused:" + task.getId()});
            TaskManager.getInstance().removeRunningTask(task.getId());
            DownloadListItemAdapter.DownloadListItemViewHolder currentHolder = findHolder(task);
            if (currentHolder == null) return;
            // Status -2 with the reported counts, then a fixed paused literal as the speed text.
            currentHolder.updateNotDownloaded(currentHolder, -2,
                    soFarBytes, totalBytes, task.getId());
            currentHolder.downloadedSpeed.setText("已暂停");
        }
    };

    /**
     * Keeps the list's bottom margin equal to the part of the bar on screen, margin =
     * bottomBarHeight - translationY. With a height of 120, translation 120 gives 0, 30 gives 90
     * and 0 gives 120, so the list shrinks as the bar slides in and grows back as it slides out.
     */
    public class BottomBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public BottomBarUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The cast holds because both translation animators are built with ofFloat; intValue
            // drops the fraction.
            Float animatedValueFloat = (Float) valueAnimator.getAnimatedValue();
            int animatedValueInt = getBottomBarHeight(DownloadListActivity.this) - animatedValueFloat.intValue();
            getListLayoutParams(DownloadListActivity.this).bottomMargin = animatedValueInt;
            download_list.setLayoutParams(getListLayoutParams(DownloadListActivity.this));
        }
    }
}
