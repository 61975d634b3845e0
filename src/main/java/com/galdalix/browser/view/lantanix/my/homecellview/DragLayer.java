/*
 * Draws a floating bitmap copy of a cell while it is dragged. startDrag snapshots the cell's
 * wrapper into an enlarged overlay ImageView, onDrag moves that overlay by the finger offset from
 * its start position, and stopDrag animates it toward a drop point before telling the shared
 * DragController and hiding the overlay. startDrag stores the positions that both later calls
 * reuse, so it must run before either of them.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.concurrent.Logger;

public class DragLayer extends FrameLayout {
    public DragController mDragController;

    /**
     * Single overlay view created in the constructor and reused for every drag; it stays invisible
     * between drags.
     */
    public ImageView mDragView;

    /**
     * Overlay's starting position, set by startDrag; onDrag adds the finger offsets to it.
     */
    public float mOriX;

    public float mOriY;

    /**
     * Wrapper's top and left inside its parent at drag start, reused by stopDrag to compute the
     * target position.
     */
    public int mImageTop;

    public int mImageLeft;

    /**
     * Extra width of the enlarged snapshot, 10% of the bitmap width; half of it is subtracted so
     * the enlarged overlay stays centred over the original cell.
     */
    public float mWidthDelta;

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragView = new ImageView(getContext());
        mDragView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mDragView.setVisibility(INVISIBLE);
        addView(mDragView);
    }
    public void startDrag(CellItemView view, int xOffset, int yOffset) {
        View wrapper = view.mWrapper;
        mDragView.setVisibility(VISIBLE);
        view.mTitleView.setVisibility(GONE);
        // Dropping the old cache forces a fresh snapshot, which reflects the title hidden just
        // above.
        wrapper.destroyDrawingCache();
        wrapper.setDrawingCacheEnabled(true);
        // Copies the cached bitmap so the overlay keeps its own image after the cache is disabled.
        Bitmap bitmap = Bitmap.createBitmap(wrapper.getDrawingCache(true));
        wrapper.setDrawingCacheEnabled(false);
        // The overlay is 10% larger than the snapshot; a 100x80 wrapper gives a 110x88 overlay.
        int bitmapWidth = (int) (bitmap.getWidth() * 1.1);
        int bitmapHeight = (int) (bitmap.getHeight() * 1.1);
        BitmapDrawable origin = (BitmapDrawable) view.mImageView.getDrawable();
        mDragView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mDragView.getLayoutParams();
        lp.width = bitmapWidth;
        lp.height = bitmapHeight;
        mDragView.setLayoutParams(lp);
        float newWidth = bitmap.getWidth() * 0.1f;
        mImageTop = wrapper.getTop();
        mImageLeft = wrapper.getLeft();
        // Shifts left and up by half the extra width: a 100px wide wrapper at left 20 with xOffset
        // 0 gives newWidth 10 and a start x of 15. The vertical shift also uses this width-based
        // delta.
        mOriX = xOffset + wrapper.getLeft() - newWidth / 2;
        mOriY = yOffset + wrapper.getTop() - newWidth / 2;
        mWidthDelta = newWidth;
        mDragView.setX(mOriX);
        mDragView.setY(mOriY);
        // Starting at 0.9 of the 110px overlay gives about 99px, close to the original size, so
        // the copy appears to grow out of the cell around its centre.
        ScaleAnimation anim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.ABSOLUTE, bitmapWidth / 2, Animation.ABSOLUTE, bitmapHeight / 2);
        anim.setDuration(300);
        mDragView.startAnimation(anim);
    }

    public void onDrag(float xOffset, float yOffest) {
        float x = mOriX + xOffset;
        float y = mOriY + yOffest;
        // Keeps the overlay from being dragged above the layer's top edge; x is not limited.
        if (y < 0) {
            y = 0;
        }
        mDragView.setX(x);
        mDragView.setY(y);
    }

    public void stopDrag(int x, int y) {
        // (-1, -1) ends the drag at once, with no return animation.
        if (x == -1 && y == -1) {
            mDragController.onDragEnd();
            mDragView.setVisibility(INVISIBLE);
            return;
        }
        Logger.d("", " draglayer x:" + x + ":y:" + y);
        Logger.d("", " draglayer mx:" + mDragView.getX() + ":my:" + mDragView.getY());
        // false lets each child animation keep its own interpolator; the duration set on the set
        // below applies to both children.
        AnimationSet set = new AnimationSet(false);
        // Distance from the overlay's current position to the point x + mImageLeft - mWidthDelta /
        // 2, the same offset scheme that startDrag uses.
        int xOffset = (int) (x - mDragView.getX() + mImageLeft - mWidthDelta / 2);
        int yOffset = (int) (y - mDragView.getY() + mImageTop - mWidthDelta / 2);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, xOffset, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, yOffset);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The controller is told only after the animation finishes, and the overlay is
                // hidden at the same moment.
                mDragController.onDragEnd();
                mDragView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set.addAnimation(translateAnimation);
        float pivotX = x + mImageLeft - mWidthDelta / 2 + mDragView.getWidth()/2;
        float pivotY = y + mImageTop - mWidthDelta / 2 + mDragView.getHeight()/2;
        // Shrinks to 0.9 while moving, undoing the enlargement from startDrag.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
        set.addAnimation(scaleAnimation);
        set.setDuration(300);
        mDragView.startAnimation(set);
    }


}
