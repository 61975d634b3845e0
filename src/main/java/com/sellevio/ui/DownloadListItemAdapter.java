/*
 * Shows the TaskManager's download tasks in a RecyclerView list. Each row can show an in-progress
 * layout (progress bar, size text, speed, start/pause icon) or a finished layout (total size, info
 * button, file icon). onBindViewHolder reads the TaskInfo at each position, tags the row's
 * clickable views with their holder, registers the holder with TaskManager under the task id, then
 * picks the layout from the status TaskManager reports. Clicks on the status area pause or start
 * the task, and clicks on the info area open a details dialog. A multi-select mode keeps the
 * chosen positions in selectedPositions and reports the count to the SelectionListener.
 */
package com.sellevio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdalix.browser.R;

import com.afollestad.dragselectrecyclerview.IDragSelectAdapter;
import app.download.DownloadFacade;
import app.download.task.TaskInfo;
import app.download.task.TaskManager;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import app.ui.dialog.CustomDialog;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 正在下载  已下载列表 适配器
 *
 */
public class DownloadListItemAdapter extends RecyclerView.Adapter<DownloadListItemAdapter.DownloadListItemViewHolder> implements IDragSelectAdapter {
    public final String logTag = "DownloadListItemAdapter";

    /**
     * Shared by every adapter instance through getDisplayOptions(). Thumbnails are cached in
     * memory only, scaled to the exact view size and drawn with a corner radius of 20.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new RoundedBitmapDisplayer(20))// 圆角半径 ：图片图端圆角
            .build();// 创建配置过得DisplayImageOption对象
    /**
     * May be null; every call through it is guarded by a null check.
     */
    public SelectionListener listener;
    /**
     * Holds adapter positions, not task ids, so it describes the list only as long as TaskManager
     * keeps the same order. Duplicates are kept out by contains() checks before each add.
     */
    public final List<Integer> selectedPositions;
    /**
     * Read during binding to choose between the selection checkboxes and the status/info controls.
     * Changing it does not refresh the list by itself.
     */
    public boolean selectionMode = false;
    public Context context = null;

