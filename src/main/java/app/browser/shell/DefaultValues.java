/*
 * Holds a single shared integer constant, DEFAULT, equal to zero.
 */
package app.browser.shell;

public class DefaultValues {

    public static final int DEFAULT = 0;
}
