/*
 * Injects WebViewFactory's settings and webPortManager fields from two providers: helperProvider
 * supplies BrowserSettings and fastScrollerProvider supplies WebPortManager. injectMembers sets
 * both fields and rejects a null instance, while the static helpers each set one field without
 * that check.
 */
package app.browser.webview;

import app.browser.settings.BrowserSettings;
import app.webbridge.WebPortManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebViewFactoryMembersInjector implements MembersInjector<WebViewFactory> {
  public final Provider<BrowserSettings> helperProvider;
  public final Provider<WebPortManager> fastScrollerProvider;

  public WebViewFactoryMembersInjector(
      Provider<BrowserSettings> helperProvider, Provider<WebPortManager> fastScrollerProvider) {
    this.helperProvider = helperProvider;
    this.fastScrollerProvider = fastScrollerProvider;
  }

  public static MembersInjector<WebViewFactory> create(
      Provider<BrowserSettings> helperProvider, Provider<WebPortManager> fastScrollerProvider) {
    return new WebViewFactoryMembersInjector(helperProvider, fastScrollerProvider);
  }

  @Override
  public void injectMembers(WebViewFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again; whether that yields a shared or a new object depends on how
    // the provider is scoped.
    instance.settings = helperProvider.get();
    instance.webPortManager = fastScrollerProvider.get();
  }

  /**
   * Sets only settings and does not check the instance for null.
   */
  public static void injectHelper(WebViewFactory instance, Provider<BrowserSettings> helperProvider) {
    instance.settings = helperProvider.get();
  }

  public static void injectFastScroller(WebViewFactory instance, Provider<WebPortManager> fastScrollerProvider) {
    instance.webPortManager = fastScrollerProvider.get();
  }
}
