/*
 * Shows the activity's options Menu as a ListPopupWindow anchored to a view. initPopup must run
 * before show, isShowing or dismiss, because it creates the popup those methods use. show takes a
 * snapshot of the visible menu items as MenuEntry records, adjusts the vertical offset against the
 * visible window frame, and marks an ImageButton anchor as selected until the dismiss listener
 * clears it. Clicks on enabled entries close the popup and pass the entry to the activity's
 * dispatchAction; clicks on disabled entries do nothing.
 */
package app.ui.menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.ui.menu.MenuAdapter.MenuEntry;
import app.util.ListViewUtils;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for managing popup menu display in MainActivity.
 * Handles showing, hiding, and configuring the ListPopupWindow.
 */
public class PopupMenuController implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
    public final Menu menu;
    public ListPopupWindow popup;
    public MenuAdapter adapter;
    /**
     * Read once as pixels and applied to the list's fading edge after each show.
     */
    public final int fadeDistance;

    public PopupMenuController(MainActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;

        // Precalculate menu fade distance
        this.fadeDistance = activity.getResources().getDimensionPixelSize(R.dimen.menu_vertical_fade_distance);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Rebuilds the adapter on every call, so changes to the menu's visibility or enabled flags
     * since the last show are reflected.
     */
    public void show() {
        // Generate a menu as a list
        List<MenuEntry> actions = new ArrayList<MenuEntry>();
        for (int x = 0; x < menu.size(); x++) {
            final MenuItem item = menu.getItem(x);
            // Hidden items are skipped, so list positions can differ from menu indexes. The item
            // id is carried in the entry instead.
            if (item.isVisible()) {
                MenuEntry entry = new MenuEntry(item.getTitle().toString());
                entry.setEnabled(item.isEnabled());
                entry.setItemId(item.getItemId());
                actions.add(entry);
            }
        }

        adapter = new MenuAdapter(activity, actions);
        popup.setAdapter(adapter);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        
        popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.skin_ct_menu_pop_bg));
        // The skin drawable replaces the resource one and supplies the padding read below.
        popup.setBackgroundDrawable(SkinManager.getInstance().getCurrentSkin().getDrawable("skin_ct_menu_pop_bg"));
        Rect padding = new Rect();
        popup.getBackground().getPadding(padding);
        int[] xy = new int[2];
        popup.getAnchorView().getLocationInWindow(xy);
        // If the anchor's window y plus the popup height reaches the visible frame height, the
        // bottom padding is used; otherwise the top padding is used. The negated value shifts the
        // popup up by that stroke.
        int bottom = xy[1] + popup.getHeight();
        int bottomStroke = bottom >= rect.height() ? padding.bottom : padding.top;
        popup.setVerticalOffset(-bottomStroke);
        popup.setOnItemClickListener(this);
        popup.show();
        // Runs after show because ListPopupWindow creates its list view only when shown.
        ListViewUtils.applyListStyle(popup.getListView());
        popup.getListView().setFadingEdgeLength(fadeDistance);
        // Set the menu button image state
        if (popup.getAnchorView() instanceof ImageButton) {
            ((ImageButton) popup.getAnchorView()).setSelected(true);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * React to user clicks on the menu items.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        final MenuEntry action = adapter.getItem(pos);
        if (action.isEnabled()) {
            // Dismisses first, so the anchor's selected state is reset before the activity handles
            // the action.
            dismiss();
            activity.dispatchAction(action);
        }
    }

    /**
     * Initializes the popup window with the given context and anchor view.
     */
    public void initPopup(Context context, View anchor) {
        // Creates the popup that show, isShowing and dismiss depend on.
        popup = new ListPopupWindow(context, null, 0);
        popup.setModal(true);
        popup.setAnchorView(anchor);
        // The popup does not need the soft keyboard.
        popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Clears the selected state that show sets on an ImageButton anchor, whether the popup
        // closes by a click or by an outside touch.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restore the menu button image state
                if (getPopup(PopupMenuController.this).getAnchorView() instanceof ImageButton) {
                    ((ImageButton) getPopup(PopupMenuController.this).getAnchorView()).setSelected(false);
                }
            }

        });
        // Uses the same width dimension as ContextMenuWindow.
        popup.setWidth(context.getResources().getDimensionPixelSize(R.dimen.ct_menu_width));
    }

    /**
     * Static accessor that the anonymous dismiss listener uses to reach the popup.
     */
    public static ListPopupWindow getPopup(PopupMenuController controller) {
        return controller.popup;
    }
}
