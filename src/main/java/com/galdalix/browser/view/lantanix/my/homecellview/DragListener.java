package com.galdalix.browser.view.lantanix.my.homecellview;

/**
 * Told when a cell starts and stops being dragged.
 */
public interface DragListener {
    void onDragStart();

    void onDragStop();
}
