/*
 * Checks two broadcast receivers in isolation. The boot receiver ignores a user-present broadcast
 * and hands a boot-completed one to BootIntentService, which clears the first-run preference when
 * its work is run. The memory receiver's storage check passes at exactly 10 MiB free on the data
 * partition and fails one block below that.
 */
package com.galdalix.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void bootBroadcastsGoToTheServiceAndOthersAreLeft() {
        Application app = RuntimeEnvironment.getApplication();
        BootBroadcastReceiver receiver = new BootBroadcastReceiver();
        // USER_PRESENT is a broadcast the receiver must leave alone, so no service start is
        // recorded.
        receiver.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        // A boot broadcast reaches the service, which marks the first run done.
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = Shadows.shadowOf(app).getNextStartedService();
        // The started intent names BootIntentService explicitly by its component.
        assertEquals(BootIntentService.class.getName(), boot.getComponent().getClassName());
        // Before the service runs, the preference is unset or true; the read's default of true
        // makes both cases pass.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("browser_first_run", true));
        // Robolectric records a service start but does not run it, so onHandleIntent is called
        // directly on a created instance with the same intent.
        Robolectric.buildIntentService(BootIntentService.class, boot).create().get().onHandleIntent(boot);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("browser_first_run", true));
    }

    @Test
    public void tenMegabytesFreeOnTheDataPartitionAreEnough() {
        // Blocks of 4096 bytes: 2560 of them are 10 MiB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 2560, 2560);
        assertTrue(new MemoryProtectedBroadcastReceiver().hasEnoughStorage());
        // Both free and available blocks are 2559 here: 2559 × 4096 = 10,481,664 bytes, which is
        // 4096 bytes short of 10 MiB and is rejected.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 2559, 2559);
        assertFalse(new MemoryProtectedBroadcastReceiver().hasEnoughStorage());
    }
}
