/*
 * Shows the home page cells as a grid whose column count follows screen orientation. A tap reports
 * the cell to the touch listener; a long press turns on edit mode and picks the cell up. While
 * dragging, touch moves go to the DragController for the floating image, to onMove, and to
 * checkShouldScroll. onMove slides the cells between the held slot and the hovered slot one step
 * each with translate animations. checkShouldScroll auto-scrolls near the top or bottom edge on a
 * handler loop. When the last slide ends the adapter swaps the two positions; onDelete reuses the
 * same slide to close the gap left by a removed cell. The adapter must be a CellAdapter, and the
 * listeners and drag controller must be set before touches arrive.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galdalix.browser.R;

import app.concurrent.Logger;
import lantanix.control.cell.HomePageManager;

/**
 * Grid of home page cells that supports drag-to-reorder and animated deletion.
 */

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CellLayer extends GridView {
    // 边缘长度；
    public static final int EDGE_LENGTH = 10;

    // 固定了多少项；
    public int mFixedNum = 0;
    public int stopCount = 0;

    /**
     * Column counts for landscape and portrait; they are static and not final, so a change applies
     * to every instance the next time a column count is set.
     */
    public static int LAND_NUM = 7;
    public static int PORT_NUM = 5;
    // 滚动时长；
    public static final int SCROLL_DURATION = 300;

    /**
     * Gets the held cell on drag start, relative finger motion while dragging, and drop
     * coordinates on release; it must be set before the first long press.
     */
    public DragController mDragController;

    // 什么方向
    public int direction = 0;
    public int mDirect;
    // 什么是向上滚动的区域，
    public int mScrollUpArea=40;
    // 什么是向下滚动的区间，
    public int mScrollDownArea=40;
    public static Animation shake;// animation

    public WindowManager windowManager = null;
    public WindowManager.LayoutParams windowParams = null;

    /**
     * Cached from getNumColumns at the start of onMove and onDelete; integer division by it tells
     * whether two adjacent positions share a row.
     */
    public int nColumns;
    public int deletePosition;

    public boolean mToBeAdjusting;

    /**
     * True from a successful startDrag until onDragEnd; it suppresses clicks and gates move
     * handling in onTouchEvent.
     */
    public boolean mDrag;

    public boolean mTouch;
    public int mPrevOffset;

    public boolean isMoving = false;
    public boolean isDeleting = false;
    /**
     * startPosition is the adapter index now holding the held item, dragPosition is the last slot
     * shifted in the current animation batch, and stopPosition is the target slot.
     */
    public int startPosition;
    public int dragPosition;
    public int stopPosition;

    public int id = 0;

    public ImageView dragImageView = null;


    /**
     * While set, taps are ignored and the adapter draws cells in edit state.
     */
    public boolean mEdit;
    public CellTouchListener mTouchListenr;
    public CellEditListener mEditListener;
    public HomePageManager mHomePageController;

    /**
     * Finger position at ACTION_DOWN; drag deltas sent to the controller are measured from it.
     */
    public float mInitX = 0;
    public float mInitY = 0;

    // 是否要滚动
    public boolean mShouldScroll = false;
    // 当前是否在滚动
    public boolean mScrolling = false;
    public boolean mScrollCancelled = false;
    /**
     * Handler on the constructing thread; the scroll runnables re-post themselves on it every 100
     * ms while a scroll continues.
     */
    public Handler mScrollHandler = new Handler();

    // 定时向下滚动的线程；
    public Runnable mScrollDownRunnale = new Runnable() {
        @Override
        public void run() {
            doScrollDown();
        }
    };
    // 定时向上走的线程；
    public Runnable mScrollUpRunnale = new Runnable() {
        @Override
        public void run() {
            doScrollUp();
        }
    };

    public int limit = 3;
    /**
     * toString of the last animation started in a slide batch. Listeners compare their own
     * animation's toString with it, so only the final slide of a batch updates the adapter; each
     * new batch overwrites it.
     */
    public String LastAnimationID;


    public CellLayer(Context context) {
        this(context, null);
    }

    public CellLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
        // Fading edge of 10 dp, converted to pixels with the system density.
        setFadingEdgeLength(DisplayManager.dipToPixel(EDGE_LENGTH));
        setVerticalScrollBarEnabled(false);

        // Initial column count; onConfigurationChanged keeps it in step with later rotations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setNumColumns(LAND_NUM);
        } else {
            setNumColumns(PORT_NUM);
        }
        setSelector(R.drawable.gridback);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View cellView, int position, long id) {
                if (mDrag || mEdit) {
                    return;
                }

                // Dims the tapped cell to half opacity and restores it after 400 ms as press
                // feedback.
                cellView.setAlpha(0.5f);

                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cellView.setAlpha(1f);
                    }
                }, 400);

                // The raw grid position is mapped through the adapter's getIndex, so the listener
                // receives the adapter's index.
                int mPosition = ((CellAdapter) getAdapter()).getIndex(position);

                mTouchListenr.onCellTouch(mPosition);
            }
        });

        setOnItemLongClickListener(new OnItemLongClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A long press enters edit mode and picks the cell up; returning true consumes
                // it, so no click follows.
                if (!mEdit) {
                    setEdit(true);
                }
                // startDrag returns early for an add cell or an off-screen cell, but edit mode
                // stays on in that case.
                startDrag(position);
                return true;
            }
        });
    }

    // 计算横向的边距
    private void computePaddingEx() {
        final DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

        int mColumnN;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mColumnN = PORT_NUM;
        } else {
            mColumnN = LAND_NUM;
        }

        // Icon width is 360 dp minus 8 dp per column, shared by the columns: in portrait (360 -
        // 40) / 5 = 64 dp.
        int iconWidth = DisplayManager.dipToPixel((360 - mColumnN * 2 * 4) / mColumnN);
        int displayWidth = mDisplayMetrics.widthPixels;
        // Leftover width is split evenly on both sides; at density 3 on a 1080 px screen, 5 icons
        // of 192 px leave (1080 - 960) / 2 = 60 px each side. If the icons fill or overflow the
        // screen, 12 dp is used instead.
        int childPaddingLeft = (displayWidth - (iconWidth * mColumnN)) / 2;
        int childPaddingRight = (displayWidth - (iconWidth * mColumnN)) / 2;
        int childPaddingTop = DisplayManager.dipToPixel(EDGE_LENGTH);
        int childPaddingBottom = DisplayManager.dipToPixel(0);
        if (childPaddingLeft <= 0) {
            childPaddingLeft = DisplayManager.dipToPixel(12);
            childPaddingRight = DisplayManager.dipToPixel(12);
        }

        setPadding(childPaddingLeft, childPaddingTop, childPaddingRight, childPaddingBottom);

    }

    /**
     * Re-applies the column count for the current orientation without refreshing the adapter,
     * unlike onConfigurationChanged.
     */
    public void adjustItemNum() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setNumColumns(LAND_NUM);
        } else {
            setNumColumns(PORT_NUM);
        }
    }


    /**
     * Only clears the flag; the pending scroll runnable sees it on its next tick and sets
     * mScrolling false.
     */
    public void cancelScroll() {
        mShouldScroll = false;
    }

    /**
     * y is in grid coordinates. At density 3 with a height of 1600 px, y below 120 scrolls up, y
     * above 1480 scrolls down, and anything between stops scrolling.
     */
    public void checkShouldScroll(int y) {
        Logger.verbose("", "checkShouldScroll:" + y+":"+getHeight());

        if (y < DisplayManager.dipToPixel(mScrollUpArea)) {
            // 向上滚动的区域；
            startScroll(-1);
        } else if (y > (getHeight() - DisplayManager.dipToPixel(mScrollDownArea))) {
            // 向下滚动的区域；
            startScroll(1);
        } else {
            cancelScroll();
        }
    }

    /**
     * Returns the left and top of the cell at stopPosition inside the grid, or null when that slot
     * is off screen.
     */
    public int[] getDropPos() {
        int[] mPos = new int[2];
        ViewGroup holdView = (ViewGroup) getChildAt(stopPosition - getFirstVisiblePosition());
        if (holdView == null) {
            return null;
        }
        mPos[0] = holdView.getLeft();
        mPos[1] = holdView.getTop();
        Logger.debug("", "getDropPos:" + mPos[0] + ":" + mPos[1]);
        return mPos;
    }

    public int getFixedNum() {
        return mFixedNum;
    }

    // 移动动画；
    public Animation getMoveAnimation(float toX, float toY) {
        // Offsets are relative to the cell's own size, so -1 moves one cell left, while nColumns -
        // 1 with -1 moves a row-start cell to the last column of the row above.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, toY);
        // Views snap back when the animation ends; the adapter change that follows re-binds the
        // cells into their new places.
        animation.setFillAfter(false);// 坚持在动画执行完之后不保留状态
        animation.setDuration(300);// 时常
        return animation;
    }

    /**
     * Hides the held item in the adapter; onDragEnd shows it again.
     */
    public void hideDropItem() {
        CellAdapter adapter = (CellAdapter) getAdapter();
        adapter.showDropItem(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setNumColumns(LAND_NUM);
        } else {
            setNumColumns(PORT_NUM);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        super.onConfigurationChanged(newConfig);
    }

    // 寻找位置
    public void onDelete(int position) {
        nColumns = getNumColumns();
        final CellAdapter cellAdapter = (CellAdapter) getAdapter();

        // Adapter flag for a delete batch still animating; a second delete is dropped until it
        // clears.
        if (cellAdapter.getDelete()) {
            Logger.debug("drag", "deleting...");
            return;
        }
        this.startPosition = position;
        this.dragPosition = position;
        // The position must be on screen, because its child view is used directly and hidden.
        ViewGroup paramView = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
        paramView.setVisibility(android.view.View.INVISIBLE);

        // Target is the last laid-out child; it is kept at most one past the last visible
        // position.
        stopPosition = (getChildCount() + getFirstVisiblePosition()) - 1;
        int i = stopPosition;
        if (i > getLastVisiblePosition()) {
            i = getLastVisiblePosition() + 1;
        }
        Logger.debug("drag", "onDelete start " + i + ":" + startPosition);
        int num = i - startPosition;
        if (num != 0) {
            cellAdapter.setDelete(true);


            int j = Math.abs(num);
            int k = 0;
            while (true) {
                if (k >= j) {
                    return;
                }
                float toX = 0f, toY = 0f;
                int nextPosition;
                if (num > 0) {
                    nextPosition = dragPosition + 1;
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toX = -1f;
                    } else {
                        toX = nColumns - 1;
                    }
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toY = 0f;
                    } else {
                        toY = -1f;
                    }
                } else {
                    nextPosition = dragPosition - 1;
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toX = 1f;
                    } else {
                        toX = -(nColumns - 1);
                    }
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toY = 0f;
                    } else {
                        toY = 1f;
                    }
                }
                Logger.debug("drag", "onDelete for " + stopPosition + ":" + nextPosition);

                final ViewGroup cellItem = (ViewGroup) getChildAt(nextPosition - getFirstVisiblePosition());
                Animation moveAnimation = getMoveAnimation(toX, toY);
                cellItem.startAnimation(moveAnimation);
                dragPosition = nextPosition;
                if (dragPosition == stopPosition) {
                    // Marks the final slide so only its listener performs the removal.
                    LastAnimationID = moveAnimation.toString();
                }
                moveAnimation.setAnimationListener(new DeleteAnimationListener(this, cellAdapter));
                ++k;
            }
        } else {
            // The removed cell is the last visible one, so nothing needs to slide and the delete
            // happens at once.
            CellItemInfo info = cellAdapter.delete(startPosition);
            mEditListener.onCellDelete(info);
        }
    }

    /**
     * Clears drag and scroll state and rebinds so the hidden item reappears at its new index.
     */
    public void onDragEnd() {
        CellAdapter adapter = (CellAdapter) getAdapter();
        cancelScroll();
        mDrag = false;
        adapter.showDropItem(true);
        adapter.notifyDataSetChanged();
        mScrolling = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onMove(float x, float y) {
        Logger.debug("", "onMove:" + x + ":" + y);
        final CellAdapter adapter = (CellAdapter) getAdapter();
        // Moves are ignored while a slide batch is running; scrollTo(0, 0) clears any view-level
        // scroll offset.
        if (adapter.getMove()) {
            Logger.debug("drag", "moving...");
            scrollTo(0, 0);
            return;
        }

        // No reordering during an auto-scroll; the move flag is cleared so the next move after
        // scrolling is handled.
        if (mScrolling) {
            Logger.debug("drag", "scrolling return");
            adapter.setMove(false);
            return;
        }
        nColumns = getNumColumns();

        // The target is the cell under the finger. Off any cell, or over the held slot, the last
        // visible slot becomes the target only if the finger is right of the last cell's lower
        // half or below it; otherwise the previous target stays.
        int mPosition = pointToPosition((int) x, (int) y);
        if (mPosition != -1 && mPosition != dragPosition) {
            stopPosition = mPosition;
        } else {
            final ViewGroup mLastCell = (ViewGroup) getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            if (mLastCell != null
                    && ((x > mLastCell.getRight() && y > (mLastCell.getTop() + mLastCell
                    .getHeight() / 2)) || y > mLastCell.getBottom())) {
                stopPosition = getLastVisiblePosition();
            }
        }

        // Slots before mFixedNum are pinned, so the target never goes below the first movable
        // slot.
        if (stopPosition < mFixedNum) {
            stopPosition = mFixedNum;
        }

        // 拖动起点限制在可见范围内
        int visibleStart = startPosition;
        if (startPosition < getFirstVisiblePosition()) {
            visibleStart = getFirstVisiblePosition();
        } else if (startPosition > getLastVisiblePosition()) {
            visibleStart = getLastVisiblePosition() + 1;
        }

        // Each batch is measured from the held item's slot, so a new move does not continue from a
        // half-finished batch.
        if (dragPosition != visibleStart) {
            dragPosition = visibleStart;
        }
        // With 5 columns, start 2 and stop 6 give 4 steps: cells 3 to 6 each shift one slot back.
        // Cell 5 starts row 1, so it moves by toX 4 and toY -1.
        int num = stopPosition - dragPosition;
        Logger.debug("", "onMove num:" + num);
        if (num != 0) {
            adapter.setMove(true);
            int n = Math.abs(num);
            Logger.debug("drag", "dragtest " + stopPosition + ":" + dragPosition + ":" + n);
            int k = 0;
            while (true) {
                if (k >= n) {
                    return;
                }
                float toX = 0f, toY = 0f;
                int nextPosition;
                if (num > 0) {
                    nextPosition = dragPosition + 1;
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toX = -1;
                    } else {
                        toX = nColumns - 1;
                    }
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toY = 0;
                    } else {
                        toY = -1;
                    }
                } else {
                    nextPosition = dragPosition - 1;
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toX = 1;
                    } else {
                        toX = -(nColumns - 1);
                    }
                    if (dragPosition / nColumns == nextPosition / nColumns) {
                        toY = 0;
                    } else {
                        toY = 1;
                    }
                }

                final ViewGroup cellItem = (ViewGroup) getChildAt(nextPosition - getFirstVisiblePosition());
                if (cellItem != null) {

                    Animation moveAnimation = getMoveAnimation(toX, toY);
                    // Stops any earlier slide on this cell before starting the new one.
                    cellItem.clearAnimation();
                    cellItem.startAnimation(moveAnimation);
                    Logger.debug("drag", "startAnimation...");
                    dragPosition = nextPosition;
                    if (dragPosition == stopPosition) {
                        LastAnimationID = moveAnimation.toString();
                    }

                    moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {

                            String mAID = animation.toString();
                            Logger.debug("drag", "onAnimationEnd...");
                            // Only the final slide swaps the data, and startPosition then follows
                            // the item so the next move starts from its new index.
                            if (mAID.equalsIgnoreCase(LastAnimationID)) {
                                adapter.exchange(startPosition, stopPosition);
                                startPosition = stopPosition;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            Logger.debug("drag", "onAnimationStart...");
                        }
                    });
                    ++k;
                } else {
                    // The batch stops at the first cell that is not on screen.
                    Logger.debug("drag", "onInvalid:" + nextPosition);
                    return;
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down records the origin. Move, while dragging, clamps y at 0, sends the delta to the
        // controller, then reorders and checks edge scrolling. Up or cancel drops the item.
        float x = ev.getX(); // 识别滑动手势的辅助变量
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitX = x;
                mInitY = y;
                mTouch = true;
                mToBeAdjusting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag) {
                    if (y < 0) {
                        y = 0;
                    }

                    mDragController.onDrag(x - mInitX, y - mInitY);
                    onMove(x, y);
                    checkShouldScroll((int) y);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouch = false;
                if (mDrag) {
                    stopDrag();
                }
                break;
        }

        // Events always reach GridView as well, so tap and long-press detection keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * All three positions start at the pressed slot. An add cell or an off-screen cell returns
     * before mDrag is set, so no drag begins.
     */
    private void startDrag(int position) {
        setDrag(position);
        CellItemView holdView = (CellItemView) getChildAt(startPosition - getFirstVisiblePosition());
        if (holdView == null || holdView.isAdd()) {
            return;
        }
        hideDropItem();
        isMoving = false;
        holdView.setEdit(true);
        int holdPos = (int) holdView.getX();
        int holdPos1 = (int) holdView.getY();
        mDrag = true;
        // The controller gets the cell view and its left and top inside the grid as the floating
        // image's start.
        mDragController.startDrag(holdView, holdView.getLeft(), holdView.getTop());
        ((CellAdapter) getAdapter()).setHoldPosition(position);

        Logger.debug("", "long press:" + holdPos + ":" + holdPos1);
    }



    /**
     * Leaves edit mode through setEdit.
     */
    public void resumeEdit() {
        setEdit(false);
    }

    public void setCellEditListener(CellEditListener mCellEditListener) {
        mEditListener = mCellEditListener;
    }

    public void setCellTouchListener(CellTouchListener cellTouchListener) {
        mTouchListenr = cellTouchListener;
    }

    public void setDrag(int position) {
        stopPosition = position;
        dragPosition = position;
        startPosition = position;
    }

    public void setDragController(DragController mController) {
        mDragController = mController;
    }

    /**
     * mEditListener must be set first. The adapter is refreshed so every cell redraws in or out of
     * edit state.
     */
    public void setEdit(boolean edit) {
        mEdit = edit;
        mEditListener.onCellEdit(mEdit);

        CellAdapter adapter = (CellAdapter) getAdapter();
        adapter.setEdit(mEdit);
        adapter.notifyDataSetChanged();// 更新
    }

    // 固定项的数量；
    public void setFixedNum(int mNum) {
        mFixedNum = mNum;
    }

    /**
     * Ignored while a scroll loop is running, so repeated edge checks do not stack runnables; a
     * direction of 0 only sets the flag.
     */
    public void startScroll(int scrollDirection) {
        if (mScrolling) {
            return;
        }
        mShouldScroll = true;

        if (scrollDirection > 0) {
            doScrollDown();
        } else if (scrollDirection < 0)
            doScrollUp();
    }

    /**
     * Each tick smooth-scrolls 100 dp over 300 ms and reschedules itself in 100 ms while scrolling
     * is wanted and content remains below.
     */
    private void doScrollDown() {
        if (!mShouldScroll) {
            mScrolling = false;
            return;
        }
        if (this.canScrollVertically(1)) {
            this.smoothScrollBy(DisplayManager.dipToPixel(100), SCROLL_DURATION);
            // The list scrolls by moving its children; a view-level scroll offset is reset so the
            // content is not shifted on top of that.
            if (this.getScrollY() > 0) {
                Logger.verbose("", "scroll down y:" + this.getScrollY());
                this.scrollTo(0, 0);
            }
            mScrollHandler.postDelayed(mScrollDownRunnale, 100);
            mScrolling = true;
        } else {
            mScrolling = false;
        }

    }



    private void doScrollUp() {
        Logger.debug("", "scroll up");
        if (!mShouldScroll) {
            mScrolling = false;
            return;
        }
        // Same loop as doScrollDown, but upward and stopping at the top.
        if (this.canScrollVertically(-1)) {
            Logger.verbose("", "can scroll up");
            if (this.getScrollY() > 0) {
                Logger.verbose("", "scroll up y:" + this.getScrollY());
                this.scrollTo(0, 0);
            }
            this.smoothScrollBy(-DisplayManager.dipToPixel(100), SCROLL_DURATION);
            mScrollHandler.postDelayed(mScrollUpRunnale, 100);
            mScrolling = true;
        } else {
            Logger.verbose("", "can scroll up not");
            mScrolling = false;
        }
    }


    private void stopDrag() {
        final int[] dropPos = getDropPos();
        if (dropPos == null) {
            mDragController.stopDrag(-1, -1);
        } else {
            // The drop point's y is corrected by the view scroll offset; -1, -1 is sent when the
            // target slot is off screen.
            mDragController.stopDrag(dropPos[0], dropPos[1] - getScrollY());
        }
        Logger.debug("", "stopDrag");
    }

    public CellLayer getDragGrid() {
        return this;
    }

}
