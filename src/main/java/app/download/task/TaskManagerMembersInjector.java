/*
 * Dagger members injector for TaskManager that fills its eventBus and context fields from two
 * providers. injectMembers throws NullPointerException for a null target; otherwise it asks each
 * provider for a value on every call. The static injectBus and injectContext set one field each
 * without that null check.
 */
package app.download.task;

import android.content.Context;

import app.di.AppState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TaskManagerMembersInjector implements MembersInjector<TaskManager> {
  public final Provider<AppState> busProvider;
  public final Provider<Context> contextProvider;

  public TaskManagerMembersInjector(Provider<AppState> busProvider, Provider<Context> contextProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call returns a new injector around the given providers.
   */
  public static MembersInjector<TaskManager> create(Provider<AppState> busProvider, Provider<Context> contextProvider) {
    return new TaskManagerMembersInjector(busProvider, contextProvider);
  }

  @Override
  public void injectMembers(TaskManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = busProvider.get();
    instance.context = contextProvider.get();
  }

  public static void injectBus(TaskManager instance, Provider<AppState> busProvider) {
    instance.eventBus = busProvider.get();
  }

  public static void injectContext(TaskManager instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
