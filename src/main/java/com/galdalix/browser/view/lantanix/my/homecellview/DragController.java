/*
 * Relays a drag between the grid and the DragLayer. Drag start, finger deltas and drop coordinates
 * go to the DragLayer, and onDragEnd goes back to the CellLayer. onStartDrag and onStopDrag notify
 * the registered DragListeners in the order they were added. Both layers must be set before a drag
 * begins.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import java.util.ArrayList;
import java.util.List;

public class DragController {
    public DragLayer mDragLayer;
    public CellLayer mCellLayer;

    /**
     * A listener added twice is notified twice, and each removal drops only its first entry.
     */
    public List<DragListener> mListeners = new ArrayList<DragListener>();

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    public void onDrag(float deltaX, float deltaY) {
        mDragLayer.onDrag(deltaX, deltaY);
    }

    public void onDragEnd() {
        mCellLayer.onDragEnd();
    }

    public void onStartDrag() {
        for (DragListener listener : mListeners) {
            listener.onDragStart();
        }
    }

    public void onStopDrag() {
        for (DragListener listener : mListeners) {
            listener.onDragStop();
        }
    }

    public void removeDragListener(DragListener listener) {
        mListeners.remove(listener);
    }

    public void setCellLayer(CellLayer cellLayer) {
        mCellLayer = cellLayer;
    }

    public void setDragLayer(DragLayer dragLayer) {
        mDragLayer = dragLayer;
    }

    public void startDrag(CellItemView cellDragView, int dx, int dy) {
        mDragLayer.startDrag(cellDragView, dx, dy);
    }

    public void stopDrag(int x, int y) {
        mDragLayer.stopDrag(x, y);
    }
}
