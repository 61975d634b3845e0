/*
 * Builds the desk popup from an inflated layout: a full-screen container, a menu panel inside it,
 * and a PopDeskListView fed by a PopDeskAdapter. The panel slides in and out by its own measured
 * height while the activity mask is toggled. The class listens to row operations, to the new-desk
 * and close-all buttons, and to touches on the container. Each user action is forwarded to the
 * PopDeskListener, which should be set before setItems because setItems hands it to the list view.
 * Item views in itemLayout are found by an Integer tag compared with the desk ids callers pass in.
 */
package app.ui.swipe;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.view.tab.impl.PopDeskItemView;
import com.galdalix.browser.view.tab.impl.PopDeskListView;

import app.util.ListViewUtils;
import app.util.ScreenUtil;

import browser.tab.desk.DeskItem;

import app.concurrent.Logger;
import skin.SkinManager;

import java.util.ArrayList;

/**
 * PopDesksWindow displays desk menu.
 *
 */
public class PopDesksWindow implements PopDeskItemView.ItemOperateListener,
		android.view.View.OnClickListener, View.OnTouchListener {

	private static final String TAG = "PopDesksWindow";

	private Context context = null;
	private View containerView = null;
	private View menuContainer = null;
	private PopDeskListView listView = null;
	private PopDeskAdapter adapter = null;
	private PopDeskListener listener = null;
	/**
	 * Height in pixels, used only to decide whether slideIn scrolls the list.
	 */
	private int screenHeight = 0;
	private LinearLayout itemLayout = null;

	/**
	 * Desk id of the last item that selectItem found and highlighted, or -1 until then.
	 */
	private int currentIndex = -1;
	private PopDeskItemView currentItem = null;

	private View contentView;
	private MainActivity activity;

	public PopDesksWindow(MainActivity activity) {
		context = activity;
		this.activity = activity;

		// A failure here is swallowed, and screenHeight then stays 0.
		try {
			inflateViews(activity);
			DisplayMetrics dm = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenHeight = dm.heightPixels;
		} catch (Exception e) {
		}
	}

	public boolean isVisible() {
		// Only GONE counts as hidden, so an INVISIBLE panel reports visible.
		return menuContainer.getVisibility() != View.GONE;
	}

	/**
	 * Act when showing up with animation.
	 */
	public void showWithAnimation() {
		activity.setMaskVisible(true);

		containerView.setVisibility(View.VISIBLE);

		// Starts one panel height below and moves to its place in 50 ms; with a height of 0 there
		// is no travel.
		Animation animationUp = new TranslateAnimation(0.0f, 0.0f,
				getPopHeight(), 0.0f);
		animationUp.setDuration(50);
		menuContainer.startAnimation(animationUp);

		menuContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Animation logic to handle slide in event.
	 */
	public void slideIn() {
		int height = getPopHeight();
		containerView.setVisibility(View.VISIBLE);
		menuContainer.setVisibility(View.VISIBLE);

		Animation animationUp = new TranslateAnimation(0.0f, 0.0f, height,
				0.0f);
		animationUp.setInterpolator(new DecelerateInterpolator(0.7f));

		animationUp.setDuration(100);

		// Fill-after holds the end position until onAnimationEnd clears the animation, and the
		// panel then rests at its layout position.
		animationUp.setFillAfter(true);
		animationUp.setFillEnabled(true);

		animationUp.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				menuContainer.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

				activity.setMaskVisible(true);

				if (adapter != null && listView != null) {
					// Estimates the current row's depth as (row + 3) × 48dp. For example, row 20
					// at 48dp = 126px gives 23 × 126 = 2898, which exceeds 0.85 × 1920 = 1632, so
					// the list scrolls to 2898. An unknown id (-1) gives only 2 × 48dp.
					int offset = (indexOfTag(currentIndex) + 3)
							* ScreenUtil.dpToPxFromInt(48);
					if (offset > screenHeight * 0.85) {
						listView.scrollTo(0, offset);
					}
				}
			}

		});

		menuContainer.startAnimation(animationUp);
	}

	public View getContainer() {
		return containerView;
	}

	public void setVisibleAnimated(boolean animated) {
		try {
			// The mask is cleared at once in both branches, before any hide animation runs.
			activity.setMaskVisible(false);
			if (!animated) {
				containerView.setVisibility(View.GONE);

				menuContainer.setVisibility(View.GONE);
			} else {
				animateHide();
			}
		} catch (Exception e) {
		}
	}

	public void setItems(ArrayList<DeskItem> items) {
		// The adapter is made only on the first call. Later calls swap in the new list and rebind
		// the list view with the current listener.
		if (adapter == null) {
			adapter = new PopDeskAdapter(context, items);
		}

		adapter.items = items;
		adapter.setItemListener(this);

		listView.setAdapter(adapter, listener);
		adapter.notifyDataSetChanged();
	}

	public void setListener(PopDeskListener l) {
		this.listener = l;
	}

	private void inflateViews(Context context) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		containerView = inflater.inflate(R.layout.pop_desks_window_container,
				null);

		// Touches that reach the container are judged in onTouch against the panel and bottom-bar
		// bounds.
		containerView.setOnTouchListener(this);

		menuContainer = containerView.findViewById(R.id.pop_menu_container);
		listView = (PopDeskListView) containerView
				.findViewById(R.id.menu_content_list);

		itemLayout = (LinearLayout) containerView
				.findViewById(R.id.linear_layout);

		View newDesktView = (View) containerView
				.findViewById(R.id.toolbar_new_desk);

		newDesktView.setOnClickListener(this);
		// The close-all button is routed to onExitRequested and not handled here.
		containerView.findViewById(R.id.toolbar_close_all_desks).setOnClickListener(this);

		SkinManager.getInstance().apply(containerView);
	}

	public void selectItem(int index) {
		View v = viewForTag(index);
		// currentItem and currentIndex change only when a tagged view for that id exists.
		if (v != null && v instanceof PopDeskItemView) {
			PopDeskItemView item = (PopDeskItemView) v;

			item.highlight();
			currentItem = item;
			currentIndex = index;
		}
	}

	@Override
	public void onItemSelected(int index) {

		if (this.listener != null) {
			listener.onItemSelected(index);
		}
	}

	private View viewForTag(int index) {
		View view = null;
		// Scans itemLayout's direct children in order and returns the first whose tag is an
		// Integer equal to index. Untagged or non-Integer tags are skipped, and null is returned
		// if none match.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			view = itemLayout.getChildAt(i);
			Object tag = view.getTag();
			if (tag == null) {
				continue;
			}
			if (tag instanceof Integer && ((Integer) tag).intValue() == index) {
				return view;
			} else {
				view = null;
			}
		}

		return null;
	}

	private int indexOfTag(int index) {
		View view = null;
		// Uses the same scan as viewForTag but returns the child position, or -1 if no child
		// matches.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			view = itemLayout.getChildAt(i);
			Object tag = view.getTag();
			if (tag == null) {
				continue;
			}
			if (tag instanceof Integer && ((Integer) tag).intValue() == index) {
				return i;
			} else {
				view = null;
			}
		}

		return -1;
	}

	@Override
	public void onItemClosed(int tag, int index) {
		// tag is the desk id and index is the adapter position. The view is removed first, then
		// the item from the adapter's list, which is the same list object its owner passed to
		// setItems.
		View view = viewForTag(tag);
		if (view != null) {
			itemLayout.removeView(view);
		}

		Object item = adapter.getItem(index);
		adapter.removeItem(item);

		adapter.notifyDataSetChanged();

		if (this.listener != null) {
			// The closed desk's id is reported through onItemOpen.
			listener.onItemOpen(tag);
		}
	}

	/**
	 * Updates title and url shown by the item view tagged with id.
	 */
	public void setItemText(int id, String title, String url) {
		// Nothing happens when no item view carries this id.
		View view = viewForTag(id);
		if (view != null && view instanceof PopDeskItemView) {
			((PopDeskItemView) view).setTitleUrl(title, url);
		}
	}

	private void notifyNewDesk() {
		if (this.listener != null) {
			listener.onNewDesk();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through with no action.
		switch (v.getId()) {

		case R.id.toolbar_new_desk: {

			notifyNewDesk();
			break;
		}

		case R.id.toolbar_close_all_desks: {
			if (this.listener != null) {
				listener.onExitRequested();
			}
			break;
		}

		}
	}

	private void animateHide() {
		activity.setMaskVisible(false);
		int height = getPopHeight();
		// The panel slides down its own height over 120 ms. When the slide starts, the container
		// fades from 0.8 to 0 over 100 ms.
		Animation animDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);

		animDown.setDuration(120);

		final Animation mainDown = new AlphaAnimation(0.8f, 0.0f);
		mainDown.setDuration(100);

		animDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// The views become GONE only when the slide ends, so the animation stays visible
				// until then.
				containerView.setVisibility(View.GONE);

				menuContainer.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				containerView.startAnimation(mainDown);
			}

		});

		menuContainer.startAnimation(animDown);
	}

	private int getPopHeight() {
		// This is 0 before the first measure pass, and the slide animations then have no distance
		// to travel.
		int height = menuContainer.getMeasuredHeight();
		Logger.log(TAG, "getPopHeight " + height);
		return height;
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void release() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event is consumed while the panel is visible, except an ACTION_DOWN that may pass
		// through. When the panel is not visible, touches pass through.
		if (isVisible()) {
			boolean cancel = true;
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();

				int[] viewPos = new int[2];
				if (menuContainer == null) {
					return false;
				}
				menuContainer.getLocationOnScreen(viewPos);
				int left = viewPos[0];
				int top = viewPos[1];
				// Right and bottom are the panel's screen origin plus its width and height.
				int right = viewPos[0] + menuContainer.getRight()
						- menuContainer.getLeft();
				int bottom = viewPos[1] + menuContainer.getBottom()
						- menuContainer.getTop();
				if (activity == null) {
					return false;
				}
				contentView = activity.bottomBarLayout;
				if (contentView == null)
					return false;

				// The array is reused; only the bottom bar's vertical span is checked, at any x.
				contentView.getLocationOnScreen(viewPos);
				int top1 = viewPos[1];
				int bottom1 = viewPos[1] + contentView.getBottom()
						- contentView.getTop();
				if (y > bottom || y < top || x > right || x < left) {
					cancel = true;
					// A press outside the panel but within the bottom bar's rows neither dismisses
					// nor is consumed.
					if (y < bottom1 && y >= top1) {
						cancel = false;
					}
					if (cancel) {
						// Dismissal and the outside-touch handling both need a listener.
						if (listener != null) {
							listener.onDismiss();
							ListViewUtils.handleOutsideTouch(
									activity.getUrlInputView(), y);
						}
					}
				}
				// touches on the bottom bar are passed through
				if (!cancel) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

}
