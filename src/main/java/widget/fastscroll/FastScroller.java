/*
 * Draws a draggable scrollbar thumb over a view and turns thumb drags into scrolls, with a
 * Listener supplying the scroll range, scroll offset and header height and performing the scroll.
 * onScroll places the thumb in proportion to the scroll offset, switches to STATE_VISIBLE and
 * posts the ScrollFader after HIDE_DELAY_MS. The fader then moves to STATE_FADING and reposts
 * itself every 10 ms until the alpha reaches 0 and the state becomes STATE_HIDDEN. A touch on the
 * thumb moves to STATE_DRAGGING, where each move sets thumbY and asks the listener to scroll to
 * the matching fraction. The fader and the deferred drag read the shared view field, so it is
 * stored before either is posted.
 */
package widget.fastscroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.concurrent.Logger;
import webview.sun.SunView2;

public class FastScroller
{
    public static final String TAG = "FastScroller";

    public static final boolean DEBUG = false;

    /**
     * Minimum ratio of scroll range to view height for the thumb to be shown.
     */
    public static int MIN_SCROLLABLE_RATIO = 3;

    /**
     * The delay before a pending drag on the thumb starts.
     */
    public static final int SHOW_DELAY_MS = 180;

    /**
     * The delay before the thumb starts fading out once it is shown or released.
     */
    public static final int HIDE_DELAY_MS = 2000;

    /**
     * The state of the scrollbar when it is hidden.
     */
    public static final int STATE_HIDDEN = 0;

    /**
     * The state of the scrollbar when it is visible.
     */
    public static final int STATE_VISIBLE = 2;

    /**
     * The state of the scrollbar when it is being dragged.
     */
    public static final int STATE_DRAGGING = 3;

    /**
     * The state of the scrollbar when it is exiting.
     */
    public static final int STATE_FADING = 4;

    /**
     * Scrollbar position on the left side of the view.
     */
    public static final int POSITION_LEFT = 1;

    /**
     * Indexes into STYLE_ATTRS, so they must follow its order: entries 3, 4 and 5 are the left
     * preview background, the right preview background and the overlay position.
     */
    public static final int ATTR_PREVIEW_LEFT_INDEX = 3;
    public static final int ATTR_PREVIEW_RIGHT_INDEX = 4;
    public static final int ATTR_OVERLAY_POSITION_INDEX = 5;
    /**
     * Serves both as the overlay position read from the theme and as a scrollbar position that
     * puts the thumb on the right edge.
     */
    public static final int POSITION_DEFAULT = 0;

    public static final int OVERLAY_POSITION_LEFT = 1;

    /**
     * The styled attributes associated with the scroller.
     */
    public static final int[] STYLE_ATTRS = new int[]{
            android.R.attr.fastScrollTextColor,
            android.R.attr.fastScrollThumbDrawable,
            android.R.attr.fastScrollTrackDrawable,
            android.R.attr.fastScrollPreviewBackgroundLeft,
            android.R.attr.fastScrollPreviewBackgroundRight,
            android.R.attr.fastScrollOverlayPosition
    };

    /**
     * Drawable states for the thumb: pressed while dragging, empty otherwise.
     */
    public static final int[] STATE_PRESSED_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Receives scrollbar state changes and supplies all scroll metrics; the scroller itself never
     * reads scroll values from the view.
     */
    public Listener listener;
    
    /**
     * A value from View.getVerticalScrollbarPosition; only POSITION_LEFT puts the thumb on the
     * left edge, and every other value uses the right-edge layout.
     */
    public int scrollbarPosition;

    /**
     * Whether a touch gesture is in progress.
     */
    public boolean touching = false;

    /**
     * The attached view.
     */
    public View view;

    /**
     * The fader animation handler.
     */
    public ScrollFader fader;

    /**
     * The current scrollbar state.
     */
    public int state;

    /**
     * Bounds of the preview drawable.
     */
    public RectF previewRect = new RectF();

