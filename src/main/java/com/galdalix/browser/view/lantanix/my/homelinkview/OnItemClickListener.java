package com.galdalix.browser.view.lantanix.my.homelinkview;

/**
 * Told of a tap, a long press, or a tap on the delete mark of a link of the link grid.
 */
public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onItemSubViewClick(int position);
}
