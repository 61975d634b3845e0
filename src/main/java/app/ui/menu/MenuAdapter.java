/*
 * Turns MenuEntry records into ListView rows. Each row is inflated from ct_menu_item, shows its
 * title in one TextView, and is reskinned on every bind. Entries either come from a caller's list
 * or are built from a string array. Built entries keep Java's defaults of enabled false and id 0,
 * so PopupMenuController's click handler ignores them.
 */
package app.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdalix.browser.R;

import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for the popup menu's ListView that displays entries in individual TextViews.
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * A menu entry consists of a label, an enabled flag and an optional ID.
     */
    public static class MenuEntry {

        public boolean enabled;

        /**
         * Holds the source menu item's id, so a clicked entry can be dispatched without relying on
         * its list position.
         */
        public int itemId;

        public String title;

        public MenuEntry(String title) {
            this.title = title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getItemId() {
            return itemId;
        }
    }

    public LayoutInflater inflater;

    public List<MenuEntry> items;

    /**
     * Caches the label view on the row's tag, so recycled rows skip findViewById.
     */
    public final class ViewHolder {

        public TextView label;

    }

    /**
     * The list is stored as given, not copied, so the adapter reads whatever the caller later puts
     * in it.
     */
    public MenuAdapter(Context context, List<MenuEntry> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public MenuAdapter(Context context, String[] titles) {
        inflater = LayoutInflater.from(context);
        populateItems(context, titles);
    }

    /**
     * Populates the entries from the given titles.
     */
    private void populateItems(Context context, String[] titles) {
        // Replaces any existing list. An empty array gives an adapter with zero rows.
        items = new ArrayList<MenuEntry>();

        for (int i = 0; i < titles.length; i++) {
            String CT_ACTION = titles[i];
            {
                MenuEntry entry = new MenuEntry(CT_ACTION);
                entry.setTitle(CT_ACTION);
                items.add(entry);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the row position, not the MenuEntry's itemId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View createdView = null;
        ViewHolder holder = null;
        // A null convertView means a fresh row is inflated. Otherwise the recycled row's holder is
        // reused.
        if (convertView == null) {
            createdView = inflater.inflate(R.layout.ct_menu_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) createdView.findViewById(R.id.ct_menu_item_text);
            createdView.setTag(holder);
        } else {
            createdView = convertView;
            holder = (ViewHolder) createdView.getTag();
        }
        holder.label.setText(items.get(position).getTitle());
        // Applied on every bind, so recycled rows pick up the current skin.
        SkinManager.getInstance().applySkin(createdView);
        return createdView;
    }
}
