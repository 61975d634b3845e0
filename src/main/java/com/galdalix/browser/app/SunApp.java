/*
 * Sets up process-wide state when the app starts: a static application context, two shared
 * executors, and the libraries the rest of the app uses. onCreate stores the context first. It
 * then initialises the utility library, the skin manager, the dependency graph, preloading, the
 * image loader and downloads, and finally the remaining SDKs and analytics.
 */
package com.galdalix.browser.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;

import app.image.ApkIconLoader;
import app.browser.settings.BrowserSettings;
import app.tabs.PreloadManager;
import app.util.StorageDirs;
import app.di.AppGraph;
import app.download.DownloadFacade;
import app.sdk.core.startup.SdkInitializer;
import skin.SkinManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import javax.inject.Inject;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SunApp extends Application {
    public static Context appContext = null;
    /**
     * Runs submitted tasks one at a time in submission order; threadPool below instead creates
     * threads on demand and reuses idle ones.
     */
    public final static Executor serialExecutor = Executors.newSingleThreadExecutor();
    public final static Executor threadPool = Executors.newCachedThreadPool();

    @Inject
    public BrowserSettings appComponent;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @NonNull
    public static Executor getSerialExecutor() {
        return serialExecutor;
    }

    @NonNull
    public static Executor getThreadPool() {
        return threadPool;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = SunApp.this.getApplicationContext();
        // Falls back to the base context when getApplicationContext returns null.
        if (appContext == null) {
            appContext = getBaseContext();
        }
        //blankj utilcode
        Utils.init(this);
        SkinManager.getInstance().init(this);
        // AppGraph is initialised here, which views such as SettingItemView rely on when they
        // inject themselves.
        initServices(SunApp.appContext);
        SdkInitializer.init(this);
        //um
        UMConfigure.init(this, 1, "");
        UMConfigure.setLogEnabled(false);
    }

    @NonNull
    public static SunApp from(@NonNull Context context) {
        // Throws ClassCastException when the application object is not a SunApp.
        return (SunApp) context.getApplicationContext();
    }

    private void initServices(Context context) {
        AppGraph.getInstance().init(context);
        PreloadManager.init(context);
        // The image cache lives in a Cache folder under the app's directory name, and
        // UnlimitedDiskCache does not evict entries by size.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, StorageDirs.getAppDirName() + "/Cache");
        ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new ApkIconLoader(context))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(imageConfig);
        DownloadFacade.initSdk((Application) getApplicationContext());
    }

}
