package app.browser.settings;

/**
 * How the browser window turns: with the system's auto-rotation, or held in one orientation.
 * Stored by ordinal.
 */
public enum RotateMode {
    AS_SYSTEM, PORTRAIT, LANDSCAPE;

    /**
     * The mode of a stored ordinal; an unknown one is AS_SYSTEM.
     */
    public static RotateMode fromIndex(int index) {
        RotateMode[] modes = values();
        return index >= 0 && index < modes.length ? modes[index] : AS_SYSTEM;
    }
}
