/*
 * Hosts the home grid of cells and wires its children together. After inflation it finds the cell
 * layer and drag layer by id, gives both the same new DragController, links the controller back to
 * them, and registers itself as the cell layer's touch and edit listener. Cell actions are then
 * forwarded to the HomePageManager. Data changes from the manager come back through the
 * CellAdapter that loadData installs.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galdalix.browser.R;

import lantanix.control.cell.HomePageManager;

import java.util.List;

/**
 * 宫格view
 */
public class HomePageCellView extends LinearLayout implements CellTouchListener, CellEditListener {
    /**
     * 主页controller
     */
    public HomePageManager mHomePageController;
    /**
     ************************ 资源声明区域**********************
     */
    public RelativeLayout mCellUrlEdit;

    public ImageView mQrScan;

    public CellLayer mCellLayer;

    public DragLayer mDragLayer;

    /**
     * Created on each inflation and shared by the cell layer and drag layer, so both work on the
     * same drag.
     */
    public DragController mDragController;

    public HomePageCellView(Context context) {
        this(context, null);
    }

    public HomePageCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views can only be found after inflation, so the wiring happens here rather than in a
     * constructor.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initCellView();
    }

    /**
     * 初始化一些资源引用
     */
    private void initCellView() {
        mCellUrlEdit = findViewById(R.id.cell_url_edit);
        // Clicks are ignored until setHomePageController has supplied a manager.
        mCellUrlEdit.setOnClickListener(v -> {
            if (null != mHomePageController) {
                mHomePageController.requestAddCell();
            }
        });
        mQrScan = findViewById(R.id.qr_scan);
        mQrScan.setOnClickListener(v -> {
            if (null != mHomePageController) {
                mHomePageController.requestAddLink();
            }
        });
        mDragController = new DragController();
        mCellLayer = findViewById(R.id.cell_layer);
        mCellLayer.setDragController(mDragController);
        mCellLayer.setCellEditListener(this);
        mCellLayer.setCellTouchListener(this);
        mDragLayer = findViewById(R.id.drag_layer);
        mDragLayer.setDragController(mDragController);
        mDragController.setDragLayer(mDragLayer);
        mDragController.setCellLayer(mCellLayer);
    }

    public void setHomePageController(HomePageManager controller) {
        mHomePageController = controller;
    }

    /**
     * Replaces any earlier adapter. The methods below that cast getAdapter() expect this to have
     * run first.
     */
    public void loadData(List<CellItemInfo> cellItemInfoList) {
        CellAdapter adapter = new CellAdapter(getContext(), cellItemInfoList, mCellLayer);
        mCellLayer.setAdapter(adapter);
    }

    /**
     * Ends editing in the cell layer first, then reads the adapter's current cell order and passes
     * it to the data loader's updateCells.
     */
    public void resumeEdit() {
        mCellLayer.resumeEdit();
        CellAdapter adapter = (CellAdapter) mCellLayer.getAdapter();
        List<CellItemInfo> outList = adapter.saveCellListOrder();
        mHomePageController.getDataLoader().updateCells(outList);
    }

    public void relayout() {
        mCellLayer.requestLayout();
    }

    @Override
    public void onCellEdit(boolean on) {
        mHomePageController.setEditMode(on);
    }

    /**
     * Changes only the adapter; reporting a deletion to the manager goes through onCellDelete
     * instead.
     */
    public void deleteCell(CellItemInfo cellItemInfo) {
        CellAdapter adapter = (CellAdapter) mCellLayer.getAdapter();
        adapter.deleteCell(cellItemInfo);
    }

    @Override
    public void onCellDelete(CellItemInfo info) {
        mHomePageController.removeCell(info);
    }

    @Override
    public void onCellTouch(int position) {
        CellAdapter adapter = (CellAdapter) mCellLayer.getAdapter();
        // Position -1 stands for the add entry rather than a cell, so the adapter's id list is
        // passed to the manager instead of opening a page.
        if (position == -1) {
            String cellIdsList = adapter.getCellIdsList();
            mHomePageController.addCellFromUrl(cellIdsList);
        } else {
            CellItemInfo cellItemInfo = adapter.getCellItem(position);
            // If there is no item at this position, the tap is dropped.
            if (null == cellItemInfo) return;
            String url = cellItemInfo.url;
            if (!checkScheme(url)) {
                url = "https://" + url;
            }
            mHomePageController.openUrl(url);
        }
    }

    /**
     * 判断url中是否带有scheme
     */
    public boolean checkScheme(String url) {
        int index = url.indexOf("://");
        return index > 2 && index < 7;
    }

    public void notifyDataSetInvalidated() {
        CellAdapter adapter = (CellAdapter) mCellLayer.getAdapter();
        // Does nothing if loadData has not yet installed an adapter.
        if (null != adapter) {
            adapter.notifyDataSetInvalidated();
        }
    }

    public void addCell(CellItemInfo cellItemInfo) {
        CellAdapter adapter = (CellAdapter) mCellLayer.getAdapter();
        adapter.addCell(cellItemInfo);
    }


}
