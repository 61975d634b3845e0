/*
 * Serves a fixed, externally held list of views to a ViewPager: instantiateItem adds the view at
 * that position to fill the container and returns the view itself as the page key, which is why
 * isViewFromObject compares by identity and destroyItem removes the same view.
 */
package com.galdalix.browser.view.lantanix.my;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

    public List<View> videoAndImageViews;

    public HomePagerAdapter(List<View> videoAndImageViews) {
        this.videoAndImageViews = videoAndImageViews;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(videoAndImageViews.get(i));
    }

    @Override
    public int getCount() {
        // The count follows the list as held by reference.
        return videoAndImageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = videoAndImageViews.get(i);
        viewGroup.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
