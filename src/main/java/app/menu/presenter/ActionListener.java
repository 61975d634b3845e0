/*
 * Holds one callback for each entry of the pop-up menu and the tool box. The two mode toggles pass
 * whether the mode is now on, and the other entries carry no argument.
 */
package app.menu.presenter;

/**
 * What the pop-up menu and the tool box ask of the browser window.
 */
public interface ActionListener {
    void onIncognitoModeChanged(boolean isOn);

    void onReadModeChanged(boolean isOn);

    void onNoImageModeClick();

    void onMenuLongClick();

    void onRefresh();

    void onPageModeClick();

    void onSearchClick();

    void onAddQuickLinkClick();

    void onTabSwitcherClick();

    void onLockRotationClick();

    void onTabManagerShow();

    void onFollowSystemRotationClick();

    void onScreenAlwaysLightClick();

    void onNightModeClick();

    void onHistoryClick();

    void onDownloadsClick();

    void onTabManagerHide();

    void onBookmarksClick();

    void onSettingsClick();

    void share();

    void exit();
}
