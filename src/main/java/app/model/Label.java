/*
 * Holds one public String, set by the constructor and read by getText.
 */
package app.model;

public class Label {

    public String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
