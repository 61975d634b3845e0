/*
 * A FrameLayout with no behavior of its own; the shorter constructors pass null attributes and a
 * zero default style to the three-argument one.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AddCellItemView extends FrameLayout {

    public AddCellItemView(Context context) {
        this(context,null);
    }

    public AddCellItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddCellItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
