/*
 * Shows a flat list of link items as a five-column grid in a SwipeMenuRecyclerView found inside
 * the yidian_page_view child, backed by a HomeLinkAdapter over mockList. An item click opens the
 * item's URL through the HomePageManager, a long click enters edit mode, and a sub-view click
 * deletes the item from storage and from the list. The view registers with EventBus in its
 * constructor and then keeps registration paired with attach and detach through mReg. Besides
 * night-mode events, it listens for Cursor2 events whose type selects a controller refresh or a
 * cell reload.
 */
package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galdalix.browser.R;
import com.galdalix.browser.db.orm.entity.LinkItemEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import app.model.Cursor2;
import app.night.NightManager;
import lantanix.control.cell.HomePageManager;
import app.home.links.adapter.HomeLinkAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomeYiDianPageLinkView extends FrameLayout {
    public HomePageManager mController;

    /**
     * Found on inflation, and initGridView looks up the recycler inside it, so data must not be
     * loaded before onFinishInflate.
     */
    public View mNewTabPageView;

    /**
     * The list the adapter is built over; reloadLinkData and the delete handler change it in place
     * and then notify the adapter.
     */
    public List<LinkItemInfo> mockList = new ArrayList<>();

    public SwipeMenuRecyclerView mDragGridView;

    public HomeLinkAdapter mAdapter;

    public boolean mReg = false;

    public ImageView scanImage;

    /**
     * When non-null, it is hidden on entering edit mode and shown again by resumeEdit.
     */
    public RelativeLayout urlRl;

    public EditText urlEt;

    public int nightTextColor = 0xFFDCDCDC;
    public int nightGroundColor = 0xFF3C3C3C;
    public int nightTouchColor = 0xFF292929;
    public int dayTextColor = 0xFF000000;
    public int dayGroundColor = 0xFFFFFFFF;
    public int dayTouchColor = 0xFFF0F0F0;

    public int dayTitleBg = 0xFFFAFAFA;
    public int nightTitleBg = 0xFF333333;
    public int dayTitleColor = 0xFF222222;
    public int nightTitleColor = 0xFFDDDDDD;

    public HomeYiDianPageLinkView(Context context) {
        this(context, null);
    }

    public HomeYiDianPageLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeYiDianPageLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here means an instance that was built but never attached still receives
        // events; mReg keeps onAttachedToWindow from registering a second time.
        EventBus.getDefault().register(this);
        mReg = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mNewTabPageView = findViewById(R.id.yidian_page_view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mReg) {
            EventBus.getDefault().register(this);
            mReg = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReg) {
            EventBus.getDefault().unregister(this);
            mReg = false;
        }
    }

    public void onLinkData(List<LinkItemInfo> data) {
        if (data == null) {
            return;
        }

        // Appends to whatever mockList already holds, and each call builds a new adapter and
        // layout manager; reloadLinkData is the path that replaces the contents.
        mockList.addAll(data);
        initGridView();
    }

    public void reloadLinkData(List<LinkItemInfo> data) {
        if (data == null) {
            return;
        }
        // Before the first load there is no adapter to notify, so the first reload falls through
        // to onLinkData to build the grid.
        if (mAdapter == null) {
            onLinkData(data);
            return;
        }
        // Clears and refills the same list object the adapter holds, hands it over again and
        // refreshes all rows.
        mockList.clear();
        mockList.addAll(data);
        mAdapter.setItems(mockList);
        mAdapter.notifyDataSetChanged();
    }

    public void setHomePageController(HomePageManager controller) {
        mController = controller;
    }

    public void setEdit(boolean isEdit) {
        // Needs mController set, since it is dereferenced directly.
        mController.setEditMode(isEdit);
    }

    public void loadData(List<LinkItemInfo> data) {
        onLinkData(data);
    }

    public void setCustomColor() {

    }

    private void setTitleColor(FrameLayout frameLayout) {
        TextView title = frameLayout.findViewById(R.id.group_label_title);
        TextView desc = frameLayout.findViewById(R.id.group_label_desc);
        if (NightManager.isNight()) {
            frameLayout.setBackgroundColor(nightTitleBg);
            title.setTextColor(nightTitleColor);
            desc.setTextColor(nightTitleColor);
        } else {
            frameLayout.setBackgroundColor(dayTitleBg);
            title.setTextColor(dayTitleColor);
            desc.setTextColor(dayTitleColor);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightManager.NightState state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtHomeLinkEdit(Cursor2 cursor) {
        // Type 33 asks the controller to refresh its data, and type 34 asks it to reload cells
        // named by the cursor text; other types, or a missing controller, do nothing.
        int pos = cursor.getType();
        if (pos == 33) {
            if (mController != null) {
                mController.refreshData();
            }
        } else if (pos == 34) {
            if (mController != null) {
                mController.reloadCells(cursor.getText());
            }
        }

    }

    private void initGridView() {
        mDragGridView = (SwipeMenuRecyclerView) mNewTabPageView.findViewById(R.id.hp_recycler_view);
        mAdapter = new HomeLinkAdapter(getContext(), mDragGridView, mockList);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mDragGridView.setAdapter(mAdapter);
        //设置布局管理器
        mDragGridView.setLayoutManager(new GridLayoutManager(getContext(), 5));
    }

    /**
     * 打开地址搜索
     */
    private void openSearchPage() {

    }

    /**
     * 跳转到扫码
     */
    private void goScan() {

    }

    public OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions outside the list, such as -1, are ignored.
            if (position >= 0 && position < mockList.size()) {
                LinkItemInfo itemInfo = mockList.get(position);
                if (mController != null) {
                    mController.openUrl(itemInfo.itemUrl);
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            startEdit();
        }

        @Override
        public void onItemSubViewClick(int position) {
            // Deletes the stored row by itemId before removing the item from mockList, then
            // notifies only that position so the remaining cells move into place.
            LinkItemEntity.delete(mockList.get(position).itemId);
            mockList.remove(position);
            mAdapter.notifyItemRemoved(position);
        }
    };

    public void reloadLinkItemByUrl(String url) {

    }

    /**
     * 进入编辑模式
     */
    private void startEdit() {
        // Reached from a long click on any item; unlike resumeEdit, it also tells the controller,
        // which is dereferenced without a null check.
        if (mAdapter != null) {
            mAdapter.setEditMode(true);
        }
        if (urlRl != null) {
            urlRl.setVisibility(View.INVISIBLE);
        }
        mController.setEditMode(true);
    }

    /**
     * 退出编辑模式
     */
    public void resumeEdit() {
        // Only resets the adapter and the url strip; the controller's edit state is not touched
        // here.
        if (mAdapter != null) {
            mAdapter.setEditMode(false);
        }
        if (urlRl != null) {
            urlRl.setVisibility(View.VISIBLE);
        }
    }

    public void relayout() {
        // mDragGridView exists only after initGridView, so this applies once data has loaded.
        mDragGridView.requestLayout();
    }

}
