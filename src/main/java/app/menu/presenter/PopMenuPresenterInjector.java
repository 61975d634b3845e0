/*
 * Dagger members injector that fills PopMenuPresenter's settings field from its provider on each
 * injectMembers call. Whether every call gets the same SettingsStore depends on the provider's
 * scope. A null instance throws NullPointerException before the provider is asked.
 */
package app.menu.presenter;

import app.browser.settings.SettingsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PopMenuPresenterInjector implements MembersInjector<PopMenuPresenter> {
  public final Provider<SettingsStore> provider;

  public PopMenuPresenterInjector(Provider<SettingsStore> provider) {
    this.provider = provider;
  }

  public static MembersInjector<PopMenuPresenter> create(Provider<SettingsStore> provider) {
    return new PopMenuPresenterInjector(provider);
  }

  @Override
  public void injectMembers(PopMenuPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = provider.get();
  }
}
