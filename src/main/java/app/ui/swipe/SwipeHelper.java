/*
 * Drives swipe-to-dismiss gestures on child views along one axis chosen by orientation. A parent
 * view passes touch events first to onInterceptTouchEvent, which finds the touched child through
 * the Callback and waits for movement beyond touchSlop. It then passes them to onTouchEvent, which
 * moves the child's content view with the finger and, on lift or cancel, either animates it
 * off-screen with dismissChild or back to zero with snapBack. The fields currentView,
 * translatingView, initialX, swiping and fadeOut carry state between those two calls. Both
 * animations update alpha and redraw the ancestor chain through invalidateParents on every frame.
 */
package app.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SwipeHelper {
    /**
     * Fraction of the primary size over which calculateFadeAlpha fades the view; with a 400 px
     * wide view this is 200 px, so alpha hits the 0.03 floor after about 194 px of travel.
     */
    public static final float  HALF_FRACTION = 0.5f;

    public static final boolean DEBUG_LOG = false;

    public static final boolean DEBUG_ANIMATION = false;
    public static final boolean DEBUG_TOUCH = false;

    public static final boolean ENABLE_FADE = true;
    public static final boolean ENABLE_ESCAPE = true;
    public static final boolean ENABLE_SNAP = true;
    public static final String TAG = "com.android.systemui.SwipeHelper";
    /**
     * Multiplies maxVelocity and minVelocity before the fling test in onTouchEvent.
     */
    public float scale;
    /**
     * Becomes true once a drag passes touchSlop; onTouchEvent ignores every event while it is
     * false, and onInterceptTouchEvent returns it to claim the gesture.
     */
    public boolean swiping;
    /**
     * Child found at ACTION_DOWN; when it is null, every later step of that gesture does nothing.
     */
    public View currentView;
    public int orientation;
    public float touchSlop;
    /**
     * Cached at ACTION_DOWN from canChildBeDismissed; only then does dragging change the content's
     * alpha.
     */
    public boolean fadeOut;
    public Callback callback;
    public VelocityTracker velocityTracker;
    /**
     * Primary-axis coordinate at ACTION_DOWN, later rebased so that the current coordinate minus
     * initialX equals the content's translation.
     */
    public float initialX;
    /**
     * Content view from getChildContentView; this is what moves and fades, while currentView is
     * what the callbacks receive.
     */
    public View translatingView;

    /**
     * A fling counts as an escape only if its primary-axis speed exceeds this value times scale,
     * in pixels per second.
     */
    public float minVelocity = 100;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int ANIMATION_DURATION = 150;

    /**
     * Dismiss duration used when dismissChild gets zero velocity.
     */
    public int snapDuration = 200;
    /**
     * Upper bound on a dismiss animation, so slow flings still finish within 400 ms.
     */
    public int maxDuration = 400 ;
    /**
     * Times scale, this is the speed cap passed to computeCurrentVelocity.
     */
    public int maxVelocity = 2000;

    /**
     * Linear timing keeps a dismiss moving at the constant speed its duration was computed from.
     */
    public static LinearInterpolator interpolator = new LinearInterpolator();

    /**
     * Fraction of the primary size before fading starts; at 0, fading starts from zero
     * translation.
     */
    public static float escapeThreshold = 0;


    /**
     * One VelocityTracker serves every gesture and is cleared on each ACTION_DOWN.
     */
    public SwipeHelper(int orientation, Callback callback, float scale, float touchSlop) {
        this.callback = callback;
        this.orientation = orientation;
        velocityTracker = VelocityTracker.obtain();
        this.scale = scale;
        this.touchSlop = touchSlop;
    }

    public void setTouchSlop(float touchSlop) {
        this.touchSlop = touchSlop;
    }

    /**
     * These helpers map the primary axis onto X for HORIZONTAL and onto Y otherwise, so any other
     * orientation value behaves as vertical.
     */
    @SuppressLint("NewApi")
    private void setTranslation(View view, float translation) {
        if (orientation == HORIZONTAL) {
            view.setTranslationX(translation);
        } else {
            view.setTranslationY(translation);
        }
    }

    private float getTranslation(View view) {
        return orientation == HORIZONTAL ? view.getTranslationX() : view.getTranslationY();
    }

    private float getPrimaryVelocity(VelocityTracker vt) {
        return orientation == HORIZONTAL ? vt.getXVelocity() : vt.getYVelocity();
    }

    /**
     * Cross-axis speed, used to reject flings that move mostly across the swipe direction.
     */
    private float getSecondaryVelocity(VelocityTracker vt) {
        return orientation == HORIZONTAL ? vt.getYVelocity() : vt.getXVelocity();
    }

    private float getPrimarySize(View view) {
        return orientation == HORIZONTAL ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    private float getPrimaryCoord(MotionEvent ev) {
        return orientation == HORIZONTAL ? ev.getX() : ev.getY();
    }

    /**
     * Animates the named property, so setTranslationX or setTranslationY is called on each frame.
     */
    private ObjectAnimator createTranslateAnimator(View view, float target) {
        return ObjectAnimator.ofFloat(view,
                orientation == HORIZONTAL ? "translationX" : "translationY", target);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Fades linearly with distance on either side; at width 400 and escapeThreshold 0, translation
     * 100 gives 1 − 100/200 = 0.5 and translation −100 gives 1 + (−100)/200 = 0.5. The 0.03 floor
     * keeps a fully swiped view faintly visible.
     */
    private float calculateFadeAlpha(View view) {
        float smallrize = getPrimarySize(view) * HALF_FRACTION;
        float size = getTranslation(view);
        float escapeDistance = escapeThreshold * getPrimarySize(view);
        if (size >= escapeDistance) {
            size = 1.0f - (size - escapeDistance) / smallrize;
        } else if (size < (1.0f - escapeThreshold) * getPrimarySize(view)) {
            size = 1.0f + (size + escapeDistance) / smallrize;
        } else {
            size = 1.0f;
        }

        return Math.max(0.03f, size);
    }

    public static float getFadeAlpha(SwipeHelper swipeHelper, View view) {
        return swipeHelper.calculateFadeAlpha(view);
    }

    /**
     * Starts from the view's layout bounds, which are already in its parent's coordinates.
     */
    public static void invalidateParents(View view) {
        invalidateParentRect(view, new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    @SuppressLint("NewApi")
    public static void invalidateParentRect(View view, RectF rect) {
        while (view.getParent() != null && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            parent.getMatrix().mapRect(rect);
            parent.invalidate((int) Math.floor(rect.left), (int) Math.floor(rect.top),
                    (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom));
            view = parent;
        }
    }

    public static Callback getCallback(SwipeHelper swipeHelper) {
        return swipeHelper.callback;
    }

    /**
     * Host hooks: these find the touched child and the part of it that moves, decide between
     * dismissal and snap-back, and report drag start, dismissal and snap-back.
     */
    public  interface Callback {

        boolean canChildBeDismissed(View view);

        void onChildDismissed(View view);

        void onBeginDrag(View view);

        View getChildAtPosition(MotionEvent ev);

        View getChildContentView(View v);

        void onSnapChildBack(View view);
    }

    @SuppressLint("NewApi")
    public void snapBack(final View view, float velocity) {
        final View content = this.callback.getChildContentView(view);
        float endTranslation = 0;
        final boolean canBeDimiss = this.callback.canChildBeDismissed(content);
        ObjectAnimator anim = createTranslateAnimator(content, endTranslation);
        anim.setDuration(ANIMATION_DURATION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (canBeDimiss) {
                    content.setAlpha(SwipeHelper.getFadeAlpha(SwipeHelper.this, content));
                }
                SwipeHelper.invalidateParents(content);
            }

        });
        anim.start();
    }

    @SuppressLint("NewApi")
    public void dismissChild(final View view, float velocity) {
        final View content = this.callback.getChildContentView(view);
        final boolean canBeDismissed = this.callback.canChildBeDismissed(view);
        float endTranslation = velocity < 0 || velocity == 0 && getTranslation(content) < 0
                || velocity == 0 && (getTranslation(content) == 0) && orientation == VERTICAL
                ? -getPrimarySize(content) : getPrimarySize(content);
        int duration = maxDuration;
        if (velocity != 0) {
            duration = Math.min(duration,
                    (int) (1000 * Math.abs(endTranslation - getTranslation(content)) / Math.abs(velocity)));
        } else {
            duration = snapDuration;
        }
        // A hardware layer keeps per-frame translation and alpha changes cheap; it is removed in
        // onAnimationEnd after the callback fires.
        content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = createTranslateAnimator(content, endTranslation);
        anim.setInterpolator(interpolator);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reports the outer view passed in, not its content view.
                getCallback(SwipeHelper.this).onChildDismissed(view);
                content.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (canBeDismissed) {
                    content.setAlpha(SwipeHelper.getFadeAlpha(SwipeHelper.this, content));
                }
                SwipeHelper.invalidateParents(content);
            }
        });
        anim.start();
    }

    /**
     * Returns true from the first move beyond touchSlop onward, which makes the parent route the
     * rest of the gesture to onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                swiping = false;
                currentView = callback.getChildAtPosition(ev);
                velocityTracker.clear();
                if (currentView != null) {
                    translatingView = callback.getChildContentView(currentView);
                    fadeOut = callback.canChildBeDismissed(currentView);
                    velocityTracker.addMovement(ev);
                    initialX = getPrimaryCoord(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentView != null) {
                    velocityTracker.addMovement(ev);
                    float moveDistance = getPrimaryCoord(ev) - initialX;
                    // Uses the absolute value, so either direction starts a drag.
                    if (Math.abs(moveDistance) > touchSlop) {
                        callback.onBeginDrag(currentView);
                        swiping = true;
                        // Rebasing stops the view jumping by the slop distance. For example, a
                        // drag from 100 to 120 with translation 0 sets initialX to 120, so a later
                        // move to 130 translates the view by 10.
                        initialX = getPrimaryCoord(ev) - getTranslation(translatingView);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Ends a gesture that never became a drag and clears the state for the next
                // ACTION_DOWN.
                swiping = false;
                currentView = null;
                translatingView = null;
                break;
            }
        }

        return swiping;
    }

    /**
     * Consumes every event once swiping; returning false otherwise leaves the event to other
     * handlers.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping) {
            return false;
        }

        velocityTracker.addMovement(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE: {
                if (currentView != null) {
                    float deltaPerp = getPrimaryCoord(ev) - initialX;
                    float trans = deltaPerp;
                    // views that cannot be dismissed only follow the finger with growing resistance
                    if (!callback.canChildBeDismissed(currentView)) {
                        // Resistance caps movement at 15% of the size along a sine curve: at width
                        // 400 the cap is 60, a 200 px drag gives sin(π/4)·60 ≈ 42, and drags of
                        // 400 px or more stay at 60.
                        float primarySize = getPrimarySize(translatingView);
                        float gap = 0.15f * primarySize;
                        if (Math.abs(deltaPerp) >= primarySize) {
                            if (deltaPerp > 0) {
                                trans = gap;
                            } else {
                                trans = -gap;
                            }
                        } else {
                            trans = (float) Math.sin((deltaPerp / primarySize) * (Math.PI / 2.0d)) * gap;
                        }
                    }
                    setTranslation(translatingView, trans);
                    if (ENABLE_FADE && fadeOut) {
                        translatingView.setAlpha(calculateFadeAlpha(translatingView));
                    }
                    invalidateParents(currentView);
                    break;
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (currentView != null) {
                    // Velocities are in pixels per second because of the 1000 unit, clamped to the
                    // scaled maximum.
                    float maxVelocity = this.maxVelocity * scale;
                    velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                    final float minVelocity = this.minVelocity * scale;
                    float primaryVelocity = getPrimaryVelocity(velocityTracker);
                    float secondaryVelocity = getSecondaryVelocity(velocityTracker);
                    float translation = getTranslation(translatingView);
                    // Dismisses by distance past 40% of the size, for example beyond 160 px on a
                    // 400 px view.
                    boolean gotDistance = ((double) Math.abs(translation)) > ((double) getPrimarySize(translatingView) * 0.4d);
                    // A fling counts only when it is fast enough, mostly along the swipe axis, and
                    // in the same direction as the current translation.
                    boolean gotEscapeVel = Math.abs(primaryVelocity) > minVelocity
                            && Math.abs(primaryVelocity) > Math.abs(secondaryVelocity)
                            && (primaryVelocity > 0.0f) == (translation > 0.0f);
                    boolean dismissChild = callback.canChildBeDismissed(currentView) && (gotEscapeVel || gotDistance);
                    if (dismissChild) {
                        // Passing 0 for a dismiss by distance makes dismissChild use snapDuration
                        // and take its direction from the translation sign.
                        dismissChild(currentView, gotEscapeVel ? primaryVelocity : 0.0f);
                    } else {
                        // The host is told about the snap before the animation starts.
                        callback.onSnapChildBack(currentView);
                        snapBack(currentView, primaryVelocity);
                    }
                }
                break;
            }
        }
        return true;
    }

}
