/*
 * Dagger factory for BrowserSettings. Each get call reads a Context from the provider, constructs
 * a BrowserSettings and passes it through the members injector, which assigns its settings field.
 */
package app.browser.settings;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BrowserSettingsFactory implements Factory<BrowserSettings> {
  public final MembersInjector<BrowserSettings> membersInjector;

  public final Provider<Context> contextProvider;

  public BrowserSettingsFactory(MembersInjector<BrowserSettings> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public BrowserSettings get() {
    // Builds a new instance on each call; the constructor also replaces the static instance, so
    // the latest one wins.
    return MembersInjectors.injectMembers(membersInjector, new BrowserSettings(contextProvider.get()));
  }

  public static Factory<BrowserSettings> create(
      MembersInjector<BrowserSettings> membersInjector, Provider<Context> contextProvider) {
    return new BrowserSettingsFactory(membersInjector, contextProvider);
  }
}
