/*
 * Lays out its children side by side as pages, each one view width wide, and scrolls between them
 * horizontally. While a drag is running, touch moves the content directly. On release the layout
 * snaps to the neighbouring page after a fast fling, or otherwise to the nearest page. A Scroller
 * drives the animation through computeScroll, and every scroll position plus every change of the
 * reported page goes to the PageListener. scrollToPage and setCurrentPageIndex set
 * programmaticScroll, which lets the next gesture pass through to the children, and lockTouch
 * makes both touch handlers refuse every event.
 */
package com.galdalix.browser.view.lantanix.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class HomePageScrollLayout extends ViewGroup {
    /**
     * In pixels per second, to match computeCurrentVelocity(1000) in onTouchEvent.
     */
    public static final int SNAP_VELOCITY = 600;
    public static final int TOUCH_STATE_REST = 0;
    public static final int TOUCH_STATE_SCROLLING = 1;
    /**
     * The page the last moveToPage aimed at; page holds the last value reported to the listener.
     */
    public int currentScreen;
    public float lastMotionX;
    public boolean locked;
    public PageListener pageListener;
    /**
     * While true, onInterceptTouchEvent hands events to the superclass and does not start a drag.
     */
    public boolean programmaticScroll;
    public Scroller scroller;
    public int touchSlop;
    public boolean touchDisabled;
    public int touchState;
    public VelocityTracker velocityTracker;
    public int page;
    /**
     * Only used as the starting value of currentScreen in the constructor.
     */
    public int pendingScreen;


    public HomePageScrollLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    /**
     * 移动到给定偏移的位置
     *
     * @param offset  偏移位置
     * @param animate 是否制定动画
     */
    private void moveToPage(int offset, boolean animate) {
        // Clamps to a valid child index: with 3 children an offset of 5 becomes 2 and -1 becomes
        // 0; with no children the result is 0.
        int newPagePosition = Math.max(0, Math.min(offset, getChildCount() - 1));

        int tranX = newPagePosition * getWidth();
        // When already in place only currentScreen is updated, with no animation and no listener
        // call.
        if (getScrollX() == tranX) {
            currentScreen = newPagePosition;
            return;
        }
        // The value passed as the Scroller's dx is a pixel distance: with width 1080, target page
        // 2 and scrollX 1000 it is 2160 - 1000 = 1160.
        int duration = newPagePosition * getWidth() - getScrollX();
        if (animate) {//有动画效果
            scroller.startScroll(getScrollX(), 0, duration, 0, 200);
        } else {//无动画效果
            // A zero duration makes the jump take effect on the next computeScroll.
            scroller.startScroll(getScrollX(), 0, duration, 0, 0);
        }
        currentScreen = newPagePosition;

        // Both branches do the same thing, so the listener fires only when the target differs from
        // the last reported page.
        if (currentScreen > page) {
            page = newPagePosition;
            if (pageListener != null) {
                pageListener.onPageChanged(page);
            }
        } else if (currentScreen < page) {
            page = newPagePosition;
            if (pageListener != null) {
                pageListener.onPageChanged(page);
            }
        }
        invalidate();//重绘
    }


    public void smoothScrollToPage(int paramInt) {
        moveToPage(paramInt, true);
    }

    /**
     * 对齐
     */
    public void snapToDestination() {
        // Rounds to the nearest page: at width 1080, scrollX 600 gives (600 + 540) / 1080 = 1 and
        // scrollX 500 gives 0; out-of-range results are clamped by moveToPage.
        int width = getWidth();
        int scrollX = getScrollX();

        int normalizedOffset = (scrollX + width / 2);
        int pageNumber = normalizedOffset / width;

        smoothScrollToPage(pageNumber);
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each frame of a running animation applies the new
        // position, which also reaches the listener through scrollTo, and then requests another
        // frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }

    }

    public int getCurScreen() {
        return currentScreen;
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        int action = event.getAction();
        float xpos = event.getX();
        // After a programmatic scroll the flag lasts until the next up, cancel or move, and until
        // then nothing is intercepted here.
        if (programmaticScroll) {
            if (action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_UP) {
                programmaticScroll = false;
            } else if (action == MotionEvent.ACTION_DOWN) {
                lastMotionX = xpos;
            } else if (action == MotionEvent.ACTION_MOVE) {
                programmaticScroll = false;
            }
            return super.onInterceptTouchEvent(event);
        }


        if (touchDisabled) {
            return false;
        }

        // Once dragging, every later move is intercepted without rechecking the slop.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != TOUCH_STATE_REST)) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = xpos;
                // A down during an unfinished animation counts as scrolling, so the gesture is
                // taken from the children at once.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel beyond touchSlop starts a drag; vertical movement is
                // ignored.
                if ((int) Math.abs(lastMotionX - xpos) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public void onLayout(boolean changed, int paramInt1, int paramInt2,
                         int paramInt3, int paramInt4) {
        // Visible children are placed from x = 0 at their measured widths; GONE children take no
        // slot, but moveToPage still counts them through getChildCount.
        int left = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int tempLeft = left;
            child.layout(left, 0, tempLeft + childWidth, childHeight);
            left = tempLeft + childWidth;
        }

        // Re-applies the current page without animation after every layout, so a width change
        // keeps the same page in view.
        moveToPage(currentScreen, false);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            // Each child gets this layout's own specs, so under an exact width spec every page is
            // as wide as the layout, which the index times width arithmetic in moveToPage relies
            // on.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the animation lets the finger take over the page where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta and scrolls toward later pages;
                // drag positions are not clamped here, and snapping on release brings them back.
                int delta = (int) (lastMotionX - x);
                lastMotionX = x;
                scrollBy(delta, 0);  // 滚动到相应位置
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);  // 获取当前速度
                int velocityX = (int) velocityTracker.getXVelocity();

                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    // Fling hard enough to move left
                    // 速度大于600并且当前屏坐标大于0就滚动到左屏
                    smoothScrollToPage(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY
                        && currentScreen < getChildCount() - 1) {
                    // Fling hard enough to move right
                    // 速度小于-600并且当前屏坐标小于getChildCount减去1，就滚到右屏
                    smoothScrollToPage(currentScreen + 1);
                } else {
                    snapToDestination();
                }
                // The tracker is recycled after each up and obtained again on the next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;// 回到初始状态
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();
                touchState = TOUCH_STATE_REST;// 回到初始状态
                break;
        }
        // All events are consumed while unlocked.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // The listener sees every position, including drag steps and animation frames.
        super.scrollTo(x, y);
        if (pageListener != null) {
            pageListener.scrollTo(x, y);
        }
    }

    public HomePageScrollLayout(Context context, AttributeSet paramAttributeSet,
                                int paramInt) {
        super(context, paramAttributeSet, paramInt);
        this.pendingScreen = 0;
        this.touchState = TOUCH_STATE_REST;
        this.touchDisabled = false;
        this.page = 0;
        this.programmaticScroll = false;
        this.scroller = new Scroller(context);

        this.currentScreen = this.pendingScreen;

        // The slop is in scaled pixels for this device.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    // 锁定
    public void lockTouch() {
        locked = true;
    }

    /**
     * Marks the move as programmatic so the next gesture goes to the children; paramBoolean
     * chooses the animated or the instant move.
     */
    public void scrollToPage(int paramInt, boolean paramBoolean) {
        programmaticScroll = true;
        moveToPage(paramInt, paramBoolean);
    }

    // 解锁
    public void unlockTouch() {
        locked = false;
    }

    public void setCurrentPageIndex(int i) {
        // Unlike scrollToPage, this always animates.
        programmaticScroll = true;
        smoothScrollToPage(i);
    }

    public void setPageListener(PageListener paramPageListener) {
        this.pageListener = paramPageListener;
    }

    public static interface PageListener {
        public abstract void onPageChanged(int paramInt);

        public abstract void scrollTo(int paramInt1, int paramInt2);
    }
}
