/*
 * A horizontal pager of SunViewHolder pages in which each child is tagged with its page number and
 * laid out at tag * pageWidth. onMeasure takes the page size from the first child, and onLayout
 * places the pages side by side. onInterceptTouchEvent decides from mostly horizontal moves
 * whether to take a swipe. onTouchEvent then drags the content, prepares the neighbouring page
 * through notifyAdjacentPages, and on release picks a target page by velocity or by distance.
 * scrollToPageInternal drives a Scroller that computeScroll steps until it ends, then reports
 * onPageSettled to the PageListener. currentIndex is a child index, not a page number, so
 * addPageView shifts it when a page is inserted before it.
 */
package com.galdalix.eg.viewhis;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.galdalix.browser.view.lantanix.HomePageView;

import app.browser.settings.BrowserSettings;
import webview.sun.SunView2;
import app.concurrent.Logger;

public class SunViewPager extends ViewGroup {

    public static final String TAG = "SunViewPager";

    /**
     * Page index of a view that has not been tagged.
     */
    public static final int NO_INDEX = -1;

    /**
     * Whether the pager intercepts the current gesture.
     */
    public static final int INTERCEPT_STATE_NONE = 0;
    public static final int INTERCEPT_STATE_DIRTY = 1;

    /**
     * Velocity used to commit a fling to a neighboring page.
     */
    public static final int FLING_VELOCITY = 600;

    /**
     * Scrolling animation duration per page.
     */
    private static final int PAGE_DURATION = 360;

    /**
     * Interpolator used for programmatic page scrolling.
     * <p/>
     * Uses:
     * <pre>
     *     f(t) = 1-(1-t)^5
     * </pre>
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            // The input is shifted to t - 1, so the result is (t - 1)^5 + 1, which equals 1 - (1 -
            // t)^5; for example, t = 0.5 gives 0.96875, so most of the motion happens early.
            v -= 1.0f;
            return v * v * v * v * v + 1.0f;
        }
    };

    /**
     * Whether a page scroll was still running when the current gesture started.
     */
    public boolean wasScrolling;

    /**
     * Whether an animated page scroll is running.
     */
    public boolean scrolling;

    /**
     * Set by the first dispatchDraw. Until then, move events neither intercept nor scroll.
     */
    public boolean drawn;

    /**
     * Whether the neighboring page has been prepared for the current drag.
     */
    public boolean dragStarted;

    /**
     * Whether {@link PageListener#onPageSettled} is called when the running scroll ends.
     */
    public boolean settleOnEnd;

    /**
     * Size of a page, taken from the first child.
     */
    public int pageWidth, pageHeight;

    /**
     * Callback listener.
     */
    public PageListener pageListener;

    /**
     * Scroller instance used for interpolating scroll offsets.
     */
    public Scroller scroller;

    /**
     * {@link VelocityTracker} used for fling detection.
     */
    public VelocityTracker velocityTracker;

    /**
     * The position in the motional axis of the previous motion event.
     */
    public float lastX;

    /**
     * Horizontal distance a swipe has to travel before the pager takes it. In pixels.
     */
    public int touchSlop;

    /**
     * Child index of the current page.
     */
    public int currentIndex;

    /**
     * Page to show once the page width is known.
     */
    public int pendingPage;

    /**
     * Whether the page listener took over the current horizontal drag.
     */
    public boolean scrollByListener;

    /**
     * One of {@link #INTERCEPT_STATE_NONE} and {@link #INTERCEPT_STATE_DIRTY}.
     */
    public int interceptState = INTERCEPT_STATE_NONE;

    /**
     * Recorded by onInterceptTouchEvent at touch down; onTouchEvent uses downX on release to
     * decide which way to settle.
     */
    public float downX;

    /**
     * Used to tell a mostly horizontal swipe from a vertical one.
     */
    public float downY;

    public SunViewPager(Context context) {
        this(context, null, 0);
    }

