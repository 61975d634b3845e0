/*
 * Static helpers for an Android app: reading the app's version and the permissions packages
 * request, checking for an active network, loading drawables and assets as bitmaps or Base64, and
 * turning "yyyy-MM-dd HH:mm:ss" strings into Dates, epoch seconds or day checks. Several methods
 * read and write the default shared preferences under the key constants declared here, such as the
 * last post time and the red reminder flags. Storage figures are found by rewriting the app's
 * files directory path into sibling cache and cookie paths. The date helpers share the two
 * per-thread formatters, so later parsing depends on strings keeping their exact patterns.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;

import app.concurrent.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class AppUtil {
	public static final String logTag = "Util";

	/**
	 * Each thread gets its own formatter because SimpleDateFormat keeps mutable state and is not
	 * thread-safe; parseDateTime, isSameDayAsToday and getTodayString all go through these two
	 * fields.
	 */
	public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		}
	};

	public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		public SimpleDateFormat initialValue() {
			return (new SimpleDateFormat("yyyy-MM-dd"));
		}
	};

	public static Boolean booleanCache = null;
	public static final String miniTag = "mini";

	public static List<PackageInfo> getInstalledPackages(Context context) {
		// GET_PERMISSIONS makes each PackageInfo carry requestedPermissions, which hasPermission
		// depends on.
		return context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
	}

	public static int getVersionCode(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// -1 stands for "own package not found", which getVersionCodeString passes on as "-1".
			return -1;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo;
		// Returns true whenever any active network info object exists; its connected state is not
		// checked.
		if ((connectivityManager != null) && ((netWorkInfo = connectivityManager.getActiveNetworkInfo()) != null)) {
			return true;
		}
		return false;
	}

	public static Bitmap loadLogo(Context context, String drawableName) {
		if (drawableName == null) {
			drawableName = defaultLogoName;
		}

		// getIdentifier looks the name up among this package's drawables at runtime, so a drawable
		// renamed in resources is silently lost here.
		int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		Bitmap logoBit = BitmapFactory.decodeResource(context.getResources(), drawableId);
		return logoBit;
	}

	public static final String lastPostTimeKey = "lastsuccessposttime";

	public static String getLastPostTime(Context context) {
		// When the key is absent, including right after resetLastPostTime removes it, a fixed
		// default time string is returned in the same pattern as dateTimeFormat.
		String retStr = PreferenceManager.getDefaultSharedPreferences(context).getString(lastPostTimeKey, "1970-01-01 08:00:00");
		return retStr;
	}

	public static void resetLastPostTime(Context context) {
		// commit writes synchronously, so a getLastPostTime called next already sees the default.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(lastPostTimeKey).commit();
		Logger.debug("alexk", "resetLastTime  LASTPOSTTIME");
	}

	// whether the red reminder should be shown; defaults to true
	public static final String needShowRedKey = "needshowred";

	public static boolean shouldShowRed(Context context) {
		boolean retVal = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(needShowRedKey, true);
		return retVal;
	}

	public static final String redHasShowKey = "redhasshow";

	public static void saveLastPostTime(Context context, String newPostTime) {
		// The value is stored as given; later date helpers only read it if it keeps the
		// "yyyy-MM-dd HH:mm:ss" form.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(lastPostTimeKey, newPostTime).commit();
	}

	public static String defaultLogoName = "logo_default_website";

	public static int getDrawableId(Context context, String drawableName) {
		// Only a null name changes anything, since the second test sets the name to the value it
		// already has.
		if (drawableName == null || drawableName.equals(defaultLogoName)) {
			drawableName = defaultLogoName;
		}
		int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
		return drawableId;
	}

	public static boolean isOlderThanOneWeek(String strTime) {
		long nomalTime = parseDateTime(strTime).getTime();
		long no9 = System.currentTimeMillis() - nomalTime;
		int preferDay = 7;
		// The long division yields whole days, and adding 0.5 before the int cast does not round
		// it up; so 6.9 days gives 6 and false, and 7.1 days gives 7 and true. An unparseable
		// string makes parseDateTime return null, and getTime then throws NullPointerException.
		return (int) (no9 / (1000 * 60 * 60 * 24) + 0.5) > (preferDay - 1);
	}

	public static String getVersionCodeString(Context context) {
		return "" + getVersionCode(context);
	}

	public static boolean hasPermission(Context context, String packageName, String permission) {
		List<PackageInfo> infos = getInstalledPackages(context);
		// Scans every installed package and stops at the first requested permission that equals
		// the name; this tests the requested list, not whether the permission was granted.
		for (PackageInfo info : infos) {
			String packageNameInfo = info.packageName;
			if (packageNameInfo.equals(packageName)) {
				String[] permissions = info.requestedPermissions;
				if (permissions != null) {
					for (String permissionInfo : permissions) {
						if (permissionInfo.equals(permission)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	// hex codes are offset by 2e18, decimal codes by 1e18; the result is in hex
	public static String toHexOffset(String code) {
		// A hex code keeps at most its first 14 characters and a decimal code its first 15, which
		// keeps the sum inside a long. For example "a1" becomes 161 plus 2e18 and "123" becomes
		// 1000000000000000123, each returned in hex. An empty or null code or a parse failure
		// returns the input unchanged.
		try {
			char firsChar = code.charAt(0);
			long codeLong;
			String retStr;
			if ((firsChar >= 'A' && firsChar <= 'F') || (firsChar >= 'a' && firsChar <= 'f')) {
				String part = code;
				if (code.length() >= 15) {
					part = code.substring(0, 14);
				}
				codeLong = Long.parseLong(part, 16);
				codeLong += 2000000000000000000L;
				retStr = Long.toHexString(codeLong);
			} else {
				String part = code;
				if (code.length() >= 16) {
					part = code.substring(0, 15);
				}
				codeLong = Long.parseLong(part);
				codeLong += 1000000000000000000L;
				retStr = Long.toHexString(codeLong);
			}
			return retStr;
		} catch (Exception e) {
			return code;
		}
	}

	public static String getCurrentTimeString() {
		Time tActual = new Time("Asia/Hong_Kong");
		tActual.setToNow();
		// The format matches dateTimeFormat's pattern, so the result can go straight into
		// parseDateTime or saveLastPostTime.
		String dateTimeBuf = tActual.format("%Y-%m-%d %H:%M:%S");
		return dateTimeBuf;
	}

	public static Date parseDateTime(String dateTime) {
		Date epoch = null;
		try {
			// Parses in the device's default time zone; on a ParseException the null Date is
			// returned, which callers must check.
			epoch = dateTimeFormat.get().parse(dateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return epoch;
	}

	public static String toEpochSeconds(String dateTime) {
		Date epoch = parseDateTime(dateTime);
		// Milliseconds divided by 1000 truncate to whole seconds; a null from parseDateTime throws
		// here.
		return String.valueOf(epoch.getTime() / 1000);
	}

	public static boolean isSameDayAsToday(String strTime) {
		Date realDate = parseDateTime(strTime);
		Time t = new Time("Asia/Hong_Kong");
		t.setToNow();
		// Now is formatted in the fixed zone and parsed back in the default zone, so "today" is
		// the calendar date in that fixed zone; both dates are then compared only as yyyy-MM-dd
		// strings.
		String dateTimeBuf = t.format("%Y-%m-%d %H:%M:%S");
		Date todayDate = parseDateTime(dateTimeBuf);
		return (realDate != null && dateFormat.get().format(todayDate).equals(dateFormat.get().format(realDate)));
	}

	public static void logMiniMessage(String TAG, String msg) {
		if (TAG == null) {
			return;
		}
		// Only messages tagged with miniTag reach the logger; all other tags are dropped.
		if (TAG.equals(miniTag)) {
			Logger.info(miniTag, msg);
		}
	}

	public static long getCacheSize(Context context) {
		String sourcePath = context.getFilesDir().getAbsolutePath();
		// replace rewrites every "files" in the path, for example "/data/data/pkg/files" becomes
		// "/data/data/pkg/cache".
		String destinationPath = sourcePath.replace("files", "cache");
		long originSize = 0, xSize = 0;
		try {
			originSize = getDirectorySize(new File(destinationPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return originSize;
	}

	public static long getDirectorySize(File dir) throws Exception {
		long size = 0;
		try {
			if (dir.isDirectory()) {
				File[] flist = dir.listFiles();
				// Recurses into subdirectories and adds file lengths; if listFiles returns null
				// the exception is caught and the size summed so far is returned.
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getDirectorySize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			} else {
				size = dir.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static long getCookieStoreSize(Context context) {
		String sourcePath = context.getFilesDir().getAbsolutePath();
		// Both cookie paths are built by the same "files" substitution as getCacheSize.
		String destinationPath = sourcePath.replace("files", "app_webview/Cookies");
		String destinationXPath = sourcePath.replace("files", "app_xwalkcore/Default/Cookies");
		long originSize = 0, xSize = 0;
		try {
			originSize = countLines(destinationPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			xSize = countLines(destinationXPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is a count of lines across both cookie files, not bytes; a missing file
		// counts as 0 because countLines catches the failure.
		return originSize + xSize;
	}

	public static long getCookieCacheSize(Context context) {
		String sourcePath = context.getFilesDir().getAbsolutePath();
		String destinationPath = sourcePath.replace("files", "app_webview/Cookies");
		String destinationXPath = sourcePath.replace("files", "app_xwalkcore/Default/Cookies");
		long originSize = 0, xSize = 0;
		try {
			// Same two paths as getCookieStoreSize, but measured in bytes through
			// getDirectorySize.
			originSize = getDirectorySize(new File(destinationPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			xSize = getDirectorySize(new File(destinationXPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return originSize + xSize;
	}

	public static int countLines(String filename) {
		int count = 0;
		try {
			FileInputStream fis = new FileInputStream(filename);
			DataInputStream dis = new DataInputStream(fis);
			// Counts lines until end of stream; on any exception the count reached so far is
			// returned.
			while (dis.readLine() != null) {
				++count;
			}
			dis.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public static int countOccurrences(String haystack, String needle) {
		int count = 0;
		for (int i = 0; i < haystack.length(); i++) {
			// Each one-character substring is compared with the needle, so only a one-character
			// needle can ever match; "a,b,c" with "," gives 2.
			CharSequence b = haystack.subSequence(i, i + 1);
			if (b.equals(needle)) {
				count++;
			}

		}
		return count;
	}

	public static String getAccountName(Context context) {
		// Requires the app to request the accounts permission in its manifest before asking
		// getAccountNameRaw, and falls back to "" on a null answer.
		if (hasOwnPermission(context, "android.permission.GET_ACCOUNTS")) {
			String ans = getAccountNameRaw(context);
			if (ans != null) {
				return ans;
			}
		}
		return "";
	}

	public static String getAccountNameRaw(Context context) {
		// Returns the empty string here, so getAccountName yields "" whether or not the permission
		// is present.
		return "";
	}

	public static String getAccountEmail(Context context) {
		// Same permission gate and null fallback as getAccountName.
		if (hasOwnPermission(context, "android.permission.GET_ACCOUNTS")) {
			String ans = getAccountEmailRaw(context);
			if (ans != null) {
				return ans;
			}
		}
		return "";
	}

	public static String getAccountEmailRaw(Context context) {
		return "";
	}

	public static boolean hasOwnPermission(Context context, String permission) {
		// Checks this app's own requested permissions by finding its package in the installed
		// list.
		return hasPermission(context, context.getApplicationContext().getPackageName(), permission);
	}

	public static Bitmap loadAssetBitmap(Context context, String fileName) {
		if (fileName == null) {
			return null;
		}
		Bitmap image = null;
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
			// Returns null for a null name or a failed open; the stream is closed in finally
			// either way.
			image = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return image;
	}

	public static String readAssetAsBase64(Context context, String fileName) {
		if (fileName == null) {
			return null;
		}
		String base64 = null;
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
			// available() sizes the buffer and a single read fills it; only numRead bytes are
			// encoded, and DEFAULT adds line breaks to the Base64 output.
			byte[] buffer = new byte[is.available()];
			int numRead = is.read(buffer);
			base64 = Base64.encodeToString(buffer, 0, numRead, Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return base64;
	}

	public static String getTodayString() {
		Date now = new Date();
		// Uses the device's default time zone, unlike the fixed zone in getCurrentTimeString.
		String fmStr = dateFormat.get().format(now);
		return fmStr;
	}

	public static String encodeBitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// PNG is lossless, so the quality value of 100 does not change the output.
		byte[] byteArray = compressBitmap(bitmap, Bitmap.CompressFormat.PNG, 100);
		String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return base64;
	}

	public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null) {
			return null;
		}
		Bitmap.CompressFormat theFormat = format;
		if (theFormat == null) {
			// A null format falls back to PNG, so callers may pass null.
			theFormat = Bitmap.CompressFormat.PNG;
		}
		byte[] byteArray = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(theFormat, quality, baos);
		byteArray = baos.toByteArray();
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArray;
	}

	public static boolean isAllowedHost(String url) {
		// An empty URL or one with no host is allowed; only three listed hosts, matched
		// case-insensitively, return false.
		if (TextUtils.isEmpty(url)) {
			return true;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		if (host == null) {
			return true;
		}
		if (host.equalsIgnoreCase("movie.douban.com")) {
			return false;
		} else if (host.equalsIgnoreCase("wap.ccb.com")) {
			return false;
		} else if (host.equalsIgnoreCase("wap1.icbc.com.cn")) {
			return false;
		}
		return true;
	}

	public static void saveBitmapToSdcard(Bitmap bitmap, String fileNamePng) {
		File fPath = new File("/sdcard/AppAnimatePngs");
		if (!fPath.exists()) {
			// mkdir creates only the last directory level, and the result is not checked; a failed
			// write is caught and logged below.
			boolean success = fPath.mkdir();
		}
		fPath = null;
		fPath = new File("/sdcard/AppAnimatePngs/" + fileNamePng);
		if (fPath.exists()) {
			fPath.delete();
		}
		try {
			FileOutputStream infoOutOS = new FileOutputStream(fPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, infoOutOS);
			infoOutOS.flush();
			infoOutOS.close();
			Logger.info("UTIL", "Success save bitmap to file:" + "/sdcard/AppAnimatePngs/" + fileNamePng);
		} catch (Exception e) {
			Logger.info("UTIL", "Failed save bitmap to file:" + "/sdcard/AppAnimatePngs/" + fileNamePng);
			e.printStackTrace();
		}
	}

	public static String getSupportedLocale(Context context) {
		// Entries are upper-case language, country or language_COUNTRY codes, and the matching
		// entry is returned exactly as written here.
		String baseLocale[] = { "AR", // Arabic
				"BG", // Bulgarian
				"CN", "CS", // Czech
				"DA", // Danish
				"DE", // German
				"EL", // Greek
				"ES", "ES_US", "FA", // Persian
				"FI", // Finnish
				"FR", // French
				"HR", // Croatian
				"HU", // Hungarian
				"IT", // Italian
				"IN", // indonesian
				"MS_MY",
				"NB", // Norwegian
				"NL", "PL", // Polish
				"PT", // Portuguese
				"PT_BR", // Portuguese
				"RO", // Romanian
				"RU", // Russian
				"SK", // Slovak
				"SR_RS",
				"SV", // Swedish
				"TH", // Thai
				"TR", // Turkish
				"ZH_HK", "ZH_TW",
				"VI" };
		Locale locale = Locale.getDefault();
		String curCounty = locale.getCountry();
		String curLane = locale.getLanguage();
		String supd = "US";
		// Matching tries three passes in order: the full locale string (such as "pt_BR"), then the
		// country "CN", the only country code in the list, then the language. For example, zh_CN
		// misses on "zh_CN" and then matches the country "CN". en_GB matches nothing and stays "US".
		for (int i = 0; i < baseLocale.length; i++) {
			if (baseLocale[i].equalsIgnoreCase(locale.toString())) {
				supd = baseLocale[i];
				break;
			}
		}
		// == works here because supd still refers to the "US" literal unless a pass assigned an
		// entry from the list.
		if (supd == "US") {
			for (int i = 0; i < baseLocale.length; i++) {
				if (baseLocale[i].equalsIgnoreCase(curCounty) && baseLocale[i].equalsIgnoreCase("CN")) {
					supd = baseLocale[i];
					break;
				}
			}
		}
		if (supd == "US") {
			for (int i = 0; i < baseLocale.length; i++) {
				if (baseLocale[i].equalsIgnoreCase(curLane)) {
					supd = baseLocale[i];
					break;
				}
			}
		}
		return supd;
	}

	public static long parseDateTimeMillis(String dateTime) throws Exception {
		// A new formatter is built per call, and parse errors propagate to the caller, unlike
		// parseDateTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = formatter.parse(dateTime);
		return date.getTime();
	}

	public static void checkTimestamp(long timestamp) throws Exception {
		Date date = new Date(timestamp);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static void saveRedShown(Context context, boolean shown) {
		// Stored under redHasShowKey, separate from the needShowRedKey flag read by shouldShowRed.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(redHasShowKey, shown).commit();
	}

	public static String normalizeDateToEpoch(String date) {
		final StringBuffer sb = new StringBuffer(date);
		// A string with no dash is taken as compact yyyyMMdd: a dash goes in at index 4, then at
		// index 7 because the first dash shifted the rest, and midnight is appended. Any string
		// with a dash must already be a full "yyyy-MM-dd HH:mm:ss", and one shorter than seven
		// characters throws.
		if (sb.toString().indexOf("-") == -1) {
			sb.insert(4, "-");
			sb.insert(7, "-");
			sb.append(" 00:00:00");
		}
		String dateTime = sb.toString();
		String epochSecond = app.util.AppUtil.toEpochSeconds(dateTime);
		return epochSecond;
	}

}
