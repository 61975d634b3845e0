/*
 * Adapts AppModule.provideAppState to a Dagger Factory; the component wraps it in DoubleCheck, so
 * get runs once per component.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppStateProvider implements Factory<AppState> {
  public final AppModule module;

  public AppStateProvider(AppModule module) {
    this.module = module;
  }

  public static Factory<AppState> create(AppModule module) {
    return new AppStateProvider(module);
  }

  @Override public AppState get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideAppState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
