/*
 * A LinearLayout that takes its measured size from the standard LinearLayout pass and then
 * inspects the width and height measure specs.
 */
package com.galdalix.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = clampToSpec(widthMeasureSpec);

        // The branch is entered only in AT_MOST mode, since AT_MOST already implies the mode is
        // not EXACTLY.
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode != MeasureSpec.EXACTLY
                && heightSpecMode == MeasureSpec.AT_MOST) {
            Math.min(900, heightSpecSize);
        }

    }

    /**
     * Maps a width spec to a pixel width. EXACTLY returns the spec size. AT_MOST takes the minimum
     * with 0, which is 0 for any non-negative size. UNSPECIFIED and any other mode return 0.
     * Example: EXACTLY 720 gives 720, and AT_MOST 720 gives 0.
     */
    private int clampToSpec(int widthMeasureSpec) {
        final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        switch (wSpecMode) {
            case MeasureSpec.EXACTLY:
                width = wSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(0, wSpecSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return width;
    }

}
