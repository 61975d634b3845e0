/*
 * A drag-select RecyclerView that trades places with an empty view. Whenever the adapter is set,
 * the empty view is set, or the adapter reports insertions, removals or a full change, it shows
 * the empty view and hides itself if the adapter has no items, and does the reverse otherwise.
 */
package com.sellevio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;

import com.blankj.utilcode.util.LogUtils;

public class EmptySelectRecycleView extends DragSelectRecyclerView {
    public static final String TAG = "EmptySelectRecycleView";
    public View emptyView;
    /**
     * Only these three notifications refresh the empty state; moves and per-item changes leave it
     * as it was.
     */
    public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState(EmptySelectRecycleView.this);
        }

        @Override
        public void onChanged() {
            refreshEmptyState(EmptySelectRecycleView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            LogUtils.i(new Object[]{TAG, "onItemRangeInserted" + itemCount});
            refreshEmptyState(EmptySelectRecycleView.this);
        }
    };

    public static void refreshEmptyState(EmptySelectRecycleView emptySelectRecycleView) {
        emptySelectRecycleView.updateEmptyState();
    }

    /**
     * Does nothing until both an empty view and an adapter are present, so whichever of setAdapter
     * and setEmptyView runs first has no effect and the second applies the state.
     */
    private void updateEmptyState() {
        if (this.emptyView != null && getAdapter() != null) {
            boolean mIsEmpty = getAdapter().getItemCount() == 0;
            this.emptyView.setVisibility(mIsEmpty ? View.VISIBLE : View.GONE);
            setVisibility(mIsEmpty ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The old adapter's observer is removed first so its changes stop toggling this view; the
        // new one is registered and the state refreshed at once. Passing null only unregisters.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.adapterObserver);
        }
        updateEmptyState();
    }

    public EmptySelectRecycleView(Context context) {
        super(context);
    }

    public EmptySelectRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySelectRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
