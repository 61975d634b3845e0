/*
 * Draws a dimmed overlay with a clear rectangular crop window and L-shaped corner handles, and
 * lets the user move or resize that window by touch. The edges left, top, right and bottom are in
 * view pixels. onTouchEvent changes them and redraws after every event, and getCropRect reads them
 * as a Rect. Dragging clamps edges to the view border and to a minimum side of MIN_SIZE pixels.
 */
package app.capture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.galdalix.browser.R;

import skin.SkinManager;

public class CaptureCropView extends View {
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	public int viewWidth = 0;
	public int viewHeight = 0;
	/**
	 * Distance from the touch point to the grabbed edge, or to left and top when moving the whole
	 * window, so the edge follows the finger instead of jumping to it.
	 */
	public float dragOffsetX = 0f;
	public float dragOffsetY = 0f;
	public float touchX = 0f;
	public float touchY = 0f;
	public Context mContext;

	/**
	 * Half-width in pixels of the grab zone around each edge; a touch must be this far inside
	 * every edge to move the whole window.
	 */
	public static final int TOUCH_SLOP = 35;
	public static final int MIN_SIZE = 140;
	public Paint mShadePaint = new Paint();
	public Paint mBorderPaint = new Paint();
	public Paint mHandlePaint = new Paint();
	public boolean isMoveAll = false;
	public boolean isDragLeft = false;
	public boolean isDragRight = false;
	public boolean isDragTop = false;
	public boolean isDragBottom = false;
	public int lineColor;

	/**
	 * Starts with a square whose side is two thirds of the width, centred vertically. For example,
	 * 1080x1920 gives left 180, right 900, top 600, bottom 1320.
	 */
	public CaptureCropView(Context context, int width, int height) {
		super(context);
		mContext = context;
		viewHeight = height;
		viewWidth = width;
		left = viewWidth / 6;
		right = viewWidth * 5 / 6;
		top = (viewHeight - (right - left)) / 2;
		bottom = top + right - left;
		lineColor = context.getResources().getColor(R.color.skin_capture_line_color);
		// The skin manager's colour replaces the resource colour read on the line above.
		lineColor = SkinManager.getInstance().getResourceManager().getColor("skin_capture_line_color");
	}

	public Rect getCropRect() {
		return new Rect(left, top, right, bottom);
	}

