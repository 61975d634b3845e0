/*
 * Supplies one PopDeskItemView row per DeskItem, reusing the recycled view when one is passed in.
 * Each row gets its item, its position and the shared ItemOperateListener, then has the skin
 * applied. A row is highlighted when its item id equals the id of the tab list's current tab. The
 * public items list may be swapped by its owner, who must then call notifyDataSetChanged.
 */
package app.ui.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.view.tab.impl.PopDeskItemView;

import app.browser.tab.DeskAdapter;
import browser.tab.desk.DeskItem;

import skin.SkinManager;

import java.util.ArrayList;

/**
 * UI adapter listing desk items in the desk popup.
 */
public class PopDeskAdapter extends BaseAdapter {

	private Context context = null;
	public ArrayList<DeskItem> items = null;
	private int selected = 0;

	private PopDeskItemView.ItemOperateListener itemListener = null;

	private DeskAdapter tabList;

	public PopDeskAdapter(Context cxt, ArrayList<DeskItem> items) {
		context = cxt;
		this.items = items;
		// The cast means the Context must be a MainActivity; the tab list is fetched once here and
		// only read for highlighting.
		tabList = ((MainActivity) context).getTabList();
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return this.items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end yield null instead of throwing.
		if (items != null && position < items.size()) {
			return items.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Yields the desk id, or -1 when the list or the entry is null.
		if (items != null) {
			DeskItem item = items.get(position);
			if (item != null) {
				return item.id;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = new PopDeskItemView(this.context);
		} else {
			view = convertView;
		}

		DeskItem item = items.get(position);

		// The cast relies on every recycled view having been built by this adapter as a
		// PopDeskItemView.
		PopDeskItemView listView = (PopDeskItemView) view;
		listView.setItemData(item);

		listView.setPosition(position);
		listView.setItemOperateListener(this.itemListener);

		SkinManager.getInstance().apply(view);

		// When the ids differ the hovered state is cleared, so a reused view does not keep hover
		// from the row it showed before.
		if (tabList != null && item != null) {
			if (tabList.getCurrentTab() != null
					&& tabList.getCurrentTab().getId() == item.id) {
				listView.highlight();
			} else {
				view.setHovered(false);
			}
		}

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void removeItem(Object obj) {

		// Removes the first element equal to obj, and null is ignored; the caller must notify the
		// list view afterwards.
		if (obj != null) {
			items.remove(obj);
		}
	}

	public void setItemListener(PopDeskItemView.ItemOperateListener listener) {
		this.itemListener = listener;
	}
}
