/*
 * Dagger members injector for SettingItemView: each injectMembers call asks the provider for a
 * SettingsStore and assigns it to the view's store field, so the view gets whatever instance the
 * provider yields.
 */
package app.browser.ui.core.settings;

import com.galdalix.browser.activity.setting.SettingItemView;

import app.browser.settings.SettingsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the store field of a settings row.
 */
public final class SettingItemMembersInjector implements MembersInjector<SettingItemView> {
  public final Provider<SettingsStore> storeProvider;

  public SettingItemMembersInjector(Provider<SettingsStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static MembersInjector<SettingItemView> create(Provider<SettingsStore> storeProvider) {
    return new SettingItemMembersInjector(storeProvider);
  }

  @Override
  public void injectMembers(SettingItemView instance) {
    // A null view fails here with a clear message rather than at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.store = storeProvider.get();
  }
}
