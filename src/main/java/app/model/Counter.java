/*
 * Holds one public int, set by the constructor and read by getCount.
 */
package app.model;

public class Counter {

    public int count;

    public Counter(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
