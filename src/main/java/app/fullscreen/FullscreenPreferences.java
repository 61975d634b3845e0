/*
 * Stores three fullscreen flags in the default SharedPreferences through a lazily created shared
 * instance built on the application context. Writes use apply(), so they are queued for disk while
 * later reads already see the new values.
 */
package app.fullscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FullscreenPreferences {
    public static final String KEY_FULL_ORIENT = "full_orient";

    public static final String KEY_FULL = "full";

    public static final String KEY_AUTO_FULL = "auto_full";

    public static FullscreenPreferences instance;

    public SharedPreferences preferences;

    synchronized public static FullscreenPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new FullscreenPreferences(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Drops the shared instance; the next getInstance builds a new one.
     */
    static public void reset() {
        instance = null;
    }

    public FullscreenPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isFullscreen() {
        return preferences.getBoolean(KEY_FULL, false);
    }

    public boolean isFullOrientation() {
        return preferences.getBoolean(KEY_FULL_ORIENT, false);
    }

    /**
     * Turning fullscreen on this way also clears the orientation flag; turning it off leaves that
     * flag unchanged.
     */
    public void setFullscreen(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FULL, value);
        if (value) {
            editor.putBoolean(KEY_FULL_ORIENT, false);
        }
        editor.apply();
    }

    /**
     * Writes the same value to both flags in one edit.
     */
    public void setFullscreenAndOrientation(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FULL, value);
        editor.putBoolean(KEY_FULL_ORIENT, value);
        editor.apply();
    }

    public boolean isAutoFull() {
        return preferences.getBoolean(KEY_AUTO_FULL, false);
    }

    public void setAutoFull(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_AUTO_FULL, value);
        editor.apply();
    }
}
