/*
 * Connects SunView2 callbacks to one shared FastScroller and serves as that scroller's Listener by
 * reading scroll metrics from the SunView2 and scrolling it. acquire returns a process-wide
 * instance and counts references, and each destroy releases one; the last release clears the
 * instance, cancels the fader and unregisters from EventBus. A NightState event reloads the thumb
 * drawable from the skin. onLayout marks the layout as ready, which the scroller checks before a
 * deferred drag.
 */
package widget.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import app.night.NightManager.NightState;
import skin.SkinManager;
import webview.sun.SunView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastScrollerManager implements SunView2.SunViewListener , FastScroller.Listener
{
    public static final String TAG = "SunViewScroller";

    /**
     * Shared instance returned by acquire; it keeps the Context of the first caller until the last
     * release clears it.
     */
    public static FastScrollerManager sInstance;

    public FastScroller scroller;
    public boolean layoutReady = false;
    public int scrollbarState = 0;
    public int refCount = 0;

    public Context context;

    /**
     * Each acquire must be matched by one destroy, since destroy tears down only when the count
     * falls to zero.
     */
    public static FastScrollerManager acquire(Context context){
        FastScrollerManager log = sInstance;
        if(log == null){
            log = new FastScrollerManager(context);
            sInstance = log;
        }
        sInstance.refCount++;
        return log;
    }

    public FastScrollerManager (Context context)
    {
        this.context = context;
        // Creates the scroller before refreshThumb runs, because refreshThumb hands the drawable
        // to it.
        setActive(true);
        EventBus.getDefault().register(this);
        refreshThumb();
    }

    @Override
    public void onAttached(SunView2 view)
    {
        scroller.attach(view.getView());
    }

    private void setActive(boolean isActive){
        if(isActive){
            if(null == scroller){
                scroller = new FastScroller(context , this);
            }
        }
        else if (null != scroller){
            scroller.hide(null);
            scroller = null;
        }
    }

    @Override
    public void destroy()
    {
        // Detaches the view even when other references remain, so a pending fade or deferred drag
        // stops for the released view.
        scroller.detachView();
        refCount--;
        if(refCount > 0){
            return;
        }
        sInstance = null;
        if(null != scroller){
            scroller.cancelHide();
            scroller = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightState state){
        refreshThumb();
    }

    /**
     * Thumb comes from the active skin; a null drawable is ignored by setThumbDrawable, keeping
     * the previous thumb.
     */
    private void refreshThumb()
    {
        Drawable thumbDrawable = SkinManager.getInstance().getSkinResources().getDrawable("skin_fastscroll_thumb");
        scroller.setThumbDrawable(thumbDrawable);
    }

    @Override
    public void scrollToFraction(SunView2 view , float fraction)
    {
        // The usable range adds the title height and subtracts the view height. For example, range
        // 5000, title 100 and height 1000 give 4100, so fraction 0.5 scrolls to 2050.
        final int scrollRange = getScrollRange(view) + view.getTitleHeight2() - view.getHeight();
        final int scrollOffset = (int) (scrollRange * fraction);
        view.scrollTo(view.getScrollX() , scrollOffset);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean flag)
    {
    }

    @Override
    public boolean isReady()
    {
        return layoutReady;
    }

    @Override
    public void setScrollbarState(View view, int state)
    {
        // Repeated states are skipped. A null view is ignored without recording the state, so the
        // next call with a view still applies it.
        if(null == view || state == scrollbarState){
            return;
        }
        scrollbarState = state;

        // The native vertical scrollbar is turned off while the thumb is active and back on when
        // it is not.
        if(scrollbarState == 1){
            view.setVerticalScrollBarEnabled(false);
        }
        else if (scrollbarState == 0){
            view.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public int getScrollRange(SunView2 view)
    {
        return view.computeVerticalScrollRange();
    }

    @Override
    public int getScrollOffset(SunView2 view)
    {
        return view.computeVerticalScrollOffset();
    }

    @Override
    public int getHeaderHeight(SunView2 view)
    {
        return view.getVisibleTitleHeight();
    }

    @Override
    public void onScrollbarPositionChanged(int position)
    {
        if(null != scroller){
            scroller.setScrollbarPosition(position);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if(null != scroller){
            scroller.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void onPaused(SunView2 view)
    {
        if(null != scroller){
            scroller.hide(view.getView());
        }
    }

    @Override
    public boolean onTouch(SunView2 view , MotionEvent event)
    {
        View targetView = view.getView();
        // A disabled view still consumes the event if it is clickable or long-clickable, and the
        // scroller never sees it.
        if (!targetView.isEnabled())
        {
            return targetView.isClickable() || targetView.isLongClickable();
        }
        final boolean flag = null != scroller ? scroller.onTouchEvent(targetView , event) : false;

        return flag;
    }

    @Override
    public boolean onInterceptTouch(SunView2 view , MotionEvent event)
    {
        return null != scroller ? scroller.onInterceptTouchEvent(view.getView() , event) : false;
    }

    @Override
    public void onScrollChanged(SunView2 view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        if(null != scroller){
            // Passes scroll coordinates where onScroll's parameters carry index names; onScroll
            // compares the third and fifth arguments.
            scroller.onScroll(view.getView() , scrollX , scrollY , oldScrollX , oldScrollY);
        }
    }

    @Override
    public void onDraw(SunView2 view, Canvas canvas)
    {
        View nativeView = view.getView();
        if(null == scroller){
            return;
        }

        // Shifting the canvas down by the vertical scroll makes the scroller draw relative to the
        // visible top. The saved count restores the canvas afterwards.
        final int scrollY = nativeView.getScrollY();
        if(scrollY != 0){
            final int stateCount = canvas.save();
            canvas.translate(0.0f, scrollY);
            scroller.draw(nativeView , canvas);
            canvas.restoreToCount(stateCount);
        }
        else {
            scroller.draw(nativeView , canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Only ever set to true, so after the first layout deferred drags are allowed for the life
        // of the instance.
        layoutReady = true;
    }

}
