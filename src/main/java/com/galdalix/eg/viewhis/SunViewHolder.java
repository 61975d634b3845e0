/*
 * Hosts one SunView2 page in a FrameLayout and, when read mode is supported, hides or restores the
 * activity's top and bottom bars in response to vertical swipes. onInterceptTouchEvent only
 * watches each gesture and calls collapse or expand. Both animate an offset that is passed to
 * MainActivity.scrollBars while this holder's padding shrinks or grows. After a collapse finishes,
 * settleScroll polls the page's scroll position every SETTLE_DELAY ms until it stops increasing,
 * then expandIfNearEnd brings the bars back if the content sits near its end. attachSunViewAt sets
 * the sunView field that collapse, expandIfNearEnd and settleScroll read, so it has to run before
 * them.
 */
package com.galdalix.eg.viewhis;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdalix.browser.activity.MainActivity;

import app.browser.settings.BrowserSettings;
import webview.sun.SunView2;

public class SunViewHolder extends FrameLayout {

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;

    public static final int ANIMATION_DURATION = 300;
    public static final int SETTLE_DELAY = 100;

    public SunView2 sunView;
    public MainActivity activity;
    public int state;

    /**
     * Minimum vertical travel for a swipe, set to one twentieth of the screen height; for example,
     * a 2000 px tall screen gives 100 px.
     */
    public int swipeThreshold;
    /**
     * Bar heights are read once in the constructor and stay 0 when read mode is unsupported or no
     * activity exists, in which case the animations run from 0 to 0.
     */
    public int topOffset = 0;

    public int bottomOffset = 0;

    public int touchStartY;

    /**
     * While this is true, collapse and expand return without changing state.
     */
    public boolean error;

    public boolean preDrawEnabled = false;

    public Handler handler;

