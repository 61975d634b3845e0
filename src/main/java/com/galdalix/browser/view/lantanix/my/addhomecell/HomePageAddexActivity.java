/*
 * Screen for adding cells to the home page. onCreate sets the title and the back button, then asks
 * HomePageManager's data loader to fetch the available cells, passing itself as both context and
 * NewCellListListener. The result arrives in onNewCellList or onFailed. A non-empty list has its
 * added flags set from CellItemEntity by url and is shown in an EmptyRecyclerView through
 * AddCellRecycleAdapter. A failure, or a null or empty list, shows a dialog whose button finishes
 * the activity.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;
import com.galdalix.browser.db.orm.entity.CellItemEntity;
import com.galdalix.browser.view.EmptyRecyclerView;
import com.galdalix.browser.view.itemdecoration.RecycleViewDivider;

import app.ui.dialog.CustomDialog;
import lantanix.control.cell.HomePageManager;

import java.util.List;

public class HomePageAddexActivity extends BaseActivity implements NewCellListListener {

    public static final float MIN_SCALE = 0.75f;
    public static final float MIN_ALPHA = 0.75f;
    public List<AddGroupCellItemInfo> groupCellItemInfos;

    // Marks every item whose url is already stored as a home page cell
    public static List<AddCellsItemInfo> rebuildCellItems(List<AddCellsItemInfo> items) {
        // The list is changed in place and returned as is; flags are only ever set to true, so
        // entries already marked stay marked, and an empty list comes back unchanged.
        for (AddCellsItemInfo item : items) {
            CellItemEntity entity = CellItemEntity.getInstance();
            if(entity.existWithUrl(item.url)) {
                item.added = true;
            }
        }
        return items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_addexcell_layout);

        final TextView title = (TextView) findViewById(R.id.titlebar_title);
        title.setText(R.string.homepage_add_title);
        final LinearLayout backlayout = (LinearLayout) findViewById(R.id.title_back_layout);
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The fetch starts only after the title bar is wired, so the back button works while
        // results are pending.
        HomePageManager.getInstance().getDataLoader().fetchNewCells(this,this);

    }

    @Override
    public void onFailed() {
        // Failed fetch: a dialog with the failure message, and confirming it finishes the
        // activity.
        CustomDialog.createBuilder(HomePageAddexActivity.this).
                setTitle(R.string.homepage_add_title).
                setMessage(R.string.add_cell_failed_msg).
                setPositiveButton(R.string.alert_dialog_button1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).
                show();

    }

    @Override
    public void onNewCellList(AddGroupCells cells) {
        // Null cells, null data and an empty list all take the dialog branch below.
        if(cells != null && cells.getData() != null && cells.getData().size() != 0) {
            View emptyView = findViewById(R.id.empty_view);
            EmptyRecyclerView addCellListView = (EmptyRecyclerView) findViewById(R.id.hp_cell_add_list);
            // Added flags are filled in before the adapter is created, so the first bind already
            // shows the right add or remove image.
            AddCellRecycleAdapter adapter = new AddCellRecycleAdapter(this, rebuildCellItems(cells.getData()));
            LinearLayoutManager llm = new LinearLayoutManager(this);
            addCellListView.setLayoutManager(llm);
            addCellListView.setAdapter(adapter);
            // The empty view is registered with the list, and the list is left to decide when it
            // shows.
            addCellListView.setEmptyView(emptyView);
            int color = getResources().getColor(R.color.divide_gray_color);
            // A one-unit divider in divide_gray_color is added between rows.
            addCellListView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, color));
        }
        else {
            // Nothing to offer: the "full" message is shown, and confirming it finishes the
            // activity.
            CustomDialog.createBuilder(HomePageAddexActivity.this).
                    setTitle(R.string.homepage_add_title).
                    setMessage(R.string.add_cell_full_msg).
                    setPositiveButton(R.string.alert_dialog_button1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).
                    show();
        }
    }
}
