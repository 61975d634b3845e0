/*
 * Forwards a network-state code to TaskManager.handleNetworkChange on the IntentService worker
 * thread; launch is the entry point and stores the code under "netSt".
 */
package com.sellevio;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.download.task.TaskManager;

public class DownloadIntentService extends IntentService {


    public DownloadIntentService() {
        super(DownloadIntentService.class.getName());
        // Redelivery makes the system resend the intent if the process dies before onHandleIntent
        // returns.
        setIntentRedelivery(true);
    }

    public static void launch(Context context, int netSt) {
        Intent intent = new Intent(context, DownloadIntentService.class);
        intent.putExtra("netSt", netSt);
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        int netSt = intent.getIntExtra("netSt", 0);
        TaskManager.getInstance().handleNetworkChange(netSt);
    }
}
