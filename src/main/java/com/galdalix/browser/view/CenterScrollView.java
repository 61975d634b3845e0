/*
 * Keeps a ScrollView's single child centred while it fits in the view's height and pins it to the
 * top once it is taller. After each size change the check is posted to a Handler; it then compares
 * the new height with the child's measured height and rewrites the child's gravity only when the
 * gravity differs.
 */
package com.galdalix.browser.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 内容高度不超过自身高度时将子视图居中，否则顶部对齐的 ScrollView
 */
public class CenterScrollView extends ScrollView {
    public CenterScrollView(Context context) {
        this(context, null);
    }

    public CenterScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the check until after the current size change has been handled. The child
        // must be a LinearLayout with FrameLayout layout params, or the casts throw.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() > 0) {
                    LinearLayout linearLayout = (LinearLayout) getChildAt(0);
                    boolean changed = false;
                    FrameLayout.LayoutParams lp =
                            (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                    // Example: a height of 800 with a child measured at 1200 gives TOP, and a
                    // child of 600 gives CENTER.
                    if (h < linearLayout.getMeasuredHeight() && lp.gravity != Gravity.TOP) {
                        lp.gravity = Gravity.TOP;
                        changed = true;
                    } else if (h >= linearLayout.getMeasuredHeight() && lp.gravity != Gravity.CENTER) {
                        lp.gravity = Gravity.CENTER;
                        changed = true;
                    }
                    // Skipping setLayoutParams when nothing changed avoids requesting another
                    // layout on every size change.
                    if (changed) {
                        linearLayout.setLayoutParams(lp);
                    }
                }
            }
        });
    }
}
