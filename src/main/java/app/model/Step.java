/*
 * Holds one int value with a plain setter and getter; none of the class constants are referenced
 * inside it.
 */
package app.model;

public class Step {
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_33 = 33;
    public static final int VALUE_34 = 34;
    public static final int VALUE_35 = 35;

    public int value;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