    public SunViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, SCROLL_INTERPOLATOR);
        currentIndex = NO_INDEX;
        // For example, a 1080 px wide screen gives a slop of 36 px. currentIndex stays NO_INDEX
        // until the first page is added.
        touchSlop = context.getResources().getDisplayMetrics().widthPixels / 30;
    }

    private int getPageIndex(View page) {
        if (page == null) {
            return NO_INDEX;
        }
        Object tag = page.getTag();
        // Tags that are missing or not Integer count as untagged.
        if (tag == null || !(tag instanceof Integer)) {
            return NO_INDEX;
        }
        return (int) tag;
    }

    private boolean loadIfNeeded(View view) {
        SunView2 view1 = ((SunViewHolder) view).getSunView();
        // Calls getUrl only on a SunView2 whose load base URL is null, and always reports false,
        // so onLayout never assigns an index through it.
        if (view1 != null && view1.getLoadBaseUrl() == null) {
            view1.getUrl();
        }
        return false;
    }

    private void smoothScrollToPage(int index) {
        scrollToPageInternal(index, true, true);
    }

    private void scrollToPageInternal(int index, boolean smooth, boolean isMyself) {
        // The child index is clamped to the existing children, so a next or previous request at
        // either end targets the current edge page.
        index = Math.max(0, Math.min(index, SunViewPager.this.getChildCount()
                - 1));
        int start = getScrollX();
        int pageIndex = getPageIndex(getChildAt(index));
        int dest = 0;
        if (pageIndex >= 0) {
            // The destination comes from the page's tag, not from its child position, because
            // onLayout places each page at tag * pageWidth.
            dest = pageIndex * pageWidth;
        }
        currentIndex = index;
        if (start != dest) {
            int delta = dest - start;
            if (smooth) {
                // The duration scales with distance; for example, 300 px on a 600 px page lasts
                // 180 ms. setCurrentPage defers itself while pageWidth is 0.
                int duration = PAGE_DURATION * Math.abs(delta)
                        / pageWidth;
                scroller.startScroll(start, 0, delta, 0, duration);
                scrolling = true;
                // Only page changes started inside the pager report onPageSettled; setCurrentPage
                // passes false, so no callback follows it.
                settleOnEnd = isMyself;
                invalidate();
            } else {
                scrollTo(dest, 0);
                if (isMyself) {
                    notifyPageSettled();
                }
            }
        } else if (isMyself) {
            notifyPageSettled();
        }
    }

    private void notifyPageSettled() {
        View view = getChildAt(currentIndex);
        int mIndex = getPageIndex(view);
        // The listener receives the page tag, not the child index, and setPageListener must have
        // been called before any page settles.
        pageListener.onPageSettled(mIndex);
        onPageIdle(0);
    }

    private void onPageIdle(int type) {
    }

    private void snapToCurrentPage() {
        // Jumps straight to the end of a running animation so that following index arithmetic
        // starts from a settled page.
        scroller.abortAnimation();
        int start = getScrollX();
        int pageIndex = getPageIndex(getChildAt(currentIndex));
        int dest = pageIndex >= 0 ? pageIndex * pageWidth : 0;
        if (start != dest) {
            scrollTo(dest, 0);
        }
        if (settleOnEnd) {
            notifyPageSettled();
        }
        scrolling = false;
    }

    private void notifyAdjacentPages(int deltaX) {
        View child = null;
        int childCount = getChildCount();
        // A negative delta selects the previous child and a positive one the next; at either end
        // there is no neighbour and nothing happens.
        if (deltaX < 0 && currentIndex > 0) {
            child = getChildAt(currentIndex - 1);
        } else if (deltaX > 0 && currentIndex < childCount - 1) {
            child = getChildAt(currentIndex + 1);
        }
        if (child == null) {
            return;
        }
        SunViewHolder holder = (SunViewHolder) child;
        SunView2 sunView = holder.getSunView();
        // The neighbour's bars are shown again before it slides into view.
        holder.resetLayout();
        SunView2 currentSunView = ((SunViewHolder) getChildAt(currentIndex)).getSunView();
        if (sunView != null && currentSunView != null) {
            // The page being left is paused, or switched into edit mode if it is a HomePageView,
            // and the incoming one is resumed or has its home page shown. Failures from onResume
            // are swallowed.
            if (currentSunView instanceof HomePageView) {
                ((HomePageView) currentSunView).setEditMode(true);
            } else {
                currentSunView.onPause();
            }
            if (sunView instanceof HomePageView) {
                ((HomePageView) sunView).showHomePage(true);
            } else {
                try {
                    sunView.onResume();
                } catch (Exception e) {
                }
            }
            onPageIdle(1);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves to its current position and schedules the next
        // frame; the first call after it ends clears scrolling and settles once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (scrolling) {
            scrolling = false;
            if (settleOnEnd) {
                notifyPageSettled();
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!this.drawn) {
            this.drawn = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a gesture has been taken, later moves go straight to onTouchEvent without being
        // checked again.
        if (action == MotionEvent.ACTION_MOVE
                && interceptState != INTERCEPT_STATE_NONE) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        SunViewHolder absHolder = ((SunViewHolder) getChildAt(currentIndex));
        // When no holder exists at currentIndex, such as NO_INDEX before any page is added, every
        // event is intercepted.
        if (absHolder == null) {
            return true;
        }
        SunView2 sunView = absHolder.getSunView();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrollByListener = false;
                wasScrolling = isScrolling();
                dragStarted = false;
                downX = x;
                lastX = x;
                downY = y;
                interceptState = INTERCEPT_STATE_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                interceptState = INTERCEPT_STATE_NONE;
                if (sunView != null) {
                    sunView.getExtData().setTouching(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Swipes that start during a page animation, or before the first draw, are left to
                // the child.
                if (wasScrolling || drawn == false) {
                    break;
                }
                if (BrowserSettings.getInstance() != null
                        && BrowserSettings.getInstance().isSlideToBackForward()) {
                    // lastX is updated here only at touch down, so ax measures horizontal travel
                    // from the down point. For example, with slop 36, a move of 60 right and 15
                    // down passes because 60 > 36 and 60 > 45.
                    final int ax = (int) Math.abs(lastX - x);
                    final int ay = (int) Math.abs(downY - y);
                    // only a mostly horizontal swipe can switch pages
                    if (ax > touchSlop && ax > ay * 3) {
                        final float dx = (x - lastX);
                        final int deltaX = (int) dx;
                        final int childCount = getChildCount();
                        // A rightward drag, which exposes the previous page, is refused on the
                        // first child, and a leftward drag is refused on the last.
                        if (!scrollByListener && !(deltaX > 0 && currentIndex == 0)
                                && !(deltaX < 0 && currentIndex == childCount - 1)
                                && sunView != null) {
                            if (sunView.isHomePage()) {
                                if (getChildCount() > 1) {
                                    // The pager takes the swipe only when
                                    // isHardwareAccelerated(deltaX) on the current page returns
                                    // false.
                                    if (!sunView.isHardwareAccelerated(deltaX)) {
                                        pageListener.onDragBlocked();
                                        interceptState = INTERCEPT_STATE_DIRTY;
                                    }
                                }
                            } else {
                                if (!sunView.isHardwareAccelerated(deltaX)) {
                                    pageListener.onDragBlocked();
                                    // The listener is offered the opposite-signed delta first. If
                                    // it accepts, scrollByListener keeps later moves of this
                                    // gesture away from the pager; otherwise the bars are reset
                                    // and the pager takes the gesture.
                                    scrollByListener = pageListener.canScrollBy(-deltaX);
                                    if (scrollByListener) {
                                        pageListener.onScrollBy(-deltaX);
                                    } else {
                                        absHolder.resetLayout();
                                        interceptState = INTERCEPT_STATE_DIRTY;
                                    }
                                }
                            }
                        }

                    }
                }
                break;
        }
        return interceptState == INTERCEPT_STATE_NONE ? false : true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = pageWidth;
        final int height = pageHeight;
        final int count = getChildCount();
        int lastIndex = 0;
        for (int i = 0; i < count; ++i) {
            final View view = getChildAt(i);
            // lastIndex remembers the most recent tagged page number while walking the children in
            // order.
            int index = getPageIndex(view);
            if (index >= 0) {
                lastIndex = index;
            }
            if (index == NO_INDEX && loadIfNeeded(view)) {
                index = lastIndex + 1;
            }
            // untagged pages are skipped only before KitKat
            boolean mVisible = index >= 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
            if (mVisible) {
                final int x = index * pageWidth;
                if (view.getVisibility() != View.GONE) {
                    view.layout(x, 0, x + width, height);
                }
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = MeasureSpec
                .makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The first measure pass sets pageWidth below, so a page requested earlier is applied in a
        // posted runnable afterwards. A pendingPage of 0 counts as nothing pending.
        if (pageWidth == 0 && pendingPage != 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrentPage(pendingPage, false);
                    pendingPage = 0;
                }
            });
        }
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View view = getChildAt(i);
            // Every child gets the full width exactly, so all pages are the same size as the
            // first.
            view.measure(childWidthSpec, heightMeasureSpec);
            if (i == 0) {
                final int newPageWidth = view.getMeasuredWidth();
                pageHeight = view.getMeasuredHeight();
                if (pageWidth == 0) {
                    pageWidth = newPageWidth;
                } else if (newPageWidth != pageWidth) {
                    pageWidth = newPageWidth;
                    View currentChild = getChildAt(currentIndex);
                    int currentChildIndex = getPageIndex(currentChild);
                    int offset = 0;
                    if (newPageWidth > 0) {
                        offset = currentChild.getMeasuredWidth();
                    }
                    // After a width change the scroll position is recomputed so the current page
                    // stays in view; for example, tag 2 with a width going from 600 to 900 scrolls
                    // to 1800.
                    scrollTo(currentChildIndex * pageWidth, 0);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int action = ev.getAction();

        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker vt = velocityTracker;
                // The velocity is in pixels per second. A fling faster than 600 toward the right
                // goes to the previous page and one faster toward the left goes to the next.
                vt.computeCurrentVelocity(1000);
                int vx = (int) vt.getXVelocity();
                if (vx > FLING_VELOCITY && currentIndex > 0) {
                    smoothScrollToPage(currentIndex - 1);
                } else if (vx < -FLING_VELOCITY && currentIndex < getChildCount() - 1) {
                    smoothScrollToPage(currentIndex + 1);
                } else {
                    // downX - x is positive when the finger moved left, toward the next page.
                    settleFromDrag(downX - x);
                }

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                interceptState = INTERCEPT_STATE_NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!drawn) {
                    return true;
                }
                // A finger moving left gives a positive dx, which scrolls the content toward the
                // next page; the first move of a drag prepares that neighbour once.
                int dx = (int) (lastX - x);
                lastX = x;
                if (!dragStarted) {
                    notifyAdjacentPages(dx);
                    dragStarted = true;
                }
                scrollBy(dx, 0);
                break;
        }

        // Every event is consumed so that the rest of the gesture keeps arriving here.
        return true;
    }

    private void settleFromDrag(float distance) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int offset = 0;
        if (distance > 0.f) {
            // A drag commits to the neighbouring page once it passes one sixth of the width. For
            // example, width 600, scrollX 1300 and a leftward drag give (1300 + 500) / 600 = 3,
            // while a rightward drag gives (1300 + 100) / 600 = 2.
            offset = 5 * width / 6;
        } else if (distance < 0.f) {
            offset = width / 6;
        }
        int target = (getScrollX() + offset) / width;
        View currentChild = getChildAt(0);
        if (currentChild != null) {
            // Subtracting the first child's tag turns the page number into a child index; with
            // page 3 and a first tag of 1, the target is child 2.
            int dxTag = (Integer) currentChild.getTag();
            smoothScrollToPage(target - dxTag);
        } else {
            smoothScrollToPage(target);
        }
    }

    /**
     * Adds a page view tagged with its page index, keeping the children ordered by index.
     */
    public void addPageView(View view, int index) {
        if (view == null) {
            return;
        }

        if (scrolling) {
            // A running animation is finished first so that currentIndex matches the scroll
            // position before the children shift.
            snapToCurrentPage();
        }
        view.setTag(index);
        // Untagged pages are appended at the end and are not part of the ordering below.
        if (NO_INDEX == index) {
            int childCount = getChildCount();
            if (childCount == 0) {
                currentIndex = 0;
            }
            addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Logger.e("::" + index + ":" + childCount);
            return;
        }
        int childCount = getChildCount();
        // no views
        if (childCount == 0) {
            addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            currentIndex = 0;
            return;
        }
        // insert to correct position
        int insertPos = childCount;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == view) { // already added: only relayout it
                // Re-adding a view only refreshes its layout, and home pages are not even relaid
                // out; every child is assumed to be a SunViewHolder.
                SunView2 sunView = ((SunViewHolder) view).getSunView();
                if (sunView == null || !sunView.isHomePage()) {
                    child.requestLayout();
                }

                return;
            }
            // The view goes before the first child with a larger tag, so equal tags keep their
            // insertion order; for example, adding 2 to tags [1, 3] gives [1, 2, 3].
            if (index < (Integer) child.getTag() && insertPos == childCount) {
                insertPos = i;
            }
        }
        if (insertPos == childCount) {
            addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(view, insertPos, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.invalidate();
        // When the insert lands at or before the current child, currentIndex moves up by one so it
        // still points at the same page; in the example, an index of 1 becomes 2.
        if (insertPos <= currentIndex) {
            ++currentIndex;
        }
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    /**
     * Every callback defaults to doing nothing, and canScrollBy defaults to false, so without an
     * override a blocked drag on a normal page is intercepted by the pager.
     */
    public static class PageListener {
        public void onDragBlocked() {
        }

        public boolean canScrollBy(int dx) {
            return false;
        }

        public void onScrollBy(int dx) {
        }

        public void onDragStart() {
        }

        public void onDragEnd() {
        }

        public void onPageSettled(int index) {
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void nextPage() {
        if (scrolling) {
            snapToCurrentPage();
        }
        try {
            // The next page is resumed before scrolling toward it. At the last child there is no
            // neighbour, and the clamped scroll just settles on the current page.
            notifyAdjacentPages(1);  // prepare the next page
        } catch (Exception e) {
        }
        smoothScrollToPage(currentIndex + 1);
    }

    /**
     * Finds the child whose tag matches. An unknown tag is ignored. Before the first width is
     * known, the page index is stored and applied after measuring.
     */
    public void setCurrentPage(int index, boolean smooth) {
        int childCount = getChildCount();
        int i;
        for (i = 0; i < childCount; ++i) {
            // Pages are matched by tag, so index is a page number; an unmatched number leaves the
            // pager unchanged.
            if ((Integer) getChildAt(i).getTag() == index) {
                break;
            }
        }

        if (i < childCount) // found
        {
            if (pageWidth == 0) {
                pendingPage = index;
                return;
            }
        } else {
            return;
        }
        scrollToPageInternal(i, smooth, false);
    }

    public void previousPage() {
        if (scrolling) {
            snapToCurrentPage();
        }
        int prevIndex = currentIndex - 1;
        try {
            notifyAdjacentPages(-1);  // prepare the previous page
        } catch (Exception e) {
        }
        // On the first child nothing scrolls.
        if (prevIndex >= 0) {
            smoothScrollToPage(prevIndex);
        }
    }
}
