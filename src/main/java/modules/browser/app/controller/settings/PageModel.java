/*
 * Writes the brightness level from BrowserSettings onto a window's attributes through one shared
 * instance, and does nothing when the settings or the window are null.
 */
package modules.browser.app.controller.settings;

import android.view.Window;
import android.view.WindowManager;

import app.browser.settings.BrowserSettings;

/**
 * Puts the page settings on the window: at night, the brightness the user set.
 */
public final class PageModel {
    private static final PageModel INSTANCE = new PageModel();

    public static PageModel getInstance() {
        return INSTANCE;
    }

    public void applyTo(Window window) {
        BrowserSettings settings = BrowserSettings.getInstance();
        if (settings == null || window == null) {
            return;
        }
        int level = settings.getBrightnessLevel();
        WindowManager.LayoutParams params = window.getAttributes();
        // A level from 0 to 255 becomes a fraction, e.g. 128 gives 128 / 255 ≈ 0.502; a negative
        // level returns brightness to the system.
        params.screenBrightness = level < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : level / 255f;
        window.setAttributes(params);
    }
}
