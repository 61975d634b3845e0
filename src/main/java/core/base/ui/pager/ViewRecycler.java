package core.base.ui.pager;

import android.util.SparseArray;
import android.view.View;

/**
 * The page views that a pager let go, kept by view type so that the adapter can fill them again;
 * a view kept for the same position is given back first.
 */
public class ViewRecycler {
    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int count) {
        if (count < 1) {
            throw new IllegalArgumentException("Can't have a view type count < 1");
        }
        scrapViews = new SparseArray[count];
        for (int i = 0; i < count; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    public View getRecycledView(int position, int type) {
        SparseArray<View> scrap = scrapViews[type];
        if (scrap.size() == 0) {
            return null;
        }
        View view = scrap.get(position);
        int index = view != null ? scrap.indexOfKey(position) : scrap.size() - 1;
        view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void addRecycledView(View view, int position, int type) {
        scrapViews[type].put(position, view);
    }

    /**
     * Views kept for positions whose content has changed are dropped.
     */
    public void onDataSetChanged() {
        for (SparseArray<View> scrap : scrapViews) {
            scrap.clear();
        }
    }
}
