/*
 * Dagger factory for the settings store: each get call reads a context from the provider and
 * builds a new SettingsStore over it; create only wraps the provider.
 */
package app.browser.ui.core.settings;

import android.content.Context;

import app.browser.settings.SettingsStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the SettingsStore from the application context.
 */
public final class SettingsStoreFactory implements Factory<SettingsStore> {
  public final Provider<Context> contextProvider;

  public SettingsStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsStore get() {
    // Nothing is cached here, so whether callers share one store depends on how the component
    // scopes this factory.
    return new SettingsStore(contextProvider.get());
  }

  public static Factory<SettingsStore> create(Provider<Context> contextProvider) {
    return new SettingsStoreFactory(contextProvider);
  }
}