	@Override
	public void onDraw(Canvas canvas) {
		mShadePaint.setStyle(Style.FILL);
		mShadePaint.setColor(Color.BLACK);
		mShadePaint.setAlpha(160);
		// Full-width bands go above and below the window, and side pieces only between top and
		// bottom, so no area is shaded twice.
		canvas.drawRect(0, 0, viewWidth, top, mShadePaint);
		canvas.drawRect(0, bottom, viewWidth, viewHeight, mShadePaint);

		canvas.drawRect(0, top, left, bottom, mShadePaint);
		canvas.drawRect(right, top, viewWidth, bottom, mShadePaint);

		mBorderPaint.setStyle(Style.STROKE);
		float lineWidth = dpToPx(mContext, 1.5f);
		mBorderPaint.setStrokeWidth(lineWidth);
		mBorderPaint.setColor(lineColor);
		canvas.drawRect(left, top, right, bottom, mBorderPaint);

		mHandlePaint.setStyle(Style.FILL_AND_STROKE);
		float handleWidth = dpToPx(mContext, 6);
		float handleHeight = dpToPx(mContext, 10);
		mHandlePaint.setStrokeWidth(handleWidth);
		mHandlePaint.setColor(lineColor);
		// Each corner gets two thick lines running handleHeight into the window along its edges.
		// Each line starts half a stroke beyond the corner, so the pair joins into a solid L.
		canvas.drawLine(left, top - handleWidth / 2, left, top + handleHeight, mHandlePaint);
		canvas.drawLine(left - handleWidth / 2, top, left + handleHeight, top, mHandlePaint);

		canvas.drawLine(right, top - handleWidth / 2, right, top + handleHeight, mHandlePaint);
		canvas.drawLine(right + handleWidth / 2, top, right - handleHeight, top, mHandlePaint);

		canvas.drawLine(right, bottom + handleWidth / 2, right, bottom - handleHeight, mHandlePaint);
		canvas.drawLine(right + handleWidth / 2, bottom, right - handleHeight, bottom, mHandlePaint);

		canvas.drawLine(left, bottom + handleWidth / 2, left, bottom - handleHeight, mHandlePaint);
		canvas.drawLine(left - handleWidth / 2, bottom, left + handleHeight, bottom, mHandlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getRawX();
		event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			isMoveAll = false;
			isDragLeft = false;
			isDragRight = false;
			isDragTop = false;
			isDragBottom = false;

			// Hit testing runs in order: the inset interior moves the whole window, then corners
			// grab two edges at once, then single edges. Corners come before edges because their
			// zones overlap, so a touch near a corner resizes both sides. A touch matching nothing
			// leaves every flag false.
			if (touchX < (right - TOUCH_SLOP) && touchX > (left + TOUCH_SLOP)
					&& touchY < (bottom - TOUCH_SLOP) && touchY > (top + TOUCH_SLOP)) {
				isMoveAll = true;
				dragOffsetX = touchX - left;
				dragOffsetY = touchY - top;
			} else if (touchX > (left - TOUCH_SLOP) && touchX < left + TOUCH_SLOP
					&& touchY > (top - TOUCH_SLOP) && touchY < (top + TOUCH_SLOP)) {
				isDragLeft = true;
				dragOffsetX = touchX - left;
				isDragTop = true;
				dragOffsetY = touchY - top;
			} else if (touchX > (left - TOUCH_SLOP) && touchX < left + TOUCH_SLOP
					&& touchY > (bottom - TOUCH_SLOP) && touchY < (bottom + TOUCH_SLOP)) {
				isDragLeft = true;
				dragOffsetX = touchX - left;
				isDragBottom = true;
				dragOffsetY = touchY - bottom;
			} else if (touchX > (left - TOUCH_SLOP) && touchX < left + TOUCH_SLOP
					&& touchY > top && touchY < bottom) {
				isDragLeft = true;
				dragOffsetX = touchX - left;
			} else if (touchX > (right - TOUCH_SLOP) && touchX < right + TOUCH_SLOP
					&& touchY > (top - TOUCH_SLOP) && touchY < (top + TOUCH_SLOP)) {
				isDragRight = true;
				dragOffsetX = touchX - right;
				isDragTop = true;
				dragOffsetY = touchY - top;
			} else if (touchX > (right - TOUCH_SLOP) && touchX < right + TOUCH_SLOP
					&& touchY > (bottom - TOUCH_SLOP) && touchY < (bottom + TOUCH_SLOP)) {
				isDragRight = true;
				dragOffsetX = touchX - right;
				isDragBottom = true;
				dragOffsetY = touchY - bottom;
			} else if (touchX > (right - TOUCH_SLOP) && touchX < right + TOUCH_SLOP
					&& touchY > top && touchY < bottom) {
				isDragRight = true;
				dragOffsetX = touchX - right;
			} else if (touchY > (top - TOUCH_SLOP) && touchY < top + TOUCH_SLOP
					&& touchX > left && touchX < right) {
				isDragTop = true;
				dragOffsetY = touchY - top;
			} else if (touchY > (bottom - TOUCH_SLOP) && touchY < bottom + TOUCH_SLOP
					&& touchX > left && touchX < right) {
				isDragBottom = true;
				dragOffsetY = touchY - bottom;
			}
			// the down event also applies the move adjustments below
		case MotionEvent.ACTION_MOVE:
			if (isMoveAll) {
				// Moving keeps width and height and clamps at the border by pulling the near edge
				// back. For example, width 720 in a 1080 view, offset 100, finger at x=500 gives
				// left 400 and right 1120, clamped to right 1080 and left 360.
				int wd = right - left;
				int hg = bottom - top;
				top = (int) (event.getY() - dragOffsetY);
				if (top < 0) {
					top = 0;
				}
				bottom = top + hg;
				if (bottom > viewHeight) {
					bottom = viewHeight;
					top = bottom - hg;
				}
				
				left = (int) (event.getX() - dragOffsetX);
				if (left < 0) {
					left = 0;
				}
				right = left + wd;
				if (right > viewWidth) {
					right = viewWidth;
					left = right - wd;
				}
			}
			if (isDragLeft) {
				left = (int) (event.getX() - dragOffsetX);
				if (left < 0) {
					left = 0;
				} else if (right - left < MIN_SIZE) {
					left = right - MIN_SIZE;
				}
			}
			if (isDragRight) {
				right = (int) (event.getX() - dragOffsetX);
				if (right > viewWidth) {
					right = viewWidth;
				} else if (right - left < MIN_SIZE) {
					right = left + MIN_SIZE;
				}
			}
			if (isDragTop) {
				top = (int) (event.getY() - dragOffsetY);
				if (top < 0) {
					top = 0;
				} else if (bottom - top < MIN_SIZE) {
					top = bottom - MIN_SIZE;
				}
			}
			if (isDragBottom) {
				bottom = (int) (event.getY() - dragOffsetY);
				if (bottom > viewHeight) {
					bottom = viewHeight;
				} else if (bottom - top < MIN_SIZE) {
					bottom = top + MIN_SIZE;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			isMoveAll = false;
			isDragLeft = false;
			isDragRight = false;
			isDragTop = false;
			isDragBottom = false;
			break;
		default:
			break;
		}
		invalidate();
		// Only an active drag consumes the event. A down outside every zone returns false, so the
		// view gets no further events of that gesture; after ACTION_UP all flags are clear and it
		// returns false.
		if (isMoveAll || isDragLeft || isDragRight || isDragTop || isDragBottom) {
			return true;
		}
		return false;
	}
	
	/**
	 * Scales by display density and adds 0.5; with density 3, 1.5 dp gives 5.0 px.
	 */
	public float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density + 0.5f;
	}
}
