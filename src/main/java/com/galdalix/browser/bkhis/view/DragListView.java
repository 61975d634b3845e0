/*
 * onInterceptTouchEvent starts a drag when a down event lands on the visible handle of a movable
 * item, and records the item in dragFrom and dragTo. From then on, onTouchEvent handles the
 * gesture. A move reports each new position under the finger to the DragListener. An up moves the
 * target past the fixed items if needed and reports the drop. A cancel ends the drag without a
 * drop. dragFrom equal to INVALID_POSITION means no drag is under way.
 */
package com.galdalix.browser.bkhis.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.galdalix.browser.R;

/**
 * A list whose items can be dragged to another place by their handle (R.id.item_drag). The
 * first getFixedItemCount items stay where they are: a drop among them lands just after them.
 * A locked list drags nothing.
 */
public class DragListView extends ListView {

    /**
     * The method is a default that does nothing, so a listener implements it only if it follows
     * the drag.
     */
    public interface DragListener {
        /**
         * The dragged item is over another position.
         */
        default void drag(int from, int to) {
        }
    }

    public interface DropListener {
        void onItemDropped(int from, int to);
    }

    /**
     * onItemsFixed is told the original target and the dragged index when a drop falls among the
     * fixed items, before the drop is moved to just after them.
     */
    public interface FixedItemsListener {
        void onItemsFixed(int targetIndex, int draggingIndex);

        int getFixedItemCount();
    }

    public DragListener dragListener;
    public DropListener dropListener;
    public FixedItemsListener fixedItemsListener;
    public boolean locked;
    /**
     * Both positions hold AdapterView's INVALID_POSITION when no drag is under way.
     */
    public int dragFrom = INVALID_POSITION;
    public int dragTo = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setFixedItemsListener(FixedItemsListener listener) {
        fixedItemsListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private int fixedCount() {
        return fixedItemsListener == null ? 0 : fixedItemsListener.getFixedItemCount();
    }

    private boolean onHandle(MotionEvent ev, int position) {
        // getChildAt counts only the visible children, so the first visible position is
        // subtracted. For example, position 12 with first visible position 10 gives child 2.
        View item = getChildAt(position - getFirstVisiblePosition());
        View handle = item == null ? null : item.findViewById(R.id.item_drag);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getHitRect(bounds);
        // getHitRect gives the handle's bounds in its parent's coordinates. With the item as that
        // parent, adding the item's left and top puts the bounds in the list's coordinates, where
        // the event's x and y are.
        bounds.offset(item.getLeft(), item.getTop());
        return bounds.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down event can start a drag. A locked list falls through to normal ListView
        // handling.
        if (!locked && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Items before fixedCount cannot be picked up.
            if (position != INVALID_POSITION && position >= fixedCount() && onHandle(ev, position)) {
                dragFrom = position;
                dragTo = position;
                // Returning true sends the rest of the gesture to onTouchEvent, so the list does
                // not scroll or click with it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drag, the list behaves as a plain ListView.
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A point between or past the items keeps the last target, and the listener hears
                // only actual changes.
                if (position != INVALID_POSITION && position != dragTo) {
                    dragTo = position;
                    if (dragListener != null) {
                        dragListener.drag(dragFrom, dragTo);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release outside any item uses the last position the item was over.
                int to = position == INVALID_POSITION ? dragTo : position;
                int fixed = fixedCount();
                // For example, with 2 fixed items a drop at 0 calls onItemsFixed(0, from) and then
                // drops at 2.
                if (to < fixed) {
                    if (fixedItemsListener != null) {
                        fixedItemsListener.onItemsFixed(to, dragFrom);
                    }
                    to = fixed;
                }
                if (dropListener != null) {
                    // The drop is reported even when the item ends where it started, with from
                    // equal to to.
                    dropListener.onItemDropped(dragFrom, to);
                }
                // Clearing dragFrom makes the next gesture a plain one unless a new down on a
                // handle starts another drag.
                dragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag with no drop callback.
                dragFrom = INVALID_POSITION;
                break;
            default:
                break;
        }
        // Every event of a drag is consumed, so ListView never scrolls or clicks during it.
        return true;
    }
}
