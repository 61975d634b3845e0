/*
 * Shows each AddCellsItemInfo in a ListView row with its title, description, icon and a text
 * button that reads either "add" or "added". Rows come from homepage_addcell_item, and recycled
 * rows are reused. Tapping the button marks the entry added in the shared list, saves it as a home
 * page cell through HomePageManager's data loader, and shows a toast. The list is kept by
 * reference, so the added flags written here are visible to the caller.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import skin.SkinManager;
import lantanix.control.cell.HomePageManager;

import java.util.List;

public class AddCellAdapter extends BaseAdapter {

    public Context mContext;
    public List<AddCellsItemInfo> mAddList;

    /**
     * One options set is shared by every adapter instance: icons are cached in memory and on disk,
     * and a failed load shows default_web_icon.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.drawable.default_web_icon).build();

    public AddCellAdapter(Context context, List<AddCellsItemInfo> list) {
        this.mContext = context;
        this.mAddList = list;
    }

    @Override
    public int getCount() {
        // The caller's list is kept as is, so a change to it shows up on the next layout pass.
        return mAddList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAddList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Rows are never selectable, so the only tap target in a row is its operation button.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View item;
        // A row is inflated only when there is no recycled view, and the skin is applied only
        // then, because a recycled row already has it.
        if (convertView == null) {
            item = LayoutInflater.from(mContext).inflate(R.layout.homepage_addcell_item, null);
            SkinManager.getInstance().apply(item);
        } else {
            item = convertView;
        }
        // The cast relies on the root of homepage_addcell_item being a FrameLayout.
        FrameLayout itemView = (FrameLayout) item;
        final AddCellsItemInfo item1 = mAddList.get(i);

        final TextView operation = (TextView) itemView.findViewById(R.id.hp_add_cell_item_commit);
        final TextView title = (TextView) itemView.findViewById(R.id.hp_add_cell_item_title);
        title.setText(item1.title);
        TextView desc = (TextView) itemView.findViewById(R.id.hp_add_cell_item_desc);
        desc.setText(item1.describe);
        final ImageView iconView = (ImageView) itemView.findViewById(R.id.hp_add_cell_item_icon);
        // The icon loads asynchronously; an empty or bad url falls back to the failure image set
        // in options.
        ImageLoader.getInstance().displayImage(item1.iconurl, iconView, options);
        // Enabled state and text are set on every bind because a recycled row still carries the
        // previous entry's button state.
        if (item1.added) {
            operation.setEnabled(false);
            operation.setText(R.string.hp_mock_cell_add_added);
        } else {
            operation.setEnabled(true);
            operation.setText(R.string.hp_mock_cell_add_add);
        }
        operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView)view;
                tv.setText(R.string.hp_mock_cell_add_added);
                // The flag is written back into the shared list, so the next getView for this
                // position disables the button and shows "added".
                mAddList.get(i).added = true;
                String operationString = mContext.getResources().getString(R.string.hp_mock_cell_add_added);
                CellItemInfo data = new CellItemInfo();
                data.cellId =  item1.id;
                data.title = item1.title;
                data.url = item1.url;
                data.iconPath = item1.iconurl;
                HomePageManager.getInstance().getDataLoader().saveCell(data);
                // The toast text is the quoted title followed by the "added" string, for example
                // "News" plus that suffix.
                Toast.makeText(mContext, "\""+item1.title+"\""+operationString, Toast.LENGTH_SHORT).show();
            }
        });
        return item;
    }
}
