/*
 * Holds the browser's settings. It reads and writes a private preferences file for page mode, read
 * mode, brightness and similar flags, and pushes values from the injected SettingsStore onto every
 * registered SunSettings. Construction injects the store, then a pool thread builds the cache
 * manager and registers this object as a listener on the store's preferences. awaitInitialized
 * blocks callers such as getTextSizePercent and getAppCache until that task has signalled. Web
 * views register through addWebSettings, and each later preference change reapplies the regular
 * settings to every still-reachable entry in a weak-reference list.
 */
package app.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.app.SunApp;

import org.greenrobot.eventbus.EventBus;

import app.di.AppGraph;
import app.model.Counter;
import app.night.NightManager;
import browser.tab.pagemode.PageMode;
import app.util.NetworkUtils;
import webview.sun.SunSettings;
import webview.sun.SunView2;

import javax.inject.Inject;
import javax.inject.Singleton;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

@Singleton
public class BrowserSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

	public Context context;

	public SharedPreferences prefs;

	/**
	 * Set by initTask under the class lock; awaitInitialized waits on the class monitor until it
	 * turns true.
	 */
	public static boolean initialized;
	public boolean pendingRefresh = true;
	public AppCacheManager appCache;

	public static final String keyScreenAlwaysLight = "screen_always_light";

	public static final String keyReadMode = "readmode";

	public static final String keyReadModeInfor = "readmode_infor";

	public static final String keyRestorePageInfor = "restore_page_infor";

	public static final String keyIncognitoMode = "incognito_mode";

	public static final String keyRotateModeInt = "rotate_mode_int";

	public static final String keyPageModel = "page_model";

	public static final String keyBrightness = "brightness";

	/**
	 * Last instance constructed, returned by getInstance; it stays null until a constructor has
	 * run.
	 */
	public static BrowserSettings instance;

	@Inject
	public SettingsStore settings;

	public static final String fallbackAndroidVersion = "4.0.4";
	public static final String legacyUserAgentFormat = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 %sSafari/534.30";
	public static final String userAgentFormat = "Mozilla/5.0 (Linux; Android %s) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 %sSafari/537.36";
	public static final String mobileTag = "Mobile ";

	/**
	 * Weak references, so registered settings don't keep their web views alive; cleared entries
	 * are pruned in applyToAllWebSettings. Every access synchronizes on the list itself.
	 */
	public LinkedList<WeakReference<SunSettings>> webSettingsRefs;
	public String cachePath;

	@Inject
	public BrowserSettings(@NonNull Context context) {
		instance = this;
		this.context = context;
		// Fills the settings field before initTask is queued, because the task reads it to
		// register the listener.
		AppGraph.getInstance().getComponent().inject(this);
		prefs = context.getSharedPreferences("settings_2", 0);
		webSettingsRefs = new LinkedList<>();
		// Runs initialization off the calling thread; code that needs appCache waits for it
		// through awaitInitialized.
		SunApp.getThreadPool().execute(initTask);
	}

	public Runnable initTask = new Runnable() {

		@Override
		public void run() {
			// Both path arguments come from getCachePath, which stores the app-private appcache
			// directory in cachePath on first use.
			appCache = new AppCacheManager(context, new AppCacheManager.PathSource(getCachePath()),
					new AppCacheManager.PathHolder(getCachePath()));
			settings.getPreferences().registerOnSharedPreferenceChangeListener(BrowserSettings.this);
			// Setting the flag and calling notifyAll under the same lock as the wait loop in
			// awaitInitialized means a waiter can't miss the signal.
			synchronized (BrowserSettings.class) {
				initialized = true;
				BrowserSettings.class.notifyAll();
			}
		}

	};

	private String getCachePath() {
		if (cachePath == null) {
			cachePath = context.getDir("appcache", 0).getPath();
		}
		return cachePath;
	}

	public static BrowserSettings getInstance() {
		return instance;
	}

	/**
	 * Clears both preference files; apply already clears the in-memory values, so
	 * applyToAllWebSettings then pushes defaults to every live web view.
	 */
	public void resetSettings() {
		prefs.edit().clear().apply();
		settings.getPreferences().edit().clear().apply();
		applyToAllWebSettings();
		MainActivity.getInstance().getTabManager().resetExitPrompt();
	}

	/**
	 * With text reflow on, KitKat and later get TEXT_AUTOSIZING and older releases get
	 * NARROW_COLUMNS; with it off, the result is NORMAL.
	 */
	private WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
		WebSettings.LayoutAlgorithm layoutAlgorithm;
		if (settings.getTextReflowEnabled()) {
			layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// TEXT_AUTOSIZING is only available from KitKat on
				try {
					WebSettings.LayoutAlgorithm textAutosizing = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
					layoutAlgorithm = textAutosizing;
				} catch (Exception e) {
				}
			}
		} else {
			layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL;
		}
		return layoutAlgorithm;

	}

	/**
	 * Blocks the caller until initTask has set the flag, looping so that a wakeup is only accepted
	 * once the flag is true.
	 */
	static public void awaitInitialized() {
		synchronized (BrowserSettings.class) {
			while (!initialized) {
				try {
					BrowserSettings.class.wait();
				} catch (InterruptedException ignored) {
				}
			}
		}
	}

	/**
	 * Walks the registered settings under the list lock, applying current values to each live one
	 * and removing the rest; for example, a list of three with one cleared ends with two entries.
	 */
	private void applyToAllWebSettings() {
		clearPendingRefresh();
		synchronized (webSettingsRefs) {
			for (Iterator<WeakReference<SunSettings>> iter = webSettingsRefs.iterator(); iter.hasNext();) {
				WeakReference<SunSettings> r = iter.next();
				SunSettings webSettings = r.get();
				if (webSettings != null) {
					applySettings(webSettings);
				} else {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Applies the current settings again to every web view, as a change of preference does.
	 */
	public void notifySettingsChanged() {
		applyToAllWebSettings();
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

	/**
	 * 0 means read mode is off; isReadMode treats any other value as on.
	 */
	public int getReadMode() {
		return prefs.getInt(keyReadMode, 0);
	}

	public int getReadModeInfor() {
		return prefs.getInt(keyReadModeInfor, 0);
	}

	public boolean isReadMode() {
		return getReadMode() != 0;
	}

	public boolean isReadModeSupported() {
		return false;
	}

	public RotateMode getRotateMode() {
		// Stored as an ordinal; when absent, the AS_SYSTEM ordinal is used.
		return RotateMode.fromIndex(prefs.getInt(keyRotateModeInt, RotateMode.AS_SYSTEM.ordinal()));
	}

	public String getSearchEngine() {
		int idx = settings.getSearchChoice();
		// The store's search choice indexes the engine string array directly, so it must lie
		// within that array's bounds.
		return context.getResources().getStringArray(R.array.set_search_engines)[idx];
	}

	/**
	 * Builds the fallback user agent from several parts: the release version (4.0.4 when it
	 * doesn't start with a digit, 1.0 when empty), a language-country tag before KitKat, the model
	 * on release builds and the build ID. For example, release 4.2 with an en_US locale gives
	 * "4.2; en-us; <model> Build/<id>" inside the legacy format.
	 */
	public synchronized String getUserAgent() {
		final Configuration conf = context.getResources().getConfiguration();
		final Locale loc = conf.locale;
		final StringBuffer buffer = new StringBuffer();
		String version = Build.VERSION.RELEASE;
		if (version.length() > 0) {
			if (Character.isDigit(version.charAt(0))) {
				buffer.append(version);
			} else {
				buffer.append(fallbackAndroidVersion);
			}
		} else {
			buffer.append("1.0");
		}
		buffer.append(";");
		// Only pre-KitKat strings carry the locale; the country is lowercased, so US becomes us.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// Append the language the locale
			String language = loc.getLanguage();
			buffer.append(" ");
			if (language != null) {
				buffer.append(mapLanguageCode(language));
				// Append the country if present
				String country = loc.getCountry();
				if (country != null) {
					buffer.append("-");
					buffer.append(country.toLowerCase());
				}
			} else {
				buffer.append("en");
			}
			buffer.append(";");
		}
		String model = Build.MODEL;
		// The model is added only on release builds, not on preview codenames.
		if (Build.VERSION.CODENAME.equals("REL")) {
			if (model.length() > 0) {
				buffer.append(" ");
				buffer.append(model);
			}
		}
		String id = Build.ID;
		if (id.length() > 0) {
			buffer.append(" Build/");
			buffer.append(id);
		}
		String format = (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ? legacyUserAgentFormat : userAgentFormat;
		// The first %s takes the assembled buffer and the second takes the mobile tag, whose
		// trailing space separates it from Safari.
		return String.format(format, buffer, mobileTag);
	}

	/**
	 * Maps the legacy language codes used by java.util.Locale to their
	 * current equivalents.
	 *
	 * @param language the language code from the locale
	 * @return the mapped language code
	 */
	private String mapLanguageCode(String language) {
		if (language == null) {
			return null;
		}
		if ("iw".equals(language)) {
			return "he";
		} else if ("in".equals(language)) {
			return "id";
		} else if ("ji".equals(language)) {
			return "yi";
		}
		return language;
	}

	/**
	 * Maps the store's text size index to a zoom percent, largest first: 0 gives 150 and each step
	 * lowers it by 25, so 5 gives 25; any other index gives 100. Waits for initialization first.
	 */
	public int getTextSizePercent() {
		awaitInitialized();
		int percent;
		int textSize = settings.getTextSize();
		switch (textSize) {
			case 0:
				percent = 150;
				break;
			case 1:
				percent = 125;
				break;
			case 2:
				percent = 100;
				break;
			case 3:
				percent = 75;
				break;
			case 4:
				percent = 50;
				break;
			case 5:
				percent = 25;
				break;
			default:
				percent = 100;
				break;
		}
		return percent;
	}

	public PageMode getPageModel() {
		// Stored by enum name; a missing value yields PAGE_NONE, while a stored string matching no
		// constant makes valueOf throw IllegalArgumentException.
		return PageMode.valueOf(prefs.getString(keyPageModel, PageMode.PAGE_NONE.name()));
	}

	public AppCacheManager getAppCache() {
		// Blocks until the background initialization has created the cache manager.
		awaitInitialized();
		return appCache;
	}

	public boolean isScreenAlwaysLight() {
		return prefs.getBoolean(keyScreenAlwaysLight, false);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
		applyToAllWebSettings();
	}

	public boolean isSlideToBackForward() {
		return settings.getSlideToBackForward();
	}

	/**
	 * Settings that follow preferences; both addWebSettings and every preference change call it,
	 * so each step must give the same result when repeated.
	 */
	private void applySettings(SunSettings webSettings) {
		webSettings.setGeolocationEnabled(settings.getLocationEnabled());
		if (settings.getJavaScriptEnabled()) {
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		} else {
			webSettings.setJavaScriptEnabled(false);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		}
		webSettings.setDefaultTextEncodingName(settings.getTextEncoding());
		webSettings.setLightTouchEnabled(false);
		webSettings.setMinimumFontSize(1);
		webSettings.setMinimumLogicalFontSize(1);
		webSettings.setTextZoom(getTextSizePercent());

		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		webSettings.setLayoutAlgorithm(getLayoutAlgorithm());

		if (settings.getSavePasswordsEnabled()) {
			// Password saving is only set below Jelly Bean MR2; form data is saved exactly when
			// the preference is on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// noinspection deprecation
				webSettings.setSavePassword(true);
			}
			webSettings.setSaveFormData(true);
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// noinspection deprecation
				webSettings.setSavePassword(false);
			}
			webSettings.setSaveFormData(false);
		}

		applyImageLoading(webSettings);

		webSettings.setUseWideViewPort(settings.getUseWideViewportEnabled());
		webSettings.setLoadWithOverviewMode(settings.getOverviewModeEnabled());
		applyUserAgent(webSettings);

	}

	/**
	 * One-time setup run only from addWebSettings; getAppCache may block here until initTask has
	 * built the cache manager.
	 */
	private void applyInitialSettings(SunSettings webSettings) {
		webSettings.setDefaultFontSize(16);
		webSettings.setDefaultFixedFontSize(13);
		// Enable support for multiple windows.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			webSettings.setSupportMultipleWindows(false);
		} else {
			webSettings.setSupportMultipleWindows(true);
		}
		webSettings.setEnableSmoothTransition(true);
		webSettings.setAllowContentAccess(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setAppCacheMaxSize(getAppCache().getMaxSize());
		webSettings.setAppCachePath(getCachePath());
		webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
		webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());

	}

	private void applyUserAgent(SunSettings webSettings) {
		// 0 uses the system default, or getUserAgent before Jelly Bean MR1. 1 to 3 set fixed
		// iPhone, iPad and desktop strings, and 4 uses the custom value, defaulting to
		// getUserAgent. Any other choice leaves the current string unchanged.
		switch (settings.getUserAgentChoice()) {
			case 0:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					webSettings.setUserAgentString(WebSettings.getDefaultUserAgent(context));
				} else {
					webSettings.setUserAgentString(getUserAgent());
				}
				break;
			case 1:
				webSettings.setUserAgentString("Mozilla/5.0 (iPhone; U; CPU iPhone OS 5_0 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3");
				break;
			case 2:
				webSettings.setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 5_0 like Mac OS X; en-us) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9A334 Safari/7534.48.3");
				break;
			case 3:
				webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
				break;
			case 4:
				// A custom user agent; an empty one is replaced by a single space
				String customUserAgent = settings.getCustomUserAgent(getUserAgent());
				webSettings.setUserAgentString(customUserAgent == null || customUserAgent.isEmpty() ? " " : customUserAgent);
				break;
			default:
				break;
		}
	}

	private void clearPendingRefresh() {
		pendingRefresh = false;
	}

	private void applyImageLoading(SunSettings webSettings) {
		int noImg = settings.getNoImageModeIndex();
		// Index 1 always blocks images and 2 blocks them only off Wi-Fi; for example, index 2 on
		// mobile data sets automatic loading to false.
		boolean blockNetworkImages = noImg == 1
				|| (noImg == 2 && !NetworkUtils.isWifiConnected(context));
		webSettings.setLoadsImagesAutomatically(!blockNetworkImages);
	}

	/**
	 * Applies the one-time and the regular settings under the list lock before adding the weak
	 * reference, so a concurrent applyToAllWebSettings can't see a half-set-up entry.
	 */
	public void addWebSettings(SunSettings webSettings) {
		if (pendingRefresh) {
			clearPendingRefresh();
		}
		synchronized (webSettingsRefs) {
			applyInitialSettings(webSettings);
			applySettings(webSettings);
			webSettingsRefs.add(new WeakReference<>(webSettings));
		}
	}

	/**
	 * Removes only the first entry whose referent is this same object; cleared entries are skipped
	 * here, not pruned.
	 */
	public void removeWebSettings(SunSettings webSettings) {
		synchronized (webSettingsRefs) {
			for (Iterator<WeakReference<SunSettings>> i = webSettingsRefs.iterator(); i.hasNext();) {
				SunSettings w = i.next().get();
				if (w == webSettings) {
					i.remove();
					break;
				}
			}
		}
	}

	public void setScreenAlwaysLight(boolean alwaysLight) {
		prefs.edit().putBoolean(keyScreenAlwaysLight, alwaysLight).apply();
	}

	public void setReadModeInfor(int mode) {
		prefs.edit().putInt(keyReadModeInfor, mode).apply();
	}

	public boolean isIncognitoMode() {
		return prefs.getBoolean(keyIncognitoMode, false);
	}

	/**
	 * An unchanged mode returns early, so no event is posted. The event is posted before the value
	 * is saved, and switching to mode 1 also sets the info flag to 1 when it is still 0.
	 */
	public void setReadMode(int mode) {
		if (mode == getReadMode()) {
			return;
		}
		// update reading mode immediately
		EventBus.getDefault().post(new Counter(mode));

		prefs.edit().putInt(keyReadMode, mode).apply();

		if (mode == 1 && getReadModeInfor() == 0) {
			setReadModeInfor(1);
		}
	}

	/**
	 * Stores the mode like setReadMode but posts no event and leaves the info flag alone.
	 */
	public void setReadModeSilently(int mode) {
		if (mode == getReadMode()) {
			return;
		}
		prefs.edit().putInt(keyReadMode, mode).apply();
	}

	/**
	 * Only the Wi-Fi-dependent image mode is refreshed per tab, since its outcome depends on the
	 * current connection; null views or settings are ignored.
	 */
	public void applyTabSettings(SunView2 m) {
		if (m == null) {
			return;
		}
		SunSettings webSettings = m.getSunSettings();
		if (webSettings == null) {
			return;
		}

		if (settings.getNoImageModeIndex() == 2) { // wifi
			applyImageLoading(webSettings);
		}
	}

	public void setRestorePageInfor(boolean restore) {
		prefs.edit().putBoolean(keyRestorePageInfor, restore).apply();
	}

	public boolean isRestorePageInfor() {
		return prefs.getBoolean(keyRestorePageInfor, false);
	}

	/**
	 * Returns the stored brightness only in night mode, and -1 otherwise.
	 */
	public int getBrightnessLevel() {
		if (NightManager.isNight()) {
			return getBrightness();
		} else {
			return -1;
		}
	}

	public int getBrightness() {
		return prefs.getInt(keyBrightness, 16);
	}

	public void setBrightness(int brightness) {
		prefs.edit().putInt(keyBrightness, brightness).apply();
	}

	public void setIncognitoMode(boolean incognito) {
		prefs.edit().putBoolean(keyIncognitoMode, incognito).apply();
	}

	public void setPageModel(PageMode pageModel) {
		prefs.edit().putString(keyPageModel, pageModel.name()).apply();
	}

	public void setRotateMode(RotateMode rotateMode) {
		prefs.edit().putInt(keyRotateModeInt, rotateMode.ordinal()).apply();
	}

}
