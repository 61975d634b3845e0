/*
 * Wraps another SunViewHost and forwards every call to it. When no delegate is set, calls return
 * null or do nothing, and getContext falls back to the stored field. attachActivity records the
 * activity as context only after forwarding, so the field stays unset when there is no delegate.
 */
package app.browser.webview;

import android.app.Activity;
import android.content.Context;

import webview.sun.SunView2;
import webview.sun.SunViewHost;

public class ActivityWrapper implements SunViewHost {
    /**
     * Set by attachActivity and read by subclasses that build views themselves.
     */
    public Context context;
    public SunViewHost delegate;

    public ActivityWrapper(SunViewHost host) {
        this.delegate = host;
    }

    @Override
    public void attachActivity(Activity activity) {
        if (this.delegate == null) {
            return;
        }
        this.delegate.attachActivity(activity);
        this.context = activity;
    }

    @Override
    public Context getContext() {
        // Without a delegate this returns the stored field, which attachActivity never sets in
        // that case.
        if (this.delegate == null) {
            return this.context;
        }
        return this.delegate.getContext();
    }

    @Override
    public SunView2 getSunView() {
        if (this.delegate == null) {
            return null;
        }
        return this.delegate.getSunView();
    }

    @Override
    public SunView2 getSunViewByType(int sunviewType) {
        if (this.delegate == null) {
            return null;
        }
        return this.delegate.getSunViewByType(sunviewType);
    }

    @Override
    public void releaseSunView(SunView2 sunView) {
        if (this.delegate == null) {
            return;
        }
        this.delegate.releaseSunView(sunView);
    }
}
