package skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import skin.callback.SkinLoadCallback;

/**
 * Loads a skin file and holds its colours. A skin file has one "name=#colour" line per skin
 * resource it replaces; the others keep the app's own. The loaded path is kept in preferences, so
 * the skin comes back on the next start; reloadSkin returns to the app's own skin.
 */
public class SkinEngine {
    private static final String PREFS = "skin";
    private static final String KEY_PATH = "skin_path";
    private static SkinEngine instance;

    private SharedPreferences prefs;
    private Map<String, Integer> colors;

    public static synchronized SkinEngine getInstance() {
        if (instance == null) {
            instance = new SkinEngine();
        }
        return instance;
    }

    /**
     * Loads the skin saved by an earlier run, if its file is still there.
     */
    void restore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String path = prefs.getString(KEY_PATH, null);
        if (path != null) {
            try {
                colors = read(path);
            } catch (IOException | IllegalArgumentException e) {
                prefs.edit().remove(KEY_PATH).apply();
            }
        }
    }

    public void loadSkin(String path, String skinPackage, SkinLoadCallback callback) {
        callback.onStart();
        try {
            colors = read(path);
        } catch (IOException | IllegalArgumentException e) {
            callback.onFailure(e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        }
        if (prefs != null) {
            prefs.edit().putString(KEY_PATH, path).apply();
        }
        SkinManager.getInstance().applyToRegistered();
        callback.onComplete();
    }

    public void reloadSkin() {
        colors = null;
        if (prefs != null) {
            prefs.edit().remove(KEY_PATH).apply();
        }
        SkinManager.getInstance().applyToRegistered();
    }

    public boolean isNightSkin() {
        return colors != null;
    }

    /**
     * The skin's colour for a resource name, or null when the app's own resource stands.
     */
    Integer getColor(String name) {
        return colors == null ? null : colors.get(name);
    }

    private static Map<String, Integer> read(String path) throws IOException {
        Map<String, Integer> result = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(path)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                    continue;
                }
                result.put(line.substring(0, eq).trim(), Color.parseColor(line.substring(eq + 1).trim()));
            }
        }
        return result;
    }
}
