package com.anthonycr.grant;

/**
 * Stand-in for the Grant permission library's result action, which no registry serves: told
 * once whether every asked permission was granted, or which one was denied.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
