/*
 * Shows the URL suggestion list in a popup anchored below a view, with outside touches disabled.
 * show skips a real re-show when four things match the previous show: the row count, the anchor's
 * vertical position in the window, and the visible display frame are unchanged, and the current
 * list height already covers either every row or all the space below the anchor. Otherwise it
 * shows the popup and records those values for the next comparison. measureContentHeight only
 * redraws visible SuggestionView rows.
 */
package app.browser.suggest.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.toolbar.SuggestionView;
import com.galdalix.browser.view.toolbar.popup.PopupWindowBase;

public class SuggestionPopup extends PopupWindowBase {
    /**
     * A value of -1 forces the next show to go through.
     */
    public int lastCount;
    public int lastAnchorY;
    public int[] anchorLocation = new int[2];
    public Rect lastDisplayFrame = new Rect();
    public Rect displayFrame = new Rect();
    public int itemHeight;
    public Context activityContext;

    /**
     * The context must be an Activity, because show casts it to read the window's visible frame.
     */
    public SuggestionPopup(Context context) {
        super(context, null, android.R.attr.autoCompleteTextViewStyle);

        // Pixel height of one row, used to estimate how tall the list needs to be.
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.url_suggestion_item_height);
        activityContext = context;
        setOutsideTouchDisabled(true);
    }

    @Override
    public void show() {
        if (isShowing2()) {
            // A change in the number of rows since the last show forces a real show, as does a
            // hidden popup.
            if (lastCount != getListView().getCount()) {
                lastCount = -1;
            }
        } else {
            lastCount = -1;
        }

        // Skip re-showing when nothing relevant changed and the list already fits
        if (lastCount >= 0) {
            ((Activity) activityContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
            getAnchorView().getLocationInWindow(anchorLocation);
            if (lastAnchorY == anchorLocation[1] && displayFrame.equals(lastDisplayFrame)) {
                // Example: frame bottom 1800, anchor Y 200 and anchor height 100 give 1500 px
                // available; 6 rows at 120 px need 720, so a list 720 px tall returns early.
                int available = displayFrame.bottom - anchorLocation[1] - getAnchorView().getMeasuredHeight();
                int required = lastCount * itemHeight;
                if (getListView().getHeight() >= required || getListView().getHeight() >= available) {
                    return;
                }
            }
        }
        // Set before every real show so that the popup is laid out to work alongside the soft
        // keyboard.
        setInputMethodMode2(ListPopupWindow.INPUT_METHOD_NEEDED);

        super.show();
        // Records the count, frame and anchor position only after a real show, for the next
        // early-return check.
        lastCount = getListView().getCount();
        ((Activity) activityContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(lastDisplayFrame);
        getAnchorView().getLocationInWindow(anchorLocation);
        lastAnchorY = anchorLocation[1];
    }

    /**
     * Does not measure anything; it invalidates the visible SuggestionView children so they
     * redraw, and does nothing while hidden.
     */
    public void measureContentHeight() {
        if (!isShowing2()) {
            return;
        }
        ListView listView = getListView();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (child instanceof SuggestionView) {
                listView.getChildAt(i).invalidate();
            }
        }
    }
}
