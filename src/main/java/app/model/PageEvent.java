/*
 * Mutable page event tied to one web view, carrying a type code, url, text and progress that are
 * set by chaining setters. JsFetchPlugin and NightModeScript receive it through EventBus, ignore
 * it when its web view is not theirs by identity, and switch on its type.
 */
package app.model;

import webview.sun.SunView2;

public class PageEvent {
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;

    public int type;

    public String url;

    public String text;

    public int progress;

    public SunView2 webView;

    /**
     * Only the web view is set here; type starts at 0, which neither subscriber handles, so
     * callers must set a type before posting.
     */
    public PageEvent(SunView2 webView) {
        this.webView = webView;
    }

    public PageEvent setText(String text) {
        this.text = text;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public SunView2 getWebView() {
        return this.webView;
    }

    public String getText() {
        return this.text;
    }

    public String getUrl() {
        return this.url;
    }

    public int getProgress() {
        return this.progress;
    }

    public PageEvent setType(int type) {
        this.type = type;
        return this;
    }

    public PageEvent setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public PageEvent setUrl(String url) {
        this.url = url;
        return this;
    }
}
