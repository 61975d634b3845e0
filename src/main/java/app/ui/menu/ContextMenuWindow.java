/*
 * Builds a focusable popup that lists the given strings through a PopMenuListView, with a fixed
 * width taken from resources, and keeps the popup and list in fields so that dismiss, isShowing
 * and release act on the last one shown. showAtScreenLocation moves y into screen terms and pulls
 * the popup left and up so it stays inside the given view's width and bottom edge. showAnchored
 * clamps only horizontally and places the popup below an offset of the view's height. release
 * clears the context, so no show call may follow it.
 */
package app.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galdalix.browser.R;
import com.galdalix.browser.view.ctmenu.PopMenuListView;

import app.util.ScreenUtil;
import skin.SkinManager;

/**
 * Manages the context menu popup window lifecycle.
 * Handles creation, showing at locations, and cleanup of the context menu.
 */
public class ContextMenuWindow {

    public Context context;
    public PopupWindow popupWindow;
    public PopMenuListView listView;

    public ContextMenuWindow(Context context) {
        this.context = context;
    }

    /**
     * Null-safe, so it may be called before any show. The popup and list stay referenced for reuse
     * or release.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopMenuListView getListView() {
        return listView;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Detaches the list's pick listener and removes the list from its parent before dropping the
     * references, so the popup and list are not kept alive through those links.
     */
    public void release() {
        if (listView != null) {
            listView.setMenuPickListener(null);
            ViewGroup parent = (ViewGroup) listView.getParent();
            if (parent != null) {
                parent.removeView(listView);
            }
            listView = null;
        }

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        popupWindow = null;
        context = null;
    }

    public void showAtScreenLocation(View view, int x, int y, String[] itemList) {
        Resources res = context.getResources();
        int width = (int) res.getDimension(R.dimen.ct_menu_width);
        listView = new PopMenuListView(context, itemList);

        // adjust the vertical coordinate by the location of the view on screen
        int[] sl = new int[2];
        view.getLocationOnScreen(sl);
        // Only y is shifted by the view's top on screen; x is used as given.
        y += sl[1];

        // calculate how long is the list so we'll know how to scale the dialog
        final int count = listView.getAdapter().getCount();
        // Estimates the list height as (item height + 2dp gap) × rows. With an item height of 48
        // px, a gap of 4 px and 5 rows, that is 52 × 5 = 260.
        int height = ((int) res.getDimension(R.dimen.ct_menu_item_height) + ScreenUtil.dpToPxFromInt(2)) * count;

        popupWindow = new PopupWindow(listView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        final int yo = view.getHeight();
        final int xo = view.getWidth();

        // This is the screen y of the view's bottom edge, which the popup must not pass.
        int screenWorkingHeight = yo + sl[1];
        int screenWorkingWidth = xo;

        // decide the horizontal location to draw context menu to
        if ((x + width) > screenWorkingWidth) {
            // For example, with a menu width of 200, a view width of 720 and x = 600, the sum 800
            // passes 720, so x becomes 520 before the 6dp spacing is added.
            x = screenWorkingWidth - width;
        }
        // space the whole thing a bit
        x += (ScreenUtil.dpToPxFromInt(6));

        // decide the vertical location to draw context menu to
        if ((y + height) > (screenWorkingHeight)) {
            // For example, with a bottom edge of 1200, y = 1100 and a height of 260, the sum 1360
            // passes 1200, so y becomes 940.
            y = (screenWorkingHeight) - height;
        }

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skin_ct_menu_pop_bg));
        // This second call replaces the resource drawable with the current skin's drawable.
        popupWindow.setBackgroundDrawable(SkinManager.getInstance().getCurrentSkin().getDrawable("skin_ct_menu_pop_bg"));
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void showAnchored(View view, int x, int y, String[] itemList) {
        Resources res = context.getResources();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = (int) res.getDimension(R.dimen.ct_menu_width);

        final int height = metrics.heightPixels;
        listView = new PopMenuListView(context, itemList);
        popupWindow = new PopupWindow(listView, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        final int yo = view.getHeight();
        final int xo = view.getWidth();

        int screenWorkingWidth = xo;

        if ((x + width) > screenWorkingWidth) {
            x = screenWorkingWidth - width;
        }
        x += (ScreenUtil.dpToPxFromInt(6));

        if (y > height / 2) {
            // Either branch puts the popup's top at y plus the view's height.
            y = y + yo /* height of the view */ - 0;
        } else {
            y = y + yo;
        }

        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skin_ct_menu_pop_bg));
        popupWindow.setBackgroundDrawable(SkinManager.getInstance().getCurrentSkin().getDrawable("skin_ct_menu_pop_bg"));
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }
}
