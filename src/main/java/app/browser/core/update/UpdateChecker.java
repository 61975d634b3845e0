/*
 * Decides whether a newer build of the app is available and reports the answer to a Handler as a
 * message. checkUpdate first tests connectivity and posts MSG_NET_ERROR when nothing is connected;
 * otherwise it subscribes to HomePageApi.fetchNewVersion2, whose request runs on the RxJava io
 * scheduler and delivers on the main thread. handleResponse compares the server's VersionCode with
 * the installed one and turns each response into one of the three message codes. The handler field
 * is the only link back to the caller, and detach nulls it so that later results are dropped.
 */
package app.browser.core.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.home.api.HomePageApi;

public class UpdateChecker {
	public static final String TAG = "ASupdateManager";

	/**
	 * UpdateAssistant's handler switches on these three values, so they must stay distinct.
	 */
	public static final int MSG_NEW_VERSION = 6;//需要升级
	public static final int MSG_NET_ERROR = 5;//当前没有网络
	public static final int MSG_NO_NEW_VERSION = 7;

	public static int forcedVersionCode = 0;

	public Context context = null;
	public Handler mHandler = null;

	public UpdateChecker(Context context, Handler handler) {
		this.context = context;
		this.mHandler = handler;
	}

	private int readVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Only subscribes and returns at once; the calling thread does not wait for the request. A
	 * failed request arrives as handleResponse(null) and is reported as a network error, the same
	 * code as having no connection.
	 */
	private void requestVersionInfo(){
		HomePageApi pageApi = new HomePageApi();
		Observable<UpdateResponse> fetch = pageApi.fetchNewVersion2("com.galdalix.browser", "xiaomi");
		fetch.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UpdateResponse>() {

			@Override
			public void onCompleted() {
				LogUtils.d(TAG,"updateDebug onCompleted");
			}

			@Override
			public void onError(Throwable e) {
				UpdateChecker.this.handleResponse(null);
				LogUtils.d(TAG,"updateDebug onError");
			}

			@Override
			public void onNext(UpdateResponse updateResponse) {
				//update ui
				UpdateChecker.this.handleResponse(updateResponse);
			}
		});
	}

	/**
	 * Called by UpdateThread.cancel. After it, handleResponse returns before posting anything, and
	 * checkUpdate no longer reports a missing network.
	 */
	public void detach() {
		mHandler = null;
	}

	private String buildRationJson(String channel) {
		JSONObject jObject = new JSONObject();
		try {
			int versionCode = readVersionCode(context);
			int showVersionCode = versionCode;
			if (forcedVersionCode > 0) {
				showVersionCode = forcedVersionCode;
			}
			jObject.put("appName", "WeShare");
			jObject.put("pkgName", "com.galdalix.browser");
			jObject.put("version", "3.0.109");
			jObject.put("versionCode", showVersionCode);
			jObject.put("country", "CN");
			jObject.put("operator", "");
			jObject.put("device", channel);
			jObject.put("aliveUpdateChannel", "default");
			jObject.put("extraAttributes", "appType=CloudService");

			JSONArray arr = new JSONArray();
			arr.put(jObject);
			return arr.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true as soon as any listed network is CONNECTED; a missing ConnectivityManager, a
	 * null list or any exception counts as offline.
	 */
	private boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		} else {
			try {
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			} catch (Exception e) {
			}
		}

		return false;
	}

	public void checkUpdate() {
		if (!isNetworkAvailable(context)) {
			if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NET_ERROR);
            }
			return;
		}

		requestVersionInfo();

	}

	private String readStream(InputStream inputStream) {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
		String line;
		try {
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line + "/n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	public void checkUpdateNow() {
		if (!isNetworkAvailable(context)) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_NET_ERROR);
            }
			return;
		}
		onNetworkReady();
	}

	private void onNetworkReady() {
		//nothing to do.
	}

	/**
	 * Runs on the main thread because of observeOn. A null response, a code other than 200 or
	 * missing data are all posted as MSG_NET_ERROR.
	 */
	private void handleResponse(UpdateResponse response) {

		if (mHandler == null) {
			return;
		}
		if(response == null ){
			mHandler.sendEmptyMessage(MSG_NET_ERROR);
			return;
		}

		if(response.getCode() != 200 || response.getData() == null){
			mHandler.sendEmptyMessage(MSG_NET_ERROR);
			return;
		}

		UpdateInfo updateInfo = response.getData();

		// Compares a long with an int. For example, server 110 against installed 109 posts
		// MSG_NEW_VERSION, while 109 against 109 posts MSG_NO_NEW_VERSION. An unreadable installed
		// code is 0, so any positive server code counts as newer.
		if(updateInfo.VersionCode > getVersionCode(context)){
			// need to update
			Message message = Message.obtain();
			// The key names must match what UpdateAssistant.showUpdateDialog reads; AppUrl is
			// appended to HomePageApi.BASE_URL.
			Bundle b = new Bundle();
			b.putString("summary", updateInfo.Description);
			b.putString("apkDownloadUrl", HomePageApi.BASE_URL + updateInfo.AppUrl);
			message.what = MSG_NEW_VERSION;
			message.setData(b);
			mHandler.sendMessage(message);
			return;
		}else{
			mHandler.sendEmptyMessage(MSG_NO_NEW_VERSION);
		}
	}

	/**
	 * 获取当前客户端版本信息
	 */
	private int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

}
