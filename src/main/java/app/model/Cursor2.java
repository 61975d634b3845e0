/*
 * Mutable holder of a type code, a count and text, with plain accessors for type and text; count
 * has no accessor and is reached only through its public field.
 */
package app.model;

public class Cursor2 {
    public static final int VALUE_22 = 22;
    public static final int VALUE_33 = 33;
    public static final int VALUE_34 = 34;

    public int type;

    public int count;

    public String text;

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public int getType() {
        return this.type;
    }

    public void setText(String text) {
        this.text = text;
    }
}
