package app.capture.stroke;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * What a finger draws on a capture: begun, moved and ended by the touch, drawn again whenever
 * the capture is. A stroke is unfinished once it has drawn something, and the view's undo takes
 * back its unfinished strokes.
 */
public abstract class Stroke {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean finished = true;

    protected Stroke() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4);
        paint.setColor(0xffd81f1f);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setWidth(float width) {
        paint.setStrokeWidth(width);
    }

    public boolean isFinished() {
        return finished;
    }

    public void begin(float x, float y, Canvas canvas) {
        finished = false;
    }

    public abstract void move(float x, float y, Canvas canvas);

    public void end(float x, float y, Canvas canvas) {
    }

    /**
     * Draws what the stroke has finished.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Draws the shape that the finger is making now.
     */
    public abstract void drawPreview(Canvas canvas);
}
