/*
 * A container that shows the view of the adapter's current browser tab as its displayed child,
 * filling its bounds, and passes touch events through to that child while watching for gestures.
 * Adapter data changes call checkSunView, which swaps in the current tab's view when it differs
 * from the last child. Interception returns true whenever an adapter is set, so onTouchEvent
 * receives the events. It runs the multi-touch and gesture logic and always ends by forwarding the
 * event to the displayed child. GestureHandler and onTouchEvent share the gesture state fields,
 * and runOrDefer uses the layout listener to run a task after the soft keyboard is hidden.
 */
package com.galdalix.browser.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.model.Active;
import app.browser.tab.BrowserTab;
import app.browser.tab.DeskAdapter;
import app.fullscreen.FullscreenManager;
import app.util.ViewUtil;

public class SunViewShower extends ViewGroup {
    public Activity activity;

    public GestureDetector gestureDetector;

    /**
     * Copy of the down event, held back from the child until the gesture is classified as a tap or
     * a steep scroll, then replayed ahead of the current event.
     */
    public MotionEvent pendingEvent;
    public Runnable pendingRunnable;

    public boolean doubleTapped;
    public boolean multiTouch;
    public boolean intercepting = false;

    public FullscreenManager fullscreenHandler;

    /**
     * Set by a double tap. While it is set, down events go straight to the child, and the next
     * ACTION_UP clears it.
     */
    public boolean scrolling = false;

    public static final double MAX_ANGLE_DEGREES = 40;
    /**
     * About 0.839. A scroll step whose vertical part is below this fraction of its horizontal part
     * is shallow, under 40 degrees from horizontal.
     */
    public static final double MAX_ANGLE_TAN = Math.tan(Math.toRadians(MAX_ANGLE_DEGREES));

    public DeskAdapter adapter;
    /**
     * Any change or invalidation of the adapter's data rechecks which tab view should be
     * displayed.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshSunView();
        }

        @Override
        public void onInvalidated() {
            refreshSunView();
        }
    };

    public enum ScrollDirection {
        LEFT, RIGHT, DOWN, UNKNOWN
    }

    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            //吞下长按事件
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (!scrolling) {
                // MotionEvent.obtain makes a separate copy, so the down event can be held after
                // this callback returns.
                pendingEvent = MotionEvent.obtain( e );
                doubleTapped = false;
                return false;
            } else {
                return forwardTouch(e);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            scrolling = true;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // Example: dx 10 and dy 9 give 10 × 0.839 ≈ 8.4, and 9 is not below that. The held
            // down and this move are replayed to the child, and multiTouch makes onTouchEvent skip
            // its gesture logic. A dy of 5 would count as shallow.
            if (!doubleTapped &&
                    !(Math.abs( distanceY ) < Math.abs( distanceX ) * MAX_ANGLE_TAN)) {
                forwardTouch( pendingEvent );
                forwardTouch( e2 );
                pendingEvent = null;

                scrollDirection = ScrollDirection.UNKNOWN;

                multiTouch = true;
                return true;
            }
            // For shallow movement, the first scroll step sets doubleTapped so later steps do
            // nothing more. Unless the direction is DOWN, it also posts Active(true) on the
            // EventBus.
            if (!doubleTapped) {
                doubleTapped = true;
                if (scrollDirection != ScrollDirection.DOWN) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Active(true));
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap replays the held down event to the child before the up event, so the child
            // sees a full press.
            forwardTouch( pendingEvent );
            pendingEvent = null;

            return forwardTouch(e);
        }
    }

    public OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs the deferred task once, 30 ms after the next layout change, and clears it so
            // later layouts do not rerun it.
            if (pendingRunnable != null) {
                new Handler().postDelayed( pendingRunnable, 30 );
                pendingRunnable = null;
            }
        }
    };

    public SunViewShower(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        gestureDetector = new GestureDetector(context, new GestureHandler());
        gestureDetector.setIsLongpressEnabled(true);

        addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeOnLayoutChangeListener(layoutChangeListener);

        scrollDirection = ScrollDirection.UNKNOWN;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        addOnLayoutChangeListener(layoutChangeListener);
    }

    private void checkSunView() {
        // Reached only from setAdapter and the data observer, both of which act only with a
        // non-null adapter.
        BrowserTab tab = adapter.getCurrentTab();

        View sun = null;
        if (tab != null) {
            sun = tab.getTabView();
        }
        View oldSun = getVisibleSunView();
        // Compares by identity with the last child, which is the displayed one. A null tab and no
        // children compare equal and leave the children as they are.
        if (sun != oldSun) {
            replaceSunView();
        }
    }

    /**
     * 将当前正在显示的sun视图 替换为与当前tab相对应的 SunView
     */
    private void replaceSunView() {
        if (adapter == null) {
            return;
        }

        BrowserTab tab = adapter.getCurrentTab();
        View sun = null;
        if (tab != null && tab.getTabView() != null) {
            sun = tab.getTabView();
            sun.setVisibility( VISIBLE );
            // A tab view that already has a parent is not added again.
            if (sun.getParent() == null) {
                addView( sun );
                requestChildFocus( sun, null );
            }
        }

        // Iterates from the end because each removal shifts the later children down. Afterwards
        // only the current tab view, or nothing, remains.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt( i );
            if (child != sun) {
                try {
                    removeViewInLayout(child );
                } catch (NullPointerException e) {
                    //忽略移除子视图时的空指针异常
                }
            }
        }

