/*
 * Declares a final class that holds no members of its own.
 */
package app.request.util;

public final class Empty {
}
