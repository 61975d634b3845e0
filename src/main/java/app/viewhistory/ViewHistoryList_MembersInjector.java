/*
 * Dagger members injector for ViewHistoryList: it fills the public webViewFactory and context
 * fields from their providers. The constructor of ViewHistoryList reads context right after its
 * component inject call, so both fields must be set by then. The static helpers set a single field
 * each.
 */
package app.viewhistory;

import android.content.Context;

import webview.sun.SunViewHost;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewHistoryList_MembersInjector implements MembersInjector<ViewHistoryList> {
  public final Provider<SunViewHost> factoryProvider;

  public final Provider<Context> contextProvider;

  public ViewHistoryList_MembersInjector(
      Provider<SunViewHost> factoryProvider, Provider<Context> contextProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ViewHistoryList> create(
      Provider<SunViewHost> factoryProvider, Provider<Context> contextProvider) {
    return new ViewHistoryList_MembersInjector(factoryProvider, contextProvider);
  }

  @Override
  public void injectMembers(ViewHistoryList instance) {
    // Both providers are read on every call, so each injection gets whatever instances the
    // providers return at that moment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.webViewFactory = factoryProvider.get();
    instance.context = contextProvider.get();
  }

  public static void injectFactory(
      ViewHistoryList instance, Provider<SunViewHost> factoryProvider) {
    instance.webViewFactory = factoryProvider.get();
  }

  public static void injectContext(ViewHistoryList instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }
}
