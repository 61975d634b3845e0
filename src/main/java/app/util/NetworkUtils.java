/*
 * Static queries that read the app's version and foreground state and the device's connectivity
 * from services and the package manager reached through the given Context. The methods share no
 * state and can be called in any order.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetworkUtils {
    // installed version code of this app
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    // true when this app's process has foreground importance
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Only a process whose name equals the package name counts, so secondary processes named
        // with a ":" suffix are never matched.
        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            if (proc.processName.equals(context.getPackageName())) {
                return proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Any exception, including a null NetworkInfo on a device without that network type, yields
     * false.
     */
    public static boolean isMobileConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State state = networkInfo.getState();
            if (state == null) {
                return false;
            }
            // Only the CONNECTED state counts; CONNECTING or SUSPENDED give false.
            return state == NetworkInfo.State.CONNECTED ? true : false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True whenever an active network exists, without checking whether it is actually connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetworkInfo() == null) {
            return false;
        }
        return true;
    }

    /**
     * Same steps as isMobileConnected, for the Wi-Fi network type.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = networkInfo.getState();
            if (state == null) {
                return false;
            }
            return state == NetworkInfo.State.CONNECTED ? true : false;
        } catch (Exception e) {
        }
        return false;
    }

}
