/*
 * Base for scripts that install a named bridge into a web view, defaulting to name "base", an
 * empty source and enabled; attach and detach do nothing unless a subclass overrides them.
 */
package app.webbridge;

import webview.sun.SunView2;

public class BaseScript {

    public String source = "";

    public String name = "base";

    /**
     * Boxed, so setting this public field to null makes isEnabled throw NullPointerException when
     * it unboxes.
     */
    public Boolean enabled = true;

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }

    public boolean isEnabled() {
        return this.enabled.booleanValue();
    }

    public String getName() {
        return this.name;
    }

    public String getSource() {
        return this.source;
    }

    public void attach(SunView2 webView) {
    }

    public void detach(SunView2 webView) {
    }
}
