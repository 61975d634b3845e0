package com.anthonycr.grant;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Grant permission library's manager, which no registry serves. Permissions
 * already held answer at once; the others are asked of the user through the activity, whose
 * onRequestPermissionsResult hands the answer to notifyPermissionsChange.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 0x7e57;
    private static PermissionsManager instance;

    private final List<Object[]> pending = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        pending.add(new Object[]{asked, action});
        activity.requestPermissions(asked, REQUEST_CODE);
    }

    /**
     * Answers the waiting actions that asked for these permissions.
     */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<Object[]> answered = new ArrayList<>(pending);
        pending.clear();
        for (Object[] request : answered) {
            PermissionsResultAction action = (PermissionsResultAction) request[1];
            String denied = null;
            for (String permission : (String[]) request[0]) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(permission) && results[i] != PackageManager.PERMISSION_GRANTED) {
                        denied = permission;
                    }
                }
            }
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
