package app.concurrent;

import android.util.Log;

import java.util.Locale;

public final class Logger {

    public static boolean enabled;

    public static void debug(String tag, String message, Object... args) {
        if (!enabled) {
            return;
        }
        // Formatting happens only when enabled. Locale.ENGLISH keeps number formatting the same on
        // every device locale.
        Log.d(tag, String.format(Locale.ENGLISH, message, args));
    }


}
