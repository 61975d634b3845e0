package app.image;

import app.browser.settings.BrowserSettings;

import com.galdalix.browser.app.SunApp;

import f.g_2;
import h.a.c_2;

public final class SunAppMembersInjector implements g_2<SunApp> {
  public final c_2<BrowserSettings> iconLoaderProvider;

  public SunAppMembersInjector(c_2<BrowserSettings> iconLoaderProvider) {
    this.iconLoaderProvider = iconLoaderProvider;
  }

  public static g_2<SunApp> create(c_2<BrowserSettings> iconLoaderProvider) {
    return new SunAppMembersInjector(iconLoaderProvider);
  }

  @Override
  public void a(SunApp instance) {
    // Null is rejected here. injectIconLoader below does no such check and fails on its first
    // dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection.
    instance.appComponent = iconLoaderProvider.get();
  }

  public static void injectIconLoader(SunApp instance, c_2<BrowserSettings> iconLoaderProvider) {
    instance.appComponent = iconLoaderProvider.get();
  }
}
