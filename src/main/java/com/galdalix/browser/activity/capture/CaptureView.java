/*
 * Shows a background bitmap with strokes drawn over it, and can write the combined image to a JPEG
 * file. Touch events drive the current Stroke through begin, move and end, and on release it is
 * appended to the strokes list. onDraw paints that list after the bitmap and before a live preview
 * of the stroke being dragged. The first positive size from layout fires the onBitmapReady hook
 * once. A listener must be set with setOnDrawedListener before touch handling or finishDrawing
 * runs, since both call it without a null check.
 */
package com.galdalix.browser.activity.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.capture.CaptureController;
import app.capture.stroke.Stroke;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CaptureView extends View {

    public Bitmap bitmap;

    public List<Stroke> strokes;

    public Canvas canvas;

    /**
     * See {@link #setDrawing(Stroke)}
     */
    public Stroke drawing;

    /**
     * True only after an ACTION_MOVE in the current gesture. onDraw shows the preview of drawing
     * only while it is set, and touch-down, touch-up and the first sizing reset it.
     */
    public boolean moved;

    /**
     * Starts true and is cleared on the first onSizeChanged with both sides positive. Later
     * resizes therefore neither update width and height nor call onBitmapReady again.
     */
    public boolean firstSize;

    public int width;

    public int height;

    /**
     * Defaults to false, so touches pass through until setTouchable(true) is called.
     */
    public boolean touchable;

    public OnDrawStateListener listener;

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        drawing = null;
        moved = false;
        strokes = new ArrayList<Stroke>();
        firstSize = true;
    }

    public void setDrawing(Stroke stroke) {
        drawing = stroke;
    }

    public void setOnDrawedListener(OnDrawStateListener listener) {
        this.listener = listener;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Removes unfinished strokes, notifies the listener and redraws.
     */
    public void finishDrawing() {
        // Trailing unfinished strokes are dropped before the listener hears that drawing is off.
        if (strokes.size() > 0) {
            removeUnfinishedStrokes();
        }
        listener.onDrawStateChanged(false);
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private void removeUnfinishedStrokes() {
        if (strokes.size() > 0) {
            // Pops from the end while the last stroke is unfinished, and the first finished one
            // stops it. For example [A done, B open, C open] becomes [A done], while [A open, B
            // done] is left as it is.
            if (!strokes.get(strokes.size() - 1).isFinished()) {
                strokes.remove(strokes.size()-1);
                removeUnfinishedStrokes();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is painted until onSizeChanged or setSize has stored a positive width.
        if(width <= 0 || width <= 0){
            return;
        }
        // Layer order: background bitmap first, then every kept stroke, then the preview of the
        // stroke being dragged.
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke stroke : strokes)
            stroke.draw(canvas);
        if (drawing != null) {
            if (moved) {
                drawing.drawPreview(canvas);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (firstSize) {
            if ((w > 0) && (h > 0)) {
                try {
                    // firstSize is cleared before the hook runs, so a failing onBitmapReady,
                    // including running out of memory, is not retried on the next resize.
                    firstSize = false;
                    width = w;
                    height = h;
                    onBitmapReady(bitmap);
                    clearMoved();
                } catch (OutOfMemoryError e) {
                    // Out of memory is reported to the user through MainActivity's instance; any
                    // other exception is swallowed.
                    Toast.makeText(MainActivity.getInstance(), R.string.too_large_capture_pic, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        }
    }

    private void clearMoved() {
        moved = false;
    }

    /**
     * Hook called once the view has received its first non-empty size.
     */
    public void onBitmapReady(Bitmap bitmap) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false leaves the event unconsumed, so the view gets no further events of that
        // gesture.
        if (!touchable) {
            return false;
        }

        // Every handled event, each move included, reports drawing as on.
        listener.onDrawStateChanged(true);
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                moveStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // drawing is added only if it is not already the last entry, so the same Stroke
                // object is not listed twice in a row. With strokes [A] and drawing A, nothing is
                // added.
                if ((strokes.size() == 0) || (strokes.get(strokes.size() - 1) != drawing)) {
                    strokes.add(drawing);
                }
                endStroke(x, y);
                invalidate();
                break;
        }

        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Begin a new stroke.
     *
     * @param x Where the stroke begins.
     * @param y Where the stroke begins.
     */
    private void beginStroke(float x, float y) {
        moved = false;
        drawing.begin(x, y, canvas);
    }

    /**
     * Draw a partial stroke.
     *
     * @param x The moved point.
     * @param y The moved point.
     */
    private void moveStroke(float x, float y) {
        moved = true;
        drawing.move(x, y, canvas);
    }

    /**
     * Draw the strokes onto the bitmap and save it as a JPEG file.
     *
     * @param fileName Name of the file.
     * @param savePath Directory to save into.
     * @return The full path, or null on failure.
     */
    public String saveBitmap(String fileName, String savePath) {
        // With savePath "dir" and fileName "a.jpg" the result is "dir/a.jpg"; it becomes null if
        // any step throws.
        String fullPath = savePath+ "/" + fileName;
        BufferedOutputStream out = null;
        try {
            // Strokes are painted into the stored bitmap itself, so its pixels change permanently
            // before compression at JPEG quality 100.
            getPaintedBitmap();
            out = new BufferedOutputStream(new FileOutputStream(fullPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // After recycling, the bitmap cannot be drawn again, so the view is not to redraw or
            // save with it afterwards.
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fullPath = null;
        } catch (Exception e) {
            e.printStackTrace();
            fullPath = null;
        } finally {
            // The stream is flushed and closed whether or not writing succeeded. A close failure
            // is only logged and leaves the returned path unchanged.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return fullPath;
    }

    private void getPaintedBitmap() {
        Canvas c = null;
        // The canvas wraps the stored bitmap only while it exists and is not recycled.
        if (bitmap != null && !bitmap.isRecycled())
            c = new Canvas(bitmap);
        for (Stroke stroke : strokes) {
            stroke.draw(c);
        }
    }

    /**
     * Finish a stroke.
     *
     * @param x Where the stroke ends.
     * @param y Where the stroke ends.
     */
    private void endStroke(final float x, final float y) {
        drawing.end(x, y, canvas);
        moved = false;
    }


    public void release() {
        CaptureController.recycleBitmap(bitmap);
        // strokes becomes null, so onDraw, touch handling and finishDrawing are not to be called
        // after release.
        strokes = null;
    }

    /**
     * Receives true on each handled touch event and false from finishDrawing.
     */
    public interface OnDrawStateListener {
        void onDrawStateChanged(boolean isDrawOn);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }


}
