/*
 * Finishes a delete slide batch. When the animation whose toString matches the layer's
 * LastAnimationID ends, a DeleteRunnable is posted to a handler on the current thread. The adapter
 * removal therefore runs after this callback returns; the other slides in the batch only log.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.os.Handler;
import android.view.animation.Animation;

import app.concurrent.Logger;

public class DeleteAnimationListener implements Animation.AnimationListener {
    public final CellLayer layer;
    public final CellAdapter adapter;
    public DeleteAnimationListener(CellLayer layer,CellAdapter cellAdapter){
        this.layer = layer;
        this.adapter =cellAdapter;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        final String anID = animation.toString();

        Logger.debug("", "animaionID end:" + anID);
        if (anID.equalsIgnoreCase(layer.LastAnimationID)) {
            Handler handler = new Handler();
            handler.post(new DeleteRunnable(this));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.debug("", "animaionID start:" + animation.toString());
    }

}
