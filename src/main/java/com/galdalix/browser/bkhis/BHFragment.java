/*
 * Shows bookmarks and history as two swipeable pages of a ViewPager, with two tab icons and an
 * underline above them and a row of action buttons below. onCreateView builds the pager adapter,
 * which creates both page fragments and stores them in bookmarkFragment and historyFragment; the
 * button listeners later call into those fields. The page listener keeps the icons, the underline,
 * the visible buttons and the host activity's tab title in step with the selected page, where
 * position 0 is bookmarks and 1 is history. The host activity must be a BHActivity, since page
 * selection casts to it.
 */
package com.galdalix.browser.bkhis;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BHActivity;
import com.galdalix.browser.bkhis.fragment.BookmarkFragment;
import com.galdalix.browser.bkhis.fragment.HistoryFragment;

import app.ui.dialog.CustomDialog;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 收藏/历史记录一体的页面
 * 
 * 
 */
public class BHFragment extends Fragment {

	private View rootView;
	private ViewPager viewPager;
	private BHDataAdapter dataAdapter;
	private View underline;

	private ImageView bookmarkIcon;
	private ImageView historyIcon;

	/**
	 * Set by the adapter constructor and replaced in instantiateItem by the instance the pager
	 * actually attaches, so the buttons reach the page that is on screen.
	 */
	private BookmarkFragment bookmarkFragment;
	private HistoryFragment historyFragment;

	private Button manageButton;
	private Button clearTodayButton;
	private Button clearHistoryButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.bookmark_history_fragment, null);

		// The child fragment manager makes the two pages belong to this fragment, so they are
		// saved and restored along with it.
		dataAdapter = new BHDataAdapter(getChildFragmentManager());
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setAdapter(dataAdapter);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		// With a limit of 2 and only two pages, neither page is torn down while swiping, so both
		// page fragments stay in place for the button listeners.
		viewPager.setOffscreenPageLimit(2);
		// Page 0 is bookmarks; the icon images set below assume this starting page, and the page
		// listener swaps them on later changes.
		viewPager.setCurrentItem(0);

		bookmarkIcon = (ImageView) rootView.findViewById(R.id.bh_bookmark_icon);
		bookmarkIcon.setImageResource(R.drawable.skin_tab_bookmark_on);
		bookmarkIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only switches when history is shown, so a tap on the tab that is already active
				// does nothing.
				if (viewPager.getCurrentItem() == 1) {
					viewPager.setCurrentItem(0, true);
				}

			}
		});

		historyIcon = (ImageView) rootView.findViewById(R.id.bh_history_icon);
		historyIcon.setImageResource(R.drawable.skin_tab_history);
		historyIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewPager.getCurrentItem() == 0) {
					viewPager.setCurrentItem(1, true);
				}

			}
		});

		underline = rootView.findViewById(R.id.underline);
		manageButton = (Button) rootView.findViewById(R.id.managebookmark);
		clearTodayButton = (Button) rootView.findViewById(R.id.clearTodayHistory);
		clearHistoryButton = (Button) rootView.findViewById(R.id.clearHistory);

		setupButtonListeners();
		// Sets the buttons for the starting page directly instead of relying on the page listener.
		updateButtonVisibility(viewPager.getCurrentItem());

		SkinManager.getInstance().applySkin(rootView);

		return rootView;
	}

	private void setupButtonListeners() {
		// These listeners go through the page fragments held by the adapter, so
		// they need that adapter to exist first.
		manageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bookmarkFragment.openManageBookmarks();
			}
		});

		clearTodayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				historyFragment.deleteSelectedHistories();
			}
		});

		clearHistoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.createBuilder(getActivity())
						.setTitle(R.string.history_clear_all)
						.setMessage(R.string.query_history_clear_all)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								historyFragment.clearAllHistory();
							}
						})
						.setNegativeButton(R.string.pic_cancel, null)
						.show();
			}
		});
	}

	/**
	 * Holds two pages, bookmarks at 0 and history at 1; getCount, getItem and the title array all
	 * index the same positions.
	 */
	private class BHDataAdapter extends FragmentPagerAdapter {
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		int[] titleResIds;

		public BHDataAdapter(FragmentManager fm) {
			super(fm);
			bookmarkFragment = new BookmarkFragment();
			fragments.add(bookmarkFragment);
			historyFragment = new HistoryFragment();
			fragments.add(historyFragment);

			titleResIds = new int[]{R.string.tab_bookmarks, R.string.tab_history};
		}

		public List<BaseFragment> getFragments() {
			return fragments;
		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// titleResIds has two entries, so a position outside 0..1 throws.
			return getResources().getString(titleResIds[position]);
		}

		@Override
		public BaseFragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// On recreation the fragment manager may hand back a restored page instead of the one
			// from getItem, so the list and the outer fields are overwritten with whatever is
			// returned here.
			BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
			fragments.set(position, fragment);
			if (position == 0) {
				bookmarkFragment = (BookmarkFragment) fragment;
			} else {
				historyFragment = (HistoryFragment) fragment;
			}
			return fragment;
		}

	}

	/**
	 * Returns the instance the adapter holds for the current page. Each adapter holds exactly one instance of each
	 * page.
	 */
	public Fragment getCurrentFragment() {
		return dataAdapter.getItem(viewPager.getCurrentItem());
	}

	/**
	 * Asks each page through the BaseFragment hook; returns true as soon as one page reports a
	 * selection and false when none does.
	 */
	public boolean anyFragmentHasSelection() {
		for (BaseFragment fragment : dataAdapter.getFragments()) {
			if (fragment.hasSelection()) {
				return true;
			}
		}
		return false;
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Moves the underline by one tab width per page plus half the drag distance, using
			// integer halving: width 200, position 0 and 301 px dragged gives 150; at rest on page
			// 1 it gives 200.
			underline.setTranslationX(position * underline.getWidth() + positionOffsetPixels / 2);
		}

		@Override
		public void onPageSelected(int position) {
			updateButtonVisibility(position);
			((BHActivity) getActivity()).setTabTitle(position);
			if (position == 0) {
				bookmarkIcon.setImageResource(R.drawable.skin_tab_bookmark_on);
				historyIcon.setImageResource(R.drawable.skin_tab_history);
			} else {
				bookmarkIcon.setImageResource(R.drawable.skin_tab_bookmark);
				historyIcon.setImageResource(R.drawable.skin_tab_history_on);
			}
		}
	}

	/**
	 * Hides all three buttons, then shows the one for the page: 0 shows manage, 1 shows clear-all
	 * history, 2 shows none, and any other value shows manage. clearTodayButton is never made
	 * visible here.
	 */
	private void updateButtonVisibility(int position) {
		manageButton.setVisibility(View.GONE);
		clearTodayButton.setVisibility(View.GONE);
		clearHistoryButton.setVisibility(View.GONE);
		if (position == 0) {
			manageButton.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			clearHistoryButton.setVisibility(View.VISIBLE);
		} else if (position != 2) {
			manageButton.setVisibility(View.VISIBLE);
		}
	}
}
