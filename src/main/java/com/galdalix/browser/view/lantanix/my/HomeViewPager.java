/*
 * A ViewPager whose swiping can be switched off and whose background follows the current skin. It
 * registers on the default EventBus when constructed and again on each attach, and it unregisters
 * on detach; the registered flag keeps it from registering twice. onSkinChanged receives
 * NightState events on the main thread and reloads the "skin_top_home_bg" drawable.
 */
package com.galdalix.browser.view.lantanix.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.night.NightManager;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeViewPager extends ViewPager {
    public final int primaryColor;
    public final int secondaryColor;

    /**
     * Set by the constructor's registration, so the first onAttachedToWindow does not register
     * again.
     */
    public boolean registered;
    public boolean scrollEnabled;


    public HomeViewPager(Context context) {
        this(context, null);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollEnabled = true;
        this.primaryColor = 0xFF222222;
        this.secondaryColor = 0xFFF0F0F0;
        EventBus.getDefault().register(this);
        this.registered = true;
        setBackground(SkinManager.getInstance().getSkin().getDrawable("skin_top_home_bg"));
    }

    public void disableScroll() {
        this.scrollEnabled = false;
    }

    public void enableScroll() {
        this.scrollEnabled = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling disabled, no gesture is intercepted, so the children receive the touches.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the background can be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightManager.NightState nightState) {
        setBackground(SkinManager.getInstance().getSkin().getDrawable("skin_top_home_bg"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // With scrolling disabled, every touch is reported as not handled.
        return scrollEnabled && super.onTouchEvent(paramMotionEvent);
    }

    @Override
    public void scrollTo(int paramInt1, int paramInt2) {
        // With scrolling disabled, every scrollTo call is ignored, whatever its source.
        if (scrollEnabled) {
            super.scrollTo(paramInt1, paramInt2);
        }
    }
}