    /**
     * The FastScroller thumb image.
     */
    public Drawable thumbDrawable;

    /**
     * The FastScroller preview drawable.
     */
    public Drawable previewDrawable;

    /**
     * The width of the FastScroller thumb.
     */
    public int thumbWidth;

    /**
     * The height of the FastScroller thumb.
     */
    public int thumbHeight;

    /**
     * The size of the FastScroller preview.
     */
    public int previewSize;

    /**
     * Preview image for the left side.
     */
    public Drawable previewBackgroundLeft;

    /**
     * Preview image for the right side.
     */
    public Drawable previewBackgroundRight;

    /**
     * Whether the thumb stays visible instead of fading out.
     */
    public boolean alwaysShow;

    /**
     * Whether drag moves may scroll the view; cleared by each drag scroll
     * until the next scroll callback.
     */
    public boolean acceptScrollEvents = true;

    /**
     * Whether the thumb bounds have to be recomputed.
     */
    public boolean boundsDirty;

    /**
     * Distance a touch has to move before a pending drag starts.
     */
    public int touchSlop;

    /**
     * Position of the preview overlay taken from the theme.
     */
    public int overlayPosition;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the scroller, and the fader runs there.
     */
    public Handler handler = new Handler();

    /**
     * Fades the thumb out.
     */
    public class ScrollFader implements Runnable
    {
        /**
         * The maximum alpha value for fast scroller thumb and track.
         */
        public static final int MAX_ALPHA = 240;

        /**
         * The duration of the fade out animation.
         */
        public static final long FADE_DURATION_MS = 300;

        /**
         * The time at which the fade out started.
         */
        public long fadeStartTime;

        /**
         * The duration of the current fade out.
         */
        public long fadeDuration;

        /**
         * Stays at MAX_ALPHA outside STATE_FADING and falls linearly to 0 over fadeDuration. For
         * example, 150 ms into a 300 ms fade gives 240 - 150 * 240 / 300 = 120, and anything past
         * the end gives 0.
         */
        public int getAlpha()
        {
            if (getState() != STATE_FADING)
            {
                return MAX_ALPHA;
            }

            final long now = SystemClock.uptimeMillis();

            if (now > fadeStartTime + fadeDuration)
            {
                return 0;
            }

            return (int) (MAX_ALPHA - (now - fadeStartTime) * MAX_ALPHA / fadeDuration);
        }

        /**
         * Records the start time before the state switches, so the first getAlpha call in
         * STATE_FADING measures from this moment.
         */
        public void startFade()
        {
            View view = getView(FastScroller.this);

            fadeDuration = FADE_DURATION_MS;
            fadeStartTime = SystemClock.uptimeMillis();

            setState(view, STATE_FADING);
        }

        @Override
        public void run()
        {
            // A touch in progress stops the fade without reposting; a later ACTION_UP or
            // ACTION_CANCEL reposts the fader only while the state is STATE_VISIBLE.
            if (isTouching(FastScroller.this))
            {
                return;
            }

            // When the hide delay expires the fade starts, and the runnable is re-posted at a 10
            // ms interval so each later run advances the animation.
            if (getState() != STATE_FADING)
            {
                startFade();
                getHandler(FastScroller.this).removeCallbacks(getFader(FastScroller.this));
                getHandler(FastScroller.this).postDelayed(getFader(FastScroller.this), 10);
            }

            else
            {
                final View view = getView(FastScroller.this);
                if (view != null)
                {
                    // While some alpha remains, the view is invalidated so draw applies the new
                    // alpha, and the runnable is posted again. At 0 the thumb is hidden, and the
                    // STATE_HIDDEN branch of setState removes any pending fader. If the view has
                    // been detached, the fade stops without reposting and the state stays
                    // STATE_FADING.
                    if (getAlpha() > 0)
                    {
                        view.invalidate();
                        getHandler(FastScroller.this).removeCallbacks(getFader(FastScroller.this));
                        getHandler(FastScroller.this).postDelayed(getFader(FastScroller.this), 10);
                    }
                    else
                    {
                        setState(view, STATE_HIDDEN);
                    }
                }
            }
        }
    }

