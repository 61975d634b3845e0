/*
 * Dagger-style members injector for MainActivityController with one SettingsStore provider. Both
 * injectMembers and the static injectSettings pull a fresh value from the provider and store it in
 * the downloadManager field. Only injectMembers rejects a null instance with an explicit
 * NullPointerException.
 */
package app.browser.core;

import app.browser.settings.SettingsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ControllerMembersInjector implements MembersInjector<MainActivityController> {
	public final Provider<SettingsStore> settingsProvider;

	public ControllerMembersInjector(Provider<SettingsStore> settingsProvider) {

		this.settingsProvider = settingsProvider;
	}

	public static MembersInjector<MainActivityController> create(Provider<SettingsStore> settingsProvider) {
		return new ControllerMembersInjector(settingsProvider);
	}

	@Override
	public void injectMembers(MainActivityController instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The SettingsStore goes into the field named downloadManager, so that field holds the
		// settings store and not a download component.
		instance.downloadManager = settingsProvider.get();
	}

	/**
	 * Has no null check, so a null instance fails on the assignment itself.
	 */
	public static void injectSettings(MainActivityController instance, Provider<SettingsStore> settingsProvider) {
		instance.downloadManager = settingsProvider.get();
	}
}
