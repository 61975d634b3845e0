/*
 * Connects the desk popup to the activity's tab list. The constructor registers with EventBus and
 * then runs setup. Setup creates the PopDesksWindow, adds its container to the activity's content
 * FrameLayout, binds the items list, hides the window and loads the items. items is the same list
 * object the adapter shows, so refresh clears and refills it in place. Window actions and EventBus
 * tab events change tabs, then request a debounced refresh. unregister undoes the EventBus
 * registration.
 */
package browser.tab.desk;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.model.RequestOptions;
import app.model.SunViewLifeEvent;
import app.browser.tab.BrowserTab;
import app.browser.tab.DeskAdapter;
import app.browser.tab.TabManager;
import app.ui.swipe.PopDeskListener;
import app.ui.swipe.PopDesksWindow;
import app.ui.dialog.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * DeskPopupManager handles the popup listing opened desks:
 * showing, hiding, closing and switching desks, and providing
 * the item list for the display UI.
 */
public class DeskPopupManager {
	private MainActivity activity;

	private PopDesksWindow popWindow = null;
	/**
	 * Set by show2 and cleared by hide; showOrHide toggles on it.
	 */
	private boolean showing;
	/**
	 * Set true by hide and false by show2, or set directly through setDesksHidden. It gates the
	 * new-desk and exit actions.
	 */
	private boolean hidden = false;
	private View windowView = null;
	private ViewGroup container;
	/**
	 * Filled lazily by getTabList from the activity.
	 */
	private DeskAdapter tabList;

