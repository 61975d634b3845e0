/*
 * Fills AppGraph.tabManager from a BrowserSettings provider; the component passes its shared
 * provider, so every AppGraph receives the same instance.
 */
package app.di;

import javax.inject.Provider;

import app.browser.settings.BrowserSettings;
import dagger.MembersInjector;

public final class AppGraphMembersInjector implements MembersInjector<AppGraph> {
  public final Provider<BrowserSettings> tabManagerProvider;

  public AppGraphMembersInjector(Provider<BrowserSettings> tabManagerProvider) {
    this.tabManagerProvider = tabManagerProvider;
  }

  public static MembersInjector<AppGraph> create(Provider<BrowserSettings> tabManagerProvider) {
    return new AppGraphMembersInjector(tabManagerProvider);
  }

  @Override
  public void injectMembers(AppGraph instance) {
    // Fails early with a clear message instead of a bare NullPointerException on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tabManager = tabManagerProvider.get();
  }

  /**
   * Static variant without the null check; a null instance throws NullPointerException on
   * assignment.
   */
  public static void injectTabManager(AppGraph instance, Provider<BrowserSettings> tabManagerProvider) {
    instance.tabManager = tabManagerProvider.get();
  }

}
