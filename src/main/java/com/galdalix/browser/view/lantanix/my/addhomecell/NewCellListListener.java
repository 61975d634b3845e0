/*
 * Callback pair for a cell list fetch: onFailed, or onNewCellList with the received AddGroupCells.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

public interface NewCellListListener {
    public void onFailed();
    public void onNewCellList(AddGroupCells cells);
}
