package com.afollestad.dragselectrecyclerview;

/**
 * Stand-in for drag-select-recyclerview's adapter contract (the served build is for the old
 * support library, not AndroidX): the list selects the items that a drag passes over.
 */
public interface IDragSelectAdapter {
    void setSelected(int index, boolean selected);

    boolean isIndexSelectable(int index);
}
