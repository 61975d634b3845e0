/*
 * Assigns the settings field of a BrowserSettings from its provider, taking a value from the
 * provider on each injectMembers call. A null target throws NullPointerException instead.
 */
package app.browser.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BrowserSettingsMembersInjector implements MembersInjector<BrowserSettings> {
  public final Provider<SettingsStore> settingsProvider;

  public BrowserSettingsMembersInjector(Provider<SettingsStore> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BrowserSettings> create(
      Provider<SettingsStore> settingsProvider) {
    return new BrowserSettingsMembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(BrowserSettings instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }
}
