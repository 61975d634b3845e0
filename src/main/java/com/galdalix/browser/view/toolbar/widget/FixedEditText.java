/*
 * An EditText that keeps its vertical scroll position except while bringPointIntoView is running.
 * bringPointIntoView raises a public flag around its superclass call, and scrollTo reads that flag
 * to decide whether to honour the requested y.
 */
package com.galdalix.browser.view.toolbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FixedEditText extends EditText {

    public boolean scrollingPointIntoView = false;

    public FixedEditText(Context context) {
        super(context);
    }

    public FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean bringPointIntoView(int offset) {

        boolean b = false;

        try {
             scrollingPointIntoView = true;
             // An exception from the superclass call is swallowed, and b then stays false.
             b = super.bringPointIntoView(offset);
        } catch (Exception e) {
        }

        // The flag is cleared outside the try, so a swallowed exception cannot leave vertical
        // scrolling unlocked.
        scrollingPointIntoView = false;
        return b;
    }

    @Override
    public void scrollTo(int x, int y) {
        // only allow vertical scrolling while bringing a point into view
        if (!scrollingPointIntoView) {
            y = getScrollY();
        }
        super.scrollTo(x, y);
    }
}
