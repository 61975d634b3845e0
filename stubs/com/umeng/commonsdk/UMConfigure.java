package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the umeng common SDK's set-up, which no registry serves. Analytics are not rebuilt
 * here: it connects to no server and keeps nothing.
 */
public final class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
