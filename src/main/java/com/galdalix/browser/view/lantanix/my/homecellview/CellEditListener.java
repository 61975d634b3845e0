package com.galdalix.browser.view.lantanix.my.homecellview;

/**
 * Told when the home page's cells enter or leave edit mode, and when one is deleted.
 */
public interface CellEditListener {
    void onCellEdit(boolean on);

    void onCellDelete(CellItemInfo info);
}
