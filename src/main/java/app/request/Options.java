package app.request;

import java.util.Collections;
import java.util.List;

/**
 * 选项模型
 */
public class Options implements Cloneable {

    /**
     * 获取一个需要合并的列表，默认为空列表.
     *
     * @param targetOptions 目标Options
     * @return 合并列表
     */
    public List<String> mergeWith(Options targetOptions) {
        // The empty list is immutable, so callers cannot add to the result.
        return Collections.emptyList();
    }

    /**
     * 返回默认实例
     *
     * @return 默认的Options
     */
    @Override
    public Options clone() {
        // This never copies state. Every call returns the one shared DEFAULT, whatever this
        // instance holds.
        return DefaultHolder.getInstance();
    }

    /**
     * 获取当前Options的名称，默认为空字符串
     *
     * @return name
     */
    public String getName() {
        return "";
    }

    /**
     * 匹配是否是相同的Options，默认为false
     *
     * @param that the new Options
     * @return true - 相同；false - 不同
     */
    public boolean matches(Options that) {
        // Always false, even when that is this same instance.
        return false;
    }

    /**
     * 定义此Options执行情况的监听器
     */
    public static class Listener {

        /**
         * 创建实例
         *
         * @param tag tag同时作为名称和标识
         */
        public Listener(String tag) {
            // The tag serves as both name and tag.
            this(tag, tag);
        }

        /**
         * 创建实例
         *
         * @param name 名称
         * @param tag  TAG
         */
        public Listener(String name, String tag) {
        }

        /**
         * 获取绑定的Options
         *
         * @return {@link DefaultHolder#getInstance()}
         */
        public Options getOptions() {
            // Every listener returns the same shared default, not an instance bound to it.
            return DefaultHolder.getInstance();
        }

        /**
         * 判断这个事件是否已经被处理，默认为false
         *
         * @param role    对应于哪个角色
         * @param content 内容
         * @return true = 已经被处理
         */
        public boolean isHandled(int role, String content) {
            return false;
        }

        /**
         * 事件监听
         *
         * @param action 当前执行的操作
         * @param role   角色
         */
        public void onEvent(int action, String role) {
        }

        /**
         * 开始一个Options的请求
         */
        public void onStart() {

        }
    }

    /**
     * 默认实例持有者
     */
    public static final class DefaultHolder {

        /**
         * The single shared instance, created when DefaultHolder is first loaded.
         */
        public static final Options DEFAULT = new Options();

        /**
         * 获取默认实例
         *
         * @return 默认的Options
         */
        public static Options getInstance() {
            return DEFAULT;
        }
    }
}
