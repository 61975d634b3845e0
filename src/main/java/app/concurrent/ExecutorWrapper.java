/*
 * Adapts a NamedExecutorService to the NamedExecutor interface: each execute or submit records the
 * task's name in the service's runnable-name map, then hands the task to the service. The submit
 * variants wrap work in a FutureTask and route it through execute, so the map key is that
 * FutureTask and not the caller's Runnable. Shutdown is kept off the public interface and reached
 * only through the nested ExecutorAccessor, which calls the private helpers.
 */
package app.concurrent;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ExecutorWrapper implements NamedExecutor {

    public final NamedExecutorService executor;

    public ExecutorWrapper(NamedExecutorService rawExecutor) {
        this.executor = rawExecutor;
    }

    @Override
    public void execute(String name, Runnable task) {
        // The name must be in the map before the task is queued, because a NamedThreadPoolExecutor
        // reads and removes it in beforeExecute to rename the worker thread; the map is locked
        // because workers touch it concurrently. Executing the same Runnable again overwrites its
        // earlier name.
        synchronized (executor.getRunnableNames()) {
            executor.getRunnableNames().put(task, name);
        }

        executor.execute(task);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public Future<?> submitTask(String name, Runnable task) {
        if (task == null) {
            throw new NullPointerException();
        }

        FutureTask<?> future = null;
        // On SDKs below GINGERBREAD nothing is run and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            future = new FutureTask<>(task, null);
            execute(name, future);
        }

        return future;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public <T> Future<T> submit(String name, Runnable task, T result) {
        if (task == null) {
            throw new NullPointerException();
        }

        FutureTask<T> future = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            future = new FutureTask<>(task, result);
            execute(name, future);
        }

        return future;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public <T> Future<T> submitCallable(String name, Callable<T> task) {
        if (task == null) {
            throw new NullPointerException();
        }

        FutureTask<T> future = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            future = new FutureTask<>(task);
            execute(name, future);
        }

        return future;
    }

    @Override
    public String getName() {
        return executor.getName();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean remove(Runnable task) {
        return executor.remove(task);
    }

    private ExecutorService getExecutorService() {
        return this.executor;
    }

    private void doShutdown() {
        this.executor.shutdown();
    }

    private List<Runnable> doShutdownNow() {
        return this.executor.shutdownNow();
    }

    /**
     * Gives shutdown and raw ExecutorService access only for executors built as ExecutorWrapper;
     * any other NamedExecutor is rejected with InvalidParameterException in the constructor.
     */
    public static class ExecutorAccessor {
        public final ExecutorWrapper wrapper;

        public ExecutorAccessor(NamedExecutor executor) {
            if (!(executor instanceof ExecutorWrapper)) {
                throw new InvalidParameterException("The exposed only support the ThreadExecutor instance!");
            }

            this.wrapper = (ExecutorWrapper) executor;
        }

        public void shutdown() {
            wrapper.doShutdown();
        }

        public List<Runnable> shutdownNow() {
            return wrapper.doShutdownNow();
        }

        public ExecutorService getExecutor() {
            return wrapper.getExecutorService();
        }
    }
}
