/*
 * Dagger member injector for MainActivity. It sets injectedHelper from the SunViewHost provider
 * and injectedSettings from the BrowserSettings provider, calling get() each time. injectMembers
 * rejects a null target with a NullPointerException. The static inject methods set one field each,
 * the same way.
 */
package app.browser.core;

import com.galdalix.browser.activity.MainActivity;

import app.browser.settings.BrowserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.sun.SunViewHost;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    public final Provider<SunViewHost> tabManagerProvider;

    public final Provider<BrowserSettings> menuPresenterProvider;

    public MainActivity_MembersInjector(Provider<SunViewHost> tabManagerProvider,
                                        Provider<BrowserSettings> menuPresenterProvider) {
        this.tabManagerProvider = tabManagerProvider;
        this.menuPresenterProvider = menuPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<SunViewHost> tabManagerProvider,
            Provider<BrowserSettings> menuPresenterProvider) {
        return new MainActivity_MembersInjector(tabManagerProvider, menuPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.injectedHelper = tabManagerProvider.get();
        instance.injectedSettings = menuPresenterProvider.get();
    }

    public static void injectTabManager(MainActivity instance, Provider<SunViewHost> tabManagerProvider) {
        instance.injectedHelper = tabManagerProvider.get();
    }

    public static void injectMenuPresenter(MainActivity instance, Provider<BrowserSettings> menuPresenterProvider) {
        instance.injectedSettings = menuPresenterProvider.get();
    }
}
