package start;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The device's web view runs a javascript: address in the page it shows, which stays its
 * address; Robolectric's web view would take it as a new page. Other addresses load as before.
 * Like the device's, it reports the load progress that it last gave its chrome client, and
 * records the whole page as a picture (here a white page three windows long).
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    private int progress;

    /** The engine's progress step: the web view's progress moves, then its chrome client hears of it. */
    public static void progressChanged(WebView webView, int progress) {
        ((ShadowPageWebView) org.robolectric.shadow.api.Shadow.extract(webView)).progress = progress;
        org.robolectric.Shadows.shadowOf(webView).getWebChromeClient().onProgressChanged(webView, progress);
    }

    @Implementation
    protected int getProgress() {
        return progress;
    }

    @Implementation
    protected android.graphics.Picture capturePicture() {
        android.view.View window = ((WebView) org.robolectric.util.ReflectionHelpers.getField(this, "realWebView")).getRootView();
        android.graphics.Picture page = new android.graphics.Picture();
        page.beginRecording(window.getWidth(), window.getHeight() * 3).drawColor(0xffffffff);
        page.endRecording();
        return page;
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        if (url == null || !url.startsWith("javascript:")) {
            super.loadUrl(url);
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        if (url == null || !url.startsWith("javascript:")) {
            super.loadUrl(url, headers);
        }
    }
}
