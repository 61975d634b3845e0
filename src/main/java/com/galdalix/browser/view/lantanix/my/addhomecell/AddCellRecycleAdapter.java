/*
 * RecyclerView adapter for the add-cell screen. onCreateViewHolder inflates a row, and the holder
 * looks up its views once. onBindViewHolder then passes the entry to bind, which fills in the
 * text, loads or resets the icon, picks the add or remove image from the added flag, and installs
 * a click listener. A click flips added, then saves or deletes a matching CellItemInfo through
 * HomePageManager's data loader and shows a toast. Because state lives on the list entries, a
 * rebound row shows the latest choice.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.RoundRectImageView;
import com.galdalix.browser.view.lantanix.my.homecellview.CellItemInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import lantanix.control.cell.HomePageManager;

import java.util.List;

public class AddCellRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<AddCellsItemInfo> mAddList;

    /**
     * Shared icon options: memory and disk cache, and default_web_icon on failure.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageOnFail(R.drawable.default_web_icon).build();

    public AddCellRecycleAdapter(Context context, List<AddCellsItemInfo> list) {
        this.mContext = context;
        this.mAddList = list;
    }

    @Override
    public int getItemCount() {
        // The size comes straight from the caller's list, which is not copied.
        return mAddList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddCellsItemInfo itemInfo = mAddList.get(position);
        // This cast holds because onCreateViewHolder only ever creates AddCellItemViewHolder.
        AddCellItemViewHolder viewHolder = (AddCellItemViewHolder)holder;
        viewHolder.bind(itemInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View item;
        // Inflated against the list, so the row takes the layout_ attributes of its XML root.
        item = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_addcell_recycle_item, viewGroup, false);

        // The view type argument is ignored; every row uses the same layout.
        return new AddCellItemViewHolder(item);
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's mContext.
     */
    public class AddCellItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView commitButton;
        public TextView titleView;
        public TextView descView;
        public RoundRectImageView iconView;

        public AddCellItemViewHolder(View itemView) {
            super(itemView);
            // The commit control here is an ImageView that switches between the add and remove
            // images rather than showing text.
            commitButton = (ImageView) itemView.findViewById(R.id.hp_add_cell_item_commit);
            titleView = (TextView) itemView.findViewById(R.id.hp_add_cell_item_title);
            descView = (TextView) itemView.findViewById(R.id.hp_add_cell_item_desc);
            iconView = (RoundRectImageView) itemView.findViewById(R.id.hp_add_cell_item_icon);
        }

        public void bind(final AddCellsItemInfo itemInfo) {
            titleView.setText(itemInfo.title);
            descView.setText(itemInfo.describe);
            // With no url, any pending load is cancelled first so that a load started for the
            // holder's previous entry cannot later replace the default icon.
            if(!TextUtils.isEmpty(itemInfo.iconurl)) {
                ImageLoader.getInstance().displayImage(itemInfo.iconurl, iconView, options);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(iconView);
                iconView.setImageResource(R.drawable.default_web_icon);
            }
            // The button image is set on every bind because holders are reused across entries.
            if (itemInfo.added) {
                commitButton.setImageResource(R.drawable.btn_remove);
            } else {
                commitButton.setImageResource(R.drawable.btn_add);
            }
            // Clicking the row toggles the cell between added and removed
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips before the branch, so the branch reads the new value: an
                    // entry with added false becomes true and takes the save path.
                    itemInfo.added = !itemInfo.added;
                    if(itemInfo.added) {
                        commitButton.setImageResource(R.drawable.btn_remove);
                        String operationString = mContext.getResources().getString(R.string.hp_mock_cell_add_added);
                        CellItemInfo data = new CellItemInfo();
                        // Both branches build the CellItemInfo from the same four fields: id, url,
                        // title and icon url.
                        data.cellId =  itemInfo.id;
                        data.title = itemInfo.title;
                        data.url = itemInfo.url;
                        data.iconPath = itemInfo.iconurl;
                        HomePageManager.getInstance().getDataLoader().saveCell(data);
                        Toast.makeText(mContext, "\""+itemInfo.title+"\""+operationString, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        commitButton.setImageResource(R.drawable.btn_add);
                        CellItemInfo data = new CellItemInfo();
                        data.cellId =  itemInfo.id;
                        data.title = itemInfo.title;
                        data.url = itemInfo.url;
                        data.iconPath = itemInfo.iconurl;
                        String cancelhint = mContext.getResources().getString(R.string.hp_mock_cell_add_cancel);
                        // Deletion gets a freshly built CellItemInfo with the same id, title, url
                        // and icon as the one saved, not the saved object itself.
                        HomePageManager.getInstance().getDataLoader().deleteCell(data);
                        Toast.makeText(mContext, "\""+itemInfo.title+"\""+cancelhint, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }


}
