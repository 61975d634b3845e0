/*
 * Dagger members injector that sets SunApp.appComponent from a BrowserSettings provider, taking a
 * fresh get() result on each injection; injectIconLoader does the same assignment as a static
 * call.
 */
package app.image;

import app.browser.settings.BrowserSettings;

import com.galdalix.browser.app.SunApp;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SunAppMembersInjector implements MembersInjector<SunApp> {
  public final Provider<BrowserSettings> iconLoaderProvider;

  public SunAppMembersInjector(Provider<BrowserSettings> iconLoaderProvider) {
    this.iconLoaderProvider = iconLoaderProvider;
  }

  public static MembersInjector<SunApp> create(Provider<BrowserSettings> iconLoaderProvider) {
    return new SunAppMembersInjector(iconLoaderProvider);
  }

  @Override
  public void injectMembers(SunApp instance) {
    // injectMembers rejects a null instance before reading the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appComponent = iconLoaderProvider.get();
  }

  public static void injectIconLoader(SunApp instance, Provider<BrowserSettings> iconLoaderProvider) {
    instance.appComponent = iconLoaderProvider.get();
  }
}
