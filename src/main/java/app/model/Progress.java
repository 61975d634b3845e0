/*
 * Holds an int progress and a long total, with setters that return this for chaining. total starts
 * at 1, so a division by it before setTotal is called sees 1, not 0.
 */
package app.model;

public class Progress {
    public static final int VALUE_1401 = 1401;
    public static final int VALUE_1405 = 1405;
    public static final int VALUE_1415 = 1415;
    public static final int VALUE_1419 = 1419;

    public int progress;

    public long total = 1;

    public Progress setTotal(long total) {
        this.total = total;
        return this;
    }

    public Progress setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public long getTotal() {
        return this.total;
    }

    public int getProgress() {
        return this.progress;
    }
}
