package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A group of links of the home page.
 */
public class LinkGroupInfo {
    public int groupId;
    public String groupName;
    public String groupDesc;
    public transient Bitmap groupIconBitmap;
    public List<LinkItemInfo> groupData;
}
