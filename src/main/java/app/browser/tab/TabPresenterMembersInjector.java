/*
 * Dagger members injector for TabPresenter. It assigns the webViewFactory and tabManager fields
 * directly, so those fields must stay non-private and in this package. Each provider's get is
 * called at injection time.
 */
package app.browser.tab;

import app.webbridge.WebPortManager;
import dagger.MembersInjector;
import javax.inject.Provider;
import webview.sun.SunViewHost;

public final class TabPresenterMembersInjector implements MembersInjector<TabPresenter> {
    public final Provider<SunViewHost> webViewFactoryProvider;
    public final Provider<WebPortManager> tabManagerProvider;

    public TabPresenterMembersInjector(
            Provider<SunViewHost> webViewFactoryProvider,
            Provider<WebPortManager> tabManagerProvider) {
        this.webViewFactoryProvider = webViewFactoryProvider;
        this.tabManagerProvider = tabManagerProvider;
    }

    @Override
    public void injectMembers(TabPresenter instance) {
        // A null instance is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.webViewFactory = webViewFactoryProvider.get();
        instance.tabManager = tabManagerProvider.get();
    }

    public static MembersInjector<TabPresenter> create(
            Provider<SunViewHost> webViewFactoryProvider,
            Provider<WebPortManager> tabManagerProvider) {
        return new TabPresenterMembersInjector(webViewFactoryProvider, tabManagerProvider);
    }

    /**
     * Sets just the one field, so it can be injected on its own.
     */
    public static void injectWebViewFactory(
            TabPresenter instance, Provider<SunViewHost> webViewFactoryProvider) {
        instance.webViewFactory = webViewFactoryProvider.get();
    }

    public static void injectTabManager(
            TabPresenter instance, Provider<WebPortManager> tabManagerProvider) {
        instance.tabManager = tabManagerProvider.get();
    }
}
