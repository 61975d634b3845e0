/*
 * Renders link groups from a LinkData as a vertical stack of inflated homepage_linkgroup layouts
 * inside the hp_link_wrapper container, and opens the URL of a touched cell through the
 * HomePageManager. onLinkData rebuilds everything: it clears two parallel lists, one of
 * GroupDataView cell areas and one of title FrameLayouts, inflates one group view per non-empty
 * group, and then colors them. setCustomColor walks both lists, and it runs on each EventBus
 * registration at attach and on each night-mode event received while attached. onTouch maps a
 * (groupId, position) pair back to an item URL by searching the current LinkData, so onLinkData
 * must have run before any touch arrives.
 */
package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;

import app.night.NightManager;
import app.util.ScreenUtil;
import lantanix.control.cell.HomePageManager;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageLinkView extends FrameLayout implements LinkTouchListener {

    /**
     * Receives openUrl calls for touched cells; it is set through setHomePageController.
     */
    public HomePageManager mController;

    public boolean mReg = false;

    /**
     * Cell colors passed to GroupDataView.setCustomColor in the order (text, touch, ground),
     * chosen by NightManager.isNight().
     */
    public int nightTextColor = 0xFFDCDCDC;
    public int nightGroundColor = 0xFF3C3C3C;
    public int nightTouchColor = 0xFF292929;
    public int dayTextColor = 0xFF000000;
    public int dayGroundColor = 0xFFFFFFFF;
    public int dayTouchColor = 0xFFF0F0F0;

    /**
     * Title strip colors used by setTitleColor: the background goes on the group_label
     * FrameLayout, and the text color goes on both its title and its description.
     */
    public int dayTitleBg = 0xFFFAFAFA;
    public int nightTitleBg = 0xFF333333;
    public int dayTitleColor = 0xFF222222;
    public int nightTitleColor = 0xFFDDDDDD;

    public LinearLayout mWrapper;

    public LinkData mLinkList;

    /**
     * Filled in step with mTitleList during onLinkData, one entry in each list per inflated group,
     * so index i in both lists belongs to the same group.
     */
    public final ArrayList<GroupDataView> mViewList = new ArrayList<>();
    public ArrayList<FrameLayout> mTitleList = new ArrayList<>();

    public HomePageLinkView(Context context) {
        this(context, null);
    }

    public HomePageLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registration happens on attach, not here. mReg keeps register and unregister paired,
     * because EventBus throws on a second register of the same subscriber.
     */
    public HomePageLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on every attach; colors are reapplied to catch night-mode changes missed
        // while detached.
        if (!mReg) {
            EventBus.getDefault().register(this);
            mReg = true;
            setCustomColor();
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

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation completes, and onLinkData dereferences it, so data can only be
        // loaded into an inflated instance.
        mWrapper = (LinearLayout) findViewById(R.id.hp_link_wrapper);
    }

    public void onLinkData(LinkData data) {
        if (data == null) {
            return;
        }

        mLinkList = data;

        // Clearing the lists and the wrapper first makes a reload replace the previous groups
        // instead of stacking on them, and it keeps setCustomColor from recoloring views that are
        // no longer shown.
        mViewList.clear();
        mTitleList.clear();
        mWrapper.removeAllViews();

        for (LinkGroupInfo info : mLinkList.data) {

            List<LinkItemInfo> listInfo = info.groupData;
            // Groups with a null or empty item list get no view at all, so three groups with one
            // empty produce two wrapper children and two entries in each list.
            if (listInfo != null && listInfo.size() > 0) {

                // Inflated with a null parent, so the layout params are built by hand below before
                // the view is added.
                LinkGroupView view = (LinkGroupView) LayoutInflater.from(getContext()).inflate(R.layout.homepage_linkgroup, null);
                //换肤的相关
                SkinManager.getInstance().applySkin(view);

                // Passes this view as the LinkTouchListener, so cell touches come back to onTouch
                // with the group's id.
                view.loadData(info, this);

                FrameLayout linearLayout = view.findViewById(R.id.group_label);
                ImageView imageView = view.findViewById(R.id.group_label_icon);
                Bitmap bmp = info.groupIconBitmap;
                // Without a bitmap, the icon keeps whatever the layout declares.
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
                mTitleList.add(linearLayout);

                final GroupDataView gdv = view.findViewById(R.id.group_data);
                mViewList.add(gdv);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // Adds a 20dp margin above and below each group, converted to pixels.
                params.setMargins(0, ScreenUtil.dpToPxFromInt(20), 0, ScreenUtil.dpToPxFromInt(20));
                view.setLayoutParams(params);

                mWrapper.addView(view);

            }
        }

        // Newly built views are colored at once rather than waiting for the next night-mode event.
        setCustomColor();
    }

    /**
     * Delivered on the main thread because it changes view colors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightManager.NightState nightState) {
        setCustomColor();
    }

    @Override
    public void onTouch(int groupId, int position) {
        // A null URL, from an unknown group or an index past the group's end, is ignored.
        String url = getUrl(groupId, position);
        if (url == null) {
            return;
        }

        mController.openUrl(url);
    }

    public void setHomePageController(HomePageManager controller) {
        mController = controller;
    }

    /**
     * @param groupId 组ID
     * @param index   顺序
     * @return url 地址
     */
    public String getUrl(int groupId, int index) {

        // Uses the first group whose groupId matches; for a group holding 4 items, index 4 or
        // above returns null.
        for (LinkGroupInfo info : mLinkList.data) {
            if (info.groupId == groupId) {
                if (index >= info.groupData.size()) {
                    return null;
                }

                return info.groupData.get(index).itemUrl;
            }
        }

        return null;
    }

    public void setEdit(boolean isEdit) {

    }

    public void loadData(LinkData data) {
        onLinkData(data);
    }

    public void setCustomColor() {
        //换肤代码
        for (GroupDataView gdv : mViewList) {
            // The mode is read on each pass, so repeated calls simply recolor every group for the
            // current mode.
            if (NightManager.isNight()) {
                gdv.setCustomColor(nightTextColor, nightTouchColor, nightGroundColor);
            } else {
                gdv.setCustomColor(dayTextColor, dayTouchColor, dayGroundColor);
            }
        }

        //换肤功能添加 需要调用组件的方法进行换肤
        for (FrameLayout frameLayout : mTitleList) {
            setTitleColor(frameLayout);
        }

    }

    private void setTitleColor(FrameLayout frameLayout) {
        // Looks up the title and description inside the given strip; both get the same text color.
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

}
