/*
 * Adapts AppModule.provideApplication to a Dagger Factory so the application can be requested
 * through a provider.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  public final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationProvider(module);
  }

  @Override public Application get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
