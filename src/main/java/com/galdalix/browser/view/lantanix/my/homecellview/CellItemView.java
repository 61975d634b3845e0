/*
 * One home grid cell. onFinishInflate binds the child views, and init fills them from a
 * CellItemInfo or shows the add tile when given null. The icon comes from info.img if already
 * cached. Otherwise it is loaded asynchronously through Universal Image Loader with memory and
 * disk caching. mIcon records the requested URI so that callbacks arriving after the view has been
 * rebound are ignored. A cancelled load at position 0 schedules a single retry through
 * IconRetryTask after 100 ms.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.RoundRectImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.blankj.utilcode.util.LogUtils;

/**
 * 一个桌面元素的样式
 */
public class CellItemView extends FrameLayout  {
    public TextView mTitleView;
    public RoundRectImageView mImageView;
    public ImageView mDeleteView;
    public FrameLayout mWrapper;

    public String mIcon;
    public String mTitle;
    public String mUrl;
    /**
     * True while the view shows the add tile instead of a real cell.
     */
    public boolean mIsAdd;
    public boolean mIsEdit;

    public CellItemView(Context context) {
        super(context);
    }

    public CellItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CellItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAdd() {
        return mIsAdd;
    }

    public void setAdd(boolean add) {
        this.mIsAdd = add;
    }

    /**
     * The child fields stay null until inflation finishes, so init and setEdit may only be called
     * on inflated views.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = (TextView) findViewById(R.id.item_title);
        mImageView = (RoundRectImageView) findViewById(R.id.item_icon);
        mDeleteView = (ImageView) findViewById(R.id.item_delete);

        mWrapper = (FrameLayout) findViewById(R.id.item_wrapper);

    }

    /**
     * Options are shared by every cell and by IconRetryTask.
     */
    public static DisplayImageOptions options = (DisplayImageOptions)(new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * new Handler() binds to the calling thread's Looper, so the retry runs on the thread that
     * received the cancel callback.
     */
    private void tryLoadImageAgain(final CellItemInfo info) {
        Handler handler = new Handler();
        handler.postDelayed(new IconRetryTask(this, info), 100);
    }

    public void init(final CellItemInfo info, final int index){
        // Resetting to the default icon first stops a recycled view from showing the previous
        // cell's icon while loading.
        mImageView.setImageResource(R.drawable.default_web_icon);
        // Clearing mIcon makes any pending callback from an earlier bind fail its check below.
        mIcon = null;
        if (info == null) {
            mImageView.setImageResource(R.drawable.home_icon_addhomepage);
            mIsAdd = true;
            mTitle = "";
            mDeleteView.setVisibility(View.INVISIBLE);
            mTitleView.setText("");
            mIcon = "";
            return;
        }
        mIsAdd = false;
        String title = filterTitle(info.title);
        mTitle = title;
        mUrl = info.url;
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(View.VISIBLE);

        if (info.img != null) {
            mImageView.setImageBitmap(info.img);
        } else {
            if (info.iconPath != null) {
                mIcon = info.iconPath;

                ImageLoader.getInstance().loadImage(info.iconPath, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View arg1) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View arg1, Bitmap img) {
                        // Compares by reference, so the bitmap is applied only if mIcon still
                        // holds the same String object passed to loadImage.
                        if (mIcon == imageUri) {
                            // Caching the bitmap on the item lets later binds skip loading.
                            info.img = img;
                            mImageView.setImageBitmap(img);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        LogUtils.i(new Object[]{"", "cell:onLoadingCancelled"});
                        // Only the cell at position 0 gets a retry, and only once, because the
                        // retry uses IconLoadListener, which does not retry.
                        if (index == 0) {
                            tryLoadImageAgain(info);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        LogUtils.i(new Object[]{"", "cell:onLoadingFailed"});
                    }
                });
            }
        }
    }

    public void setEdit(boolean IsEdit) {
        if (IsEdit) {
            mDeleteView.setVisibility(View.VISIBLE);
            if (isAdd()) {
            }
        } else {
            mDeleteView.setVisibility(View.INVISIBLE);
            if (isAdd()) {
            }
        }

    }

    /**
     * Attaches the tag and listener to the whole cell, not to mDeleteView.
     */
    public void setOnDeleteListener(int index, OnClickListener listener) {

        setTag(index);
        setOnClickListener(listener);
    }

    /**
     * Cuts the title at the earliest separator found after the first character. For example, "News
     * - Home" has a space at 4 and becomes "News", while in "(a) b" the '(' at 0 is ignored and
     * the space at 3 gives "(a)". Null and empty titles come back unchanged.
     */
    public String filterTitle(String title) {
        if (title == null) {
            return title;
        }
        // Character values are stored as ints because String.indexOf(int) takes a code point. The
        // set includes full-width comma, colon and parenthesis.
        int[] filterIndexs = new int[]{' ', ',', '，', '-', '_', '|', ':', '：', '(', '（'};
        int length = filterIndexs.length;
        int index;
        int end = title.length();

        for (int i = 0; i < length; i++) {
            index = title.indexOf(filterIndexs[i]);
            if (index > 0 && index < end) {
                end = index;
            }
        }

        title = end > 0 ? title.substring(0, end) : title;
        return title;
    }

}
