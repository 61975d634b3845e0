/*
 * Supplies a single shared do-nothing RequestBuilder: both getters return the same NO_OP instance,
 * whose builder methods return itself so chains stay on it, while every query reports an empty
 * string or false.
 */
package app.request;

/**
 * 工厂
 */
public class RequestFactory {

    /**
     * Returns the same instance as getRequest; the two names are interchangeable.
     */
    public static RequestBuilder getNoOpRequest() {
        return getRequest();
    }

    // 返回空实现的静态单例
    public static RequestBuilder getRequest() {
        return NoOpHolder.getNoOp();
    }


    /**
     * 空实现的持有类
     */
    public static final class NoOpHolder {

        /**
         * 空的请求实现，不进行任何操作
         */
        public static final RequestBuilder NO_OP = new RequestBuilder() {

            // Chained calls discard their arguments, so url or header values are never stored or
            // read back by getPath or getHost.
            @Override
            public RequestBuilder url(String path) {
                return this;
            }

            @Override
            public RequestBuilder header(String name, String content) {
                return this;
            }

            @Override
            public RequestBuilder withFlag() {
                return this;
            }

            @Override
            public String getMethod() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                // Reports disabled, so callers gating on isEnabled skip it.
                return false;
            }

            @Override
            public String getTag() {
                return "";
            }

            @Override
            public String getBody() {
                return "";
            }

            @Override
            public void reset() {
                // no-op
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public String getPath() {
                return "";
            }

            @Override
            public String getHost() {
                return "";
            }
        };

        /**
         * 获取一个空的实现
         *
         * @return 空实现
         */
        public static RequestBuilder getNoOp() {
            // Returns the one static instance each time, never a new object.
            return NO_OP;
        }
    }
}
