/*
 * Writes to the Android log only while the static enabled flag is true, which starts out false.
 * The named level methods all funnel into write and differ only in the priority they pass; debug
 * with a format string is the one path that uses String.format.
 */
package app.concurrent;

import android.util.Log;

import java.util.Locale;

public final class Logger {

    public static boolean enabled;

    public static void debug(String tag, String message, Object... args) {
        if (!enabled) {
            return;
        }
        Log.d(tag, String.format(Locale.ENGLISH, message, args));
    }

    public static void debug(Object[] parts) {
        write(Log.DEBUG, parts);
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void verbose(Object... parts) {
        write(Log.VERBOSE, parts);
    }

    public static void d(Object... parts) {
        write(Log.DEBUG, parts);
    }

    public static void i(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void info(Object... parts) {
        write(Log.INFO, parts);
    }

    public static void warn(Object... parts) {
        write(Log.WARN, parts);
    }

    public static void e(Object... parts) {
        write(Log.ERROR, parts);
    }

    public static void error(Object... parts) {
        write(Log.ERROR, parts);
    }

    /**
     * With two parts or more the first one is the tag; the others are joined into the message. A
     * Throwable among them is logged with its stack trace.
     */
    private static void write(int priority, Object... parts) {
        if (!enabled || parts == null || parts.length == 0) {
            return;
        }
        // Example: e("Net", "failed ", ex) logs under tag Net the text "failed " followed by a
        // newline and ex's stack trace; log("hello") has one part, so it uses the default tag and
        // that part becomes the whole message.
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : "Browser";
        StringBuilder message = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            Object part = parts[i];
            message.append(part instanceof Throwable ? "\n" + Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        Log.println(priority, tag, message.toString());
    }
}
