/*
 * Reacts to device boot, a custom "com.galdalix.boot" broadcast and connectivity changes. Boot
 * actions are handed to BootIntentService with the original intent attached. A connectivity change
 * is reduced to one of three network types and compared with the last type seen. The download
 * service is launched only when the type changes, so repeated broadcasts for the same state start
 * nothing.
 */
package com.galdalix.browser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sellevio.DownloadIntentService;

import app.concurrent.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "BootBroadcastReceiver";

    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    /**
     * Static, so it lasts only as long as the process; starting at NET_NONE means a first
     * broadcast with no connection launches nothing.
     */
    public static int lastNetworkType = NET_NONE;

    @Override
    public void onReceive(Context context, Intent data) {
        final String action = data.getAction();

        // Boot and connectivity broadcasts are handled here
        if (Intent.ACTION_BOOT_COMPLETED.equals(action) ||
        "com.galdalix.boot".equals(action) ||
        ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                checkNetworkChange(context);
            }else {
                // A boot action is forwarded to the service to be
                // handled off the main thread.
                BootIntentService.relayBroadcast(context,data);
            }
        }
    }

    public static void checkNetworkChange(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;

        try {
            // A null NetworkInfo or any other failure is swallowed and leaves the state null,
            // which later counts as not connected.
            wifiState = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }catch (Exception e) {}

        try {
            mobileState = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }catch (Exception e) {}

        int networkType = NET_NONE;
        // Wi-Fi wins when both are connected: Wi-Fi CONNECTED with mobile CONNECTED gives
        // NET_WIFI, Wi-Fi DISCONNECTED with mobile CONNECTED gives NET_MOBILE.
        if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
            networkType = NET_WIFI;
        }else if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
            networkType = NET_MOBILE;
        }

        conMan.getActiveNetworkInfo();

        if (lastNetworkType != networkType) {
            Logger.debug(TAG,"android.net.conn.CONNECTIVITY_CHANGE");
            if (networkType == NET_WIFI) {
                Logger.info(TAG,"android.net.conn.CONNECTIVITY_CHANGE wifi");
            }
            DownloadIntentService.launch(context,networkType);
        }
        lastNetworkType = networkType;
    }
}
