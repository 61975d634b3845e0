package core.base.ui.indicator.slidebar;

import android.view.View;

/**
 * The slider drawn under the tabs of a paged view, moved as the pages scroll.
 */
public interface SlidingIndicator {

    /**
     * Where the slider sits among the tabs.
     */
    enum Gravity {
        TOP, BOTTOM, CENTENT, CENTENT_BACKGROUND
    }

    int measureWidth(int itemWidth);

    int layoutCircles(int tabHeight);

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    View getSlideView();
}
