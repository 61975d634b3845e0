/*
 * Shows desk rows in a scroll view capped at 70% of the screen height. Rows are built from a
 * PopDeskAdapter into an inner LinearLayout, and swipe-to-dismiss is handled by SwipeHelper
 * through the Callback methods here. setAdapter registers an observer, so any data change rebuilds
 * the rows with refreshChildren. getChildAtPosition records the touched row in selectedIndex.
 * onChildDismissed and removeViewInLayout then use that index to remove or look up the adapter
 * item and pass its id to the PopDeskListener's onItemOpen. onFinishInflate must set linearLayout
 * before setAdapter runs.
 */
package com.galdalix.browser.view.tab.impl;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galdalix.browser.R;

import browser.tab.desk.DeskItem;

import app.ui.swipe.PopDeskAdapter;
import app.ui.swipe.PopDeskListener;
import app.ui.swipe.SwipeHelper;

public class PopDeskListView extends ScrollView implements SwipeHelper.Callback {
	public SwipeHelper dragHelper;
	public LinearLayout linearLayout;
	public PopDeskAdapter adapter;
	public PopDeskListener removeListener = null;
	/**
	 * -1 until a touch lands on a visible row; dismissal code relies on a touch having set it.
	 */
	public int selectedIndex = -1;

	public PopDeskListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		float densityScale = getResources().getDisplayMetrics().density;
		float pagingTouchSlop = ViewConfiguration.get(context)
				.getScaledPagingTouchSlop();
		dragHelper = new SwipeHelper(0, this, densityScale,
				pagingTouchSlop);
	}

	@Override
	public boolean canChildBeDismissed(View v) {
		// Every row may be swiped away.
		return true;
	}

	private void startDrag(View view) {
		dragHelper.dismissChild(view, 0);
	}

	@Override
	public void onChildDismissed(View v) {
		// The child is fetched before removeView, because removing shifts the indices of the later
		// rows.
		View child = linearLayout.getChildAt(selectedIndex);
		linearLayout.removeView(v);
		adapter.removeItem(adapter.getItem(selectedIndex));
		// This triggers the observer, which rebuilds every row from the shortened adapter.
		adapter.notifyDataSetChanged();
		// The listener hears of the removal only when the row is a PopDeskItemView.
		if (child instanceof PopDeskItemView) {
			PopDeskItemView itemView = (PopDeskItemView) child;
			int id = itemView.item.id;
			removeListener.onItemOpen(id);
		}
	}

	@Override
	public void onBeginDrag(View v) {
		// Stops the scroll view from taking over the gesture once a horizontal swipe has begun.
		requestDisallowInterceptTouchEvent(true);
		v.setActivated(true);
	}

	@Override
	public void onSnapChildBack(View v) {
		v.setActivated(false);
	}

	@Override
	public View getChildAtPosition(MotionEvent ev) {
		// Adds the scroll offsets because row bounds are in content coordinates. Example: scrollY
		// 400 and touch y 50 test against y 450.
		final float x = ev.getX() + getScrollX();
		final float y = ev.getY() + getScrollY();
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			View slidingChild = linearLayout.getChildAt(i);
			if (slidingChild.getVisibility() == VISIBLE
					&& x >= slidingChild.getLeft() && x < slidingChild.getRight()
					&& y >= slidingChild.getTop() && y < slidingChild.getBottom()) {
				// onChildDismissed and removeViewInLayout use this index.
				selectedIndex = i;
				return slidingChild;
			}
		}
		return null;
	}

	@Override
	public View getChildContentView(View v) {
		return v.findViewById(R.id.content_item);
	}

	public void setAdapter(PopDeskAdapter adapter, PopDeskListener listener) {
		this.adapter = adapter;
		removeListener = listener;
		// Both change and invalidation rebuild the rows the same way.
		this.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshChildren();
			}

			@Override
			public void onInvalidated() {
				refreshChildren();
			}
		});
		refreshChildren();
	}

	public void refreshChildren() {
		// All rows are removed first, so each row below is built with a null convertView and added
		// anew.
		linearLayout.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			View convertView = null;
			if (i < linearLayout.getChildCount()) {
				convertView = linearLayout.getChildAt(i);
				convertView.setVisibility(VISIBLE);
			}
			View child = adapter.getView(i, convertView, linearLayout);
			if (convertView == null) {
				// The empty listener makes the row clickable without a click sound, so a tap is
				// taken by the row.
				child.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
					}
				});
				child.setSoundEffectsEnabled(false);
				linearLayout.addView(child);
			}
		}
		for (int i2 = adapter.getCount(); i2 < linearLayout.getChildCount(); i2++) {
			View child = linearLayout.getChildAt(i2);
			child.setVisibility(GONE);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setScrollbarFadingEnabled(true);
		// linearLayout is found here after inflation; refreshChildren needs it.
		linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The swipe helper sees each event first; scrolling gets it only if the helper declines.
		return dragHelper.onInterceptTouchEvent(ev)
				|| super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// limit the height to 70% of the screen height
		double desiredHeight = getScreenHeight(getContext()) * 0.7;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int usedHeight = MeasureSpec.getSize(heightMeasureSpec);
		if ((mode == MeasureSpec.EXACTLY) && (usedHeight > desiredHeight)) {
			usedHeight = (int) desiredHeight;
		}
		if (mode == MeasureSpec.UNSPECIFIED) {
			usedHeight = (int) desiredHeight;
			mode = MeasureSpec.AT_MOST;
		}
		if ((mode == MeasureSpec.AT_MOST) && (usedHeight > desiredHeight)) {
			usedHeight = (int) desiredHeight;
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(usedHeight, mode);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return dragHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	@Override
	public void removeViewInLayout(View view) {
		// Uses the row index from the last touch and does not call super; the dismiss animation is
		// started on the view at the end.
		DeskItem item = (DeskItem) adapter.getItem(selectedIndex);
		removeListener.onItemOpen(item.id);
		this.adapter.notifyDataSetChanged();
		startDrag(view);
	}

	private int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		return height;
	}
}