    public DownloadListItemAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedPositions = new ArrayList<>();
    }

    /**
     * 正在下载
     * 点击状态图标
     */
    private void assignOnClick(final DownloadListItemViewHolder holder, final TaskInfo item) {
        // The status is fetched fresh from TaskManager on each click instead of being cached in
        // the holder. The switch uses the same groups as bindStatusUi, so a tap pauses a running
        // task and starts one that is not running.
        int status = TaskManager.getInstance().getStatus(item.getTaskId(), item.getSavePath());
        LogUtils.w(logTag, "assignOnclick-onDownloadStatusChanged-status =" + status);
        switch (status) {
            // 下载中的状态：单击后暂停
            case 1:
            case 2:
            case 3:
            case 6:
                pauseTask(holder);
                break;

            // 未在下载的状态：单击后开始下载
            case -2:
            case -1:
            case 0:
            case 5:
                confirmAndStart(holder);
                break;
            // A status of -3 leads to a new start only when the file at the save path is gone. If
            // the file is still there, the tap does nothing.
            case -3: // 已完成，文件被删除时重新下载
                if (!new File(item.getSavePath()).exists()) {
                    confirmAndStart(holder);
                }
                break;
            default:
                break;
        }
    }

    private void confirmAndStart(final DownloadListItemViewHolder holder) {
        // On a mobile connection the start is deferred until the user confirms in the dialog, and
        // cancelling leaves the task untouched. On any other connection the download starts at
        // once.
        if (DownloadFacade.isMobileConnected(context)) {// 判断当前网络是 移动网络
            CustomDialog.Builder builder = CustomDialog.createBuilder(context);
            builder.setTitle(R.string.pause_title)
                    .setMessage(R.string.download_wifi_3g_switch_prompt)
                    .setNegativeButton(R.string.setting_cancel, null)
                    .setPositiveButton(R.string.ok, (di, v) -> {
                        di.dismiss();
                        resumeDownload(holder);

                    });
            builder.show();

        } else {
            resumeDownload(holder);
        }
    }

    private void resumeDownload(DownloadListItemViewHolder holder) {
        // The task is looked up by the holder's stored data position, not by getAdapterPosition().
        // It depends on bindIds having run for this row.
        TaskInfo taskInfo = TaskManager.getInstance().getTask(holder.position);
        TaskManager.getInstance().startTask(taskInfo);
        // Registers the holder with TaskManager under its task id again after the start, as
        // bindItem does, so TaskManager keeps a reference to this row.
        TaskManager.getInstance().bindViewHolder(holder.modelId, holder);
        setActionIcon(holder, R.drawable.ic_download_pause);
    }

    public static DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    @Override
    public int getItemCount() {

        // The row count comes straight from TaskManager, so the list and the manager share one
        // source of truth. Any change to the task list needs a notify call on this adapter.
        return TaskManager.getInstance().getTaskCount();
    }

    @Override
    public DownloadListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. The finished and in-progress parts live side by side in
        // it and are switched by visibility.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloading_file_items, parent, false);

        return new DownloadListItemViewHolder(v);
    }

    /**
     * Inner (non-static) class, so its update methods can reach the owning adapter's formatting
     * and selection state through DownloadListItemAdapter.this.
     */
    public class DownloadListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.downloading_filename)
        public TextView downloadingFileName;
        @BindView(R.id.downloading_info)
        public TextView downloadingCurSize;
        @BindView(R.id.downloaded_filename)
        public TextView downloadedFileName;
        @BindView(R.id.downloading_speed)
        public TextView downloadedSpeed;
        @BindView(R.id.downloaded_size)
        public TextView downloadedTotalSize;
        @BindView(R.id.downloading_progress)
        public ProgressBar downloadProgressBar;
        @BindView(R.id.downloading_status)
        public ImageView startOrPauseAction;
        @BindView(R.id.downloading_file_middle)
        public RelativeLayout downloadingMid;
        @BindView(R.id.downloaded_file_mid)
        public RelativeLayout downloadedMid;
        @BindView(R.id.downloaded_info)
        public ImageView downloadFileInfo;
        @BindView(R.id.downloading_icon)
        public ImageView downloadFileIcon;
        @BindView(R.id.download_selected)
        public ImageView downloadSelected;
        @BindView(R.id.download_unselected)
        public ImageView downloadUnselected;
        @BindView(R.id.download_status_lt)
        public LinearLayout download_status_lt;
        @BindView(R.id.download_selected_lt)
        public LinearLayout download_selected_lt;
        @BindView(R.id.download_unselected_lt)
        public LinearLayout download_unselected_lt;
        @BindView(R.id.download_info_lt)
        public LinearLayout download_info_lt;

        /**
         * Task id of the bound row. pauseTask passes it to FileDownloader as the download id, and
         * bindViewHolder uses it as the registration key.
         */
        public int modelId;
        public int position; //数据源的位置的holder
        public final String logTag = "DownloadViewHolder";

        public DownloadListItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields before the listeners below touch download_status_lt and
            // download_info_lt.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The row, the status area and the info area all send clicks to onClick, which tells
            // them apart by view id.
            download_status_lt.setOnClickListener(this);
            download_info_lt.setOnClickListener(this);

        }

        /**
         * Set on every bind, because RecyclerView reuses holders across positions and stale ids
         * would point clicks at another task.
         */
        public void bindIds(int modelId, int position) {
            this.modelId = modelId;
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // The tag is the holder, set in bindItem. An untagged view has not been bound yet, so
            // its click is ignored.
            if (v.getTag() == null) {
                return;
            }
            final DownloadListItemViewHolder holder = (DownloadListItemViewHolder) v.getTag();
            // item can be null if TaskManager has no task at the stored position; each branch
            // passes it along unchecked.
            final TaskInfo item = TaskManager.getInstance().findTaskAt(holder.position);
            switch (id) {
                case R.id.download_info_lt: //显示文件下载信息详情
                    showDownloadInfoFor(DownloadListItemAdapter.this, item);
                    break;
                case R.id.download_status_lt: //开始或暂停下载
                    onStatusClicked(DownloadListItemAdapter.this, holder, item);
                    break;
                default:
                    // Any click not on the status or info area is a tap on the row itself. It goes
                    // to the listener with the current adapter position and the task.
                    if(getListenerOf(DownloadListItemAdapter.this) != null) {
                        getListenerOf(DownloadListItemAdapter.this).onRestartRequested(getAdapterPosition(), item);
                    }
                    LogUtils.e(logTag, "restart->pos = " + getAdapterPosition() + " ;holder.pos =" + holder.position + " ;holder =" + holder);
                    break;

            }

        }

        @Override
        public boolean onLongClick(View v) {
            final DownloadListItemViewHolder holder = (DownloadListItemViewHolder) v.getTag();
            if(getListenerOf(DownloadListItemAdapter.this) != null) {
                getListenerOf(DownloadListItemAdapter.this).onItemLongClick(getAdapterPosition(), holder);
            }
            LogUtils.e(logTag, "restart->pos" + getAdapterPosition() + " ;holder.pos =" + holder.position + " ;holder =" + holder);
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }

        //未完成
        public void updateNotDownloaded(final DownloadListItemViewHolder holder, final int status, final long sofar,
                                        final long total, final int modelId) {

            LogUtils.e(logTag, "zzz updateNotDownloaded: sofar = " + sofar + " ;total =" + total + " ;status =" + status);

            // Switches the row to its in-progress layout. The checks skip setVisibility calls when
            // the state already matches.
            if (holder.downloadingMid.getVisibility() != View.VISIBLE) {
                holder.downloadingMid.setVisibility(View.VISIBLE);
            }
            if (holder.downloadedMid.getVisibility() != View.GONE) {
                holder.downloadedMid.setVisibility(View.GONE);
            }

            // A real percentage needs both counts above zero. Otherwise the bar is set to 0 of max
            // 1, which shows empty and avoids dividing by zero. Example: sofar 512, total 2048
            // gives 0.25, so progress 25 of 100.
            if (sofar > 0 && total > 0) {
                final float percent = sofar / (float) total;
                holder.downloadProgressBar.setMax(100);
                holder.downloadProgressBar.setProgress((int) (percent * 100));
            } else {
                holder.downloadProgressBar.setMax(1);
                holder.downloadProgressBar.setProgress(0);
            }

            updateProgressText(holder, sofar, total, TaskManager.getInstance().getSpeed(modelId));

            // Only status -2 forces the bar visible here. For other statuses the bar keeps
            // whatever visibility it had before.
            if (status == -2) {
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
            }

            holder.startOrPauseAction.setImageResource(R.drawable.ic_filedownload);
        }

        /**
         * Switches to the finished layout: the progress part and the start/pause control are
         * hidden. The info button appears only outside selection mode, so it does not overlap the
         * selection checkboxes.
         */
        public void updateDownloaded(DownloadListItemViewHolder holder, long total) {
            LogUtils.e(logTag, "zzz updateDownloaded: total = " + total);
            holder.downloadingMid.setVisibility(View.GONE);
            holder.download_status_lt.setVisibility(View.GONE);
            // Reads selection mode at update time, so this call uses the mode in force when it
            // runs, not when the row was bound.
            if (DownloadListItemAdapter.isSelectionModeOf(DownloadListItemAdapter.this)) {
                holder.download_info_lt.setVisibility(View.GONE);
            } else {
                holder.download_info_lt.setVisibility(View.VISIBLE);
            }
            holder.downloadedMid.setVisibility(View.VISIBLE);
            holder.downloadedTotalSize.setText(DownloadListItemAdapter.formatSizeOf(DownloadListItemAdapter.this, total));
        }

        /**
         * Unlike updateNotDownloaded, this always computes sofar/total. A total of 0 gives NaN or
         * Infinity as a float, and the int cast then yields 0 or Integer.MAX_VALUE.
         */
        public void updateDownloading(final DownloadListItemViewHolder holder, final int status,
                                      final long sofar, final long total, final int modelId) {
            LogUtils.e(logTag, "zzz updateDownloading: sofar = " + sofar + " ;total =" + total);
            if (holder.downloadingMid.getVisibility() != View.VISIBLE) {
                holder.downloadingMid.setVisibility(View.VISIBLE);
            }
            if (holder.downloadedMid.getVisibility() != View.GONE) {
                holder.downloadedMid.setVisibility(View.GONE);
            }
            final float percent = sofar
                    / (float) total;

            if (holder.downloadProgressBar.getVisibility() != View.VISIBLE){
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
            }

            holder.downloadProgressBar.setMax(100);
            holder.downloadProgressBar.setProgress((int) (percent * 100));

            updateProgressText(holder, sofar, total, TaskManager.getInstance().getSpeed(modelId));

            holder.startOrPauseAction.setImageResource(R.drawable.ic_download_pause);
        }

        /**
         * A negative total leaves both texts unchanged. A negative sofar is shown as 0.
         */
        public void updateProgressText(DownloadListItemViewHolder holder, long sofar, long total, long speed) {
            if (total < 0) {
                return;
            }
            if (sofar < 0) {
                sofar = 0;
            }
            holder.downloadingCurSize.setText(String.format("%s/%s", DownloadListItemAdapter.formatSizeOf(DownloadListItemAdapter.this, sofar), formatSizeOf(DownloadListItemAdapter.this, total)));
            // The speed is scaled by 1024 before formatting, so a speed value of 2 becomes 2048
            // bytes and is shown as "2.00KB/s".
            holder.downloadedSpeed.setText(String.format("%s/s", DownloadListItemAdapter.formatSizeOf(DownloadListItemAdapter.this, speed * 1024L)));

        }

        // 已完成
        public void loadFileIcon(final DownloadListItemViewHolder holder, String savePath, String mimeType) {
            if (mimeType != null && mimeType.equals("application/vnd.android.package-archive")) {
                ImageLoader.getInstance().displayImage("apk://" + savePath, holder.downloadFileIcon, getDisplayOptions());
            } else if (mimeType != null && mimeType.startsWith("image/")) {
                ImageLoader.getInstance().displayImage("file://" + savePath, holder.downloadFileIcon, getDisplayOptions());

            } else if (mimeType != null && mimeType.startsWith("video/")) {
                ImageLoader.getInstance().displayImage("file://" + savePath, holder.downloadFileIcon, getDisplayOptions());

            } else {
                // Cancels any pending load for this reused ImageView, so a thumbnail started for
                // an earlier row cannot overwrite the static icon.
                ImageLoader.getInstance().cancelDisplayTask(holder.downloadFileIcon);
                holder.downloadFileIcon.setImageResource(iconForMimeTypeOf(DownloadListItemAdapter.this, mimeType));
            }
        }

        /**
         * Reuses the speed text view to show the error message.
         */
        public void showError(Throwable e) {
            LogUtils.e(logTag, "zzz setError: error = " + e);
            downloadedSpeed.setText(e.getMessage());
        }

    }

    /**
     * Binding has two stages: bindItem sets ids, tags, name and selection controls, and
     * bindActionButton then lays out the row from the live task status.
     */
    @Override
    public void onBindViewHolder(DownloadListItemViewHolder holder, int position) {

        DownloadListItemAdapter.DownloadListItemViewHolder _holder = (DownloadListItemAdapter.DownloadListItemViewHolder) holder;
        final TaskInfo taskInfo = TaskManager.getInstance().getTask(position);
        bindItem(_holder, position, taskInfo);
        bindActionButton(_holder, taskInfo);
    }

    private void bindActionButton(DownloadListItemViewHolder holder, TaskInfo taskInfo) {
        // When the download service is not running, the status is not read. The start/pause icon
        // is disabled and the rest of the row keeps its previous layout.
        if (TaskManager.getInstance().isServiceRunning()) {
            bindStatusUi(holder, taskInfo);
        } else {
            holder.startOrPauseAction.setEnabled(false);
        }
    }

    /**
     * 根据任务状态刷新条目
     */
    private void bindStatusUi(DownloadListItemViewHolder holder, TaskInfo taskInfo) {
        int status = TaskManager.getInstance().getStatus(taskInfo.getTaskId(), taskInfo.getSavePath());
        LogUtils.i(logTag, "assignItemUI--status =" + status);
        switch (status) {
            // Status -4 leaves the row exactly as bindItem left it.
            case -4:
                break;
            case -3: { // 已完成
                // The live total is used when above zero; otherwise the stored total from
                // TaskManager is shown. The finished layout then replaces the generic icon with a
                // thumbnail or a MIME-type icon.
                long total = TaskManager.getInstance().getTotal(taskInfo.getTaskId());
                if (total <= 0L) {
                    total = TaskManager.getInstance().getStoredTotal(taskInfo.getTaskId());
                }
                LogUtils.w(logTag, "assignItemUI-completed--totalsize =" + total);
                holder.updateDownloaded(holder, total);
                holder.loadFileIcon(holder, taskInfo.getSavePath(), taskInfo.getMimeType());
                break;
            }
            case 1:
            case 2:
            case 3:
            case 6: // 下载中
                holder.updateDownloading(holder, status, TaskManager.getInstance().getSoFar(taskInfo.getTaskId()),
                        TaskManager.getInstance().getTotal(taskInfo.getTaskId()), taskInfo.getTaskId().intValue());
                break;
            default:
                LogUtils.e(logTag, "assignItemUI--default status =" + status);
                // 文件及临时文件都不存在时不显示进度
                if (!new File(taskInfo.getSavePath()).exists()
                        && !new File(FileDownloadUtils.getTempPath(taskInfo.getSavePath())).exists()) {
                    // When neither the file nor its FileDownloader temp file exists, zeros are
                    // passed, so the bar shows empty and the text reads "0.00B/0.00B".
                    holder.updateNotDownloaded(holder, status, 0L, 0L, taskInfo.getTaskId().intValue());
                } else {
                    holder.updateNotDownloaded(holder, status, TaskManager.getInstance().getSoFar(taskInfo.getTaskId()),
                            TaskManager.getInstance().getTotal(taskInfo.getTaskId()), taskInfo.getTaskId().intValue());
                }
                break;
        }
    }


    /**
     * Runs before bindStatusUi on every bind. It resets the shared parts of a reused row: ids,
     * tags, file names, enabled flags and the generic type icon.
     */
    private void bindItem(DownloadListItemViewHolder _holder, int position, TaskInfo taskInfo) {

        LogUtils.e(logTag, "zwb position=" + position + " modelId=" + taskInfo.getTaskId());

        _holder.bindIds(taskInfo.getTaskId().intValue(), position);
        // Registers the holder with TaskManager under its task id.
        TaskManager.getInstance().bindViewHolder(_holder.modelId, _holder);
        // These tags are what onClick and onLongClick read back. Without them, clicks on a fresh
        // row are ignored.
        _holder.itemView.setTag(_holder);
        _holder.download_status_lt.setTag(_holder);
        _holder.download_info_lt.setTag(_holder);

        //文件名
        _holder.downloadingFileName.setText(taskInfo.getFileName());
        _holder.downloadedFileName.setText(taskInfo.getFileName());

        _holder.download_info_lt.setEnabled(true);
        _holder.download_status_lt.setEnabled(true);

        // set file icon
        _holder.downloadFileIcon.setImageResource(iconForMimeType(taskInfo.getMimeType()));

        // Selection mode shows the selected or unselected box and hides status and info. Otherwise
        // only the status area is shown, and the info area stays hidden until updateDownloaded
        // reveals it.
        if (selectionMode) {
            // 选择模式
            updateSelectionUi(_holder, position);
        } else {
            showStatusOnly(_holder);
        }

    }

    /**
     * Inflated without a parent, since the view goes into a dialog. OK only closes the dialog, and
     * a tap outside also dismisses it.
     */
    private void showDownloadInfo(final TaskInfo item) {
        View view = LayoutInflater.from(context).inflate(R.layout.download_info_details, null);
        fillInfoView(view, item);
        CustomDialog.Builder builder = CustomDialog.createBuilder(context);
        builder.setTitle(R.string.download_info_title)// 详情
                .setView(view)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(R.string.setting_confirm, null);
        builder.show();
    }
    /**
     * 初始化文件信息列表
     *
     */
    private void fillInfoView(View view, TaskInfo item) {
        // Expects the download_info_details layout; a missing id would surface as a
        // NullPointerException on setText.
        TextView fileNamel = (TextView) view.findViewById(R.id.file_name_tv);
        TextView timel = (TextView) view.findViewById(R.id.file_time_tv);
        TextView filesizel = (TextView) view.findViewById(R.id.file_size_tv);
        TextView filepathl = (TextView) view.findViewById(R.id.file_path_tv);
        TextView filelinkl = (TextView) view.findViewById(R.id.file_link_tv);
        fileNamel.setText(item.getFileName());
        timel.setText(formatDate(item.getCreatedAt()));
        filesizel.setText(formatSize(item.getTotalBytes()));
        filepathl.setText(localizePath(item.getSavePath()));
        filelinkl.setText(item.getUrl());
    }

    /**
     * data 转 字符串
     *
     * @param date date
     * @return 日期格式
     */
    private String formatDate(Date date) {
        // Formats in the device's default locale and time zone as year/month/day with 24-hour
        // time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String style = "yyyy/MM/dd HH:mm:ss";
        formatter.applyPattern(style);
        return formatter.format(date);
    }

    /**
     * 计算得到格式化单位
     * 如： 1.00B  1.00KB  1.12MB
     *
     * @return 1.00B  1.00KB  1.12MB
     */
    private String formatSize(long total_byte) {
        // Units go up in steps of 1024 with strict greater-than tests, so 1024 bytes stays
        // "1024.00B" while 1536 gives 1536/1024 = 1.5, shown as "1.50KB". Values at or below 1024
        // bytes use String.format, which follows the default locale's decimal sign.
        String sizeStr;
        String Str;
        double total_kb;
        double total_m;
        double total_g;
        double size = total_byte * 1.0;
        String int_kb = "KB";
        String int_m = "MB";
        String int_g = "GB";

        if (total_byte > 1073741824L) {
            total_g = size / 1073741824L;
            Str = int_g;
            sizeStr = new DecimalFormat("#.00").format(total_g);
        } else if (total_byte > 1048576L) {
            total_m = size / 1048576L;
            Str = int_m;
            sizeStr = new DecimalFormat("#.00").format(total_m);
        } else if (total_byte > 1024L) {
            total_kb = size / 1024L;
            Str = int_kb;
            sizeStr = new DecimalFormat("#.00").format(total_kb);
        } else {
            sizeStr = String.format("%.2f", size);
            sizeStr = sizeStr + "B";
            return sizeStr;
        }
        return sizeStr + Str;
    }

    /**
     * 本地化文件路径
     *
     * @param path 文件路径
     * @return 本地化文件路径
     */
    private String localizePath(String path) {
        // A null or empty path gives null, which setText shows as empty text.
        if (path == null || path.isEmpty()) {
            return null;
        }

        String localPath;
        // The prefix "/storage/emulated/0/" is exactly 20 characters, so substring(20) keeps the
        // path below it after the phone-storage label.
        if (path.startsWith("/storage/emulated/0/")) {
            localPath = context.getResources().getString(R.string.download_path_phone) + File.separator + path.substring(20);
        } else {
            // The slash search starts at index 9. For "/storage/XXXX/Download/a.bin" it finds the
            // slash after XXXX, so the result is the sdcard label plus "/Download/a.bin". With no
            // slash, start is -1 and the whole path is appended.
            int start = path.indexOf("/", 9);
            localPath = context.getResources().getString(R.string.download_path_sdcard) + File.separator + path.substring(start + 1);
        }

        return localPath;
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            String filename = FileDownloadUtils.getTempPath(path);
            file = new File(filename);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the status and info areas and shows exactly one of the two selection boxes, depending
     * on whether this position is in selectedPositions.
     */
    private void updateSelectionUi(DownloadListItemViewHolder _holder, int position) {
        _holder.download_status_lt.setVisibility(View.GONE);
        _holder.download_info_lt.setVisibility(View.GONE);
        if (selectedPositions.contains(position)) {
            _holder.download_unselected_lt.setVisibility(View.GONE);
            _holder.download_selected_lt.setVisibility(View.VISIBLE);
        } else {
            _holder.download_selected_lt.setVisibility(View.GONE);
            _holder.download_unselected_lt.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Resets a reused row that may have been bound in selection mode.
     */
    private void showStatusOnly(DownloadListItemViewHolder _holder) {
        _holder.download_status_lt.setVisibility(View.VISIBLE);
        _holder.download_selected_lt.setVisibility(View.GONE);
        _holder.download_unselected_lt.setVisibility(View.GONE);
        _holder.download_info_lt.setVisibility(View.GONE);
    }

    private int iconForMimeType(String mimetype) {
        int resource = R.drawable.ic_download_filetype_unknown;
        // Null or empty types fall back to the unknown icon. Checks run in order, and the first
        // matching prefix wins.
        if (mimetype == null || mimetype.isEmpty()) {
            return resource;
        }
        if (mimetype.startsWith("audio/")) {
            resource = R.drawable.ic_download_filetype_music;
        } else if (mimetype.startsWith("video/")) {
            resource = R.drawable.ic_download_filetype_video;
        } else if (mimetype.startsWith("image/")) {
            resource = R.drawable.ic_download_filetype_image;
        } else if (mimetype.startsWith("text/")) {
            resource = R.drawable.ic_download_filetype_txt;
        } else if (mimetype.endsWith("application/vnd.android.package-archive")) {
            resource = R.drawable.ic_download_filetype_app;
        }
        return resource;
    }

    private void setActionIcon(DownloadListItemViewHolder holder, int resource) {
        holder.startOrPauseAction.setImageResource(resource);
    }

    private void deleteAndReset(DownloadListItemViewHolder holder) {
        File file = new File(TaskManager.getInstance().getTask(holder.position).getSavePath());
        file.delete();

        holder.download_status_lt.setEnabled(true);
        DownloadListItemAdapter.this.notifyDataSetChanged();

    }

    private void pauseTask(DownloadListItemViewHolder holder) {//暂停下载
        FileDownloader.getImpl().pause(holder.modelId);
        setActionIcon(holder, R.drawable.ic_filedownload);

    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // The cast makes List.remove treat the value as an element. Without it, remove(int)
            // would delete by index and could throw.
            selectedPositions.remove((Integer) position);
        } else {
            selectedPositions.add(position);
        }
        // Only the changed row is rebound, which redraws its selection box. The listener then gets
        // the new total count.
        notifyItemChanged(position);
        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }



    public void reset() {

    }

    public void setSelectionMode(boolean enable) {
        this.selectionMode = enable;
    }

    public boolean getSelectionMode() {
        return selectionMode;
    }

    /**
     * Adds every index in the current row count, skipping ones already chosen. It then rebinds the
     * whole list and reports the new count.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (!selectedPositions.contains(i)) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }
    }

    public void clearSelection() {
        // Returns early when nothing is selected, so the listener is not told 0 again.
        if (selectedPositions.isEmpty()) {
            return;
        }
        selectedPositions.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionCountChanged(0);
        }

    }

    @Override
    public boolean isIndexSelectable(int position) {
        // Every row can be picked by drag selection.
        return true;
    }

    @Override
    public void setSelected(int position, boolean selected) {
        // Called by the drag-select helper as the drag passes over rows. Unselecting a missing
        // position is a no-op, and selecting an existing one is not duplicated.
        LogUtils.d("MainAdapter", "setSelected(" + position + ", " + selected + ")");
        if (!selected) {
            selectedPositions.remove((Integer) position);
        } else if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);

        if (listener != null) {
            listener.onSelectionCountChanged(selectedPositions.size());
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * These static helpers reach the adapter's private members on behalf of the view holder. Each
     * one simply forwards to the matching instance member.
     */
    public static void onStatusClicked(DownloadListItemAdapter adapter,
            DownloadListItemViewHolder holder, TaskInfo item) {
        adapter.assignOnClick(holder, item);
    }

    public static String formatSizeOf(DownloadListItemAdapter adapter,
            long total_byte) {
        return adapter.formatSize(total_byte);
    }

    public static boolean isSelectionModeOf(DownloadListItemAdapter adapter) {
        return adapter.selectionMode;
    }

    public static int iconForMimeTypeOf(DownloadListItemAdapter adapter,
            String mimetype) {
        return adapter.iconForMimeType(mimetype);
    }

    public static SelectionListener getListenerOf(DownloadListItemAdapter adapter) {
        return adapter.listener;
    }

    public static void showDownloadInfoFor(DownloadListItemAdapter adapter, TaskInfo item) {
        adapter.showDownloadInfo(item);
    }

    /**
     * Set through the constructor or setListener. It gets selection counts, row taps and long
     * presses; for taps and long presses it receives the adapter position at click time.
     */
    public interface SelectionListener {

        void onSelectionCountChanged(int count);

        void onRestartRequested(int position, TaskInfo item);

        //长按
        void onItemLongClick(int position,  DownloadListItemViewHolder holder);

    }

}
