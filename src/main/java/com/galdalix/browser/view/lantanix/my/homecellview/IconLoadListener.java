/*
 * Listener for the single icon retry. When the load completes and the cell still requests the same
 * URI, it stores the bitmap on the item, shows it, and writes it to the favicon cache through
 * CellItemEntity. Failures and cancellations are only logged, so no further retry happens.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.graphics.Bitmap;
import android.view.View;

import com.galdalix.browser.app.SunApp;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.blankj.utilcode.util.LogUtils;

public class IconLoadListener implements ImageLoadingListener {
    public final IconRetryTask retryTask;

    public IconLoadListener(IconRetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        LogUtils.i(new Object[]{"", "cell:onLoadingFailed"});
    }

    @Override
    public void onLoadingStarted(String imageUri, View arg1) {
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        LogUtils.i(new Object[]{"", "cell:onLoadingCancelled"});
    }

    @Override
    public void onLoadingComplete(String imageUri, View arg1, Bitmap img) {
        // Reference comparison, as in CellItemView.init, so a view rebound to a different icon
        // ignores this result.
        if (retryTask.cellItemView.mIcon == imageUri) {
            retryTask.info.img = img;
            retryTask.cellItemView.mImageView.setImageBitmap(img);
            CellItemEntity.getInstance().updateFaviconCacheDB(SunApp.getAppContext(), imageUri, img);
        }
    }
}
