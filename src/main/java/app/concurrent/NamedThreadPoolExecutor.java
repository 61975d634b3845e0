package app.concurrent;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Worker threads are renamed around each task. For example, "io-3" becomes "io-3::running-upload"
 * while the task runs and "io-3::idle" after it.
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor implements NamedExecutorService {

    /**
     * Only the part before the first "::" is kept as the base name, so the factory prefix must not
     * contain "::".
     */
    public static final String SEPARATOR = "::";

    /*<Runnable, String name>*/
    public final HashMap<Runnable, String> runnableNames = new HashMap<>();

    public NamedThreadPoolExecutor(int corePoolSize,
                            int maximumPoolSize,
                            long keepAliveTime,
                            TimeUnit unit,
                            BlockingQueue<Runnable> workQueue,
                            RejectedExecutionHandler handler,
                            String name) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(name), handler);
    }

    @Override
    public String getName() {
        // Null if setThreadFactory replaced the NamedThreadFactory set in the constructor.
        if (!(super.getThreadFactory() instanceof NamedThreadFactory)) {
            return null;
        }
        return ((NamedThreadFactory) super.getThreadFactory()).getNamePrefix();
    }

    /**
     * Marks the worker thread as idle once the task has completed.
     *
     * @param r the runnable that has completed
     * @param t the exception that caused termination, or null if
     *          execution completed normally
     */
    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs on the worker itself, so the current thread is the one to rename.
        Thread t2 = Thread.currentThread();
        String[] takes = t2.getName().split(SEPARATOR);
        t2.setName(takes[0] + SEPARATOR + "idle");
    }

    /**
     * Names of submitted tasks that have not started yet.
     */
    @Override
    public HashMap<Runnable, String> getRunnableNames() {
        return runnableNames;
    }

    /**
     * Renames the worker thread after the task it is about to run.
     *
     * @param t the thread that will run task {@code r}
     * @param r the task that will be executed
     */
    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        String threadName = t.getName();

        String[] takes = threadName.split(SEPARATOR);
        String newName;

        // Tasks passed straight to execute() have no entry and show plain "running".
        String runningName;
        synchronized (runnableNames) {
            runningName = runnableNames.get(r);
        }
        if (runningName == null) {
            newName = takes[0] + SEPARATOR + "running";
        } else {
            newName = takes[0] + SEPARATOR + "running-" + runningName;
            // The entry is removed once the task starts, so the map holds only tasks not yet
            // started. If one Runnable is queued twice, the second run shows plain "running".
            synchronized (runnableNames) {
                runnableNames.remove(r);
            }
        }

        t.setName(newName);
    }
}
