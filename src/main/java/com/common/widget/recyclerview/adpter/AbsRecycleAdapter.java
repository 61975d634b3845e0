/*
 * Base RecyclerView adapter that holds a list of items, inflates each row from a layout id
 * supplied by a subclass, and hands binding to bindItem through a view holder that caches child
 * views by id. It also tracks a selection. setChoiceMode picks none, single or multiple, and row
 * clicks and setItemChecked update the shared checkedStates map and checkedCount together. Items
 * that implement Checkable get their own checked flag set to match. Clicks are then forwarded to
 * the optional OnItemClickListener; selection state is keyed by adapter position, and the
 * list-editing methods neither adjust it nor notify the RecyclerView.
 */
package com.common.widget.recyclerview.adpter;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 同Listview的ArrayAdapter
 *
 */
public abstract class AbsRecycleAdapter<T> extends RecyclerView.Adapter<AbsRecycleAdapter.VH> {


    /**
     * Receives row clicks after any selection change, except a single-choice click on the row that
     * is already checked, which returns early.
     */
    public OnItemClickListener onItemClickListener;
    /**
     * May be null until setItems, addAll or addItem creates it; getItemCount reports 0 while it is
     * null.
     */
    public List<T> items;


    /**
     * One of MODE_NONE, MODE_SINGLE or MODE_MULTIPLE; change it through setChoiceMode so that
     * checkedStates exists before clicks or setItemChecked read it.
     */
    public int choiceMode = MODE_NONE;

    public static final int MODE_NONE = 0;

    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTIPLE = 2;