        //丢弃其他子级后，需要强制重新布局。
        requestLayout();
        invalidate();
    }

    @SuppressLint("WrongCall")
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Calls onDraw before drawing the children, so the group's own drawing sits beneath them
        // on each dispatch.
        onDraw( canvas);
        super.dispatchDraw( canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without an adapter, events reach children the usual way. With one, every gesture is
        // taken from its down event on, so onTouchEvent handles it.
        if (adapter == null) {
            return false;
        }

        // Resetting here starts each intercepted gesture with the multi-touch and intercept state
        // cleared.
        multiTouch = false;
        intercepting = false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (fullscreenHandler != null && fullscreenHandler.isEnabled()) {
                fullscreenHandler.refreshFromPlayer();
            }
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!multiTouch) {
            // A second finger landing while neither multi-touch nor a double-tap scroll is active
            // switches to multi-touch. The detector gets a synthetic cancel to abandon its
            // gesture, and the held down event is replayed to the child.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
                    && ev.getPointerCount() == 2 && !multiTouch && !doubleTapped) {
                multiTouch = true;
                scrollDirection = ScrollDirection.UNKNOWN;

                MotionEvent cancelEvent = MotionEvent.obtain( ev.getDownTime(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0 );

                gestureDetector.onTouchEvent( cancelEvent );
                forwardTouch( pendingEvent );
                pendingEvent = null;
            } else {
                if (ev.getAction() == MotionEvent.ACTION_UP && (intercepting || scrolling)) {
                    forwardTouch( ev );
                    intercepting = false;
                    scrolling = false;
                }

                // The gesture detector is fed only while a scroll direction is known. At release
                // or cancel, a DOWN direction calls fullscreenHandler.show(), any other direction
                // posts Active(false), and the direction is then reset.
                if (scrollDirection != ScrollDirection.UNKNOWN) {
                    gestureDetector.onTouchEvent( ev );

                    if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (scrollDirection != ScrollDirection.DOWN) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Active(false));
                        } else {
                            fullscreenHandler.show();
                        }

                        scrollDirection = ScrollDirection.UNKNOWN;
                    }
                }
            }
        }

        forwardTouch(ev);

        return true;
    }

    private boolean forwardTouch(MotionEvent ev) {
        return dispatchToSunView( ev);
    }

    private boolean dispatchToSunView(MotionEvent ev) {
        // Forwarding does nothing and returns false when the event is null, such as an
        // already-cleared pendingEvent, or when there is no displayed child.
        if (getVisibleSunView() != null && ev != null) {
            return getVisibleSunView().dispatchTouchEvent( ev );
        }
        return false;
    }

    private View getVisibleSunView() {
        if (getChildCount() <= 0) {
            return null;
        }

        //当前显示的SunView是最后添加的子级
        return getChildAt( getChildCount() - 1 );
    }

    /**
     * 不清除子视图的焦点
     */
    @Override
    public void clearChildFocus(View child) {
    }

    /**
     * 让所有子视图填满自身
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Example: bounds 0,100,1080,1900 lay out each child from 0,0 to 1080,1800 in local
            // coordinates.
            getChildAt( i ).layout( 0, 0, r - l, b - t );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt( i );
            try {
                // Each child is measured with this group's own specs unchanged. An exception from
                // any child is printed and then surfaces as a NullPointerException.
                child.measure( widthMeasureSpec, heightMeasureSpec );
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException();
            }
        }
    }

    public void setAdapter(DeskAdapter adapter) {
        BaseAdapter oldAdapter = this.adapter;
        // The field is replaced before the old adapter is unregistered. Passing null leaves the
        // current children in place.
        this.adapter = adapter;

        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter == null) {
            return;
        }

        adapter.registerDataSetObserver(dataSetObserver);
        checkSunView();
    }

    private void refreshSunView() {
        checkSunView();
    }

    public void setFullscreenHandler(FullscreenManager fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    public void runOrDefer(Runnable runnable) {
        // If this view has focus and hideSoftInput returns true, the task waits for the next
        // layout change, replacing any earlier pending task. Otherwise it runs at once.
        if (hasFocus() && ViewUtil.hideSoftInput(this)) {
            pendingRunnable = runnable;
            return;
        }
        runnable.run();
    }
}
