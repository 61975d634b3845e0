/*
 * Adapts AppModule.provideService to a Dagger Factory; each get builds a new host, so the
 * component wraps it in DoubleCheck to share one.
 */
package app.di;

import webview.sun.SunViewHost;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProvider implements Factory<SunViewHost> {
  public final AppModule module;

  public ServiceProvider(AppModule module) {
    this.module = module;
  }

  public static Factory<SunViewHost> create(AppModule module) {
    return new ServiceProvider(module);
  }

  @Override public SunViewHost get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