    /**
     * Static accessors let the inner fader and the anonymous deferred-drag runnable reach the
     * scroller's fields through an explicit instance.
     */
    public static ScrollFader getFader(final FastScroller fastScroller)
    {
        return fastScroller.fader;
    }

    public static Handler getHandler(final FastScroller fastScroller)
    {
        return fastScroller.handler;
    }

    public static View getView(final FastScroller fastScroller)
    {
        return fastScroller.view;
    }

    public static boolean isTouching(FastScroller fastScroller)
    {
        return fastScroller.touching;
    }

    public static Listener getListener(FastScroller fastScroller)
    {
        return fastScroller.listener;
    }

    /**
     * Whether a drag start is pending.
     */
    public boolean deferringDrag;

    /**
     * The position of the first touch event for the current gesture.
     */
    public float initialTouchY;

    /**
     * Runs SHOW_DELAY_MS after being scheduled on the view. It starts the drag, jumps the thumb so
     * that it is centred on the stored initial touch, and scrolls to the matching fraction.
     */
    public final Runnable deferredStartDrag = new Runnable()
    {
        @Override
        public void run()
        {
            // Don't allow dragging until the list is ready to scroll.
            if (getView(FastScroller.this) == null)
            {
                return;
            }

            // With FastScrollerManager as the listener, isReady is true only after the first
            // layout. Before that, the drag is dropped and only the pending flag is cleared.
            if (null != getListener(FastScroller.this) && getListener(FastScroller.this).isReady())
            {
                beginDrag(FastScroller.this , getView(FastScroller.this));

                final int viewHeight = getView(FastScroller.this).getHeight();
                Logger.debug(new Object[]{TAG , "mDeferStartDrag viewHeight:" + viewHeight});
                // Uses the raw initial touch y, clamped by computeThumbPosition to the range
                // 0..viewHeight - thumbHeight.
                setThumbY(FastScroller.this ,  getThumbOffset(FastScroller.this , (int) getInitialTouchY(FastScroller.this) , viewHeight));
                Logger.debug(new Object[]{TAG , "mDeferStartDrag mThumbY:" + getThumbY(FastScroller.this)});
                dragScrollTo(FastScroller.this , getView(FastScroller.this) , ((float) getThumbY(FastScroller.this)) / (viewHeight - getThumbHeight(FastScroller.this)));
            }

            setDeferringDrag(FastScroller.this , false);
        }
    };

    public static boolean setDeferringDrag(FastScroller fastScroller , boolean b)
    {
        fastScroller.deferringDrag = b;
        return fastScroller.deferringDrag;
    }

    /**
     * Offset from the top of the view to the start of the thumb.
     */
    public int thumbY;

    public static int getThumbY(FastScroller fastScroller){
        return fastScroller.thumbY;
    }

    public static float getInitialTouchY(FastScroller fastScroller){
        return fastScroller.initialTouchY;
    }

    public static int getThumbHeight(FastScroller fastScroller){
        return fastScroller.thumbHeight;
    }

    public static int setThumbY(FastScroller fastScroller , int y){
        fastScroller.thumbY = y;
        return fastScroller.thumbY;
    }

    public static int getThumbOffset(FastScroller fastScroller , int y , int viewHeight){
        return fastScroller.computeThumbPosition(y, viewHeight);
    }

    public static void dragScrollTo(FastScroller fastScroller , View view , float fraction){
        fastScroller.dragScrollTo(view, fraction);
    }

    public static void beginDrag(final FastScroller fastScroller , final View view){

        fastScroller.startDrag(view);
    }

    /**
     * Starts hidden. The thumb drawable is not set here, so setThumbDrawable must be called before
     * the scroller is drawn or shown.
     */
    public FastScroller(Context context , Listener listener)
    {
        this.state = STATE_HIDDEN;
        this.listener = listener;
        this.fader = new ScrollFader();

        initFromStyle(context);
    }

