/*
 * Keeps the process-wide component behind a static singleton. init must run before getComponent
 * returns anything but null: it builds the component from an AppModule around the application
 * context, then injects this object, which sets tabManager to the shared BrowserSettings. The
 * nested AppComponent interface lists each type the component can inject, plus the AppState
 * accessor.
 */
package app.di;

import android.content.Context;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.setting.ClearDataFragment;
import com.galdalix.browser.activity.setting.SettingItemView;
import com.galdalix.browser.app.SunApp;
import com.galdalix.browser.view.popmenu.PopMenuView;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.webbridge.JsFetchPlugin;
import app.browser.core.MainActivityController;
import app.browser.core.MainPresenter;
import app.browser.settings.BrowserSettings;
import app.browser.ui.icon.IconLoader;
import app.menu.presenter.PopMenuPresenter;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabPresenter;
import app.viewhistory.ViewHistoryList;
import app.browser.webview.WebViewFactory;
import app.download.task.TaskManager;
import dagger.Component;

public class AppGraph {

	/**
	 * Created when the class loads; component stays null until init runs.
	 */
	public static AppGraph INSTANCE = new AppGraph();
	public AppComponent component;

	/**
	 * Assigned by component.inject(this) in init; null before that call.
	 */
	@Inject
	public BrowserSettings tabManager;

	public static AppGraph getInstance() {
		return INSTANCE;
	}

	public AppComponent getComponent() {
		return component;
	}

	/**
	 * The application context must be a SunApp, because AppModule casts it; any other Application
	 * type throws ClassCastException.
	 */
	public void init(Context context) {
		Context appContext = context.getApplicationContext();

		component = AppComponentImpl
				.builder()
				.module(new AppModule(appContext))
				.build();
		// Must follow the assignment above, since injection goes through the new component.
		component.inject(this);
	}

	/**
	 * Singleton scope matches the DoubleCheck caching of the scoped providers in AppComponentImpl.
	 */
	@Singleton
	@Component(modules = { AppModule.class })
	public interface AppComponent {
		// 初始化
		void inject(SunApp app);
		void inject(AppGraph appGraph);

		// 界面
		void inject(MainActivity activity);
		void inject(TabPresenter tabsPresenter);
		void inject(MainPresenter mainToolbarPresenter);
		void inject(MainActivityController controller);

		void inject(PopMenuView menuWindow);
		void inject(PopMenuPresenter popMenuPresenter);

		// 设置
    	void inject(BrowserSettings tabManager);

    	void inject(SettingItemView itemView);
		void inject(ClearDataFragment clearDataFragment);

		AppState getAppState();

		// history
		void inject(ViewHistoryList viewHistoryList);

		void inject(TaskManager pushService);

		// web
		void inject(WebViewFactory webView);
		void inject(BrowserTab browserTab);
		void inject(IconLoader iconModel);

		void inject(JsFetchPlugin jsFetchPlugin);
	}
}
