/*
 * Connects ViewPager paging to a view-recycling scheme. destroyItem hands removed pages to a
 * ViewRecycler, keyed by position and view type, and instantiateItem passes a recycled view back
 * to getView for reuse. Subclasses supply views through getView and may override the view-type
 * hooks. Each page object is the view itself, which is what isViewFromObject compares.
 */
package com.common.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import core.base.ui.pager.ViewRecycler;

/**
 * Title    : ViewPager<br>
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    // view type whose views are never recycled
    public static final int NO_TYPE = -1;

    public final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    public RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // Runs inside the constructor, so an override of getViewTypeCount sees subclass fields
        // before they are initialised.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int type = getItemViewType(position);
        // Pages of NO_TYPE always get a null convertView, so getView must build them from scratch.
        final View recycledView = type != NO_TYPE ? recycler.getRecycledView(position, type) : null;

        final View view = getView(position, recycledView, container);
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);

        final int type = getItemViewType(position);
        if (type != NO_TYPE) {
            recycler.addRecycledView(view, position, type);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler is told about the change before the pager asks for items again.
        recycler.onDataSetChanged();
        super.notifyDataSetChanged();
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

}
