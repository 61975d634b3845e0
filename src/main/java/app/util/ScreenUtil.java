/*
 * Screen measurement and unit-conversion helpers built on the system display metrics, plus
 * settings for layers, hardware acceleration and brightness. density and scaledDensity are read
 * once from Resources.getSystem() when the class loads. The pixel and dp size getters keep their
 * first result in static fields.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

	/**
	 * Wrapper for View.setLayerType, called only on API 11 and above
	 */
	public static class LayerCompat {

		public static void setLayerType(View view, int layerType, Paint paint) {
			view.setLayerType(layerType, paint);
		}

	}

	public static final float density = Resources.getSystem().getDisplayMetrics().density;

	public static final float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;

	/**
	 * Adding 0.5 before the int cast rounds non-negative input to nearest; 10 dp at density 2.75
	 * gives 27.5 + 0.5, which casts to 28 px.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * density + 0.5);
	}
	
	public static int dpToPxFromInt(int dp) {
		return (int) (dp * density + 0.5);
	}

	public static void enableHardwareAcceleration(Window window) {
		// Layer types and FLAG_HARDWARE_ACCELERATED exist from API 11 (HONEYCOMB); on older
		// releases these calls do nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	public static void enableHardwareLayer(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayerCompat.setLayerType(view, View.LAYER_TYPE_HARDWARE, null);
		}
	}

	public static void enableSoftwareLayer(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayerCompat.setLayerType(view, View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public static Display getDefaultDisplay2(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	public static int getDisplayRotation(Context context) {
		return getDefaultDisplay2(context).getRotation();
	}

	public static int screenWidthDp = 0;

	public static int screenHeightDp = 0;

	public static int screenWidthPx = 0;

	public static int screenHeightPx = 0;

	/**
	 * 0 means not measured yet. After the first call the cached value is returned without asking
	 * the display again, so later size changes are not seen.
	 */
	public static int getScreenHeightDp(Context context) {
		if (screenHeightDp == 0) {
			screenHeightDp = pxToDp(getDefaultDisplay2(context).getHeight());
		}
		return screenHeightDp;
	}

	public static float getScreenHeightInches(Context context) {
		Display display = getDefaultDisplay2(context);
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Pixels divided by dots per inch gives inches, so 1920 px at 480 dpi is 4.0.
		float density = display.getHeight() / (float) dm.densityDpi;
		return density;
	}

	public static int getScreenHeightPx(Context context) {
		if (screenHeightPx == 0) {
			screenHeightPx = getDefaultDisplay2(context).getHeight();
		}
		return screenHeightPx;
	}

	public static int getScreenWidthDp(Context context) {
		if (screenWidthDp == 0) {
			screenWidthDp = pxToDp(getDefaultDisplay2(context).getWidth());
		}
		return screenWidthDp;
	}

	public static float getScreenWidthInches(Context context) {
		Display display = getDefaultDisplay2(context);
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float density = display.getWidth() / (float) dm.densityDpi;
		return density;
	}

	public static int getScreenWidthPx(Context context) {
		if (screenWidthPx == 0) {
			screenWidthPx = getDefaultDisplay2(context).getWidth();
		}
		return screenWidthPx;
	}

	/**
	 * Pythagoras over the two sides: 3 by 4 inches gives 5.
	 */
	public static float getScreenDiagonalInches(Context context) {
		float inchesX = getScreenWidthInches(context);
		float inchesY = getScreenHeightInches(context);
		return (float) Math.sqrt(inchesX * inchesX + inchesY * inchesY);
	}

	/**
	 * Rounds like dpToPx, so 1080 px at density 2.75 gives 392.7 + 0.5, which casts to 393 dp.
	 */
	public static int pxToDp(int pixel) {
		return (int) (pixel / density + 0.5f);
	}

	/**
	 * scaledDensity includes the user's font scale, and the result is not rounded.
	 */
	public static float spToPx(float sp) {
		return sp * (scaledDensity);
	}

	public static void setWindowBrightness(Window mWindow, int brightness) {
		WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
		// -1 hands brightness back to the system setting. Other values map 0..255 to 0..1 with a
		// floor of 0.03, so 5 gives 0.0196, raised to 0.03, and 128 gives about 0.502.
		if (brightness == -1) {
			mLayoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		} else {
			mLayoutParams.screenBrightness = brightness / 255f;
			if (mLayoutParams.screenBrightness <= 0.03f && mLayoutParams.screenBrightness != -1) {
				mLayoutParams.screenBrightness = 0.03f;
			}
		}
		mWindow.setAttributes(mLayoutParams);
	}

}
