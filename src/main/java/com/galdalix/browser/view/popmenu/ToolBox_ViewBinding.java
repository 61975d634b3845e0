/*
 * Binds a ToolBox's menu views and click handling from a source view. The constructor looks up six
 * child views by id. It casts five of them to TextView and stores them on the target, keeps all
 * six in fields here, and sends each one's clicks through a debouncing listener to target.onClick.
 * unbind undoes this a single time: it clears the target, nulls the target's five view fields, and
 * detaches and drops the listener on every stored view.
 */
package com.galdalix.browser.view.popmenu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

public class ToolBox_ViewBinding implements Unbinder {
  /**
   * The ToolBox being bound; set to null by unbind, which is how a second unbind is detected.
   */
  public ToolBox target;

  /**
   * Each stored view exists only so that unbind can remove its click listener later.
   */
  public View viewPageScroll;

  public View viewReadMode;

  public View viewLockScreen;

  public View viewAlwaysLight;

  public View viewFindInPage;

  public View viewDrawPicture;

  @UiThread
  public ToolBox_ViewBinding(final ToolBox target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method this id serves; Butterknife uses it when
    // reporting a view it cannot find.
    view = Utils.findRequiredView(source, R.id.menu_key_page_scroll1, "field 'pageScroll' and method 'onClick'");
    target.pageScroll = Utils.castView(view, R.id.menu_key_page_scroll1, "field 'pageScroll'", TextView.class);
    viewPageScroll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_easy_read1, "field 'readMode' and method 'onClick'");
    target.readMode = Utils.castView(view, R.id.menu_easy_read1, "field 'readMode'", TextView.class);
    viewReadMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_rotate_screen, "field 'lockScreen' and method 'onClick'");
    target.lockScreen = Utils.castView(view, R.id.menu_rotate_screen, "field 'lockScreen'", TextView.class);
    viewLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_light_always_setting, "field 'alwaysLight' and method 'onClick'");
    target.alwaysLight = Utils.castView(view, R.id.menu_light_always_setting, "field 'alwaysLight'", TextView.class);
    viewAlwaysLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_find_inpage, "field 'findInPage' and method 'onClick'");
    target.findInPage = Utils.castView(view, R.id.menu_find_inpage, "field 'findInPage'", TextView.class);
    viewFindInPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The draw-picture view gets only a click handler and no field on the target, so unbind nulls
    // five target fields but detaches six listeners.
    view = Utils.findRequiredView(source, R.id.menu_drawpicture1, "method 'onClick'");
    viewDrawPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolBox target = this.target;
    // target is nulled before the fields are cleared, so a repeated call throws
    // IllegalStateException here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageScroll = null;
    target.readMode = null;
    target.lockScreen = null;
    target.alwaysLight = null;
    target.findInPage = null;

    // Removing each listener drops the anonymous listener's reference to the unbound target.
    viewPageScroll.setOnClickListener(null);
    viewPageScroll = null;
    viewReadMode.setOnClickListener(null);
    viewReadMode = null;
    viewLockScreen.setOnClickListener(null);
    viewLockScreen = null;
    viewAlwaysLight.setOnClickListener(null);
    viewAlwaysLight = null;
    viewFindInPage.setOnClickListener(null);
    viewFindInPage = null;
    viewDrawPicture.setOnClickListener(null);
    viewDrawPicture = null;
  }
}
