package app.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A named block executor.
 */
public interface NamedExecutor {

    /**
     * In ExecutorWrapper the name becomes part of the worker thread's name while the task runs.
     */
    void execute(String name, Runnable runnable);

    <T> Future<T> submit(String name, Runnable task, T result);

    <T> Future<T> submitCallable(String name, Callable<T> task);

    /**
     * Like submit with a null result.
     */
    Future<?> submitTask(String name, Runnable task);

    String getName();

    boolean isShutdown();

    /**
     * Removes this task from the executor if it is present.
     *
     * @param task the task to remove
     * @return {@code true} if the task was removed
     */
    boolean remove(Runnable task);
}
