/*
 * A WebView base for SunView2 that forwards touch, draw, layout, scroll, size, pause and scrollbar
 * events to one optional SunViewListener. setWebViewFastScroller installs the listener and calls
 * its onAttached. destroy calls the listener's destroy and drops it before destroying the WebView.
 * Each hook checks for null, so without a listener only the WebView's own handling runs.
 */
package com.galdalix.eg.impl;

import android.view.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import webview.sun.SunView2;

public abstract class SunViewBase extends WebView implements SunView2 {

    public SunViewListener listener;

    public SunViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Not an override; callers invoke it directly. Without a listener it returns false.
     */
    public boolean interceptTouch(MotionEvent ev) {
        boolean result = false;

        if (listener != null)
            result = listener.onInterceptTouch(this, ev);

        return result;
    }

    /**
     * Returns false without a listener, otherwise whatever the listener's onTouch returns.
     */
    public boolean handleTouch(MotionEvent ev) {
        boolean result = false;

        if (listener != null)
            result = listener.onTouch(this, ev);


        return result;
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * The listener is destroyed and cleared first. Any exception from WebView.destroy is then
     * swallowed.
     */
    @Override
    public void destroy() {
        if (listener != null) {
            listener.destroy();
            listener = null;
        }

        try {
            super.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The listener draws after the WebView content, so its drawing lands on top.
        super.draw(canvas);

        if (listener != null)
            listener.onDraw(this, canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The listener sees the new bounds before the WebView lays out; onScrollChanged likewise
        // notifies before super, while onSizeChanged notifies after.
        if (listener != null)
            listener.onLayout(changed, l, t, r, b);

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listener != null)
            listener.onPaused(this);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null)
            listener.onScrollChanged(this, l, t, oldl, oldt);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        if (listener != null)
            listener.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void setVerticalScrollbarPosition(int position) {
        super.setVerticalScrollbarPosition(position);

        if (listener != null)
            listener.onScrollbarPositionChanged(position);
    }

    @Override
    public void setWebViewFastScroller(SunViewListener listener) {
        // A replaced listener is not destroyed. The new one receives onAttached immediately.
        this.listener = listener;

        if (this.listener != null)
            this.listener.onAttached(this);
    }

    @Override
    public String getOriginalUrl(boolean nodisplay) {
        // Ignores nodisplay and returns the current URL from getUrl.
        return super.getUrl();
    }

    @Override
    public View getView() {
        return this;
    }
}
