/*
 * Sizes the activity window as a dialog, with wrap-content height and a width taken from the
 * display.
 */
package com.galdalix.browser.bkhis.activity;

import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.galdalix.browser.activity.BaseActivity;

public class DialogActivity extends BaseActivity {

	public void resizeWindow() {
		Display display = getWindowManager().getDefaultDisplay();
		int orientation = display.getRotation();
		int screenWidth = 0;
		int screenHeight = 0;
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		// Only ROTATION_0 takes 84% of the display width and every other rotation takes 50%, so a
		// 1080 px width gives 907 px and a 2340 px width gives 1170 px.
		if (orientation == Surface.ROTATION_0) {
			screenHeight = display.getHeight();
			screenWidth = display.getWidth();
			screenWidth *= 0.84;
		} else {
			screenHeight = display.getHeight();
			screenWidth = display.getWidth();
			screenWidth *= 0.5;
		}
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = screenWidth;
		params.alpha = 1.0f;
		getWindow().setAttributes(params);
	}
}
