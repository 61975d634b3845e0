/*
 * Holds one public boolean, set by the constructor and read by getValue.
 */
package app.model;

public class Flag {

    public boolean value;

    public Flag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return this.value;
    }
}
