/*
 * Backs a grid of home-screen cells. mItems holds the CellItemInfo objects, and mData holds
 * indices into mItems in display order. Deleting and reordering therefore only rearrange mData and
 * never shift items inside mItems. Outside edit mode one extra trailing position is shown as the
 * "add" tile. Dragging uses exchange together with mHoldPosition and ShowItem to hide the held
 * cell. Delete buttons report their display position to CellLayer.onDelete, and saveCellListOrder
 * writes the display order back into each item's index.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;

import com.blankj.utilcode.util.LogUtils;
import skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class CellAdapter extends BaseAdapter implements View.OnClickListener {
    public Context mContext;
    public static class ItemViewHolder {
        public TextView mTitleText;
        public ImageView mImageBg;
        public ImageView mImageForegro;
        public ImageView mImageIcon;
        public ImageView mDeleteImg;
    }

    public List<CellItemInfo> mItems;
    public TextView txtAge;
    public boolean mEdit;
    public boolean mMoving;
    public boolean isChanged = false;
    /**
     * Receives delete-button clicks through onClick.
     */
    public final CellLayer mCellLayer;
    /**
     * -1 means no cell is held.
     */
    public int mHoldPosition = -1;
    public boolean ShowItem = true;
    public boolean mDeleting;
    public int mAddPos = 0;

    public CellAdapter(Context context, List<CellItemInfo> l,
                       CellLayer celllayer) {
        mItems = l;
        // Starts with the identity order 0..n-1, so with 3 items mData is [0,1,2] and mAddPos is
        // 2; an empty list gives -1.
        int count = mItems.size();
        for (int index = 0; index < count; ++index) {
            mData.add(index);
        }
        mAddPos = mData.size() - 1;
        mContext = context;
        mCellLayer = celllayer;
    }

    public CellItemView[] mViewList = new CellItemView[10 * 8];

    public void clearAllViewAnimation() {
        for (CellItemView view : mViewList) {
            if (view != null)
                view.clearAnimation();
        }
    }

    /**
     * Field initializers run before the constructor body, so mData already exists when the
     * constructor fills it even though it is declared lower down.
     */
    public List<Integer> mData = new ArrayList<Integer>();

    @Override
    public int getCount() {
        // With 3 entries this gives 3 positions in edit mode and 4 otherwise, the fourth being the
        // add tile.
        if (mEdit)
            return mData.size();
        else
            return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns an index into mItems, not a CellItemInfo, and is only valid for positions below
        // mData.size().
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean getDelete() {
        return mDeleting;
    }

    public void setDelete(boolean delete) {
        this.mDeleting = delete;
    }

    public boolean getMove() {
        return mMoving;
    }

    public void setMove(boolean move) {
        this.mMoving = move;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellItemView view = (CellItemView) convertView;
        ItemViewHolder itemViewHolder = null;
        if (view == null) {
            itemViewHolder = new ItemViewHolder();
            view = (CellItemView) LayoutInflater.from(mContext).inflate(R.layout.home_cell_item, null);
            // One listener serves every delete button; it finds the position from the tag set on
            // each bind.
            view.mDeleteView.setOnClickListener(this);
        } else {
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        // The trailing add position is bound with null and returned before skinning and edit
        // handling.
        if (position == mData.size() && !mEdit) {
            view.init(null, position);
            view.setVisibility(View.VISIBLE);
            return view;
        }

        int index = mData.get(position);
        CellItemView cellView = (CellItemView) view;
        // Views are recycled, so the position tag has to be refreshed on every bind.
        cellView.mDeleteView.setTag(position);
        cellView.init(mItems.get(index), position);
        cellView.invalidate();
        cellView.clearAnimation();
        cellView.setVisibility(View.VISIBLE);
        SkinManager.getInstance().apply(cellView);

        cellView.setEdit(mEdit);

        // While a drag is shown with showDropItem(false), the cell at the held position is hidden
        // so only the dragged copy is visible.
        if(position == mHoldPosition&&!ShowItem){
            cellView.setVisibility(View.INVISIBLE);
        }

        view.setTag(itemViewHolder);
        // mDeleting and mMoving act as one-shot flags that are cleared by the next bind of any
        // non-add cell.
        if (mDeleting) {
            mDeleting = false;
        }
        if (mMoving) {
            mMoving = false;
        }
        return cellView;
    }

    /**
     * Replaces the list reference, resets the display order to identity and refreshes the grid.
     */
    public void reloadInfo(List<CellItemInfo> CellItems) {
        this.mItems = CellItems;
        mData.clear();
        int count = mItems.size();
        for (int index = 0; index < count; ++index) {
            mData.add(index);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must. If the cellId already exists, that
     * item's existing index is appended again and the new item is not stored.
     */
    public void addCell(CellItemInfo item) {
        item.index = mItems.size();
        final int index = checkAndAddItem(item);
        mData.add(index);
    }

    /**
     * Removes the position from mData only; the item stays in mItems, so the other indices in
     * mData remain valid.
     */
    public CellItemInfo delete(int position) {
        int index = mData.get(position);
        CellItemInfo info = mItems.get(index);
        mData.remove(position);
        mAddPos = mItems.size() - 1;
        notifyDataSetChanged();
        return info;
    }

    /**
     * Removes only the first display entry that points at the matched item, leaves mItems
     * unchanged and does not notify the grid.
     */
    public void deleteCell(CellItemInfo item) {
        final int index = checkAndRemoveItem(item);
        if (index > -1) {
            final int len = mData.size();
            for (int position = 0; position < len; ++position) {
                if (mData.get(position) == index) {
                    mData.remove(position);
                    break;
                }
            }
        }
    }

    // 检测是否存在，不存在则添加
    private int checkAndAddItem(CellItemInfo item) {
        // Linear search by cellId; item.cellId must not be null because equals is called on it.
        final int size = mItems.size();
        CellItemInfo info;
        for (int i = 0; i < size; ++i) {
            info = mItems.get(i);
            if (item.cellId.equals(info.cellId)) {
                return i;
            }
        }

        mItems.add(item);
        return mItems.size() - 1;
    }

    /**
     * The first item matching either cellId or url wins; item.cellId and item.url must both be
     * non-null.
     */
    private int checkAndRemoveItem(CellItemInfo item) {
        CellItemInfo info;
        final int size = mItems.size();
        for (int i = 0; i < size; ++i) {
            info = mItems.get(i);
            // 需要判断id和url是否重复
            if (item.cellId.equals(info.cellId)
                    || item.url.equals(info.url)) {
                // 返回要删除的item的索引，remove操作在mData中操作
                return i;
            }
        }
        return -1;
    }

    /**
     * position here indexes mItems directly, not the display order; it returns null when out of
     * range.
     */
    public CellItemInfo getCellItem(int position){
        if ((position >= 0) && (position < mItems.size())) {
            return mItems.get(position);
        }
        return null;
    }

    /**
     * Returns -1 for the trailing add position, otherwise the mItems index shown there.
     */
    public int getIndex(int position) {
        if (position == mData.size()) {
            return -1;
        }
        return mData.get(position);
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    public void setHoldPosition(int position) {
        mHoldPosition = position;

    }
    public int getHoldPosition(){
        return mHoldPosition;
    }



    public void showDropItem(boolean show) {
        LogUtils.i(new Object[]{"", "showDropItem:" + show});
        ShowItem = show;

    }

    /**
     * Moves an entry rather than swapping two. For [0,1,2,3], 1→3 inserts at 4 to give
     * [0,1,2,3,1], then removes index 1 to give [0,2,3,1]. For 3→1 it inserts at 1 to give
     * [0,3,1,2,3], then removes index 4 to give [0,3,1,2].
     */
    public void exchange(int startPostion, int endPosition) {
        LogUtils.d(new Object[]{startPostion + "--" + endPosition});
        mHoldPosition = endPosition;
        Object object1 = getItem(startPostion);
        System.out.println(startPostion + "========" + endPosition);
        LogUtils.d(new Object[]{"ON", "startPostion ==== " + startPostion});
        LogUtils.d(new Object[]{"ON", "endPosition ==== " + endPosition});
        if (startPostion < endPosition) {
            mData.add(endPosition + 1, (Integer) object1);
            mData.remove(startPostion);
        } else {
            mData.add(endPosition, (Integer) object1);
            mData.remove(startPostion + 1);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onClick(View arg0) {
        // The tag is the display position set in getView.
        int i = ((Integer) arg0.getTag()).intValue();
        mCellLayer.onDelete(i);
    }

    /**
     * Joins the cellIds in display order with "_", so ids a and b give "a_b"; an empty order gives
     * "0".
     */
    public String getCellIdsList() {
        String listStr = "0";// 默认为0
        if (mData != null && mData.size() > 0) {
            StringBuilder sbCellIds = new StringBuilder("");
            for (int index : mData) {
                sbCellIds.append(mItems.get(index).cellId);
                sbCellIds.append("_");
            }
            listStr = sbCellIds.toString();
            if (listStr.endsWith("_")) {
                listStr = listStr.substring(0, listStr.length() - 1);
            }
        }
        return listStr;
    }

    public List<CellItemInfo> getItemsByOrder() {
        List<CellItemInfo> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            int n = mData.get(i);
            list.add(mItems.get(n));
        }
        return list;
    }

    /**
     * Only items still in mData get a new index; items removed through delete keep their old index
     * but are still in the returned mItems list.
     */
    public List<CellItemInfo> saveCellListOrder() {
        for (int i = 0; i < mData.size(); i++) {
            mItems.get(mData.get(i)).index = i;
        }
        return mItems;
    }

    /**
     * Every item with this id gets the new bitmap, and the old one is recycled, so it must no
     * longer be drawn anywhere.
     */
    public void updateImage(long id, Bitmap img) {
        for (CellItemInfo item : mItems) {
            if (item.id == id) {
                Bitmap old = item.img;
                item.img = img;
                if (old != null) {
                    old.recycle();
                }
            }
        }
    }
}