    /**
     * A position with no key reads as unchecked.
     */
    public SparseBooleanArray checkedStates;//	保存选择状态
    /**
     * Kept in step by hand with the true entries of checkedStates; only the click handler,
     * setItemChecked and clearCheckedStates change it.
     */
    public int checkedCount;   //	保存选择的数量


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // One click listener is attached per holder when it is created, not on every bind, so it
        // must look up the current position itself.
        final VH holder = VH.create(parent, getLayoutId(viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder may have been rebound or moved since creation, so the position is
                // read at click time. NO_POSITION appears while the row is being removed or
                // changes are pending, and using it would index the list with -1.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (choiceMode != MODE_NONE) {
                    // Only items implementing Checkable take part in selection; other items go
                    // straight to the listener.
                    if (items.get(position) instanceof Checkable) {
                        if (choiceMode == MODE_SINGLE) {

                            boolean isChecked = checkedStates.get(position, false);
                            // In single mode a click on the checked row changes nothing and skips
                            // the listener, so a click can never clear the single choice.
                            if(isChecked) {
                                return;
                            }

                            isChecked = !isChecked;

                            // Unchecks and redraws the previous row. Example: row 2 checked, row 5
                            // clicked; checkedStates is {2:true}, so item 2 is unchecked and
                            // refreshed, then the map becomes {5:true} with count 1.
                            if(checkedCount == 1 && checkedStates.valueAt(0)) {
                                int lastPosition = checkedStates.keyAt(0);
                                ((Checkable)items.get(lastPosition)).setChecked(false);
                                notifyItemChanged(lastPosition);
                            }

                            if(isChecked) {
                                checkedStates.clear();
                                checkedStates.put(position, true);
                                checkedCount = 1;
                                ((Checkable)items.get(position)).setChecked(true);
                            } else {
                                checkedStates.clear();
                                checkedCount = 0;
                            }

                        } else if (choiceMode == MODE_MULTIPLE) {
                            // The stored state and the item's own flag are flipped separately,
                            // then the count moves by one; a row unchecked this way stays in the
                            // map as a false entry.
                            boolean isChecked = checkedStates.get(position, false);
                            isChecked = !isChecked;
                            checkedStates.put(position, isChecked);
                            ((Checkable)items.get(position)).toggle();
                            if(isChecked) {
                                checkedCount++;
                            } else {
                                checkedCount--;
                            }
                        }

                        // Redraws the clicked row so that bindItem can show the new checked state.
                        notifyItemChanged(position);

                    }

                }

                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = items.get(position);
        bindItem(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Returns null only when no list exists; an out-of-range position still throws from
        // List.get.
        return items != null ? items.get(position) : null;
    }


    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(VH holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }



    public boolean isItemChecked(int position) {

        if(choiceMode != MODE_NONE && checkedStates != null) {
            // SparseBooleanArray.get returns false for positions never stored.
            return checkedStates.get(position);
        }

        return false;
    }


    /**
     * Like the other list editors here, this neither notifies the RecyclerView nor shifts
     * checkedStates keys, so checked positions after the removed index keep their old numbers.
     */
    public void removeItemAt(int position) {
        if (items != null) {
            items.remove(position);
        }
    }

    public void addAll(List<T> list) {
        if (items == null) {
            // With no list yet, setItems copies the elements into a new ArrayList rather than
            // keeping the caller's list.
            setItems(list);
        } else {
            items.addAll(list);
        }
    }

    public int getCheckedCountValue() {
        return checkedCount;
    }

    public void addItem(T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Duplicates by equals are skipped: adding the same item twice leaves one entry.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


    /**
     * Memoizes findViewById results per id, so repeated binds of a recycled row skip walking the
     * view tree.
     */
    public static class VH extends RecyclerView.ViewHolder {

        public View rootView;
        public SparseArray<View> views;


        public VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.views = new SparseArray<>();
        }


        public <T extends View> T findView(int resId) {
            // An id absent from the layout is cached as null and so is searched again on every
            // call. Because of the unchecked cast, a wrong view type fails in the caller.
            View v = views.get(resId);
            if (v == null) {
                v = rootView.findViewById(resId);
                views.put(resId, v);
            }
            return (T) v;
        }

        public void setVisible(int resId, boolean isVisible) {
            findView(resId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void setText(int resId, String text) {
            ((TextView) findView(resId)).setText(text);
        }

        public void setImageResource(int resId, int imgResId) {
            ((ImageView) findView(resId)).setImageResource(imgResId);
        }

        public void setBackgroundRes(int resId, @DrawableRes int bgResId) {
            findView(resId).setBackgroundResource(bgResId);
        }

        public void setTextColor(int resId,@ColorInt int color) {
            ((TextView)findView(resId)).setTextColor(color);
        }

        public static VH create(ViewGroup parent, int layoutRes) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing the parent with attachToRoot false applies the layout root's params while
            // leaving attachment to the RecyclerView.
            View v = inflater.inflate(layoutRes, parent, false);
            return new VH(v);
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Resets only the adapter's record; Checkable items keep their own flags and no rows are
     * redrawn.
     */
    public void clearCheckedStates() {
        if(checkedStates != null) {
            checkedStates.clear();
        }
        checkedCount = 0;
    }


    public void setItems(List<T> items) {
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        // The adapter keeps its own ArrayList, so later changes to the caller's list are not seen;
        // null or empty input leaves it empty.
        this.items.clear();
        if(items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }


    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        // Returning to MODE_NONE keeps the old map, but the checked getters then treat it as
        // absent.
        if(this.choiceMode != MODE_NONE && checkedStates == null) {
            checkedStates = new SparseBooleanArray(0);
        }
    }

    public int getCheckedItemPosition() {
        if(choiceMode == MODE_SINGLE) {
            if(checkedStates != null && checkedStates.size() == 1) {
                return checkedStates.keyAt(0);
            }
        }

        return INVALID_POSITION;
    }

    public static final int INVALID_POSITION = -1;

    public SparseBooleanArray getCheckedItemPositions() {
        if(choiceMode != MODE_NONE) {
            // Returns the live map, so edits by the caller change the selection without updating
            // checkedCount.
            return checkedStates;
        }
        return null;
    }


    public void setItemChecked(int position, boolean value) {
        if (choiceMode == MODE_NONE) {
            return;
        }

        if (choiceMode == MODE_MULTIPLE) {
            // Counting only on a real change keeps checkedCount exact: setting position 3 to true
            // twice adds 1, not 2.
            boolean oldValue = checkedStates.get(position);
            checkedStates.put(position, value);
            if (oldValue != value) {
                if (value) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
            }
        } else {

            // 单选：取消之前选中的项
            if(value || isItemChecked(position)) {
                // The previous row is redrawn only when it differs from the target, since the
                // target is redrawn at the end anyway.
                if (checkedCount > 0 && checkedStates.valueAt(0)) {
                    int lastPosition = checkedStates.keyAt(0);
                    if(lastPosition != position) {
                        ((Checkable)items.get(lastPosition)).setChecked(false);
                        notifyItemChanged(lastPosition);
                    }
                }
                checkedStates.clear();
            }

            if (value) {
                checkedStates.put(position, true);
                checkedCount = 1;
            } else {
                // Unchecking a row other than the checked one leaves the existing selection and
                // its count in place.
                if(checkedStates.size() == 0 || !checkedStates.valueAt(0)) {
                    checkedCount = 0;
                }
            }
        }

        // The item's own flag follows the requested value whether or not the stored state changed.
        if (items.get(position) instanceof Checkable) {
            ((Checkable)items.get(position)).setChecked(value);
        }

        notifyItemChanged(position);
    }

    public List<T> getItems() {
        return items;
    }

    public boolean hasCheckedItems() {
        return checkedCount > 0;
    }

    public void removeItem(T item) {
        if (items != null) {
            this.items.remove(item);
        }
    }


}
