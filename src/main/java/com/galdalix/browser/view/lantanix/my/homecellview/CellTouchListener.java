package com.galdalix.browser.view.lantanix.my.homecellview;

/**
 * Told of a tap on a cell of the home page; position -1 is the add cell.
 */
public interface CellTouchListener {
    void onCellTouch(int position);
}
