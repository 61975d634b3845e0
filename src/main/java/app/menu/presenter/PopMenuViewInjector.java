/*
 * Dagger members injector that sets PopMenuView's settings field to the SettingsStore from its
 * provider. Each injectMembers call asks the provider again, and create just wraps the provider. A
 * null target throws NullPointerException before the provider is used.
 */
package app.menu.presenter;

import com.galdalix.browser.view.popmenu.PopMenuView;

import app.browser.settings.SettingsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PopMenuViewInjector implements MembersInjector<PopMenuView> {
  public final Provider<SettingsStore> provider;

  public PopMenuViewInjector(Provider<SettingsStore> provider) {
    this.provider = provider;
  }

  public static MembersInjector<PopMenuView> create(Provider<SettingsStore> provider) {
    return new PopMenuViewInjector(provider);
  }

  @Override
  public void injectMembers(PopMenuView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = provider.get();
  }
}
