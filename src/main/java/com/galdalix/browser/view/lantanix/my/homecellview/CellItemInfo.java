/*
 * Holds plain data for one home cell; img caches its loaded icon and index stores its saved
 * display position.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.graphics.Bitmap;

public class CellItemInfo {
    public long id;
    public String title;
    public String url;
    public String iconPath;
    public Bitmap img;
    public int index;
    public String cellId;
}
