/*
 * Each nested class picks a work queue and a rejection policy and hands them, with the sizes, to
 * NamedThreadPoolExecutor's constructor. The single, named and scheduled variants go through
 * FixedConfig, and the timed one through CachedConfig, so they get that parent's queue and policy.
 * The maximum size is raised to the core size, or to at least 1, because ThreadPoolExecutor throws
 * IllegalArgumentException when the maximum is below the core size or not positive.
 */
package app.concurrent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The kinds of named thread pools that ExecutorFactory makes, told apart by their queues: fixed,
 * scheduled and named pools queue without limit, cached and timed ones hand each task to a thread
 * at once, bounded ones queue up to their maximum size and then run the task on the caller.
 */
public final class ThreadPoolConfigs {

    private ThreadPoolConfigs() {
    }

    public static class FixedConfig extends NamedThreadPoolExecutor {
        public FixedConfig(int coreSize, int maxSize, long keepAliveSecs, TimeUnit unit, String name) {
            // The queue has no limit, so ThreadPoolExecutor never starts threads beyond coreSize:
            // it only adds threads when the queue refuses a task. For example, core 4 with max 2
            // gives a maximum of 4, and only 4 threads ever run.
            super(coreSize, Math.max(coreSize, maxSize), keepAliveSecs, unit, new LinkedBlockingQueue<Runnable>(),
                    new ThreadPoolExecutor.AbortPolicy(), name);
        }
    }

    public static class CachedConfig extends NamedThreadPoolExecutor {
        public CachedConfig(int coreSize, int maxSize, long keepAliveSecs, TimeUnit unit, String name) {
            // A SynchronousQueue holds no task, so each task that finds no idle thread starts a
            // new one, up to maxSize. Once all of them are busy, CallerRunsPolicy runs the task on
            // the submitting thread.
            super(coreSize, Math.max(1, maxSize), keepAliveSecs, unit, new SynchronousQueue<Runnable>(),
                    new ThreadPoolExecutor.CallerRunsPolicy(), name);
        }
    }

    public static class ScheduledConfig extends FixedConfig {
        public ScheduledConfig(int coreSize, int maxSize, long keepAliveSecs, TimeUnit unit, String name) {
            super(coreSize, maxSize, keepAliveSecs, unit, name);
        }
    }

    public static class BoundedConfig extends NamedThreadPoolExecutor {
        public BoundedConfig(int coreSize, int maxSize, long keepAliveSecs, TimeUnit unit, String name) {
            // The queue holds as many tasks as maxSize, and at least 1. For example, core 2 and
            // max 4 run 2 threads, then queue 4 tasks, then grow to 4 threads, and then the caller
            // runs the next task.
            super(coreSize, Math.max(coreSize, maxSize), keepAliveSecs, unit, new ArrayBlockingQueue<Runnable>(Math.max(1, maxSize)),
                    new ThreadPoolExecutor.CallerRunsPolicy(), name);
        }
    }

    public static class SingleConfig extends FixedConfig {
        public SingleConfig(String name) {
            // With one thread, tasks run one at a time in the order they were submitted.
            super(1, 1, 0, TimeUnit.SECONDS, name);
        }
    }

    public static class NamedConfig extends FixedConfig {
        public NamedConfig(int threadCount, String name) {
            super(threadCount, threadCount, 0, TimeUnit.SECONDS, name);
        }
    }

    public static class TimedConfig extends CachedConfig {
        public TimedConfig(int maxSize, long keepAliveSecs, TimeUnit unit, String name) {
            // With a core size of 0, every thread is subject to keep-alive, so an idle pool
            // shrinks to no threads.
            super(0, maxSize, keepAliveSecs, unit, name);
        }
    }

    public static class SingleTimedConfig extends FixedConfig {
        public SingleTimedConfig(long keepAliveSecs, TimeUnit unit, String name) {
            super(1, 1, keepAliveSecs, unit, name);
            // ThreadPoolExecutor rejects core-thread time-out when the keep-alive is not positive,
            // so the single thread is allowed to time out only when keepAliveSecs is above 0.
            allowCoreThreadTimeOut(keepAliveSecs > 0);
        }
    }
}
