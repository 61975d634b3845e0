/*
 * Runs a one-off app update check for an activity and turns the result into UI. start hands the
 * application context and a Handler to a new UpdateThread, and its UpdateChecker posts back one of
 * the UpdateChecker message codes. The Handler shows a download dialog for a new version or a
 * short toast for the other outcomes. release cancels the thread and drops the activity, so start
 * needs activity set and can't run again after release.
 */
package app.browser.core.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdalix.browser.R;

import app.browser.core.AppUtils;
import app.ui.dialog.CustomDialog;
import com.blankj.utilcode.util.LogUtils;

public class UpdateAssistant {
	public static final String TAG = "ASupdateAsist";
	/**
	 * When true, the no-network and no-new-version outcomes end without a toast; a new version
	 * still shows the dialog.
	 */
	public boolean silent = false;

	public UpdateThread updateThread;
	public Activity activity;

	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this object, which must have one. Every branch except MSG_NEW_VERSION releases at once; that
	 * path releases later from the dialog buttons.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UpdateChecker.MSG_NEW_VERSION: {
				Bundle b = msg.getData();
				showUpdateDialog(b);
				LogUtils.i(TAG, "process NEW_VERSION_PROMPT");
				break;
			}
			case UpdateChecker.MSG_NET_ERROR://当前没有网络
				LogUtils.i(TAG, "NET_ERR_PROMPT");
				if (!silent && activity != null) {
					Toast.makeText(activity, R.string.zas_soft_update_netError, Toast.LENGTH_SHORT).show();
				}
				release();
				break;
			case UpdateChecker.MSG_NO_NEW_VERSION:
				LogUtils.i(TAG, "NO_NEW_VERSION_PROMPT");
				if (!silent && activity != null) {
					Toast.makeText(activity, R.string.zas_new_version_now, Toast.LENGTH_SHORT).show();
				}
				release();
				break;
			}
		}
	};

	public UpdateAssistant(Activity activity,boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	/**
	 * Reads the two keys that UpdateChecker.handleResponse puts in the bundle. OK passes the URL
	 * to AppUtils.startDownloadWithName, and Cancel only releases.
	 */
	private void showUpdateDialog(Bundle b) {
		//activity changed
		if(activity == null){
			return;
		}
		//bundle is null.
		if (b == null) {
			LogUtils.i(TAG, "messageBundle is err");
			release();
			return;
		}
		final String apkUrl = b.getString("apkDownloadUrl");
		String summary = b.getString("summary");
		CustomDialog.createBuilder(activity)
				.setTitle(R.string.zas_update)
				.setMessage(activity.getString(R.string.zas_check_version) + "\n" + summary)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.startDownloadWithName(activity, apkUrl, null, null);
						release();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						release();
					}
				}).show();
	}

	public void release(){
		if(updateThread != null){
			updateThread.cancel();
			updateThread = null;
		}
		activity = null;
	}

	public void start(){
		Context appContext = activity.getApplicationContext();
		updateThread = new UpdateThread(appContext, mHandler);
		updateThread.start();
	}
}
