/*
 * Mutable options record built from a type code, with chaining setters for text, value and
 * enabled. index and count have no setters and are filled only by the three-argument constructor
 * or by writing the public fields. Fields left unset keep the Java defaults: 0, false or null.
 */
package app.model;

public class RequestOptions {
    public static final int VALUE_12 = 12;
    public static final int VALUE_1006 = 1006;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_36 = 36;
    public static final int VALUE_4 = 4;
    public static final int VALUE_48 = 48;
    public static final int VALUE_5 = 5;
    public static final int VALUE_63 = 63;

    public String text;

    public int value;

    public boolean enabled;

    public int count;

    public int index;

    public int type;

    /**
     * Leaves index and count at 0 and text at null.
     */
    public RequestOptions(int type) {
        this.type = type;
    }

    public RequestOptions setText(String text) {
        this.text = text;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public int getCount() {
        return this.count;
    }

    public String getText() {
        return this.text;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public RequestOptions setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * first becomes index and second becomes count; for example (5, 2, 10) gives type 5, index 2
     * and count 10.
     */
    public RequestOptions(int type, int first, int second) {
        this.type = type;
        this.index = first;
        this.count = second;
    }

    public int getValue() {
        return this.value;
    }

    public RequestOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
