/*
 * Binds DownloadListActivity's view fields and its back-area click under the ButterKnife Unbinder
 * contract. The constructor finds each required view in the source view, casts it to the field's
 * type and assigns it, then routes clicks on the back area to onBack through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.sellevio.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

public class DownloadListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public DownloadListActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View titleBackView;

  @UiThread
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    // Without an explicit source, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadListActivity_ViewBinding(final DownloadListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
    target.mTitleBarRightCb = Utils.findRequiredViewAsType(source, R.id.topbar_right_cb, "field 'mTitleBarRightCb'", CheckBox.class);
    target.mActionBarRightRl1 = Utils.findRequiredViewAsType(source, R.id.action_bar_right_rl1, "field 'mActionBarRightRl1'", RelativeLayout.class);
    target.download_list = Utils.findRequiredViewAsType(source, R.id.downloading_list, "field 'download_list'", FrameLayout.class);
    target.top_shadow = Utils.findRequiredView(source, R.id.top_shadow, "field 'top_shadow'");
    target.bottom_shadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'bottom_shadow'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.downloading_view, "field 'recyclerView'", EmptySelectRecycleView.class);
    target.downloadBottombar = Utils.findRequiredViewAsType(source, R.id.download_bottom, "field 'downloadBottombar'", LinearLayout.class);
    target.downloadDelete = Utils.findRequiredViewAsType(source, R.id.delete_download_lt, "field 'downloadDelete'", LinearLayout.class);
    target.downloadRestart = Utils.findRequiredViewAsType(source, R.id.restart_download_lt, "field 'downloadRestart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_layout, "method 'onBack'");
    titleBackView = view;
    // The debouncing listener drops rapid repeated clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListActivity target = this.target;
    // A second unbind fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, then removes the back-area listener, so the
    // activity's views are no longer referenced through this object.
    target.title = null;
    target.mTitleBarRightCb = null;
    target.mActionBarRightRl1 = null;
    target.download_list = null;
    target.top_shadow = null;
    target.bottom_shadow = null;
    target.recyclerView = null;
    target.downloadBottombar = null;
    target.downloadDelete = null;
    target.downloadRestart = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
