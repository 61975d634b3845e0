package app.capture.drawing;

/**
 * Makes the pens of the capture editor.
 */
public class DrawingFactory {

    public Drawing create(int type) {
        return new Drawing(type);
    }

    /**
     * A new pen of the same type, colour and width, with nothing drawn yet.
     */
    public Drawing create(Drawing drawing) {
        if (drawing == null) {
            return null;
        }
        Drawing copy = new Drawing(drawing.type);
        copy.paint.set(drawing.paint);
        return copy;
    }
}
