package app.browser.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

/**
 * Which app opens web addresses by default, and the ways to change that.
 */
public final class DefaultBrowserHelper {
    public static final Uri PROBE = Uri.parse("http://");
    /**
     * The package of the default browser found by the last isDefaultBrowser, or null.
     */
    public static String browserPackage;

    private DefaultBrowserHelper() {
    }

    public static boolean isDefaultBrowser(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, PROBE), PackageManager.MATCH_DEFAULT_ONLY);
        browserPackage = info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)
                ? null : info.activityInfo.packageName;
        return browserPackage != null;
    }

    /**
     * Clears this app's default choices; false when another app is the default and only the
     * user can clear it there.
     */
    public static boolean clearDefault(Activity activity) {
        if (isDefaultBrowser(activity) && !activity.getPackageName().equals(browserPackage)) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", browserPackage, null)));
            return false;
        }
        activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
        return true;
    }

    /**
     * Opens the system's choice of default apps; true when it could be opened.
     */
    public static boolean requestSetDefault(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, PROBE).setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
