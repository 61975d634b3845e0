/*
 * A RecyclerView that trades visibility with a separate empty view depending on whether its
 * adapter has any items. An observer registered on whichever adapter is current reruns the check
 * on full changes, insertions and removals. Setting the adapter or the empty view runs the check
 * at once. The check does nothing until both are set.
 */
package com.galdalix.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    /**
     * Shown when the adapter reports zero items; while this is null, visibility is left untouched.
     */
    public View emptyView;

    /**
     * Item-range changes and moves are not observed, since they leave the item count as it was.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void updateEmptyView(EmptyRecyclerView emptyRecyclerView) {
        emptyRecyclerView.toggleEmptyView();
    }

    private void toggleEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            // Example: 0 items shows the empty view and hides the list with GONE; 3 items does the
            // reverse.
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The old adapter is detached first, so its later updates no longer toggle this view's
        // visibility.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // Applies the state for the new adapter right away, because registering an observer does
        // not itself fire a callback.
        toggleEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        toggleEmptyView();
    }
}
