/*
 * Adapts AppModule.provideContext to a Dagger Factory; the component uses it unwrapped, so every
 * get calls the module again.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  public final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextProvider(module);
  }

  @Override public Context get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
