/*
 * Dagger-style members injector for MainPresenter that fills its two @Inject fields,
 * BrowserSettings and SettingsStore, from providers. injectMembers sets both in one call after
 * rejecting a null instance. The static helpers set one field each and skip that null check.
 */
package app.browser.core;

import app.browser.settings.BrowserSettings;
import app.browser.settings.SettingsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MainPresenterInjectorFactory implements MembersInjector<MainPresenter> {
	public final Provider<BrowserSettings> preferencesProvider;
	public final Provider<SettingsStore> settingsProvider;

	public MainPresenterInjectorFactory(Provider<BrowserSettings> preferencesProvider, Provider<SettingsStore> settingsProvider) {

		this.preferencesProvider = preferencesProvider;
		this.settingsProvider = settingsProvider;
	}

	public static MembersInjector<MainPresenter> create(Provider<BrowserSettings> preferencesProvider, Provider<SettingsStore> settingsProvider) {
		return new MainPresenterInjectorFactory(preferencesProvider, settingsProvider);
	}

	@Override
	public void injectMembers(MainPresenter instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each get() call on the provider may return a new or a shared instance depending on how
		// the provider was bound, and this injector does not cache the result.
		instance.preferences = preferencesProvider.get();
		instance.settings = settingsProvider.get();
	}

	public static void injectPreferences(MainPresenter instance, Provider<BrowserSettings> preferencesProvider) {
		instance.preferences = preferencesProvider.get();
	}

	public static void injectSettings(MainPresenter instance, Provider<SettingsStore> settingsProvider) {
		instance.settings = settingsProvider.get();
	}
}
