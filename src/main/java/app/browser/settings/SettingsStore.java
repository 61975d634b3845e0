package app.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import javax.inject.Singleton;

/**
 * The user's browser settings, stored in the "browser_settings" preferences under the names of
 * their properties. The settings screen reads and writes them by those names (get and set plus
 * the name), and BrowserSettings puts them on every web view.
 */
@Singleton
public class SettingsStore {
    public final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences("browser_settings", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean getJavaScriptEnabled() {
        return prefs.getBoolean("JavaScriptEnabled", true);
    }

    public boolean getLocationEnabled() {
        return prefs.getBoolean("LocationEnabled", true);
    }

    /**
     * 0 loads images, 1 never does, 2 only on Wi-Fi.
     */
    public int getNoImageModeIndex() {
        return prefs.getInt("NoImageModeIndex", 0);
    }

    public void setNoImageModeIndex(int index) {
        prefs.edit().putInt("NoImageModeIndex", index).apply();
    }

    public boolean getOverviewModeEnabled() {
        return prefs.getBoolean("OverviewModeEnabled", true);
    }

    public boolean getSavePasswordsEnabled() {
        return prefs.getBoolean("SavePasswordsEnabled", true);
    }

    /**
     * An index into the set_search_engines array.
     */
    public int getSearchChoice() {
        return prefs.getInt("SearchChoice", 0);
    }

    public boolean getSlideToBackForward() {
        return prefs.getBoolean("SlideToBackForward", true);
    }

    public void setSlideToBackForward(boolean slide) {
        prefs.edit().putBoolean("SlideToBackForward", slide).apply();
    }

    public String getTextEncoding() {
        return prefs.getString("TextEncoding", "UTF-8");
    }

    public boolean getTextReflowEnabled() {
        return prefs.getBoolean("TextReflowEnabled", false);
    }

    /**
     * 0 is the largest text (150%), 2 the normal size, 5 the smallest.
     */
    public int getTextSize() {
        return prefs.getInt("TextSize", 2);
    }

    public void setTextSize(int size) {
        prefs.edit().putInt("TextSize", size).apply();
    }

    public boolean getUseWideViewportEnabled() {
        return prefs.getBoolean("UseWideViewportEnabled", true);
    }

    public int getUserAgentChoice() {
        return prefs.getInt("UserAgentChoice", 0);
    }

    public String getCustomUserAgent(String defaultAgent) {
        return prefs.getString("CustomUserAgent", defaultAgent);
    }

    public boolean getRestoreLostDesksEnabled() {
        return prefs.getBoolean("RestoreLostDesksEnabled", false);
    }

    public void setRestoreLostDesksEnabled(boolean enabled) {
        prefs.edit().putBoolean("RestoreLostDesksEnabled", enabled).apply();
    }

    public String getDownloadDirectory() {
        return prefs.getString("DownloadDirectory",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }
}
