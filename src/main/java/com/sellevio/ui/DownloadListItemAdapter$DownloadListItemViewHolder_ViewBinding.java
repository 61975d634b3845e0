/*
 * Connects a download-list row holder to the views of its inflated layout. The constructor looks
 * up each required child by resource id, checks its type and stores it in the matching public
 * field of the holder. unbind() reverses this by nulling every field and dropping the holder
 * reference, so the binding can be released only once.
 */
package com.sellevio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

/**
 * Implements Unbinder, so it can be handed back from ButterKnife.bind and released later through
 * unbind(); it holds the only link to the holder it filled.
 */
public class DownloadListItemAdapter$DownloadListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to tell that the bindings
   * are already cleared.
   */
  public DownloadListItemAdapter.DownloadListItemViewHolder target;

  @UiThread
  public DownloadListItemAdapter$DownloadListItemViewHolder_ViewBinding(DownloadListItemAdapter.DownloadListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field name is used in that error text. The ids match the holder's @BindView annotations, so
    // a layout change must keep both in step.
    target.downloadingFileName = Utils.findRequiredViewAsType(source, R.id.downloading_filename, "field 'downloadingFileName'", TextView.class);
    target.downloadingCurSize = Utils.findRequiredViewAsType(source, R.id.downloading_info, "field 'downloadingCurSize'", TextView.class);
    target.downloadedFileName = Utils.findRequiredViewAsType(source, R.id.downloaded_filename, "field 'downloadedFileName'", TextView.class);
    target.downloadedSpeed = Utils.findRequiredViewAsType(source, R.id.downloading_speed, "field 'downloadedSpeed'", TextView.class);
    target.downloadedTotalSize = Utils.findRequiredViewAsType(source, R.id.downloaded_size, "field 'downloadedTotalSize'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloading_progress, "field 'downloadProgressBar'", ProgressBar.class);
    target.startOrPauseAction = Utils.findRequiredViewAsType(source, R.id.downloading_status, "field 'startOrPauseAction'", ImageView.class);
    target.downloadingMid = Utils.findRequiredViewAsType(source, R.id.downloading_file_middle, "field 'downloadingMid'", RelativeLayout.class);
    target.downloadedMid = Utils.findRequiredViewAsType(source, R.id.downloaded_file_mid, "field 'downloadedMid'", RelativeLayout.class);
    target.downloadFileInfo = Utils.findRequiredViewAsType(source, R.id.downloaded_info, "field 'downloadFileInfo'", ImageView.class);
    target.downloadFileIcon = Utils.findRequiredViewAsType(source, R.id.downloading_icon, "field 'downloadFileIcon'", ImageView.class);
    target.downloadSelected = Utils.findRequiredViewAsType(source, R.id.download_selected, "field 'downloadSelected'", ImageView.class);
    target.downloadUnselected = Utils.findRequiredViewAsType(source, R.id.download_unselected, "field 'downloadUnselected'", ImageView.class);
    target.download_status_lt = Utils.findRequiredViewAsType(source, R.id.download_status_lt, "field 'download_status_lt'", LinearLayout.class);
    target.download_selected_lt = Utils.findRequiredViewAsType(source, R.id.download_selected_lt, "field 'download_selected_lt'", LinearLayout.class);
    target.download_unselected_lt = Utils.findRequiredViewAsType(source, R.id.download_unselected_lt, "field 'download_unselected_lt'", LinearLayout.class);
    target.download_info_lt = Utils.findRequiredViewAsType(source, R.id.download_info_lt, "field 'download_info_lt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListItemAdapter.DownloadListItemViewHolder target = this.target;
    // A second unbind() call reaches this throw, because the first call nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is no longer reachable
    // through this object even if a later line fails.
    this.target = null;

    target.downloadingFileName = null;
    target.downloadingCurSize = null;
    target.downloadedFileName = null;
    target.downloadedSpeed = null;
    target.downloadedTotalSize = null;
    target.downloadProgressBar = null;
    target.startOrPauseAction = null;
    target.downloadingMid = null;
    target.downloadedMid = null;
    target.downloadFileInfo = null;
    target.downloadFileIcon = null;
    target.downloadSelected = null;
    target.downloadUnselected = null;
    target.download_status_lt = null;
    target.download_selected_lt = null;
    target.download_unselected_lt = null;
    target.download_info_lt = null;
  }
}
