/*
 * Mutable event describing something that happened to a web view: a type code plus url, text,
 * code, value, enabled and tabId, each set through a setter that returns this for chaining. One
 * constructor binds the web view. The no-argument constructor leaves it null, so an identity check
 * against a non-null web view never matches such an event.
 */
package app.model;

import webview.sun.SunView2;

public class SunViewLifeEvent {
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_1000 = 1000;
    public static final int VALUE_1001 = 1001;
    public static final int VALUE_20 = 20;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;

    public int type;

    public String url;

    public String text;

    public int code;

    public int value;

    public boolean enabled;

    public SunView2 webView;

    public SunViewLifeEvent(SunView2 webView) {
        this.webView = webView;
    }

    public SunViewLifeEvent setText(String text) {
        this.text = text;
        return this;
    }

    public SunViewLifeEvent setUrl(String url) {
        this.url = url;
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

    public boolean isEnabled() {
        return this.enabled;
    }

    public SunViewLifeEvent setValue(int value) {
        this.value = value;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public SunViewLifeEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Declared among the methods but behaves like the other fields, staying 0 until setTabId is
     * called.
     */
    public int tabId;

    public SunViewLifeEvent setTabId(int tabId) {
        this.tabId = tabId;
        return this;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * webView stays null; the remaining fields are filled afterwards through the chaining setters.
     */
    public SunViewLifeEvent() {
    }

    public int getValue() {
        return this.value;
    }

    public SunViewLifeEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public SunViewLifeEvent setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
