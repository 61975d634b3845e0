/*
 * Reaches WebView internals that the public android.webkit API does not expose, such as
 * content-to-view coordinate mapping, content width, page background colour and audio stop, by
 * calling them reflectively through ReflectInvoker. The static factory picks an implementation by
 * SDK_INT: ClassicAdapter resolves android.webkit.WebViewClassic through its fromWebView, while
 * ProviderAdapter goes through the WebView's getWebViewProvider. Both build their reflective
 * helpers in the constructor and release them in destroy. Reflected results are read defensively,
 * so missing or mistyped values come back as 0 or false.
 */
package webview.compat;

import android.os.Build;
import android.webkit.WebView;

import app.util.ReflectInvoker;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class WebViewAdapter {

    /**
     * Assigned by the base constructor before either subclass builds its helpers, which read it;
     * the super() call therefore has to stay first.
     */
    public WebView webView;

    public WebViewAdapter(WebView container) {
        webView = container;
    }

    public abstract int contentToViewY(int input);

    public abstract int getBackgroundColor();

    public abstract int contentToViewX(int input);

    public abstract int getContentWidth();

    public abstract void stopAudioPlay();

    public abstract boolean isInScrollingContainer();

    public abstract void stopScroll( );

    public abstract void loadUrl(String url, Map<String, String> extra);

    public abstract int getTitleHeight();

    public abstract void destroy();

    public abstract boolean isPaused();

    /**
     * Returns null when SDK_INT is above 24, so callers must check the result. For example, SDK 18
     * gives a ClassicAdapter, SDK 19 through 24 a ProviderAdapter, and SDK 26 null.
     */
    public static WebViewAdapter create(WebView view) {

        WebViewAdapter adapter = null;

        int verison = Build.VERSION.SDK_INT;

        if(verison <= 18) {
            adapter = new ClassicAdapter(view);
        } else if(verison <= 24){
            adapter = new ProviderAdapter(view);
        }

        return adapter;

    }

    /**
     * Path for SDK 18 and below: the constructor first resolves the classic instance and then
     * wraps the view's settings, and every query is a reflective call on classicHelper.
     */
    public static class ClassicAdapter extends WebViewAdapter {

        public Class<?> classicClass;

        public Object classicInstance;

        public ReflectInvoker classicHelper;

        public ReflectInvoker settings;

        public ClassicAdapter(WebView container) {
            super(container);
            initClassic();
            initSettings();
        }

        @SuppressWarnings("all")
        private void initSettings() {
            settings = new ReflectInvoker(webView.getSettings());
        }

        /**
         * Releases each helper only if present and then nulls it, so a second destroy does
         * nothing. The query methods dereference classicHelper, so none of them may run after
         * this.
         */
        @Override
        public void destroy() {

            if(classicHelper != null) {
                classicHelper.release();
                classicHelper = null;
            }

            if(settings != null) {
                settings.release();
                settings = null;
            }

            classicClass = null;
            classicInstance = null;
        }

        @Override
        public int contentToViewY(int input) {
            // The key names the method and its int parameter. A null or non-Integer result becomes
            // 0, so 0 is returned both for a real zero and for a failed call.
            Object result = classicHelper.invoke("contentToViewY,int", input);
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public int getContentWidth() {
            Object result = classicHelper.invoke("getContentWidth");
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public int getTitleHeight() {
            Object result = classicHelper.invoke("getTitleHeight");
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public  boolean isInScrollingContainer() {
            // The cast accepts null, which maps to false; isPaused reads its result the same way.
            Boolean result = (Boolean)classicHelper.invoke("isInScrollingContainer");
            return result != null ? result : false;
        }

        @Override
        public void stopAudioPlay() {
            classicHelper.invoke("stopAudioPlay");
        }

        @Override
        public void stopScroll() {
            classicHelper.invoke("stopScroll");
        }

        @Override
        public boolean isPaused() {
            Boolean result = (Boolean) classicHelper.invoke("isPaused");
            return result != null ? result : false;
        }

        /**
         * Both lookups swallow their exceptions. If the class is missing, classicClass stays null
         * and the getMethod call throws, which the second catch absorbs, leaving classicInstance
         * null. classicHelper is still built around whatever classicInstance holds.
         */
        public void initClassic() {

            //android webkit classic implementation class
            String classicName = "android.webkit.WebViewClassic";

            try {
                classicClass = Class.forName(classicName);
            }catch (ClassNotFoundException ex) {
            }

            try{
                Method method = classicClass.getMethod("fromWebView", WebView.class);
                classicInstance = method.invoke(classicClass, webView);
            }catch(Exception ex) {
            }

            classicHelper = new ReflectInvoker(classicInstance);
        }

        @Override
        public int getBackgroundColor() {
            Object result = classicHelper.invoke("getPageBackgroundColor");
            return result instanceof Integer ? (Integer)result : 0;
        }


        @Override
        public int contentToViewX(int input) {
            Object result = classicHelper.invoke("contentToViewX,int", input);
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public void loadUrl(String url, Map<String, String> extra) {
            // The key spells out both parameter types, which selects the String-and-Map overload
            // of loadUrl on the classic object.
            classicHelper.invoke("loadUrl,java.lang.String,java.util.Map", url, extra);
        }
    }

    /**
     * Path for SDK 19 to 24: the provider object fetched once at construction backs every
     * reflective query, and there is no title-height query.
     */
    public static class ProviderAdapter extends WebViewAdapter {

        public ReflectInvoker provider;

        public ReflectInvoker settings;

        public ProviderAdapter(WebView container) {
            super(container);
            initProvider();
            initSettings();
        }

        private void initSettings() {
            settings = new ReflectInvoker(webView.getSettings());
        }

        @SuppressWarnings("ALL")
        private void initProvider() {
            ReflectInvoker container = new ReflectInvoker(webView);
            // getWebViewProvider is invoked reflectively on the WebView itself, and whatever it
            // returns becomes the target of every later provider call.
            Object webViewProvider = container.invoke("getWebViewProvider");
            provider = new ReflectInvoker(webViewProvider);
        }


        /**
         * Unlike ClassicAdapter.destroy, this has no null checks and keeps the fields after
         * release, so a second destroy calls release again on the same helpers.
         */
        @Override
        public void destroy() {
            provider.release();
            settings.release();
        }

        @Override
        public int contentToViewY(int input) {
            Object result = provider.invoke("contentToViewY,int", input);
            return result instanceof Integer ?  (Integer)result : 0;
        }


        @Override
        public int getContentWidth() {
            Object result = provider.invoke("getContentWidth");
            return result instanceof Integer ? (Integer)result : 0;
        }


        @Override
        public boolean isInScrollingContainer() {
            Boolean result = (Boolean)provider.invoke("isInScrollingContainer");
            return result != null ? result : false;
        }

        @Override
        public void stopAudioPlay() {
            provider.invoke("stopAudioPlay");
        }

        @Override
        public void stopScroll() {
            provider.invoke("stopScroll");
        }

        @Override
        public boolean isPaused() {
            Boolean result = (Boolean) provider.invoke("isPaused");
            return result != null ? result : false;
        }

        /**
         * Makes no reflective call; this path always reports a title height of 0.
         */
        @Override
        public int getTitleHeight() {
            return 0;
        }

        @Override
        public int contentToViewX(int input) {
            Object result = provider.invoke("contentToViewX,int", input);
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public int getBackgroundColor() {
            Object result = provider.invoke("getPageBackgroundColor");
            return result instanceof Integer ? (Integer)result : 0;
        }

        @Override
        public void loadUrl(String url, Map<String, String> extra) {
            provider.invoke("loadUrl,java.lang.String,java.util.Map", url, extra);
        }
    }
}
