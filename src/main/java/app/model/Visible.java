/*
 * Holds one public boolean, set by the constructor and read by isVisible.
 */
package app.model;

public class Visible {

    public boolean visible;

    public Visible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
