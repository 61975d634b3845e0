/*
 * Drag selection only follows the finger among rows already on screen. In this stub there are no
 * hotspots near the list's top and bottom edges. drag-select-recyclerview, by contrast, scrolls
 * the list by itself while a drag nears either edge.
 */
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for drag-select-recyclerview's list (the served build is for the old support library,
 * not AndroidX). Once drag selection is active, a finger moving over the items selects every
 * selectable item between the first one and the one under the finger; lifting it ends the drag.
 */
public class DragSelectRecyclerView extends RecyclerView {
    private int initialSelection = NO_POSITION;
    private int lastSelection = NO_POSITION;
    private boolean dragSelectActive;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean setDragSelectActive(boolean active, int initialSelection) {
        if (active && dragSelectActive) {
            return false;
        }
        IDragSelectAdapter adapter = getAdapter() instanceof IDragSelectAdapter ? (IDragSelectAdapter) getAdapter() : null;
        if (active && (adapter == null || !adapter.isIndexSelectable(initialSelection))) {
            return false;
        }
        dragSelectActive = active;
        this.initialSelection = initialSelection;
        lastSelection = initialSelection;
        if (active) {
            adapter.setSelected(initialSelection, true);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!dragSelectActive || !(getAdapter() instanceof IDragSelectAdapter)) {
            return super.dispatchTouchEvent(e);
        }
        IDragSelectAdapter adapter = (IDragSelectAdapter) getAdapter();
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            dragSelectActive = false;
            return true;
        }
        View child = findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
        if (position != NO_POSITION && position != lastSelection) {
            int oldFrom = Math.min(initialSelection, lastSelection);
            int oldTo = Math.max(initialSelection, lastSelection);
            int from = Math.min(initialSelection, position);
            int to = Math.max(initialSelection, position);
            for (int i = oldFrom; i <= oldTo; i++) {
                if ((i < from || i > to) && adapter.isIndexSelectable(i)) {
                    adapter.setSelected(i, false);
                }
            }
            for (int i = from; i <= to; i++) {
                if (adapter.isIndexSelectable(i)) {
                    adapter.setSelected(i, true);
                }
            }
            lastSelection = position;
        }
        return true;
    }
}
