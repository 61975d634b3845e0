/*
 * Runnable that CellItemView posts to repeat the icon load for info.iconPath with the shared
 * options, passing itself to IconLoadListener so the listener can reach the view and item.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import com.nostra13.universalimageloader.core.ImageLoader;

public class IconRetryTask implements Runnable {
    public final CellItemView cellItemView;
    public final CellItemInfo info;

    public IconRetryTask(CellItemView cellItemView, CellItemInfo info) {
        this.cellItemView = cellItemView;
        this.info = info;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage(info.iconPath, CellItemView.options, new IconLoadListener(this));
    }
}
