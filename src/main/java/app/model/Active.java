/*
 * Holds one public boolean, set by the constructor and read by isActive.
 */
package app.model;

public class Active {

    public boolean active;

    public Active(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}
