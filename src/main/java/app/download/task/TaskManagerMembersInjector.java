package app.download.task;

import android.content.Context;

import app.di.AppState;

import h.a.c_2;

/**
 * Sets TaskManager's eventBus and context fields from their providers.
 */
public final class TaskManagerMembersInjector implements f.g_2<TaskManager> {
  public final c_2<AppState> busProvider;
  public final c_2<Context> contextProvider;

  public TaskManagerMembersInjector(c_2<AppState> busProvider, c_2<Context> contextProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
  }

  public static f.g_2<TaskManager> create(c_2<AppState> busProvider, c_2<Context> contextProvider) {
    return new TaskManagerMembersInjector(busProvider, contextProvider);
  }

  @Override
  public void a(TaskManager instance) {
    // Throws at once with a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = busProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Each static helper sets one field and calls its provider once per invocation.
   */
  public static void injectBus(TaskManager instance, c_2<AppState> busProvider) {
    instance.eventBus = busProvider.get();
  }

  public static void injectContext(TaskManager instance, c_2<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
