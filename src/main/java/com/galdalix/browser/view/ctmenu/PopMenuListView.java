/*
 * Dropdown list that renders string menu entries through MenuAdapter and reports item clicks to
 * one registered MenuPickListener. A click reads the MenuEntry at the clicked position and passes
 * that position and its title to the listener, and does nothing while no listener is set.
 */
package com.galdalix.browser.view.ctmenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.util.ListViewUtils;
import app.ui.menu.MenuAdapter;

public class PopMenuListView extends ListView {
    public Context context;
    public String[] items;
    public MenuPickListener pickListener;

    /**
     * context and items are stored before setupList, because the adapter is built from them.
     */
    public PopMenuListView(Context context, String[] menuItems) {
        super(context);
        ListViewUtils.applyListStyle(this);
        this.context = context;
        this.items = menuItems;
        setupList();
        setFooterDividersEnabled(false);
    }

    public static MenuPickListener getPickListener(PopMenuListView popMenuListView) {
        return popMenuListView.pickListener;
    }

    public void setMenuPickListener(MenuPickListener listener) {
        this.pickListener = listener;
    }

    private void setupList() {
        setAdapter(new MenuAdapter(this.context, this.items));
        setItemsCanFocus(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires that every adapter item is a MenuAdapter.MenuEntry.
                MenuAdapter.MenuEntry entry = (MenuAdapter.MenuEntry) PopMenuListView.this.getAdapter().getItem(position);
                if (PopMenuListView.getPickListener(PopMenuListView.this) != null) {
                    PopMenuListView.getPickListener(PopMenuListView.this).onMenuPick(position, entry.getTitle());
                }
            }
        });
    }

    /**
     * Receives the clicked row index and its entry title.
     */
    public interface MenuPickListener {
        void onMenuPick(int index, String title);
    }
}
