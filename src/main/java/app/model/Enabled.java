/*
 * Holds one public boolean, set by the constructor and read by isEnabled.
 */
package app.model;

public class Enabled {

    public boolean enabled;

    public Enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
