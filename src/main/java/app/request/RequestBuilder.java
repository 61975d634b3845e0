package app.request;

/**
 * Setters return the builder so calls can be chained.
 */
public interface RequestBuilder {

    /**
     * 设置请求数据的提交路径
     *
     * @param path 路径名
     * @return this
     */
    RequestBuilder url(String path);

    /**
     * 添加请求头
     *
     * @param name    名称
     * @param content 内容
     * @return this
     */
    RequestBuilder header(String name, String content);

    /**
     * 获取请求方式
     *
     * @return 请求方式
     */
    String getMethod();

    /**
     * 是否可用
     *
     * @return true 可用，false 不可用
     */
    boolean isEnabled();

    /**
     * 获取当前请求的描述
     *
     * @return tags
     */
    String getTag();

    /**
     * 获取请求的返回体
     *
     * @return 字符串描述
     */
    String getBody();

    void reset();

    /**
     * 请求是否已取消
     *
     * @return true -取消，false -未取消
     */
    boolean isCancelled();

    /**
     * 获取请求的路径
     *
     * @return path
     */
    String getPath();

    /**
     * 获取请求的域名或者地址
     *
     * @return host
     */
    String getHost();

    /**
     * Returns a builder for chaining. The no-op implementation returns itself.
     */
    RequestBuilder withFlag();
}
