/*
 * Converts dp to pixels with the system display density, read once when the class loads; the
 * result is truncated, so 10 dp at density 2.75 gives 27.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.content.res.Resources;

public class DisplayManager {
    public static float mDp = Resources.getSystem().getDisplayMetrics().density;

    public static int dipToPixel(int dp) {
        return (int) (mDp * dp);
    }
}
