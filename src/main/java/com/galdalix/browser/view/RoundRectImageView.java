/*
 * An ImageView that draws bitmap images as a centred square crop with rounded corners, stretched
 * to fill the view. On each draw, a bitmap drawable is cropped to its central square, masked into
 * a new rounded-corner bitmap, and then drawn scaled into the full view bounds. Other drawables
 * are drawn as they are, and a missing drawable falls back to ImageView. The corner radius comes
 * from a styleable attribute, and one Paint is shared by the masking and the final draw.
 */
package com.galdalix.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galdalix.browser.R;

public class RoundRectImageView extends ImageView {

    public Paint paint;

    /**
     * 圆角半径
     */
    public int cornerRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        readStyleAttributes(context, attrs);

        paint = new Paint();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView);
        // Reads the first attribute of the RoundRectImageView styleable as an int, defaulting to
        // 10 when unset. The TypedArray must be recycled after use.
        cornerRadius = a.getInt(0, 10);
        a.recycle();
    }

    /**
     * Cuts out the centred square whose side is the shorter dimension. A 400x300 bitmap gives x
     * 50, y 0 and side 300; a 300x400 one gives x 0, y 50 and side 300.
     */
    public Bitmap cropToSquare(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        return Bitmap.createBitmap(bitmap,
                (width > height) ? (width - height) / 2 : 0,
                (width > height) ? 0 : (height - width) / 2,
                (width > height) ? height : width,
                (width > height) ? height : width, null, false
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            // A new cropped bitmap and a new masked bitmap are created on every draw from the
            // drawable's current bitmap.
            bitmap = roundBitmap(cropToSquare(bitmap), cornerRadius);

            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The square is scaled into the whole view, so a view that is not square stretches it.
            Rect dst = new Rect(0, 0, getWidth(), getHeight());

            // Clears the SRC_IN transfer mode and antialiasing that roundBitmap left on the shared
            // paint. Otherwise the final draw would be composited with SRC_IN against the view's
            // canvas.
            paint.reset();

            canvas.drawBitmap(bitmap, src, dst, paint);
        } else {
            drawable.draw(canvas);
        }
    }

    /**
     * Builds a transparent ARGB_8888 bitmap and paints a filled rounded rectangle on it. It then
     * draws the source with SRC_IN, which keeps source pixels only where the rectangle already
     * covers, so the corners stay transparent.
     */
    private Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the coverage of this fill decides which pixels survive, not its
        // colour.
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