    public SunViewHolder(Context context) {
        super(context);
        this.handler = new Handler();
        // The bars start out visible, so the first swipe up can collapse them and a swipe down
        // does nothing.
        state = STATE_EXPANDED;
        swipeThreshold = context.getResources().getDisplayMetrics().heightPixels / 20;
        activity = MainActivity.getInstance();
        // Without an activity the offsets keep their defaults of 0.
        if (activity == null) return;

        if (BrowserSettings.getInstance().isReadModeSupported()) {
            topOffset = activity.getTopBarHeight();
            bottomOffset = activity.getBottomContainerHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (BrowserSettings.getInstance().isReadModeSupported()) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = (int) ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // swipe up collapses the bars, swipe down brings them back
                    final int touchCurrentY = (int) ev.getY();
                    if (touchCurrentY - touchStartY < -swipeThreshold) {
                        collapse();
                    } else if (touchCurrentY - touchStartY > swipeThreshold) {
                        expand();
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In pre-draw mode the holder measures itself exactly one pixel smaller than offered in
        // each dimension, and an unspecified width is first replaced by 10; for example, 1080x1920
        // becomes 1079x1919.
        if (preDrawEnabled) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                widthSize = 10;
            }
            widthSize -= 1;

            int newWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightSize -= 1;
            int newHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthSpec, newHeightSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setError(boolean err) {
        this.error = err;
    }

    public SunView2 getSunView() {
        // Reads the first child instead of the sunView field, so it returns null when nothing has
        // been attached.
        return (SunView2) getChildAt(0);
    }

    public void setPreDraw(boolean isPreDraw) {
        // A relayout is requested only when the flag actually changes, so repeated calls with the
        // same value cost nothing.
        if (preDrawEnabled != isPreDraw) {
            preDrawEnabled = isPreDraw;
            requestLayout();
        }
    }

    public void attachSunView(SunView2 view) {
        attachSunViewAt(view, -1);
    }

    public void collapse() {
        if (state == STATE_COLLAPSED) {
            return;
        }
        if (error) {
            return;
        }

        // Content shorter than twice the viewport does not collapse the bars; for example, content
        // 800 at scale 2 is 1600, which is less than 2 * 1000.
        if ((int) (sunView.getContentHeight() * sunView.getScale()) < sunView.getHeight() * 2) {
            return;
        }
        state = STATE_COLLAPSED;
        // The offset runs from 0 to topOffset. The content scroll is offset, with its bottom part
        // capped at bottomOffset. Top padding shrinks to 0 and bottom padding is floored at 0. For
        // example, with top 150 and bottom 100, offset 120 gives padding 30/0 and
        // scrollBars(120, 100).
        ValueAnimator collapseAnim = ValueAnimator.ofInt(0, topOffset);
        collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                int mBottom = offset > bottomOffset ? bottomOffset : offset;
                getActivity(SunViewHolder.this).scrollBars(offset, mBottom);

                final int top = getTopOffset(SunViewHolder.this) - offset;
                int bottom = getBottomOffset(SunViewHolder.this) - offset;
                bottom = bottom < 0 ? 0 : bottom;
                setPadding(0, top, 0, bottom);
            }
        });
        collapseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getHandler(SunViewHolder.this).postDelayed(new Runnable() {
                    // The field initializer runs when the Runnable is created at animation end, so
                    // it captures the scroll position from that moment, 100 ms before settleScroll
                    // first compares against it.
                    private final int startScrollY = getSunViewOf(SunViewHolder.this).getScrollY();

                    @Override
                    public void run() {
                        settleScroll(startScrollY);
                    }
                }, SETTLE_DELAY);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        collapseAnim.setDuration(ANIMATION_DURATION);
        collapseAnim.start();
    }

    private static SunView2 getSunViewOf(SunViewHolder holder) {
        return holder.sunView;
    }

    private static Handler getHandler(SunViewHolder holder) {
        return holder.handler;
    }

    public void expandIfNearEnd() {
        // This is the distance from the maximum scroll position. The scaled content height is cast
        // to int after multiplying. For example, scrollY 4900, content 3000, scale 2 and height
        // 1000 give 4900 - 5000 = -100.
        int distanceToEnd = this.sunView.getScrollY() - ((int) (this.sunView.getContentHeight() * this.sunView.getScale()) - this.sunView.getHeight());
        // The bars come back only when the distance from the end is at least 20 px and no more
        // than both bar heights combined; with the -100 above and offsets 150 and 100, 100 falls
        // in that range and expand runs.
        if (Math.abs(distanceToEnd) >= 20) {
            if (Math.abs(distanceToEnd) <= this.topOffset + this.bottomOffset) {
                this.expand();
            }
        }
    }

    /**
     * Mirrors collapse with the offset running from topOffset down to 0. It skips the
     * content-height check and the settle step.
     */
    public void expand() {
        if (state == STATE_EXPANDED) {
            return;
        }

        if (error) {
            return;
        }
        state = STATE_EXPANDED;

        ValueAnimator expandAnim = ValueAnimator.ofInt(topOffset, 0);
        expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                int mBottom = offset > bottomOffset ? bottomOffset : offset;
                getActivity(SunViewHolder.this).scrollBars(offset, mBottom);

                final int top = getTopOffset(SunViewHolder.this) - offset;
                int bottom = getBottomOffset(SunViewHolder.this) - offset;
                bottom = bottom < 0 ? 0 : bottom;
                setPadding(0, top, 0, bottom);
            }
        });
        expandAnim.setDuration(ANIMATION_DURATION);
        expandAnim.start();
    }

    private static int getTopOffset(SunViewHolder holder) {
        return holder.topOffset;
    }

    private static int getBottomOffset(SunViewHolder holder) {
        return holder.bottomOffset;
    }

    private static MainActivity getActivity(SunViewHolder holder) {
        return holder.activity;
    }

    /**
     * Moves the view of a SunView2 from its current parent into this holder.
     *
     * @param view  SunView2 to attach
     * @param index child index, or -1 to append
     */
    public void attachSunViewAt(SunView2 view, int index) {
        // Padding reserves room for both bars so the page starts out fully visible between them.
        if (BrowserSettings.getInstance().isReadModeSupported())
            setPadding(0, this.topOffset, 0, this.bottomOffset);
        this.sunView = view;
        ViewGroup parent;
        // An Android view can have only one parent, so the view is removed from its old container
        // before addView.
        if (sunView != null) {
            parent = (ViewGroup) sunView.getView().getParent();
            if (parent != null) {
                parent.removeView(sunView.getView());
            }
        }
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(sunView.getView(), index, lp);
    }

    /**
     * Keeps polling while the page is still scrolling down; for example, a start of 500 followed
     * by 800 a poll later repeats with 800, and when the next reading is no greater the end check
     * runs.
     */
    public void settleScroll(final int currentY) {
        if (this.sunView.getScrollY() <= currentY) {
            expandIfNearEnd();
            return;
        }
        final int nextCurrentY = this.sunView.getScrollY();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                settleScroll(nextCurrentY);
            }
        }, SETTLE_DELAY);
    }

    /**
     * Restores the expanded layout at once, without animation, so a page that was left collapsed
     * shows its bars again before it scrolls into view.
     */
    public void resetLayout() {
        if (BrowserSettings.getInstance().isReadModeSupported()) {
            setPadding(0, this.topOffset, 0, this.bottomOffset);
            if (this.activity != null)
                this.activity.scrollBars(0, 0);
            state = STATE_EXPANDED;
        }
    }
}
