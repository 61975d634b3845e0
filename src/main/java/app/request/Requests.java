package app.request;

/**
 * 请求入口，当前实现直接返回传入的builder.
 */
public class Requests {

    public static boolean enabled;

    /**
     * 请求完成的回调
     */
    public interface Callback {
        void onResponse(RequestBuilder builder);
    }

    /**
     * Sends the shared no-op builder from RequestFactory.
     */
    public static RequestBuilder create() {
        return send(RequestFactory.getRequest());
    }

    /**
     * 发起请求
     *
     * @param builder 请求的数据
     * @return builder
     */
    public static RequestBuilder send(RequestBuilder builder) {
        return sendWithCallback(builder, null);
    }

    /**
     * 发起请求
     *
     * @param builder  builder
     * @param callback onResponse
     * @return builder
     */
    public static RequestBuilder sendWithCallback(RequestBuilder builder, Callback callback) {
        // Sends without a callback use a timeout of 2000.
        return sendWithTimeout(builder, 2000, callback);
    }

    /**
     * 发起请求
     *
     * @param builder  builder
     * @param timeout  timeout
     * @param callback callback
     * @return builder
     * @see #send(RequestBuilder)
     */
    public static synchronized RequestBuilder sendWithTimeout(final RequestBuilder builder, int timeout, final Callback callback) {
        // Hands back the same builder. Neither the timeout nor the callback is used, so the
        // callback is never invoked.
        return builder;
    }

    /**
     * Always returns true.
     */
    public static boolean initialize() {
        synchronized (Requests.class) {
        }
        return true;
    }
}
