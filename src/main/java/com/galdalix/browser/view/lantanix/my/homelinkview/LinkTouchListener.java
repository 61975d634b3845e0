package com.galdalix.browser.view.lantanix.my.homelinkview;

/**
 * Told of a tap on a link of a link group.
 */
public interface LinkTouchListener {
    void onTouch(int groupId, int position);
}
