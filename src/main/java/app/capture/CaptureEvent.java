/*
 * Carries a capture request to the EventBus subscriber: an integer type plus window and crop
 * rectangles, whose setters return the event so calls can be chained.
 */
package app.capture;

import android.graphics.Rect;

public class CaptureEvent {
    public int type;
    public Rect windowRect;
    public Rect cropRect;

    public CaptureEvent(int type) {
        this.type = type;
    }

    public CaptureEvent setCropRect(Rect aCropRect) {
        cropRect = aCropRect;
        return this;
    }

    public int getType() {
        return type;
    }

    public Rect getWindowRect() {
        return windowRect;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public CaptureEvent setWindowRect(Rect aWindowRect) {
        windowRect = aWindowRect;
        return this;
    }
}
