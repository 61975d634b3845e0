/*
 * Connects the about screen's views to fields of its activity and routes four clickable views to
 * the activity's handlers. The constructor looks each view up by id in the source tree, failing if
 * a required one is absent. It keeps the clickable ones so unbind can detach their listeners. The
 * two privacy text views are stored in fields and also wired to clicks, while the agreement and
 * back views only get listeners. unbind may run once; a second call throws.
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

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View userPrivacyView;

  public View privacyView;

  public View agreementView;

  public View backView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the activity's window decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version_value, "field 'aboutVersion'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'title'", TextView.class);
    target.updateLayout = Utils.findRequiredView(source, R.id.about_version_layout, "field 'updateLayout'");
    target.agreeLayout = Utils.findRequiredView(source, R.id.about_agreement_layout, "field 'agreeLayout'");
    view = Utils.findRequiredView(source, R.id.abu_tv_user_privacy, "field 'abTvUserPrivacy' and method 'onUserPrivacy'");
    target.abTvUserPrivacy = Utils.castView(view, R.id.abu_tv_user_privacy, "field 'abTvUserPrivacy'", TextView.class);
    userPrivacyView = view;
    // The debouncing listener suppresses rapid repeated clicks, then forwards the clicked view to
    // onUserPrivacy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUserPrivacy(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.abu_tv_privacy, "field 'abTvPrivacy' and method 'onPrivacy'");
    target.abTvPrivacy = Utils.castView(view, R.id.abu_tv_privacy, "field 'abTvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivacy(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_agreement, "method 'onAbout'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAbout(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_layout, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled just after this check, so a repeated unbind raises IllegalStateException
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutVersion = null;
    target.title = null;
    target.updateLayout = null;
    target.agreeLayout = null;
    target.abTvUserPrivacy = null;
    target.abTvPrivacy = null;

    // Listeners are removed from the kept views so the anonymous listeners, which capture the
    // activity, are no longer reachable through those views.
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
