/*
 * Typed get and put helpers over one SharedPreferences file, plus clear, remove, contains and a
 * full dump. The runtime type of the default or new value picks the typed accessor. Every write is
 * saved through EditorCompat.applyEditor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsUtil {
	
	public static final String TAG = "g";
	
	public static final String PREFS_NAME = "mini_browser";

	public static final String KEY_IS_FIRST = "is_first";//存储是否是第一次操作
	
	public static final String KEY_SHOW_POLICY = "show_policy";//是否显示引入的隐私政策

	public static Object getPref(Context context, String key, Object defValue) {
		// Mode 0 is Context.MODE_PRIVATE. A default of any other type, or a null default, matches
		// no branch and gives null. If the stored value's type differs from the default's, the
		// platform getter throws ClassCastException.
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		Object result = null;
		if (defValue instanceof String) {
			result = pref.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			result = pref.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Boolean) {
			result = pref.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Float) {
			result = pref.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			result = pref.getLong(key, (Long) defValue);
		}
		return result;
	}

	public static void putPref(Context context, String key, Object value) {
		SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		Editor editor = pref.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is stored as its toString text, so it reads back only as a String; a
			// null value also lands here and throws NullPointerException.
			editor.putString(key, value.toString());
		}
		EditorCompat.applyEditor(editor);
	}

	public static void clearPrefs(final Context context) {
		final SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		final Editor editor = pref.edit();
		editor.clear();
		EditorCompat.applyEditor(editor);
	}

	public static void removePref(final Context context, final String key) {
		final SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		final Editor editor = pref.edit();
		editor.remove(key);
		EditorCompat.applyEditor(editor);
	}

	public static boolean containsPref(final Context context, final String key) {
		final SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		return pref.contains(key);
	}

	/**
	 * Returns the platform map, which SharedPreferences requires callers not to modify.
	 */
	public static Map<String, ?> getAllPrefs(final Context context) {
		final SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 0);
		return pref.getAll();
	}

	/**
	 * Saves editor changes with apply() when it can be looked up, else with commit()
	 */
	public static class EditorCompat {

		/**
		 * Looked up once when the class loads; it is null if Editor has no apply method.
		 */
		public static final Method applyMethod = lookupApplyMethod();

		public static Method lookupApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply", new Class[] {});
			} catch (NoSuchMethodException unused) {
				return null;
			}
		}

		/**
		 * Any of the three reflection failures falls through to commit, so the changes are still
		 * written.
		 */
		public static void applyEditor(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return; // apply() is available
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// commit writes synchronously on the calling thread, whereas apply returns before the
			// disk write finishes.
			editor.commit(); // can not apply()
		}

	}
}