    private void initFromStyle(Context context)
    {
        // The theme lookup uses STYLE_ATTRS, so the indices passed to the getters below refer to
        // positions in that array.
        final TypedArray ta =  context.getTheme().obtainStyledAttributes(STYLE_ATTRS);
        previewBackgroundLeft = ta.getDrawable(ATTR_PREVIEW_LEFT_INDEX);
        previewBackgroundRight = ta.getDrawable(ATTR_PREVIEW_RIGHT_INDEX);
        overlayPosition = ta.getInt(ATTR_OVERLAY_POSITION_INDEX, POSITION_DEFAULT);
        ta.recycle();

        previewSize = 30;
        // Scaled to the display density; a pending drag starts once the finger has moved farther
        // than this vertically.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A null drawable is ignored and the previous thumb is kept. Nine-patch thumbs get a fixed 10
     * by 20 size instead of their intrinsic size.
     */
    public void setThumbDrawable(Drawable drawable)
    {
        if(drawable == null){
            return;
        }
        thumbDrawable = drawable;
        if(drawable instanceof NinePatchDrawable){
            thumbWidth = 10;
            thumbHeight = 20;
        }
        else
        {
            thumbWidth = drawable.getIntrinsicWidth();
            thumbHeight = drawable.getIntrinsicHeight();
        }
        // Makes the next onScroll with a positive range recompute the thumb bounds through
        // updateThumbBounds.
        boundsDirty = true;
    }

    public void hide(View view)
    {
        setState(view, STATE_HIDDEN);
    }

    /**
     * onSizeChanged is only called when the view already has a size, and 0 is passed for the old
     * dimensions. It runs before the scrollbar position is read, so it lays out with the previous
     * position. Setting boundsDirty lets the next onScroll place the thumb again.
     */
    public void attach(View view)
    {
        if (view.getWidth() > 0 && view.getHeight() > 0)
        {
            onSizeChanged(view.getWidth(), view.getHeight(), 0, 0);
        }
        updateThumbState();
        setScrollbarPosition(view.getVerticalScrollbarPosition());
        boundsDirty = true;
    }

    /**
     * Any position other than POSITION_LEFT selects the right preview background.
     */
    public void setScrollbarPosition(int position)
    {
        scrollbarPosition = position;

        if (position != POSITION_LEFT)
        {
            previewDrawable = previewBackgroundRight;
        }
        else
        {
            previewDrawable = previewBackgroundLeft;
        }
    }

    /**
     * Updates the thumb and preview bounds for a new view size.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if (thumbDrawable != null)
        {
            // Pins the thumb to the top of the chosen edge; its vertical position is applied later
            // as a canvas translation in draw.
            if (scrollbarPosition != POSITION_LEFT)
            {
                thumbDrawable.setBounds(w - thumbWidth, 0, w, thumbHeight);
            }
            else
            {
                thumbDrawable.setBounds(0, 0, thumbWidth, thumbHeight);
            }
        }

        if (overlayPosition == POSITION_DEFAULT)
        {
            // Centres the preview horizontally a tenth of the way down. For example, w = 1080 and
            // h = 2000 with previewSize 30 give left 525, right 555, top 200 and bottom 230.
            previewRect.left = (w - previewSize) / 2;
            previewRect.right = previewSize + previewRect.left;
            previewRect.top = h / 10;
            previewRect.bottom = previewSize + previewRect.top;

            if (previewDrawable != null)
            {
                previewDrawable.setBounds((int) previewRect.left, (int) previewRect.top,
                        (int) previewRect.right, (int) previewRect.bottom);
            }
        }
    }

    /**
     * Transitions to a new scrollbar state and updates the display.
     */
    public void setState(View view, int newState)
    {
        // Applies side effects for the target state before storing it, so the STATE_VISIBLE check
        // below still sees the previous state.
        switch (newState)
        {
            case STATE_HIDDEN:
                // Reports 0 (inactive) to the listener and cancels any pending fade, so a hidden
                // thumb never starts fading.
                listener.setScrollbarState(view, 0);
                handler.removeCallbacks(fader);

                if (view != null)
                {
                    view.invalidate();
                }
                break;
            case STATE_VISIBLE:
                // Bounds and the active report happen only on entering STATE_VISIBLE, and only
                // with a view. A repeated STATE_VISIBLE just cancels the pending fader, so the
                // caller can re-post it to restart the hide delay.
                if (state != STATE_VISIBLE)
                {
                    if (view != null)
                    {
                        updateThumbBounds(view);
                        listener.setScrollbarState(view, 1);
                    }
                }
                handler.removeCallbacks(fader);
                break;
            case STATE_DRAGGING:
                handler.removeCallbacks(fader);
                break;
            // The fader is left posted here because it drives the fade itself.
            case STATE_FADING:
                if (view != null)
                {
                    view.invalidate();
                }
                break;
        }

        state = newState;

        // Always runs after the state is stored, so the thumb shows as pressed exactly while
        // dragging.
        updateThumbState();
    }

    public int getState(){
        return state;
    }

    private void updateThumbState(){
        final int[] states = state == STATE_DRAGGING ? STATE_PRESSED_SET : EMPTY_STATE_SET;

        if (thumbDrawable != null && thumbDrawable.isStateful())
        {
            thumbDrawable.setState(states);
        }
    }

    /**
     * Places the thumb at the edge given by the scrollbar position.
     */
    private void updateThumbBounds(View view)
    {
        if (view == null)
        {
            return;
        }

        final int width = view.getWidth();

        // Positions other than left, POSITION_DEFAULT and 2 leave the bounds as they were.
        switch (scrollbarPosition){
            case POSITION_LEFT:
                thumbDrawable.setBounds(0,0,thumbWidth , thumbHeight);
                break;
            case POSITION_DEFAULT:
            case 2:
                thumbDrawable.setBounds(width - thumbWidth, 0, width, thumbHeight);
                break;
            default:
                break;
        }

        // Restores full opacity after a fade has lowered the drawable's alpha.
        thumbDrawable.setAlpha(ScrollFader.MAX_ALPHA);
    }

    /**
     * Returns whether the specified point lies on the thumb.
     */
    private boolean isOnThumb(View view , float x, float y)
    {
        // The touch must first fall inside the thumb-width strip on the scrollbar side. For the
        // right side with width 1080 and thumbWidth 10, that means x > 1070.
        boolean flag = scrollbarPosition == POSITION_LEFT ? x < (float) thumbWidth : x > (float) (view.getWidth() - thumbWidth);
        if(!flag){
            return false;
        }
        else
        {
            // Casts the view to SunView2 for the listener, so the view passed in must be one.
            // Touches in the header band are never on the thumb.
            float top = listener.getHeaderHeight((SunView2) view);
            if(y <= top){
                return false;
            }
            else
            {
                // Shifts y into thumb coordinates, which start below the header, before comparing
                // against thumbY..thumbY + thumbHeight inclusive.
                y -= top;
                return y >= (float)thumbY && y <= (float)(thumbY + thumbHeight);
            }
        }
    }

    /**
     * Cancels a pending hide or fade step without changing the state.
     */
    public void cancelHide()
    {
        handler.removeCallbacks(fader);
    }

    /**
     * Clearing the view makes a later fader run stop without reposting and makes the deferred drag
     * do nothing.
     */
    public void detachView()
    {
        view = null;
    }

    /**
     * Draws nothing while hidden. Otherwise the canvas is translated to the thumb's place, the
     * thumb is drawn with its fixed bounds, and the translation is undone.
     */
    public void draw(View view , Canvas canvas)
    {
        if (state == STATE_HIDDEN)
        {
            return;
        }

        final int viewWidth = view.getWidth();
        final int viewScrollX = view.getScrollX();
        // Offsetting by the horizontal scroll keeps the thumb at the same screen position when the
        // content scrolls sideways.
        final int thumbX = viewScrollX;
        final int thumbY = this.thumbY;

        final int titleBarHeight = listener.getHeaderHeight((SunView2) view);
        // Stays -1 unless the thumb is fading this frame, so the alpha == 0 check below can only
        // end a fade.
        int alpha = -1;
        int thumbLeft = 0;

        if (state == STATE_FADING)
        {
            alpha = fader.getAlpha();
            thumbDrawable.setAlpha(alpha);

            switch (scrollbarPosition)
            {
                case POSITION_LEFT:
                    // During a fade the thumb slides out through the edge in step with its alpha.
                    // With thumbWidth 10 and alpha 120, the left case gives 10 * 120 / 240 - 10 =
                    // -5 and the right case viewWidth - 5, so half the thumb shows.
                    thumbLeft = thumbWidth * alpha / ScrollFader.MAX_ALPHA - thumbWidth;
                    break;
                case POSITION_DEFAULT:
                case 2:
                    thumbLeft = viewWidth - thumbWidth * alpha / ScrollFader.MAX_ALPHA;
                    break;
                default:
                    thumbLeft = 0;
                    break;
            }

            thumbDrawable.setBounds(thumbLeft, 0, thumbLeft + thumbWidth, thumbHeight);
            // The fade has moved the bounds, so they are marked for recomputation on the next
            // scroll.
            boundsDirty = true;
        }
        // The header height is added so the thumb track starts below the visible title, matching
        // the header offset used by isOnThumb and drag moves.
        canvas.translate(thumbX, titleBarHeight + thumbY);
        thumbDrawable.draw(canvas);
        canvas.translate(-thumbX, -titleBarHeight - thumbY);

        final int state = this.state;

        if (state == STATE_FADING)
        {
            // A fully faded frame switches to hidden; otherwise the thumb column is invalidated so
            // the next frame continues the fade.
            if (alpha == 0)
            {
                setState(view, STATE_HIDDEN);
            }
            else
            {
                view.invalidate(viewWidth - thumbWidth , thumbY , viewWidth , thumbHeight + thumbY);
            }
        }
    }

    /**
     * Sends a synthetic ACTION_CANCEL to the view's own touch handling so its gesture in progress
     * stops once the thumb takes over; the event is recycled afterwards.
     */
    private void cancelViewTouch(View view){
        // Cancel the touch event on the view.

        final MotionEvent cancelEvent = MotionEvent.obtain(0L, 0L,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    /**
     * If the scrollbar is visible and the event is on the scrollbar, begin
     * dragging the scrollbar.
     */
    public boolean onInterceptTouchEvent(View view, MotionEvent event)
    {
        // Only a down on the thumb while the thumb is shown can claim the gesture; up and cancel
        // remove a pending deferred drag.
        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            // Since shouldStartDragImmediately returns false, the negated check holds and the drag
            // starts at once; returning true tells the caller the gesture is claimed.
            if (state > STATE_HIDDEN && isOnThumb(view , event.getX(), event.getY()))
            {
                if (!shouldStartDragImmediately(view))
                {
                    startDrag(view);

                    return true;
                }
                else
                {
                    initialTouchY = event.getY();
                    Logger.log(new Object[]{TAG , "onInterceptTouchEvent mInitialTouchY:" + initialTouchY});
                    scheduleDeferredStartDrag(view);
                }
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            Logger.log(new Object[]{TAG , "onInterceptTouchEvent"});
            cancelDeferredStartDrag(view);
            break;
        }

        return false;
    }

    /**
     * The state is set first so that any pending fader is cancelled, then the listener is told the
     * scrollbar is active, and last the view's own touch handling is cancelled.
     */
    private void startDrag(View view)
    {
        setState(view, STATE_DRAGGING);

        if (null != this.listener)
        {
            this.listener.requestDisallowInterceptTouchEvent(true);
            this.listener.setScrollbarState(view, 1);
        }

        cancelViewTouch(view);
    }

    private void cancelDeferredStartDrag(View view){
        view.removeCallbacks(deferredStartDrag);
        deferringDrag = false;
    }

    /**
     * Stores the view because the deferred runnable reads the shared field, and posts on that view
     * so cancelDeferredStartDrag can remove it from the same queue.
     */
    private void scheduleDeferredStartDrag(View view){
        deferringDrag = true;
        this.view = view;
        view.postDelayed(deferredStartDrag , SHOW_DELAY_MS);
    }

    private boolean shouldStartDragImmediately(View view)
    {
        return false;
    }

    /**
     * Tracks whether a touch is in progress for the fader, then handles the gesture only while the
     * thumb is shown. Returns true when the event was used by the drag.
     */
    public boolean onTouchEvent(View view , MotionEvent event)
    {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN)
        {
            touching = true;
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            touching = false;

            // A release or cancel while visible restarts the hide delay.
            if (state == STATE_VISIBLE)
            {
                this.view = view;
                handler.removeCallbacks(fader);
                handler.postDelayed(fader, HIDE_DELAY_MS);
            }
        }

        if (state == STATE_HIDDEN)
        {
            return false;
        }
        else if (action == MotionEvent.ACTION_DOWN)
        {
            // A down that arrives after a drag has begun is consumed, so the view does not also
            // react to it.
            if (state == STATE_DRAGGING)
            {
                return true;
            }
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            // A pending drag starts early once the finger moves farther than the touch slop, and
            // the delayed start is removed so it cannot run a second time.
            if (deferringDrag && Math.abs(event.getY() - initialTouchY) > touchSlop)
            {
                startDrag(view);
                cancelDeferredStartDrag(view);
            }

            if (state == STATE_DRAGGING)
            {
                final int viewHeight = view.getHeight();
                // Removes the header height so that the touch maps into thumb coordinates, then
                // centres the thumb on the finger and clamps it to the track.
                final int newY = computeThumbPosition((int) event.getY() - listener.getHeaderHeight((SunView2) view), viewHeight);
                // Moves of less than 2 pixels are ignored and leave both thumbY and the scroll
                // unchanged.
                if (Math.abs(thumbY - newY) < 2)
                {
                    return true;
                }

                thumbY = newY;
                // After a drag scroll, acceptScrollEvents stays false until onScroll reports the
                // view's movement. Moves in between only update thumbY, so at most one scroll
                // request is pending at a time.
                if (acceptScrollEvents)
                {
                    dragScrollTo(view, ((float) thumbY) / (viewHeight - thumbHeight));
                }

                return true;
            }
        }
        else if (action == MotionEvent.ACTION_CANCEL)
        {
            cancelDeferredStartDrag(view);
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            // A tap released before the delay still starts the drag, jumps to the touch point and
            // scrolls. The drag-end branch below then runs in the same call.
            if (deferringDrag)
            {
                startDrag(view);
                final int viewHeight = view.getHeight();
                thumbY = computeThumbPosition((int) event.getY(), viewHeight);
                dragScrollTo(view, ((float) thumbY) / (viewHeight - thumbHeight));
                cancelDeferredStartDrag(view);
            }
            if (state == STATE_DRAGGING)
            {
                if (null != listener)
                {
                    listener.requestDisallowInterceptTouchEvent(false);
                    listener.setScrollbarState(view, 0);
                }
                // Returns to visible and restarts the hide delay unless alwaysShow is set; the
                // shared view is stored first because the fader reads it.
                setState(view , STATE_VISIBLE);
                handler.removeCallbacks(fader);

                if (!alwaysShow)
                {
                    this.view = view;
                    handler.postDelayed(fader, HIDE_DELAY_MS);
                }

                view.invalidate();

                return true;
            }
        }
        return false;
    }

    public boolean isActive(){
        return state != STATE_HIDDEN;
    }

    /**
     * Computes a thumb offset given the touch y-coordinate. The coordinate
     * will be clipped to be within the fast scroller bounds.
     *
     * @param y the touch y-coordinate
     * @param viewHeight the view height
     */
    private int computeThumbPosition(int y, int viewHeight)
    {
        // Centres the thumb on y and clamps it to 0..viewHeight - thumbHeight. With thumbHeight 20
        // and viewHeight 1000, y = 5 gives 0 and y = 995 gives 980.
        int position = y - thumbHeight / 2;
        if (position < 0)
        {
            position = 0;
        }
        else if (position + thumbHeight > viewHeight)
        {
            position = viewHeight - thumbHeight;
        }
        return position;
    }

    /**
     * Updates the thumb position and visibility after the view scrolled.
     */
    public void onScroll (View view , int firstVisibleCellIndex , int lastVisibleCellIndex , int prevFirstVisibleCellIndex, int prevVisibleCellCount){
        // With FastScrollerManager as the caller, the four index arguments are scrollX, scrollY,
        // oldScrollX and oldScrollY in that order.
        final int scrollRange = listener.getScrollRange((SunView2) view);
        final int viewHeight = view.getHeight();

        boolean willScroll;
		//check scroll range
        if (viewHeight == 0 || scrollRange / viewHeight < MIN_SCROLLABLE_RATIO)
        {
            willScroll = false;
        }
        else
        {
            willScroll = true;
        }
        
        // Dragging or alwaysShow keep the thumb regardless of content length.
        boolean visible = alwaysShow || state == STATE_DRAGGING ? true : willScroll;
        if (visible)
        {
            final int range = scrollRange - viewHeight;
            if (range > 0 && state != STATE_DRAGGING)
            {
                // Maps the scroll offset onto the track. For example, scroll range 5000, height
                // 1000, thumb 20 and offset 2000 give 2000 * 980 / 4000 = 490. During a drag,
                // thumbY follows the finger instead.
                thumbY = listener.getScrollOffset((SunView2) view) * (viewHeight - thumbHeight) / range;

                // Update the thumb and state as necessary.
                if (boundsDirty)
                {
                    updateThumbBounds(view);

                    boundsDirty = false;
                }
            }

            // Re-enables drag scrolling now that the view has reported its movement.
            acceptScrollEvents = true;

            if (state != STATE_DRAGGING)
            {
                // Given the manager's argument order, this compares scrollY with oldScrollY.
                // Changes under 100 return before the thumb is shown or the hide delay is
                // restarted.
                if (Math.abs(lastVisibleCellIndex - prevVisibleCellCount) < 100){
                    return;
                }
                setState(view, STATE_VISIBLE);

                if (!alwaysShow)
                {
                    this.view = view;
                    handler.removeCallbacks(fader);
                    handler.postDelayed(fader, HIDE_DELAY_MS);
                }
            }
        }
        else
        {
            if (state != STATE_HIDDEN){
                setState(view, STATE_HIDDEN);
            }
        }
    }

    /**
     * Scroll requests are blocked until the next onScroll, and the fraction is clamped to 0..1
     * before being passed on, so a drag can never ask for a scroll outside the content.
     */
    private void dragScrollTo(View view , float fraction){
        acceptScrollEvents = false;
        final float target = Math.max(0.0f, Math.min(1.0f, fraction));
        listener.scrollToFraction((SunView2) view , target);
    }

    /**
     * Callbacks through which the scroller reads scroll metrics from, and issues scrolls to, the
     * host view; the metric calls take the view as a SunView2.
     */
    public interface Listener
    {
        /**
         * Receives 1 when the thumb becomes active (visible or dragging) and 0 when it is hidden
         * or released.
         */
        void setScrollbarState(View view, int isFastScrollerActive);
        void requestDisallowInterceptTouchEvent(boolean flag);
        boolean isReady();
        int getScrollRange(SunView2 view);
        int getScrollOffset(SunView2 view);
        int getHeaderHeight(SunView2 view);

        void scrollToFraction(SunView2 view , float fraction);
    }
}
