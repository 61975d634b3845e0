/*
 * Asks an optional platform service for the bounds of the window's stack by reflection. It loads a
 * class by name, takes an instance from its static getInstance, and calls getStackBounds declared
 * on a companion interface. A failure at any step, including a missing class or method, yields
 * null, so callers keep their own bounds.
 */
package app.capture;

import android.graphics.Rect;

import java.lang.reflect.Method;

public class StackBoundsReader {
    public Rect readStackBounds() {
        Object smartShowContext;
        Class<?> smartShowContextClass = null;
        try {
            smartShowContextClass = ClassLoader.getSystemClassLoader().loadClass("android.content.SmartShowContext");
        } catch (Exception e) {
        }
        Method getInstanceMethod = null;
        if (smartShowContextClass != null) {
            try {
                getInstanceMethod = smartShowContextClass.getMethod("getInstance");
            } catch (Exception e) {
            }
        }
        try {
            if (getInstanceMethod != null) {
                // A null receiver works because getInstance is invoked as a static method.
                smartShowContext = getInstanceMethod.invoke(null);
            } else {
                smartShowContext = null;
            }
        } catch (Exception e) {
            smartShowContext = null;
        }

        Class<?> iSmartShowContextClass = null;
        try {
            iSmartShowContextClass = ClassLoader.getSystemClassLoader().loadClass("android.content.ISmartShowContext");
        } catch (Exception e) {
        }
        Method getStackBoundsMethod = null;
        if (iSmartShowContextClass != null) {
            try {
                getStackBoundsMethod = iSmartShowContextClass.getMethod("getStackBounds");
            } catch (Exception e) {
            }
        }

        Rect stackRect = null;
        if (smartShowContext != null && getStackBoundsMethod != null) {
            try {
                // This succeeds only if the instance implements the interface that declares the
                // method.
                stackRect = (Rect) getStackBoundsMethod.invoke(smartShowContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stackRect;
    }
}
