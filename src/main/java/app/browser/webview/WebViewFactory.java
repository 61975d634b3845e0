/*
 * Creates views by type. Home-page and error-page views are built directly with the wrapper's
 * context. Other types come from the wrapped host and are then set up with a fast scroller,
 * scrollbar and zoom settings, list configuration, BrowserSettings registration and web-port
 * attachment. releaseSunView undoes the registration and the attachment for views reporting type
 * 1, then passes the release on. Injection runs in the constructor, so settings and webPortManager
 * are set before any view is made.
 */
package app.browser.webview;

import android.content.pm.PackageManager;
import android.view.View;

import com.galdalix.browser.view.lantanix.HomePageView;
import com.galdalix.eg.erpage.ErrView;

import app.browser.settings.BrowserSettings;
import app.di.AppGraph;
import app.util.ListViewUtils;
import app.webbridge.WebPortManager;
import javax.inject.Inject;
import webview.sun.SunView2;
import webview.sun.SunViewHost;
import widget.fastscroll.FastScrollerManager;

public class WebViewFactory extends ActivityWrapper {
    @Inject
    public BrowserSettings settings;
    @Inject
    public WebPortManager webPortManager;

    public WebViewFactory(SunViewHost host) {
        super(host);
        AppGraph.getInstance().getComponent().inject(this);
    }

    @Override
    public SunView2 getSunView() {
        // The default view is always requested as type 1.
        return this.getSunViewByType(1);
    }

    @Override
    public SunView2 getSunViewByType(int sunviewType) {
        SunView2 sunView = null;
        // The low byte selects the view kind: 2 is the home page, 4 the error page
        switch (sunviewType & 255) {
            // Example: 258 & 255 is 2, giving a home page. These views use context, which is set
            // only after attachActivity.
            case 2:
                sunView = new HomePageView(context);
                break;
            case 4:
                sunView = new ErrView(context);
                break;
            default:
                // Only a non-null view from the host is configured; a null result, including when
                // there is no delegate, is returned unchanged.
                if ((sunView = super.getSunViewByType(sunviewType)) != null) {
                    FastScrollerManager manager = FastScrollerManager.acquire(sunView.getContext());
                    sunView.setWebViewFastScroller(manager);
                    this.configureWebView(sunView);
                    ListViewUtils.configure(sunView.getView());
                    webPortManager.attachWebView(sunView);
                }
        }
        return sunView;
    }

    private void configureWebView(SunView2 sunView) {
        sunView.setScrollbarFadingEnabled(true);
        sunView.setScrollBarStyle(33554432);
        sunView.setMapTrackballToArrowKeys(false);
        ((View) sunView).setVerticalScrollBarEnabled(true);
        ((View) sunView).setHorizontalScrollBarEnabled(true);
        sunView.getSunSettings().setSupportZoom(true);
        PackageManager pm = sunView.getContext().getPackageManager();
        // On-screen zoom controls are enabled only when the device reports neither multitouch
        // feature.
        boolean multiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
                || pm.hasSystemFeature(PackageManager.FEATURE_FAKETOUCH_MULTITOUCH_DISTINCT);
        sunView.getSunSettings().setBuiltInZoomControls(!multiTouch);
        // Registers this view's settings; releaseSunView removes them for type-1 views.
        this.settings.addWebSettings(sunView.getSunSettings());
    }

    @Override
    public void releaseSunView(SunView2 sunView) {
        // Only views reporting type 1 are unregistered and detached, but every view is passed to
        // the host's release.
        if (sunView != null && sunView.getSunViewType() == 1) {
            this.settings.removeWebSettings(sunView.getSunSettings());
            this.webPortManager.detachWebView(sunView);
        }
        super.releaseSunView(sunView);
    }
}
