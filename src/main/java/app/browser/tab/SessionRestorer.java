package app.browser.tab;

import android.app.Activity;
import android.content.Intent;
import android.provider.Browser;
import android.text.TextUtils;

/**
 * Reads the intents that reach the browser window: an address to view is handed to the window's
 * listener, which opens it in a tab; a relaunch from the recent apps asks for the last session.
 */
public class SessionRestorer {
    public final TabManager.Listener listener;
    public final String packageName;
    public final boolean newTabForExternal;

    public SessionRestorer(TabManager.Listener listener, String packageName, boolean newTabForExternal) {
        this.listener = listener;
        this.packageName = packageName;
        this.newTabForExternal = newTabForExternal;
    }

    /**
     * True when the intent carried an address and it was handed to the listener.
     */
    public boolean handlesIntent(Activity activity, Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || TextUtils.isEmpty(intent.getDataString())) {
            return false;
        }
        String caller = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
        if (caller == null) {
            caller = activity.getCallingPackage();
        }
        TabManager.LaunchMode mode;
        if (!listener.isExternalViewIntent(caller, intent)) {
            mode = TabManager.LaunchMode.CLOBBER_CURRENT_DESK;
        } else if (newTabForExternal || intent.getBooleanExtra(Browser.EXTRA_CREATE_NEW_TAB, false)) {
            mode = TabManager.LaunchMode.OPEN_NEW_DESK;
        } else {
            mode = TabManager.LaunchMode.REUSE_APP_ID_MATCHING_ELSE_NEW_DESK;
        }
        listener.onDeskRequest(intent.getDataString(), mode, caller == null ? packageName : caller, intent);
        return true;
    }

    public boolean isRestoreIntent(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getData() == null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    public boolean shouldRestore(Intent intent) {
        return isRestoreIntent(intent);
    }
}
