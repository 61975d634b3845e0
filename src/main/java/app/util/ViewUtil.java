/*
 * Soft-keyboard helpers for a view, and insertion of a child at an index next to a sibling.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    public static boolean hideSoftInput(View parent) {
        InputMethodManager imm = (InputMethodManager) parent.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns whether the input method manager accepted hiding the keyboard for this view's
        // window.
        return imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);
    }

    public static boolean isSoftInputActive(View parent) {
        InputMethodManager manager = (InputMethodManager) parent.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        return manager.isActive(parent);
    }

    public static void showSoftInput2(View parent) {
        InputMethodManager imm = (InputMethodManager) parent.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system may
        // decline it.
        imm.showSoftInput(parent, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int addViewAfter(ViewGroup parent, View child, View refChild) {
        return addViewRelative(parent, child, refChild, true);
    }

    public static int addViewBefore(ViewGroup parent, View child, View refChild) {
        return addViewRelative(parent, child, refChild, false);
    }

    /**
     * If child is already in parent, its index is returned and nothing moves; if refChild is
     * absent, -1 is returned and nothing is added. With refChild at index 2, after inserts at 3,
     * and before inserts at 2 and pushes refChild to 3.
     */
    public static int addViewRelative(final ViewGroup parent, final View child, final View refChild, final boolean after) {
        int childIndex = parent.indexOfChild(child);
        if (childIndex >= 0) {
            return childIndex;
        }

        int refIndex = parent.indexOfChild(refChild);
        if (refIndex < 0) {
            return -1;
        }
        int newIndex = after ? refIndex + 1 : refIndex;
        parent.addView(child, newIndex);
        return newIndex;
    }
}
