/*
 * Supplies the application-level objects the component cannot build itself, all derived from the
 * wrapped SunApp. The component reaches these methods through the provider classes; AppState and
 * SunViewHost are cached once per component, while Context is fetched again on each request.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.galdalix.browser.app.SunApp;

import javax.inject.Singleton;

import webview.compat.SunViewHostImpl;
import webview.sun.SunViewHost;
import app.browser.webview.WebViewFactory;
import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

	public final SunApp app;

	/**
	 * The context must be a SunApp, or the cast throws ClassCastException.
	 */
	public AppModule(Context context) {
		app = (SunApp)context;
	}

	@Singleton
	@Provides
	public Application provideApplication() {
		return app;
	}

	@Provides
	public Context provideContext() {
		return app.getApplicationContext();
	}

	@Provides
	@Singleton
	public AppState provideAppState() {
		return new AppState(app);
	}


	// 给 Webview 用的
	@Provides
	@Singleton
	@NonNull
	public SunViewHost provideService() {
		SunViewHostImpl service = new SunViewHostImpl();
		// The SunViewHost handed out is a WebViewFactory wrapping a new SunViewHostImpl; the
		// component keeps one of them.
		return new WebViewFactory(service);
	}

}
