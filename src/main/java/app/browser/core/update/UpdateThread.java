/*
 * Thread whose run performs one UpdateChecker.checkUpdate; cancel detaches the handler first, so
 * later results are not posted.
 */
package app.browser.core.update;

import android.content.Context;
import android.os.Handler;

public class UpdateThread extends Thread {
	public UpdateChecker checker;

	public UpdateThread(Context context, Handler handler) {
		checker = new UpdateChecker(context, handler);
	}

	public synchronized void cancel() {
		checker.detach();
		interrupt();
	}

	@Override
	public void run() {
		checker.checkUpdate();
	}

}
