package app.browser.tab;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.browser.settings.RotateMode;

/**
 * Holds the window in an orientation, or hands it back to the system.
 */
public final class OrientationHelper {

    private OrientationHelper() {
    }

    /**
     * The held mode that matches the orientation the activity has now.
     */
    public static RotateMode getCurrentRotateMode(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? RotateMode.LANDSCAPE : RotateMode.PORTRAIT;
    }

    public static void applyRotateMode(Activity activity, RotateMode mode) {
        switch (mode) {
            case PORTRAIT:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }
}
