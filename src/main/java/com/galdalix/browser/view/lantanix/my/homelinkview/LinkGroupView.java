/*
 * Displays one link group: a clickable label strip with an icon, title and description above a
 * GroupDataView of cells. onFinishInflate binds the child views and installs a click handler on
 * the label that toggles the cell area between visible and gone, tracked in mFold. loadData fills
 * in the label text and passes the group's id, items and touch listener on to the GroupDataView.
 */
package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;

import java.util.List;

public class LinkGroupView extends LinearLayout {

    public ImageView mIconView;
    public TextView mTitleView;
    public TextView mDescView;
    public ImageView mFolderView;

    public GroupDataView mDataView;

    /**
     * 收缩状态
     */
    public boolean mFold = false;
    public FrameLayout mLabelView;

    public LinkGroupView(Context context) {
        this(context, null);
    }

    public LinkGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadData(LinkGroupInfo data, LinkTouchListener listener) {
        List<LinkItemInfo> list = data.groupData;
        // The label is hidden for groupId 1 and for a group with no items; nothing here shows it
        // again, so a reused view keeps it hidden.
        if(data.groupId == 1 || list == null || list.size() == 0) {
            mLabelView.setVisibility(View.GONE);
        }

        mTitleView.setText(data.groupName);
        mDescView.setText(data.groupDesc);

        mDataView.setCellList(data.groupId, data.groupData);
        mDataView.setTouchListener(listener);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mIconView = (ImageView) findViewById(R.id.group_label_icon);
        mTitleView = (TextView) findViewById(R.id.group_label_title);
        mDescView = (TextView) findViewById(R.id.group_label_desc);
        mFolderView = (ImageView) findViewById(R.id.group_label_folder);
        mLabelView = (FrameLayout) findViewById(R.id.group_label);
        // mDataView is assigned only after this listener is set, which works because a click can
        // only arrive after onFinishInflate has returned.
        mLabelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFold) {
                    mFold = false;
                    mDataView.setVisibility(View.VISIBLE);

                } else {
                    mFold = true;
                    mDataView.setVisibility(View.GONE);
                }
            }
        });
        mDataView = (GroupDataView) findViewById(R.id.group_data);
    }
}
