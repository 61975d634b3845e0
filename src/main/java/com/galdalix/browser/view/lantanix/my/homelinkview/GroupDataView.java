/*
 * Draws one group of links as a fixed grid straight onto the canvas and turns taps on it into
 * (group id, cell index) callbacks. setCellList picks the layout from the group id, trims the list
 * to whole rows and sets the view's height. onDraw then works out the column width and paints each
 * cell's highlight, optional icon and shortened title. Touch handling maps coordinates to a cell
 * index with the same row and column arithmetic, delays the highlight, and after each gesture
 * clears it and blocks new touches briefly through posted Handler tasks. computeTouchArea divides
 * by the column width that onDraw sets, so touches depend on a prior draw.
 */
package com.galdalix.browser.view.lantanix.my.homelinkview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GroupDataView extends View {
    /**
     * 此控件触摸标识，手指抬起，立即失效，用于控制高亮
     */
    public boolean isTouching;
    /**
     * 滑动多少距离视为点击事件
     */
    public int mTouchSlot = 50;
    /**
     * 初始、最后触摸点
     */
    public int mInitX, mInitY, mLastX, mLastY, mTouchCell;
    /**
     * 该控件包含的链接列表
     */
    public List<LinkItemInfo> mCellList;
    /**
     * 该控件隶属的组ID
     */
    public int mGroupId;
    /**
     * 横向点个数，默认四个
     */
    public int mColumnNum = 4;
    /**
     * 整体的左右padding，默认16，底部0
     */
    public int leftPadding, topPadding, bottomPadding;
    /**
     * 每个item的宽度，由整体宽度和列数共同决定
     */
    public int contentWidth;
    /**
     * item的行高
     */
    public int mRowHeight;

    /**
     * 用于存储dp和sp
     */
    public float mDp, mSp;
    /**
     * 文字高度
     */
    public final int mTextHeight;
    /**
     * 带图标的行高
     */
    public final int mIconRowHeight;
    /**
     * 文字的颜色
     */
    public int mTextColor = 0xff000000;
    /**
     * 背景的颜色
     */
    public int mBackgroundColor = 0xffffffff;
    /**
     * 触摸后的颜色
     */
    public int mTouchColor = 0xff2d96dd;

    /**
     * Title size for icon groups in sp, multiplied by scaledDensity in onDraw.
     */
    public int iconTextSize = 11;
    /**
     * Title size for plain groups, multiplied by density rather than scaledDensity in onDraw.
     */
    public int textSize = 14;
    /**
     * 是否带图标
     */
    public boolean mHasIcon;
    /**
     * 图标宽度
     */
    public final int iconWidth;
    /**
     * 图标下边的inner
     */
    public final int inner;
    /**
     * 间距
     */
    public int iconInner;
    /**
     * 能否触摸的标记
     */
    public boolean isTouchAllowed = true;
    /**
     * 控件触摸监听
     */
    public LinkTouchListener mTouchListener;
    /**
     * 高亮与否
     */
    public boolean mHighlighed;

    public GroupDataView(Context context) {
        this(context, null);
    }

    public GroupDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All sizes are converted from dp to pixels once here; with density 2 the text band is 60px,
     * the icon row 140px and the icon 80px wide.
     */
    public GroupDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mDp = displayMetrics.density;
        mTextHeight = (int) (30 * mDp);
        mIconRowHeight = (int) (70 * mDp);
        mSp = displayMetrics.scaledDensity;
        leftPadding = (int) (16 * mDp);
        topPadding = (int) (24 * mDp);
        bottomPadding = (int) (0 * mDp);
        iconWidth = (int) (40 * mDp);
        inner = (int) (5 * mDp);
        setBackgroundColor(mBackgroundColor);
        iconInner = (int) (16 * mDp);
    }

    /**
     * Group 1 uses five columns with icons and no side padding. Every other group uses three
     * text-only columns 48dp high with no top padding. Fields are changed in place, so a later
     * call for another group keeps earlier changes such as leftPadding 0.
     */
    public void setCellList(int groupId, List<LinkItemInfo> cellList) {
        mGroupId = groupId;
        if (mGroupId == 1) {
            mColumnNum = 5;
            leftPadding = 0;
            mHasIcon = true;
            mRowHeight = mIconRowHeight;
        } else {
            topPadding = 0;
            mColumnNum = 3;
            mRowHeight = (int) (48 * mDp);
        }
        // Keeps only whole rows: seven items in three columns leave 6, and fewer items than
        // columns leave an empty list. subList gives a view backed by the caller's list.
        mCellList = cellList.subList(0, cellList.size() / mColumnNum * mColumnNum);
        // The view needs layout params already, from a parent or set directly, before this is
        // called.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int row = cellList.size() / mColumnNum;
        // Any non-empty input keeps at least one row of height.
        if (row == 0 && cellList.size() > 0) {
            row = 1;
        }
        if (mHasIcon) {
            // With density 2 and ten icon items: 2 rows × (140 + 32) + 48 = 392px.
            layoutParams.height = row * (mIconRowHeight + iconInner) + topPadding;
        } else {
            // With density 2 and seven plain items: 2 rows × 96 + 0 = 192px.
            layoutParams.height = row * mRowHeight + topPadding;
        }
        setLayoutParams(layoutParams);
    }

    public void setCustomColor(int textColor, int touchColor, int backgroundColor) {
        mTextColor = textColor;
        mTouchColor = touchColor;
        setBackgroundColor(backgroundColor);
        // Redraws titles and highlight with the new colours.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch-downs while isTouchAllowed is false, in the 300ms after a gesture, are not
                // tracked, though the event is still consumed.
                if (isTouchAllowed) {
                    isTouching = true;
                    mInitX = (int) event.getX();
                    mInitY = (int) event.getY();
                    // The cell is fixed at touch-down, and later moves are compared against it.
                    mTouchCell = computeTouchArea(x, y);
                    mHighlighed = false;
                    // The highlight appears only if the finger stays 300ms; a quick tap gets its
                    // highlight on release instead.
                    highlightLater();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isTouching) {
                    mLastX = (int) event.getX();
                    mLastY = (int) event.getY();
                    // A release less than mTouchSlot pixels from the start point on both axes
                    // counts as a tap. mTouchSlot is in raw pixels, not dp.
                    if (checkValidTouch()) {
                        if (!mHighlighed) {
                            // Requests the highlight for taps too short for highlightLater, while
                            // isTouching is still true.
                            invalidateWithTouch();
                        }
                        if (null != mTouchListener) {
                            mTouchListener.onTouch(mGroupId, mTouchCell);
                        }
                    }
                    // Clearing the touch state is posted to run after this event has been handled.
                    resumeAsync();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isTouching) {
                    resumeAsync();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    // Sliding into another cell cancels the gesture: the highlight is removed and
                    // the later ACTION_UP is ignored.
                    if (computeTouchArea(x, y) != mTouchCell) {
                        isTouching = false;
                        invalidateWithTouch();
                    }
                }
                break;
            default:
                break;
        }
        // The view claims every event it receives, including those it ignores.
        return true;
    }

    /**
     * Clears the highlight, then ignores new touch-downs for 300ms.
     */
    private void resumeAsync() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                isTouching = false;
                invalidateWithTouch();
                isTouchAllowed = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isTouchAllowed = true;
                    }
                }, 300);
            }
        });
    }

    private void highlightLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the finger has already lifted or moved off the cell.
                if (!isTouching) {
                    return;
                }
                mHighlighed = true;
                invalidateWithTouch();
            }
        }, 300);
    }

    /**
     * 触摸后局部刷新
     */
    public void invalidateWithTouch() {
        // Invalidates only the touched cell's rectangle; cell 4 in three columns is row 1, column
        // 1.
        int rowNum = (mCellList.size()) / mColumnNum;
        int touchRow = mTouchCell / mColumnNum;
        int touchCol = mTouchCell - touchRow * mColumnNum;
        // Icon rows are spaced by iconInner on top of their height, the same spacing used in
        // drawing and hit-testing.
        int y = touchRow * (mRowHeight + (mHasIcon ? iconInner : 0)) + topPadding;
        invalidate(new Rect(leftPadding + touchCol * contentWidth, y, leftPadding + contentWidth * (touchCol + 1), y + mRowHeight));
    }

    /**
     * setCellList sets the column count again afterwards, replacing the value given here.
     */
    public void config(int touchSlot, int columnNum) {
        mTouchSlot = touchSlot;
        mColumnNum = columnNum;
    }

    public void setTouchListener(LinkTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    /**
     * 计算触点
     */
    public int computeTouchArea(int x, int y) {
        // With density 2, width 720 and three plain columns, contentWidth is (720 - 64) / 3 = 218.
        // A touch at (300, 100) gives column 268 / 218 = 1, row 100 / 96 = 1 and index 1 × 3 + 1 =
        // 4. Integer division truncates toward zero, so points just inside the padding map to the
        // first row or column.
        int touchCol = (x - leftPadding) / contentWidth;
        int touchRow = (y - topPadding) / (mRowHeight + (mHasIcon ? iconInner : 0));
        int index = touchRow * mColumnNum + touchCol;
        return index;
    }

    /**
     * Both axes must move less than mTouchSlot; at the default 50, a 49 pixel move still counts as
     * a tap.
     */
    public Boolean checkValidTouch() {
        return Math.abs(mInitX - mLastX) < mTouchSlot && Math.abs(mInitY - mLastY) < mTouchSlot;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A missing or empty list draws nothing, and contentWidth is left unchanged.
        if (null == mCellList || mCellList.size() == 0) {
            return;
        }
        Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(1);
        if (mHasIcon) {
            mTextPaint.setTextSize(iconTextSize * mSp);
        } else {
            mTextPaint.setTextSize(textSize * mDp);
        }
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Full line height from ascent to descent, used to centre the title vertically.
        Float textTotalHeight = fontMetrics.descent - fontMetrics.ascent;
        // Column width is recomputed on every draw from the current width, and touch mapping
        // reuses it.
        contentWidth = (getWidth() - leftPadding * 2) / mColumnNum;
        int rowNum = mCellList.size() / mColumnNum;
        // With fewer items than columns, one row holding all items is drawn and mColumnNum is
        // lowered to the item count.
        if (rowNum == 0 && mCellList.size() > 0) {
            rowNum = 1;
            mColumnNum = mCellList.size();
        }
        for (int i = 0; i < rowNum; i++) {
            int y = topPadding + mRowHeight * i;
            if (mHasIcon) {
                y = topPadding + (mRowHeight + iconInner) * i;
            }
            for (int j = 0; j < mColumnNum; j++) {
                int x = leftPadding + contentWidth * j;
                // The touched cell gets a filled rectangle in mTouchColor, and its content is then
                // drawn on top.
                if (isTouching && i * mColumnNum + j == mTouchCell) {
                    Paint mTouchPaint = new Paint();
                    mTouchPaint.setColor(mTouchColor);
                    canvas.drawRect(new Rect(x, y, x + contentWidth, y + mRowHeight), mTouchPaint);
                }
                String itemTitle = mCellList.get(i * mColumnNum + j).itemTitle;
                int maxTextWidth = (int) mTextPaint.measureText(itemTitle);
                if (mHasIcon) {
                    int itemTitleLeftPadding = (int) (6 * mDp);
                    // The icon top sits 6dp below the row top, and its bottom leaves mTextHeight
                    // for the title band. With density 2, a 140px row gives an icon 80px high,
                    // matching the 80px iconWidth.
                    int textStartY = itemTitleLeftPadding + y;
                    int iconBottomY = textStartY + mRowHeight - mTextHeight;
                    Rect iconRect = new Rect(x + (contentWidth - iconWidth) / 2, textStartY, x + iconWidth + (contentWidth - iconWidth) / 2, iconBottomY);
                    if (null != mCellList.get(i * mColumnNum + j).itemIconBitmap) {
                        Bitmap bitmap = mCellList.get(i * mColumnNum + j).itemIconBitmap;
                        if (null != bitmap) {
                            canvas.drawBitmap(bitmap, null, iconRect, new Paint());
                        }
                    }
                    int aveTextWidth = contentWidth;
                    if (maxTextWidth > aveTextWidth) {
                        // Keeps the share of characters that fits the column, less three for the
                        // ellipsis: a 20-character title measuring 300px in a 200px column keeps
                        // 13 − 3 = 10 characters plus "...".
                        int endIndex = (itemTitle.length() * aveTextWidth) / maxTextWidth;
                        if (endIndex > 3) {
                            endIndex -= 3;
                        }
                        itemTitle = itemTitle.substring(0, endIndex) + "...";
                        maxTextWidth = (int) mTextPaint.measureText(itemTitle);
                    }
                    // Centred horizontally in the column. The baseline is the band top plus half
                    // the spare height, minus the negative ascent, which centres the line inside
                    // the band.
                    canvas.drawText(itemTitle, x + (contentWidth - maxTextWidth) / 2, iconBottomY + (mTextHeight - textTotalHeight) / 2 - fontMetrics.ascent, mTextPaint);
                } else {
                    int aveTextWidth = contentWidth;
                    if (maxTextWidth > aveTextWidth) {
                        int endIndex = (itemTitle.length() * aveTextWidth) / maxTextWidth;
                        if (endIndex > 3) {
                            endIndex -= 3;
                        }
                        itemTitle = itemTitle.substring(0, endIndex) + "...";
                        maxTextWidth = (int) mTextPaint.measureText(itemTitle);
                    }
                    // Same centring as the icon case, but within the whole row height.
                    canvas.drawText(itemTitle, x + (contentWidth - maxTextWidth) / 2, y + (mRowHeight - textTotalHeight) / 2 - fontMetrics.ascent, mTextPaint);
                }
            }
        }
    }
}
