package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.view.toolbar.UrlInputView;

/**
 * Small helpers of the app's lists and pop-ups.
 */
public final class ListViewUtils {

    private ListViewUtils() {
    }

    /**
     * A scrolling view of the app: no over-scroll glow, no fading edges.
     */
    public static void configure(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalFadingEdgeEnabled(false);
    }

    /**
     * The look of the app's pop-up lists: thin grey dividers and a highlight under the finger.
     */
    public static void applyListStyle(ListView list) {
        if (list == null) {
            return;
        }
        configure(list);
        list.setDivider(new ColorDrawable(list.getContext().getResources().getColor(R.color.divide_gray_color, null)));
        list.setDividerHeight(1);
        list.setSelector(R.drawable.gridback);
    }

    /**
     * Escapes a text for "LIKE ? ESCAPE '/'", so its '%' and '_' match only themselves.
     */
    public static String escapeLikeQuery(String text) {
        return text.replace("/", "//").replace("%", "/%").replace("_", "/_");
    }

    /**
     * A touch that closed a pop-up lands on the address field when its height is the field's:
     * the field then takes the focus.
     */
    public static void handleOutsideTouch(UrlInputView urlInputView, float y) {
        if (urlInputView == null || urlInputView.getUrlBar() == null) {
            return;
        }
        Rect bounds = new Rect();
        urlInputView.getGlobalVisibleRect(bounds);
        if (y >= bounds.top && y < bounds.bottom) {
            urlInputView.getUrlBar().requestFocus();
        }
    }

    public static void showMessage(final Context context, final int messageId, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show(), delayMillis);
    }
}
