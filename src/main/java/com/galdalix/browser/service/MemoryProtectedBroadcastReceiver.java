/*
 * Ends the app's process when a broadcast arrives while the data partition has less than 10 MiB
 * free. Any exception during the check is swallowed and the process keeps running.
 */
package com.galdalix.browser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class MemoryProtectedBroadcastReceiver extends BroadcastReceiver {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long MIN_PROTECTED_RAM_SIZE = (1024 * 1024) * 10;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getLongExtra("freeMem",0);
            if (!hasEnoughStorage()) {
                System.exit(0);
            }
        }catch (Exception e) {}
    }

    public boolean hasEnoughStorage() {
        File rootDir = Environment.getRootDirectory();
        File dataDir = Environment.getDataDirectory();
        new StatFs(rootDir.getPath());
        StatFs statFsDataDir = new StatFs(dataDir.getPath());

        long blockSize = statFsDataDir.getBlockSize();
        long availCount = statFsDataDir.getAvailableBlocks();
        // Free bytes are block size times free blocks, as longs; for example 4096 × 2000 =
        // 8,192,000, below 10,485,760, so the method returns false.
        long available = blockSize * availCount;
        if (available >= MIN_PROTECTED_RAM_SIZE) {
            return true;
        }else {
            return false;
        }
    }
}
