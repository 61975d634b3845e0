/*
 * A ScrollView that lets the user drag its content past the top or bottom edge with damping, then
 * animates it back. Dragging at an edge offsets the child's own scroll position rather than the
 * ScrollView's. On release, startSpringBack takes that offset and derives a per-step amount, and a
 * Handler loop steps the child back toward zero every 5 ms. The touch handlers, the edge check and
 * the Handler share lastTouchY, springOffset, velocity and isSpringingBack. The spring effect
 * applies only once contentView has been taken from the first child after inflation.
 */
package com.galdalix.browser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class SpringBackScrollView extends ScrollView {
    /**
     * 滑动系数
     */
    public static final float DAMPING_FACTOR = 0.3f;

    public Context context;

    /**
     * 记录手指按下时的Y坐标
     */
    public float lastTouchY;

    /**
     * 记录滑动到边缘位置后，继续滑动的偏移量
     */
    public int springOffset = 0;

    /**
     * 是否正在回弹中
     */
    public boolean isSpringingBack = false;

    /**
     * Pixels removed from springOffset on each Handler step; its sign matches springOffset.
     */
    public int velocity = 0;

    /**
     * Bound on the child's scroll offset in either direction; beyond it, drag movement is no
     * longer applied.
     */
    public static final int MAX_SCROLL_OFFSET = 500;

    public View contentView;

    public boolean isDragging = false;

    @SuppressLint("HandlerLeak")
    public Handler springHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each step moves the offset toward zero by velocity, clamping to zero if it would
            // overshoot. The loop reschedules itself every 5 ms until the offset is 0 or a new
            // drag clears isSpringingBack.
            if (springOffset != 0 && isSpringingBack) {
                springOffset -= velocity;
                // Example: an offset of 3 with a velocity of 4 would become -1, so it is set to 0
                // instead, and the next message ends the loop.
                if ((velocity < 0 && springOffset > 0)
                        || (velocity > 0 && springOffset < 0)) {
                    springOffset = 0;
                }
                contentView.scrollTo(0, springOffset);
                sendEmptyMessageDelayed(0, 5);
            }
        }
    };

    public SpringBackScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public SpringBackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SpringBackScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is tracked. With no children, contentView stays null and
            // touches get plain ScrollView behaviour.
            contentView = getChildAt(0);
        }
    }

    /**
     * 重写此方法，从而避免子视图处理上下移动事件，而影响ScrollView的拦截
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
            // 重置拖动标志位
            isDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // 滑动事件，如果滑动距离超过一定阈值，则开始拖动
            if (Math.abs(ev.getY() - lastTouchY) > 50) {
                isDragging = true;
                return true;
            }
        }

        if (isDragging) {
            // 正在拖动时拦截事件
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        // The spring handling runs before ScrollView's own handling, so both react to the same
        // event.
        handleTouchMove(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 判断当前是否滑动到顶部或底部
     *
     * @return <code>true</code> 当前已经滑动到顶部或底部<br/>
     *         <code>false</code> 可继续滑动
     */
    private boolean isAtEdge() {
        int contentHeight = contentView.getMeasuredHeight();
        int scrollViewHeight = getHeight();
        int scrollY = getScrollY();

        // Example: content 2000 tall in an 800-tall view gives maxScroll 1200. Content shorter
        // than the view makes maxScroll negative, so only scrollY 0 counts as an edge.
        int maxScroll = contentHeight - scrollViewHeight;
        return scrollY == 0 || scrollY == maxScroll;
    }

    /**
     * 处理手指拖动效果
     *
     * @param event 拖动事件
     */
    private void handleTouchMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float touchY = event.getY();
                // Positive when the finger moves up. lastTouchY is updated on every move, so each
                // delta covers only the last step.
                int deltaY = (int) (lastTouchY - touchY);
                lastTouchY = touchY;

                if (isAtEdge()) {// 滑动到顶部或底部
                    int scrollY = contentView.getScrollY();
                    // Example: a 40 pixel upward step adds 12 to the child's offset. Steps are
                    // only added while the offset is strictly inside ±500, so the last step can
                    // carry it past that bound.
                    if (scrollY < MAX_SCROLL_OFFSET && scrollY > -MAX_SCROLL_OFFSET) {
                        // Clearing isSpringingBack just after this stops a running spring loop at
                        // its next message, so the drag takes over the offset.
                        contentView.scrollBy(0, (int) (deltaY * DAMPING_FACTOR));
                        // 重置回弹标志
                        isSpringingBack = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A release or cancel with a non-zero child offset starts the spring back from
                // where the drag left it.
                if (contentView.getScrollY() != 0) {
                    isSpringingBack = true;
                    startSpringBack();
                }
                break;
            }
        }
    }

    /**
     * 开始执行回弹效果
     */
    private void startSpringBack() {
        springOffset = contentView.getScrollY();
        // Java division truncates toward zero. An offset of 120 gives velocity 4 and 30 steps, and
        // -60 gives -2. Offsets between -24 and 24 give 0, which is replaced by ±1 below.
        velocity = springOffset / 25;
        // 偏移量较小时每次至少回弹 1 像素，保证能回到原位
        if (velocity == 0) {
            velocity = springOffset > 0 ? 1 : -1;
        }
        // Removing queued messages first keeps only one stepping loop running when a new release
        // arrives mid-animation.
        springHandler.removeMessages(0);
        springHandler.sendEmptyMessage(0);
    }
}
