/*
 * Assigns a ClearDataFragment's cache field from a SunViewHost provider in one of two ways.
 * injectMembers uses the stored provider and rejects a null fragment with NullPointerException.
 * The static injectFragment takes its provider as an argument and has no explicit null check.
 */
package app.browser.settings;

import com.galdalix.browser.activity.setting.ClearDataFragment;

import dagger.MembersInjector;
import javax.inject.Provider;
import webview.sun.SunViewHost;

public final class ClearDataFragmentMembersInjector implements MembersInjector<ClearDataFragment> {
  public final Provider<SunViewHost> fragmentSettingsProvider;

  public ClearDataFragmentMembersInjector(
      Provider<SunViewHost> fragmentSettingsProvider) {
    this.fragmentSettingsProvider = fragmentSettingsProvider;
  }

  public static MembersInjector<ClearDataFragment> create(
      Provider<SunViewHost> fragmentSettingsProvider) {
    return new ClearDataFragmentMembersInjector(fragmentSettingsProvider);
  }

  @Override
  public void injectMembers(ClearDataFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cache = fragmentSettingsProvider.get();
  }

  /**
   * Injects with any given provider without building an injector instance; a null fragment fails
   * on the field write instead of on an explicit check.
   */
  public static void injectFragment(ClearDataFragment instance,
      Provider<SunViewHost> fragmentSettingsProvider) {
    instance.cache = fragmentSettingsProvider.get();
  }
}
