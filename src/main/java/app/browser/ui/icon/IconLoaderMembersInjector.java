/*
 * Dagger members injector for IconLoader: injectMembers pulls a SettingsStore from the provider on
 * every call and writes it into the public field marked with Inject.
 */
package app.browser.ui.icon;

import app.browser.settings.SettingsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the settings field of an IconLoader.
 */
public final class IconLoaderMembersInjector implements MembersInjector<IconLoader> {
  public final Provider<SettingsStore> settingsProvider;

  public IconLoaderMembersInjector(Provider<SettingsStore> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<IconLoader> create(Provider<SettingsStore> settingsProvider) {
    return new IconLoaderMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(IconLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any earlier value, so injecting twice puts in whatever the provider returns next.
    instance.settings = settingsProvider.get();
  }
}
