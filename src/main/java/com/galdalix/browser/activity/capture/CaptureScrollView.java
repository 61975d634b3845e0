/*
 * Scroll container for the capture canvas that scrolls only while its scrollable flag is set; when
 * it is off it neither intercepts nor handles touches, so they reach the canvas inside. It keeps
 * the bitmap height to place its child at the top or the centre after a size change, and records
 * the last touch position in CaptureController's static fields while scrolling.
 */
package com.galdalix.browser.activity.capture;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.capture.CaptureController;

public class CaptureScrollView extends ScrollView
{
	public boolean scrollable;
	public int bitmapHeight = 0;
	public CaptureScrollView(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
	    // Not intercepting leaves drawing gestures with the child canvas.
	    if (!scrollable) 
	    {
	        return false;
	    }
	    return super.onInterceptTouchEvent(ev);
	}
	/**
     * 设置滚动
     * */
	public void setScrollable(boolean value)
	{
	    this.scrollable = value;
	}
 	/**
     * 位图高于视图时内容靠顶部，否则居中。
     * */
	@Override
	public void onSizeChanged(int w,final int h, int oldw, int oldh){
		super.onSizeChanged(w,h,oldw,oldh);
		final Handler handler = new Handler();
		// Posted so the layout-params change and the new layout it requests happen after the
		// current layout pass, not inside it.
		handler.post(new Runnable(){
	        @Override
	        public void run()  
	        {
			if(getChildCount()>0){
				LinearLayout lyt = (LinearLayout)getChildAt(0);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lyt.getLayoutParams();
				// For example, a 1600 px tall view with a 2400 px bitmap aligns to the top so the
				// image starts at its first row; with a 1200 px bitmap it is centred.
				if((int)(h) < bitmapHeight )
					lp.gravity = Gravity.TOP;
				else lp.gravity = Gravity.CENTER;
				lyt.setLayoutParams(lp);
			}
			
	        }
		});
	}
    /**
     * 不可滚动时不处理触摸；按下或移动时记录触摸位置
     * */
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
	    if (!scrollable) 
	    {
	        return false;
	    }
	    // Masking removes the pointer index bits from the action code before the comparison.
	    int action = ev.getAction() & MotionEvent.ACTION_MASK;
	    int x = (int) ev.getX();
	    int y = (int) ev.getY();
	    if (action == MotionEvent.ACTION_DOWN
	            || action == MotionEvent.ACTION_MOVE) 
	    {
	        CaptureController.lastTouchX = x;
	        CaptureController.lastTouchY = y;
	    }
	    return super.onTouchEvent(ev);
	}
	/**
     * 设置位图高度
     * */
	public void setBitmapHeight(int height)
	{
	    this.bitmapHeight = height;
	}
}
