/*
 * Builds the page bridges and their combined script text, and attaches them to or detaches them
 * from each web view. The constructor loads the native library, creates the navigation, slide and
 * page scripts in that order, and joins the sources of the enabled ones into scriptSrc, which
 * buildInitScript prefixes with an INSTANT_TAB flag. attachWebView and detachWebView must be
 * paired for each view. attach stores the JsFetchPlugin and NightModeScript in view tags so detach
 * can find them and unregister their EventBus subscriptions. The static helpers run work on the
 * main thread.
 */
package app.webbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdalix.browser.R;

import app.concurrent.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import webview.sun.SunView2;

@Singleton
public class WebPortManager {
    /**
     * Created on first use by mainHandler() and bound to the main looper.
     */
    public static Handler mainHandler;
    public List<BaseScript> scripts = new ArrayList<>();
    /**
     * The name under which page script reaches the JsFetchPlugin.
     */
    public String proxyName = "sunHtmlProxy";

    public String scriptSrc;

    @Inject
    public WebPortManager(Context context) {
        try {
            // Loaded before the scripts are built because their constructors call native WebBridge
            // methods; on failure the error is logged and construction continues, leaving default
            // names and sources.
            System.loadLibrary("webport");
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
            Logger.error(e2.toString());
        }
        NavScript navScript = new NavScript();
        this.scripts.add(navScript);

        SlideScript slideScript = new SlideScript();
        this.scripts.add(slideScript);

        PageScript pageScript = new PageScript();
        this.scripts.add(pageScript);

        StringBuilder sb = new StringBuilder();
        // Computed once here, so enabling or disabling a script later does not change scriptSrc.
        for (BaseScript baseScript : this.scripts) {
            if (baseScript.isEnabled()) {
                sb.append(baseScript.getSource());
            }
        }
        this.scriptSrc = sb.toString();
    }


    public void attachWebView(SunView2 sunView2) {
        for (BaseScript baseScript : this.scripts) {
            // Only scripts enabled at this moment attach; detachWebView checks isEnabled again at
            // its own time.
            if (baseScript.isEnabled()) {
                baseScript.attach(sunView2);
            }
        }

        JsFetchPlugin jsFetchPlugin = new JsFetchPlugin(sunView2);
        sunView2.addJavascriptInterface(jsFetchPlugin, this.proxyName);
        // The tag keeps the plugin reachable so detachWebView can unregister it from EventBus.
        sunView2.getView().setTag(R.id.js_enable_settings, jsFetchPlugin);

        // the night mode script registers itself for page events
        NightModeScript nightModeScript = new NightModeScript(sunView2);
        // Same pattern under a separate tag key, so each object can be found and removed on its
        // own.
        sunView2.getView().setTag(R.id.js_enable_noimage, nightModeScript);
    }

    public void detachWebView(SunView2 sunView2) {
        for (BaseScript baseScript : this.scripts) {
            if (baseScript.isEnabled()) {
                baseScript.detach(sunView2);
            }
        }
        sunView2.removeJavascriptInterface(this.proxyName);

        Object tag = sunView2.getView().getTag(R.id.js_enable_noimage);
        // Cleared after unregistering, so a second detach finds no tag here and does nothing more.
        if (tag != null && (tag instanceof NightModeScript)) {
            ((NightModeScript) tag).unregister();
            sunView2.getView().setTag(R.id.js_enable_noimage, (Object) null);
        }

        Object jsFunction = sunView2.getView().getTag(R.id.js_enable_settings);
        if (jsFunction != null && (jsFunction instanceof JsFetchPlugin)) {
            ((JsFetchPlugin) jsFunction).unregister();
            sunView2.getView().setTag(R.id.js_enable_settings, (Object) null);
        }
    }

    /**
     * With true the result is var INSTANT_TAB = "1"; followed by scriptSrc, and with false the
     * same with "0".
     */
    public String buildInitScript(boolean bl) {
        StringBuilder sb = new StringBuilder();
        if (bl) {
            sb.append("var INSTANT_TAB = \"1\";");
        } else {
            sb.append("var INSTANT_TAB = \"0\";");
        }
        sb.append(this.scriptSrc);
        return sb.toString();
    }

    public static boolean isMainThread() {
        // Compares the calling thread with the main looper's thread.
        return Thread.currentThread() == mainThread();
    }

    public static Thread mainThread() {
        return Looper.getMainLooper().getThread();
    }

    public static Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * On the main thread the runnable runs synchronously before this returns; from any other
     * thread it is queued and runs later, in post order.
     */
    public static void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public static void noop(String str) {
    }
}
