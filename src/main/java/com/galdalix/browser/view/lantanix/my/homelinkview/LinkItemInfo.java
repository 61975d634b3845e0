package com.galdalix.browser.view.lantanix.my.homelinkview;

/**
 * A link of the home page, as the home-page API and link.ini give it.
 */
public class LinkItemInfo {
    public long itemId;
    public String itemTitle;
    public String itemUrl;
    public String itemIcon;
    public String itemBASE64;
    public transient android.graphics.Bitmap itemIconBitmap;
}
