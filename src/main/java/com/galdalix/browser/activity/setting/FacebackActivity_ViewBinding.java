/*
 * Fills the feedback activity's title, suggestion and contact fields by id. Clicks on the back
 * area and the submit button both go to the single onClickView method, which tells them apart by
 * id. Both clickable views are kept so unbind can remove their listeners. unbind clears the fields
 * and throws if run a second time.
 */
package com.galdalix.browser.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdalix.browser.R;

public class FacebackActivity_ViewBinding implements Unbinder {
  public FacebackActivity target;

  public View backView;

  public View submitView;

  @UiThread
  public FacebackActivity_ViewBinding(FacebackActivity target) {
    // Searches for the ids from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FacebackActivity_ViewBinding(final FacebackActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
    target.asEtSuggestion = Utils.findRequiredViewAsType(source, R.id.as_et_suggestion, "field 'asEtSuggestion'", TextView.class);
    target.asEtContact = Utils.findRequiredViewAsType(source, R.id.as_et_contact, "field 'asEtContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back_layout, "method 'onClickView'");
    backView = view;
    // Suppresses rapid repeated clicks before forwarding the clicked view to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_btn_logot, "method 'onClickView'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebackActivity target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.asEtSuggestion = null;
    target.asEtContact = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
