/*
 * Exposes a bridge through which page script reports touch sliding, recorded as a moving flag in
 * each web view's extData. The constructor takes the bridge name and source from the native
 * WebBridge, and attach and detach add or remove one SlideBridge per web view under that name.
 * move sets the flag, end and unmove both clear it, and log only writes to the logger.
 */
package app.webbridge;

import android.content.res.AssetManager;
import android.webkit.JavascriptInterface;

import com.galdalix.browser.app.SunApp;
import com.ormholy.web.WebBridge;

import app.concurrent.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import webview.sun.SunView2;

public class SlideScript extends BaseScript {
    public SlideScript() {
        // If a native call fails, the BaseScript name and source defaults remain for whatever was
        // not set.
        try {
            this.name = WebBridge.getSlideName();
            this.source = WebBridge.loadSlideSrc();
        } catch (UnsatisfiedLinkError e2) {
            e2.printStackTrace();
        }
    }

    private String loadSlideAsset() {
        AssetManager assets = SunApp.getAppContext().getAssets();
        try {
            InputStream open = assets.open("slide.js");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            StringBuilder sb = new StringBuilder("");
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return sb.toString();
                }
                sb.append(readLine);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override
    public void attach(SunView2 webView) {
        // Each web view gets its own SlideBridge, so the moving flag is kept per view.
        webView.addJavascriptInterface(new SlideBridge(webView), this.name);
    }

    @Override
    public void detach(SunView2 webView) {
        webView.removeJavascriptInterface(this.name);
    }

    public class SlideBridge {
        public SunView2 webView;

        public SlideBridge(SunView2 webView2) {
            this.webView = webView2;
        }

        @JavascriptInterface
        public void log(String str) {
            Logger.d("", "PageJavaScriptInterface: log: " + str);
        }

        /**
         * Unlike the other bridges, these methods write extData directly on the calling bridge
         * thread instead of posting through runOnMain.
         */
        @JavascriptInterface
        public void move() {
            Logger.d("", "PageJavaScriptInterface: move");
            this.webView.getExtData().setMoving(true);
        }

        /**
         * end and unmove have the same effect on the flag; only the log text differs.
         */
        @JavascriptInterface
        public void end() {
            Logger.d("PageJavaScriptInterface: end");
            this.webView.getExtData().setMoving(false);
        }

        @JavascriptInterface
        public void unmove() {
            Logger.d("", "PageJavaScriptInterface: unmove");
            this.webView.getExtData().setMoving(false);
        }
    }
}
