/*
 * Fills four fields of a BrowserTab from Dagger providers: sunViewHost, webPortManager, context
 * and settings. injectMembers sets all four at once and calls get on each provider every time, so
 * the provider decides whether tabs share an instance. The static inject methods each set one
 * field from a provider passed in, and create builds an injector from the four providers.
 */
package app.browser.tab;

import android.content.Context;

import app.browser.settings.BrowserSettings;
import app.webbridge.WebPortManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import webview.sun.SunViewHost;

public final class TabMembersInjector implements MembersInjector<BrowserTab> {
    /**
     * Field names do not match the types they carry: this provider feeds sunViewHost, and
     * bookmarkProvider feeds webPortManager.
     */
    public final Provider<SunViewHost> settingsProvider;
    public final Provider<WebPortManager> bookmarkProvider;
    public final Provider<Context> contextProvider;
    public final Provider<BrowserSettings> prefsProvider;

    public TabMembersInjector(final Provider<SunViewHost> settingsProvider,
                              final Provider<WebPortManager> bookmarkProvider,
                              final Provider<Context> contextProvider,
                              final Provider<BrowserSettings> prefsProvider) {
        this.settingsProvider = settingsProvider;
        this.bookmarkProvider = bookmarkProvider;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public void injectMembers(final BrowserTab browserTab) {
        if (browserTab == null) {
            // A null tab fails at once, before any provider is asked for a value.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        browserTab.sunViewHost = settingsProvider.get();
        browserTab.webPortManager = bookmarkProvider.get();
        browserTab.context = contextProvider.get();
        browserTab.settings = prefsProvider.get();
    }

    public static MembersInjector<BrowserTab> create(final Provider<SunViewHost> settingsProvider,
                                                     final Provider<WebPortManager> bookmarkProvider,
                                                     final Provider<Context> contextProvider,
                                                     final Provider<BrowserSettings> prefsProvider) {
        return new TabMembersInjector(settingsProvider, bookmarkProvider, contextProvider, prefsProvider);
    }

    public static void injectSettings(final BrowserTab tab, final Provider<SunViewHost> settingsProvider) {
        tab.sunViewHost = settingsProvider.get();
    }

    public static void injectBookmarks(final BrowserTab tab, final Provider<WebPortManager> bookmarkProvider) {
        tab.webPortManager = bookmarkProvider.get();
    }

    public static void injectContext(final BrowserTab tab, final Provider<Context> context) {
        tab.context = context.get();
    }

    public static void injectPrefs(final BrowserTab tab, final Provider<BrowserSettings> prefsProvider) {
        tab.settings = prefsProvider.get();
    }
}
