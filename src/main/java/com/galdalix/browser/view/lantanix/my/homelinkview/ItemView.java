/*
 * A single link cell: init fills in the title and the default logo from a LinkItemInfo and keeps
 * the item's title and URL, and setEdit switches between the edit look and the normal look. In
 * edit mode the delete cross shows and the badges hide. Outside edit mode, the red dot appears
 * only on the cell whose title matches the app-center string, and only when AppUtil says it should
 * be shown. The mIsAdd flag marks a cell that is hidden while editing and shown again afterwards.
 */
package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;

import app.util.AppUtil;

public class ItemView extends RelativeLayout {

    public boolean mIsAdd;
    public boolean mIsEdit;
    public  String mTitle;
    public String mUrl;

    public ItemView(Context context) {
        super(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    public void init(LinkItemInfo item) {
        TextView view =  findViewById(R.id.item_title);
        ImageView imageView = findViewById(R.id.item_img);
        imageView.setBackgroundResource(R.drawable.logo_default_website);
        // filterTitle returns its input unchanged, so the shown text equals the stored title.
        String itemTile = filterTitle(item.itemTitle);
        mTitle = item.itemTitle;
        mUrl = item.itemUrl;
        view.setText(itemTile);

        // init always clears mIsAdd, so setAdd(true) has to come after init to mark an add cell.
        mIsAdd = false;
    }

    public String filterTitle(String title){
        return title;
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setAdd(boolean isAdd) {
        mIsAdd = isAdd;
    }

    public void setEdit(boolean isEdit) {
        ImageView ivDelete =  findViewById(R.id.cross_icon);
        ImageView ivRedDot = (ImageView) findViewById(R.id.new_icon);
        TextView tvNotify = (TextView) findViewById(R.id.update_appnum);
        // The notify count is hidden at the start of every call, and every later branch only hides
        // it again, so it stays hidden after setEdit.
        tvNotify.setVisibility(View.INVISIBLE);
        ivRedDot.setImageResource(R.drawable.home_red_dot_middle);
        tvNotify.setBackgroundResource(R.drawable.home_red_dot_big);
        tvNotify.setTextColor(getContext().getResources().getColor(R.color.white));
        mIsEdit = isEdit;
        if (isEdit) {
            ivDelete.setVisibility(VISIBLE);
            if (ivRedDot.getVisibility() == VISIBLE) {
                ivRedDot.setVisibility(INVISIBLE);
            }
            if (tvNotify.getVisibility() == VISIBLE) {
                tvNotify.setVisibility(INVISIBLE);
            }
            if (mIsAdd) {
                setVisibility(View.GONE);
            }
        } else {
            ivDelete.setVisibility(INVISIBLE);

            String appCenterTitle = getContext().getString(R.string.homepage_appcenter_title);
            if (mTitle != null && mTitle.equals(appCenterTitle)) {
                // Showing the dot also records it as shown through AppUtil.saveRedShown.
                if (AppUtil.shouldShowRed(getContext())) {
                    ivRedDot.setVisibility(VISIBLE);
                    AppUtil.saveRedShown(getContext(), true);
                    tvNotify.setVisibility(INVISIBLE);
                } else {
                    ivRedDot.setVisibility(INVISIBLE);
                    tvNotify.setVisibility(INVISIBLE);
                }
            }  else {
                ivRedDot.setVisibility(INVISIBLE);
                tvNotify.setVisibility(INVISIBLE);
            }
            if (mIsAdd) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnDeleteListener(int position , View.OnClickListener listener) {
        ImageView ivDelete =  findViewById(R.id.cross_icon);
        // Stores the position as the view's tag and puts the listener on the whole cell, so a
        // listener can recover the position from the tag.
        setTag(position);
        setOnClickListener(listener);
    }

}
