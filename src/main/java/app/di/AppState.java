/*
 * Holds the app and the current MainActivity; the component shares a single instance, so an
 * activity set here is visible to TaskManager and others.
 */
package app.di;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.app.SunApp;

/**
 * 应用状态
 */


public class AppState {

	/**
	 * Null until setActivity is called.
	 */
	public MainActivity activity;

	public SunApp app;

	public AppState(SunApp app){
		this.app = app;
	}

	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	public MainActivity getActivity() {
		return activity;
	}

	public boolean isReady() {
		return true;
	}

}
