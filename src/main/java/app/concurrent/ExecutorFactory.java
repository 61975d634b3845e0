/*
 * Builds named executors: every factory method wraps a ThreadPoolConfigs configuration object in
 * an ExecutorWrapper and hands it back as a NamedExecutor, passing keyName and the sizing
 * arguments straight through. The wrapper, not these methods, records task names and exposes
 * shutdown through its accessor, so callers only choose the pool shape here.
 */
package app.concurrent;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.TimeUnit;

public class ExecutorFactory {

    public static NamedExecutor newFixedPool(
            int coreSize, int maxSize, long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.FixedConfig(
                coreSize, maxSize, keepAliveSecs, timeUnit, keyName));
    }

    public static NamedExecutor newCachedPool(
            int coreSize, int maxSize, long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.CachedConfig(
                coreSize, maxSize, keepAliveSecs, timeUnit, keyName));
    }

    public static NamedExecutor newScheduledPool(
            int coreSize, int maxSize, long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.ScheduledConfig(
                coreSize, maxSize, keepAliveSecs, timeUnit, keyName));
    }

    /**
     * Falls back to {@link #newTimedPool} when {@code coreSize} is 0.
     *
     * @param coreSize      core size
     * @param maxSize       max size
     * @param keepAliveSecs idle time
     * @param timeUnit      unit of the idle time
     * @return the wrapped executor
     */
    public static NamedExecutor newBoundedPool(
            int coreSize, int maxSize, long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        // A zero core size switches to the timed pool and coreSize is dropped; for example
        // newBoundedPool(0, 4, 30, SECONDS, "io") returns the same as newTimedPool(4, 30, SECONDS,
        // "io"), while coreSize 1 builds a BoundedConfig instead.
        if (coreSize == 0) {
            return newTimedPool(maxSize, keepAliveSecs, timeUnit, keyName);
        }

        return new ExecutorWrapper(new ThreadPoolConfigs.BoundedConfig(
                coreSize, maxSize, keepAliveSecs, timeUnit, keyName));
    }

    /**
     * Takes only the name; all sizing is left to SingleConfig.
     */
    public static NamedExecutor newSingleThreadPool(String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.SingleConfig(keyName));
    }

    public static NamedExecutor newNamedPool(int threadCount, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.NamedConfig(threadCount, keyName));
    }

    /**
     * The annotation only affects lint checks; this method itself runs no SDK test.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static NamedExecutor newTimedPool(int maxSize, long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.TimedConfig(maxSize, keepAliveSecs, timeUnit, keyName));
    }

    public static NamedExecutor newSingleTimedPool(long keepAliveSecs, TimeUnit timeUnit, String keyName) {
        return new ExecutorWrapper(new ThreadPoolConfigs.SingleTimedConfig(keepAliveSecs, timeUnit, keyName));
    }

}
