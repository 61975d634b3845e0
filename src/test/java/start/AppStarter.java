package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.TextView;

import app.webbridge.PageScript;
import com.ormholy.web.WebBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.galdalix.browser.view.lantanix.HomePageView;
import com.liulishuo.filedownloader.services.FileDownloadService;

import lantanix.control.cell.HomePageManager;

import webview.sun.SunView2;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: the application class of the manifest is
 * created, then the activity named by -Dstart.activity (MainActivity by default) is started as
 * Android starts it, with the address of -Dstart.url as a VIEW intent. It prints the texts that
 * the window shows and saves a PNG of the window to target/window.png. Run by main(), not by the
 * test runs (its name is not a test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStarter {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.url", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("start.activity", args[1]);
        }
        Result result = JUnitCore.runClasses(AppStarter.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * What a device gives the app and the Robolectric host does not: free blocks on the data and
     * system partitions, and the download service's binder when the app binds to it; and, as a
     * new process, no home page left from an earlier start.
     */
    public static void prepareHost() {
        // A new process starts without the home page, the download receivers, the download tasks
        // and the storage folders that an earlier start in this JVM left.
        HomePageView.release();
        HomePageManager.instance = null;
        app.download.task.TaskManager.getInstance().downloader = null;
        app.download.task.TaskManager.getInstance().tasks.clear();
        app.util.StorageDirs.externalRoot = null;
        app.util.StorageDirs.baseDir = null;
        // As on a device, the public folders (Download, Pictures) lie in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
    }

    /** The main thread runs what is due within the next second. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * The device's web engine runs the page that a view was given: it starts and finishes it.
     */
    public static void engineRuns(SunView2 view) {
        WebView webView = (WebView) view.getView();
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        ShadowPageWebView.progressChanged(webView, 100);
        client.onPageFinished(webView, webView.getUrl());
        // What the page script does when the page's load event fires.
        Object page = Shadows.shadowOf(webView).getJavascriptInterface(WebBridge.getPageName());
        ((PageScript.PageBridge) page).onWindowLoaded("complete");
        idle();
    }

    /** The browser started on https://example.org/, which the engine has loaded. */
    public static com.galdalix.browser.activity.MainActivity startOnAPage() {
        com.galdalix.browser.activity.MainActivity activity = Robolectric.buildActivity(
                com.galdalix.browser.activity.MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"))).setup().get();
        idle();
        engineRuns(activity.getTabList().getCurrentWebView());
        return activity;
    }

    /**
     * The device's display draws the window frame by frame for a second; each frame carries its
     * time to the views' animations, as a device's frames do.
     */
    public static void drawFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo"),
                    "mDrawingTime", android.os.SystemClock.uptimeMillis());
            window.draw(canvas);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.galdalix.browser.activity.MainActivity");
        String url = System.getProperty("start.url", "");
        prepareHost();
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            name = "com.galdalix.browser.activity." + name;
            type = (Class<? extends Activity>) Class.forName(name);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();

        View window = activity.getWindow().getDecorView();
        System.out.println("activity: " + name);
        StringBuilder texts = new StringBuilder();
        collectTexts(window, texts);
        System.out.println("window shows:" + texts);

        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/window.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath());
    }

    /** The texts that a view and its children show, as the start prints them. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (System.getProperty("start.tree") != null) out.append("\n # ").append(view.getClass().getName()).append(" ").append(view.getWidth()).append("x").append(view.getHeight()).append(view instanceof android.webkit.WebView ? " url=" + ((android.webkit.WebView) view).getUrl() : "");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
