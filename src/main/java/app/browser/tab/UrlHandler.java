package app.browser.tab;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

import webview.sun.SunView2;

/**
 * Hands the links that are not web pages (tel:, mailto:, market:, intent: and the other app
 * schemes) to the app that opens them; web pages stay in the tab.
 */
public class UrlHandler {
    public final Activity activity;

    public UrlHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the address was given to another app.
     */
    public boolean handleUrl(SunView2 view, String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || scheme.matches("(?i)https?|file|about|javascript|data|content|proj")) {
            return false;
        }
        try {
            Intent intent = scheme.equalsIgnoreCase("intent")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
            return true;
        } catch (URISyntaxException | ActivityNotFoundException e) {
            return false;
        }
    }
}