	/**
	 * Listeners for operations on list items of PopDesksWindow
	 */
	private PopDeskListener listener = new PopDeskListener() {

		// Closes the desk with this id through openDesk and opens a new one if no tabs remain. It
		// then re-highlights, posts code 1006 and requests a refresh.
		public void onItemOpen(int index) {
			openDesk(index);
			if (activity.getTabList().getCount() <= 0) {
				onNewDesk();
			}
			highlightCurrent();
			EventBus.getDefault().post(
					new RequestOptions(1006));
			scheduleRefresh();
		}

		// Hides without animation, then selects the tab whose id is given.
		public void onItemSelected(int index) {
			hide(false);
			removeTabById(index);
			EventBus.getDefault().post(
					new RequestOptions(1006));
		}

		public void onDismiss() {
			hide(false);
		}

		public void onNewDesk() {
			int count = activity.getTabList().getCount();
			// A tab count of 0 lets this run even while hidden, so the tab list is never left
			// empty.
			if (!hidden || count == 0) {
				hide(false);
				resetTabs();
				EventBus.getDefault().post(
						new RequestOptions(1006));
				scheduleRefresh();
				highlightCurrent();
			}
		}

		@Override
		public void onItemRemove(int index) {
			removeTabById(index);
		}

		@Override
		public void onExitRequested() {
			if (!hidden) {
				// The dialog appears only when not hidden. Confirming closes all tabs and then
				// runs onNewDesk.
				CustomDialog.createBuilder(activity)
						.setTitle(R.string.browser_exit_title)
						.setMessage(R.string.browser_exit_message)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											closeCurrent();
											onNewDesk();
										}
									}
								}).show();
			}
		}
	};

	/**
	 * Items describing each existing desk.
	 */
	public ArrayList<DeskItem> items = new ArrayList<DeskItem>();

	/**
	 * Refresh requests arriving within a short delay are handled by a single refresh.
	 */
	private android.os.Handler handler = new android.os.Handler();
	/**
	 * The Handler is bound to the looper of the thread that builds this object, so that thread
	 * must have a looper.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	public DeskPopupManager(MainActivity activity) {
		this.activity = activity;
		// Registration comes before setup, so events can arrive once the window exists.
		EventBus.getDefault().register(this);
		setup(activity);
	}

	public static DeskPopupManager create(MainActivity activity) {
		DeskPopupManager manager = new DeskPopupManager(activity);
		return manager;
	}

	private void closeCurrent() {
		if (getTabList() != null) {
			getTabList().closeAllTabs();
		}
	}

	private void resetTabs() {
		activity.getTabManager().openNewWindowFromToolbar();
	}

	/**
	 * Load every desk as an item.
	 */
	private void loadItems() {
		// Appends to items without clearing; refresh clears the list first.
		DeskAdapter tabs = activity.getTabList();
		if (tabs == null) {
			return;
		}

		int n = tabs.getCount();
		String todoTitle = this.activity.getString(R.string.home);
		for (int i = 0; i < n; i++) {
			BrowserTab tab = tabs.getTab(i);
			// Asked first: it builds a restored tab's view, from which its title and address come.
			boolean blank = tab.isBlankPage();

			DeskItem item = new DeskItem();
			item.id = tab.getId();
			item.title = tab.getTitle();
			item.url = tab.getCurrentUrl();
			item.thumbnail = tab.getFavicon();

			// Blank pages show the home string as title and the literal "Homepage" as url.
			if (blank) {
				item.title = todoTitle;
				item.url = "Homepage";
			}

			// A title that is null or the text "null" in any case counts as missing. A missing
			// title shows the loading string while the page isn't ready, and the url once it is.
			if ((!tab.pageReady)
					&& (item.title == null || item.title
							.equalsIgnoreCase("null"))) {
				item.title = this.activity.getString(R.string.url_loading);
			} else if (tab.pageReady) {
				if (item.title == null || item.title.equalsIgnoreCase("null")) {
					item.title = item.url;
				}
			}

			items.add(item);
		}

	}

	private void attachWindow() {
		// Keeps windowView as the last, topmost child: it is added if absent and re-added if it
		// sits lower.
		int n = container.getChildCount();
		int index = container.indexOfChild(windowView);
		if (index < 0) {
			container.addView(windowView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		} else if (index != (n - 1)) {
			container.removeView(windowView);
			container.addView(windowView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	private void show2() {
		// The flags are set first, then the view is raised, the list refreshed and the current
		// desk highlighted before the slide starts.
		showing = true;
		hidden = false;
		attachWindow();
		popWindow.refresh();
		highlightCurrent();
		popWindow.slideIn();
	}

	private void highlightCurrent() {
		BrowserTab tab = activity.getTabList().getCurrentTab();
		if (tab != null) {
			popWindow.selectItem(tab.getId());
		}
	}

	/**
	 * Refresh thumbnail while there're refresh requests,
	 * refeshes do not work immediately.
	 */
	private void scheduleRefresh() {
		// Each call cancels the pending task and reposts it 20 ms out. Three calls 5 ms apart
		// therefore give one refresh, about 20 ms after the last.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, 20);
	}

	/**
	 * Refresh thumbnail and re-highlight the current item(tab).
	 */
	public void refresh() {
		// The list is rebuilt even while hidden; the window is redrawn only when showing.
		items.clear();
		loadItems();
		if (isShowing()) {
			popWindow.refresh();
			highlightCurrent();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvtDesk(RequestOptions evt) {
		int code = evt.getType();
		// Only these four codes trigger a refresh; all others are ignored.
		if (code == 2
				|| code == 3
				|| code == 12
				|| code == 63) {
			scheduleRefresh();
			return;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvtSunViewLifeCur(SunViewLifeEvent evt) {
		switch (evt.getType()) {
		case 8:
			scheduleRefresh();
			break;
		case 9:
			scheduleRefresh();
			break;
		case 10:
			renameTab(evt.getTabId(), evt.getText());
			break;
		case 11: {
			// The id is mapped to a list position, and onTabRemoved runs only when the id is
			// found.
			int id = evt.getTabId();
			int index = -1;
			if (getTabList() != null) {
				index = getTabList().indexOfTabId(id);
			}
			if (index >= 0) {
				onTabRemoved(index);
			}
			break;
		}
		}

	}

	/**
	 * Called when a desk has been removed from the tab list.
	 *
	 * @param index
	 */
	private void onTabRemoved(int index) {

	}

	/**
	 * Looks up the tab by id and closes it with closeTabWithSelection. If it is the only tab, its
	 * web view is paused first.
	 */
	private void openDesk(int index) {
		if (getTabList() != null) {
			BrowserTab tab = getTabList().findTabById(index);
			if (tab != null) {
				if (getTabCount() == 1) {
					tab.pauseWebView();
				}
				getTabList().closeTabWithSelection(tab, false);
			}
		}
	}

	private void removeTabById(int index2) {
		if (getTabList() != null) {
			// The id is turned into a list position, and that position is selected.
			int tabIndex = getTabList().indexOfTabId(index2);
			getTabList().selectTab(tabIndex);
		}
	}

	public int getCurrentIndex() {
		if (getTabList() != null) {
			return getTabList().index();
		}
		return -1;
	}

	/**
	 * Cached after the first non-null fetch.
	 */
	public TabManager getTabList() {
		if (this.tabList == null) {
			this.tabList = activity.getTabList();
		}
		return this.tabList;
	}

	private BrowserTab getTab(int index) {
		if (this.getTabList() != null) {
			return this.getTabList().getTab(index);
		}
		return null;
	}

	/**
	 * Takes a list position, not an id, and closes that tab with closeTabWithSelection.
	 */
	public void selectTab(int index) {
		BrowserTab tab = getTab(index);
		if (tab == null) {
			return;
		}
		if (getTabList() != null) {
			getTabList().closeTabWithSelection(tab, false);
		}
	}

	public void removeTab(int index) {
		if (getTabList() != null) {
			// Selects the tab at this list position.
			getTabList().selectTab(index);
		}
	}

	public void updateVisibility(boolean animate) {
		if (isShowing()) {
			hide(animate);
		}
	}

	public void setDesksHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isShowing() {
		return this.showing;
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public int getTabCount() {
		if (getTabList() != null) {
			return getTabList().getCount();
		} else {
			// -1 marks a missing tab list, distinct from an empty one.
			return -1;
		}
	}

	/**
	 * Show or hide the desk-switching panel.
	 * @param isHideAnimNeed indicates whether we need an animation.
	 */
	public void showOrHide(boolean isHideAnimNeed) {
		if (!isShowing()) {
			show2();
		} else {
			hide(isHideAnimNeed);
		}
	}

	public void hide(boolean animate) {
		// showing is cleared before the window changes, and hidden is set after.
		showing = false;
		popWindow.setVisibleAnimated(animate);
		hidden = true;
		popWindow.release();
		popWindow.setVisibleAnimated(animate);
	}

	private void setup(MainActivity activity) {
		popWindow = new PopDesksWindow(activity);
		popWindow.setListener(listener);
		windowView = popWindow.getContainer();

		// The window is added over the activity's content. The same FrameLayout is kept for
		// attachWindow.
		FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		if (windowView != null) {
			layout.addView(windowView, lp);
		}

		container = layout;

		// Binding items before the first refresh makes refresh fill the list the adapter displays.
		popWindow.setItems(items);

		// Starts hidden and without animation.
		popWindow.setVisibleAnimated(false);

		refresh();
	}

	public BrowserTab getCurrentTab() {
		BrowserTab currentTab = null;

		try {
			// Any exception, including a missing tab list, yields null.
			currentTab = getTabList().getCurrentTab();
		} catch (Exception e) {
		}

		return currentTab;
	}

	/**
	 * Renames one tab, note that this function do not modify
	 * related BrowserTab object, but the item view in popWindow instead.
	 * @param id id of related BrowserTab
	 * @param title title to rename
	 */
	private void renameTab(int id, String title) {
		DeskAdapter tabList = activity.getTabList();
		if (tabList == null) {
			return;
		}

		// Nothing changes when the tab list is missing, no tab has this id, or the title is null.
		// Otherwise only the item view text changes, using the tab's current url.
		BrowserTab tab = tabList.getTabById(id);
		if (tab == null) {
			return;
		}

		if (title == null) {
			return;
		}

		String url = tab.getCurrentUrl();
		if (title == null) {
			title = tab.getTitle();
		}
		popWindow.setItemText(id, title, url);
		popWindow.refresh();
	}

}
