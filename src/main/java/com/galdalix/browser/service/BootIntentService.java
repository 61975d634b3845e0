/*
 * Runs relayed boot broadcasts on the IntentService worker thread. relayBroadcast wraps the
 * original intent as EXTRA_INTENT in a new intent aimed at this service. onHandleIntent unwraps it
 * and, for either boot action, sets the default-preferences flag "browser_first_run" to false.
 */
package com.galdalix.browser.service;

import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Handles broadcasts relayed by {@link BootBroadcastReceiver} and marks the first run as done on boot.
 */
public class BootIntentService extends IntentService {
    public static final String ACTION_BROADCAST_RECEIVER = "broadcast_receiver";

    public BootIntentService() {
        super(BootIntentService.class.getName());
        // If the process is killed before onHandleIntent returns, the system restarts the service
        // and redelivers the intent, so the flag still gets written.
        setIntentRedelivery(true);
    }

    public static void relayBroadcast(Context context, Intent data) {
        Intent relay = new Intent(context, BootIntentService.class);
        relay.setAction(ACTION_BROADCAST_RECEIVER);
        relay.putExtra(Intent.EXTRA_INTENT, data);
        context.startService(relay);
    }


    @Override
    public void onHandleIntent(Intent intent) {
        // Expects an intent built by relayBroadcast; one without the extra yields null here and
        // the next line throws.
        final Intent bootCompletedIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        final String action = bootCompletedIntent.getAction();

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
           setFirstRunDone();
        }
        if ("com.galdalix.boot".equals(action)) {
            setFirstRunDone();
        }
    }

    private void setFirstRunDone() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as true, so the write happens on the first boot and is skipped
        // afterwards; commit() blocks, which this worker thread allows.
        if (preferences.getBoolean("browser_first_run", true)) {
            preferences.edit().putBoolean("browser_first_run", false).commit();
        }
    }

    /**
     * Switches a manifest component of this package on or off without killing the running app.
     */
    private void setComponentEnabled(Class<?> componentClass, boolean enable) {
        ComponentName component = new ComponentName(this, componentClass.getName());
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(component,
                enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
