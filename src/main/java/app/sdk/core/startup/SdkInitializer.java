package app.sdk.core.startup;

import android.app.Application;

import app.concurrent.Logger;

/**
 * Start-up of the SDK parts: logging follows whether the app is debuggable.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Application app) {
        Logger.enabled = (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
