/*
 * Builds the application object graph from a single AppModule and hands out injectors for the
 * screens, presenters, settings and services that ask for members. The Builder insists on a
 * module, the constructor runs initialize once, and initialize stores every provider and injector
 * in a field. Most inject overloads then forward to their stored injector. Providers wrapped in
 * DoubleCheck return one shared instance for the component's lifetime, so everything injected from
 * the same component sees the same AppState, SettingsStore, BrowserSettings, SunViewHost and
 * WebPortManager.
 */
package app.di;

import android.content.Context;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.setting.ClearDataFragment;
import com.galdalix.browser.activity.setting.SettingItemView;
import com.galdalix.browser.app.SunApp;
import com.galdalix.browser.view.popmenu.PopMenuView;

import javax.inject.Provider;

import app.webbridge.JsFetchPlugin;
import app.webbridge.WebPortManager;
import app.webbridge.WebPortManagerFactory;
import app.browser.core.ControllerMembersInjector;
import app.browser.core.MainActivityController;
import app.browser.core.MainActivity_MembersInjector;
import app.browser.core.MainPresenter;
import app.browser.core.MainPresenterInjectorFactory;
import app.browser.settings.BrowserSettings;
import app.browser.settings.BrowserSettingsFactory;
import app.browser.settings.BrowserSettingsMembersInjector;
import app.browser.settings.ClearDataFragmentMembersInjector;
import app.browser.ui.core.settings.SettingItemMembersInjector;
import app.browser.settings.SettingsStore;
import app.browser.ui.core.settings.SettingsStoreFactory;
import app.browser.ui.icon.IconLoader;
import app.browser.ui.icon.IconLoaderMembersInjector;
import app.menu.presenter.PopMenuPresenter;
import app.menu.presenter.PopMenuPresenterInjector;
import app.menu.presenter.PopMenuViewInjector;
import app.image.SunAppMembersInjector;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabMembersInjector;
import app.browser.tab.TabPresenter;
import app.browser.tab.TabPresenterMembersInjector;
import app.viewhistory.ViewHistoryList;
import app.viewhistory.ViewHistoryList_MembersInjector;
import webview.sun.SunViewHost;
import app.browser.webview.WebViewFactory;
import app.browser.webview.WebViewFactoryMembersInjector;
import app.download.task.TaskManager;
import app.download.task.TaskManagerMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppGraph.AppComponent {
  /**
   * Wrapped in DoubleCheck, so AppModule.provideAppState runs on the first get, and later gets
   * return that same AppState.
   */
  public Provider<AppState> appStateProvider;

  /**
   * Not wrapped in DoubleCheck, so every get calls AppModule.provideContext again.
   */
  public Provider<Context> contextProvider;

  /**
   * One shared SettingsStore, built from the context provider on first use and passed to most
   * settings, icon and menu injectors below.
   */
  public Provider<SettingsStore> repositoryProvider;

  public MembersInjector<BrowserSettings> repositoryFactory;

  /**
   * Shared BrowserSettings; its factory receives repositoryFactory and the context provider, so
   * this field depends on both being set first.
   */
  public Provider<BrowserSettings> historyRepositoryProvider;

  public MembersInjector<AppGraph> historyInjector;

  public MembersInjector<SunApp> historyFactory;

  public MembersInjector<SettingItemView> tabItemFactory;

  public MembersInjector<IconLoader> navigatorFactory;

  /**
   * Shared SunViewHost; AppModule builds it as a WebViewFactory, and activity, tab and history
   * injectors all receive this one provider.
   */
  public Provider<SunViewHost> webServiceProvider;

  public MembersInjector<MainActivity> mainActivityInjector;

  /**
   * Shared WebPortManager built from the context provider, used by tab and web view injectors.
   */
  public Provider<WebPortManager> prefsProvider;

  public MembersInjector<TabPresenter> settingsInjector;

  public MembersInjector<BrowserTab> tabsInjector;

  public MembersInjector<WebViewFactory> adInjector;

  public MembersInjector<ViewHistoryList> clearDataInjector;

  public MembersInjector<ClearDataFragment> clearDataFactory;

  public MembersInjector<MainPresenter> menuInjector;

  public MembersInjector<MainActivityController> settingItemFactory;

  public MembersInjector<PopMenuView> popMenuFactory;

  public MembersInjector<PopMenuPresenter> viewFactory;

  public MembersInjector<TaskManager> pushInjector;

  /**
   * Wires all fields during construction; objects behind DoubleCheck providers are created lazily
   * on their first get, not here.
   */
  public AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call receives the current field values, so a provider must be
   * assigned before any line that passes it. Moving the repositoryProvider line below the
   * repositoryFactory line would hand null to BrowserSettingsMembersInjector.
   */
  private void initialize(final Builder builder) {
    this.appStateProvider = DoubleCheck.provider(AppStateProvider.create(Builder.getModule(builder)));
    this.contextProvider = ContextProvider.create(Builder.getModule(builder));
    this.repositoryProvider = DoubleCheck.provider(SettingsStoreFactory.create(contextProvider));
    this.repositoryFactory = BrowserSettingsMembersInjector.create(repositoryProvider);
    // Chain: SettingsStore provider, then its injector, then BrowserSettings, which therefore
    // depends on both earlier lines.
    this.historyRepositoryProvider = DoubleCheck.provider(BrowserSettingsFactory.create(repositoryFactory, contextProvider));
    this.historyInjector = AppGraphMembersInjector.create(historyRepositoryProvider);
    this.historyFactory = SunAppMembersInjector.create(historyRepositoryProvider);
    this.tabItemFactory = SettingItemMembersInjector.create(repositoryProvider);
    this.navigatorFactory = IconLoaderMembersInjector.create(repositoryProvider);
    // Reads the module through Builder.getModule, like the other module-backed providers.
    this.webServiceProvider = DoubleCheck.provider(ServiceProvider.create(Builder.getModule(builder)));
    this.mainActivityInjector = MainActivity_MembersInjector.create(webServiceProvider, historyRepositoryProvider);
    this.prefsProvider = DoubleCheck.provider(WebPortManagerFactory.create(contextProvider));
    this.settingsInjector = TabPresenterMembersInjector.create(webServiceProvider, prefsProvider);
    this.tabsInjector = TabMembersInjector.create(webServiceProvider, prefsProvider, contextProvider, historyRepositoryProvider);
    this.adInjector = WebViewFactoryMembersInjector.create(historyRepositoryProvider, prefsProvider);
    this.clearDataInjector = ViewHistoryList_MembersInjector.create(webServiceProvider, contextProvider);
    this.clearDataFactory = ClearDataFragmentMembersInjector.create(webServiceProvider);
    this.menuInjector = MainPresenterInjectorFactory.create(historyRepositoryProvider, repositoryProvider);
    this.settingItemFactory = ControllerMembersInjector.create(repositoryProvider);
    this.popMenuFactory = PopMenuViewInjector.create(repositoryProvider);
    this.viewFactory = PopMenuPresenterInjector.create(repositoryProvider);
    // TaskManager receives the shared AppState and the context provider.
    this.pushInjector = TaskManagerMembersInjector.create(appStateProvider, contextProvider);
  }

  @Override
  public AppState getAppState() {
    // The first call creates the AppState; every later call returns that instance.
    return appStateProvider.get();
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ClearDataFragment clearDataFragment) {
    clearDataFactory.injectMembers(clearDataFragment);
  }

  @Override
  public void inject(SettingItemView itemView) {
    tabItemFactory.injectMembers(itemView);
  }

  @Override
  public void inject(SunApp app) {
    historyFactory.injectMembers(app);
  }

  @Override
  public void inject(PopMenuView menuWindow) {
    popMenuFactory.injectMembers(menuWindow);
  }

  @Override
  public void inject(AppGraph tabManager) {
    // Sets AppGraph.tabManager to the shared BrowserSettings.
    historyInjector.injectMembers(tabManager);
  }

  @Override
  public void inject(MainActivityController controller) {
    settingItemFactory.injectMembers(controller);
  }

  @Override
  public void inject(MainPresenter mainToolbarPresenter) {
    menuInjector.injectMembers(mainToolbarPresenter);
  }

  @Override
  public void inject(BrowserSettings tabManager) {
    repositoryFactory.injectMembers(tabManager);
  }

  @Override
  public void inject(TabPresenter tabsPresenter) {
    settingsInjector.injectMembers(tabsPresenter);
  }

  @Override
  public void inject(BrowserTab browserTab) {
    tabsInjector.injectMembers(browserTab);
  }

  @Override
  public void inject(IconLoader iconModel) {
    navigatorFactory.injectMembers(iconModel);
  }

  @Override
  public void inject(JsFetchPlugin jsFetchPlugin) {
    // No injector is stored for JsFetchPlugin; the no-op injector leaves the object unchanged.
    MembersInjectors.noOp().injectMembers(jsFetchPlugin);
  }

  @Override
  public void inject(PopMenuPresenter popMenuPresenter) {
    viewFactory.injectMembers(popMenuPresenter);
  }

  @Override
  public void inject(WebViewFactory webView) {
    adInjector.injectMembers(webView);
  }

  @Override
  public void inject(ViewHistoryList viewHistoryList) {
    clearDataInjector.injectMembers(viewHistoryList);
  }

  @Override
  public void inject(TaskManager pushService) {
    pushInjector.injectMembers(pushService);
  }

  /**
   * Fluent builder: call module with a non-null AppModule, then build.
   */
  public static final class Builder {
    public AppModule module;

    public Builder() {
    }

    public AppGraph.AppComponent build() {
      // A build without a module fails here with IllegalStateException naming AppModule, before
      // any wiring starts.
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public Builder module(AppModule module) {
      // Rejects null at once with NullPointerException, so build never sees a null module that was
      // passed in explicitly.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Static accessor that initialize uses to read the module for the module-backed providers.
     */
    public static AppModule getModule(Builder builder) {
      return builder.module;
    }
  }
}
