package app.capture.drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.capture.stroke.Stroke;

/**
 * A pen of the capture editor: every gesture made with it adds one shape of its type, drawn in
 * its colour and width. The types are the pen (free line), the straight line, the box, the
 * ellipse, the circle and the eraser, which clears what it passes over.
 */
public class Drawing extends Stroke {
    public static final int PEN = 0;
    public static final int LINE = 1;
    public static final int BOX = 2;
    public static final int ELLIPSE = 3;
    public static final int CIRCLE = 4;
    public static final int ERASER = 6;

    public final int type;
    public final List<Path> shapes = new ArrayList<>();
    public Path current;
    public float startX;
    public float startY;

    public Drawing(int type) {
        this.type = type;
        if (type == ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(24);
        }
    }

    @Override
    public void begin(float x, float y, Canvas canvas) {
        super.begin(x, y, canvas);
        startX = x;
        startY = y;
        current = new Path();
        current.moveTo(x, y);
    }

    @Override
    public void move(float x, float y, Canvas canvas) {
        if (current == null) {
            begin(x, y, canvas);
        }
        if (type == PEN || type == ERASER) {
            current.lineTo(x, y);
            return;
        }
        current.reset();
        RectF box = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
        switch (type) {
            case LINE:
                current.moveTo(startX, startY);
                current.lineTo(x, y);
                break;
            case BOX:
                current.addRect(box, Path.Direction.CW);
                break;
            case CIRCLE:
                current.addCircle(startX, startY, (float) Math.hypot(x - startX, y - startY), Path.Direction.CW);
                break;
            default:
                current.addOval(box, Path.Direction.CW);
                break;
        }
    }

    @Override
    public void end(float x, float y, Canvas canvas) {
        if (current != null) {
            move(x, y, canvas);
            shapes.add(current);
            current = null;
        }
        super.end(x, y, canvas);
    }

    /**
     * The view asks this when it takes back the strokes at the end of its list (undo). The same
     * pen draws on after it, so what is taken back goes from its shapes too.
     */
    @Override
    public boolean isFinished() {
        if (!finished) {
            shapes.clear();
            current = null;
        }
        return finished;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (Path shape : shapes) {
            canvas.drawPath(shape, paint);
        }
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (current != null) {
            canvas.drawPath(current, paint);
        }
    }
}
