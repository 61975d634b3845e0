package app.browser.ui.icon;

import app.browser.settings.SettingsStore;

import javax.inject.Inject;

/**
 * The icon model of the home page's cells: it is given the user's settings by the app graph.
 */
public class IconLoader {
    @Inject
    public SettingsStore settings;
}
