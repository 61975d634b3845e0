package app.concurrent;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public interface NamedExecutorService extends ExecutorService{

    /**
     * Map from a queued task to its name. The code that changes it synchronizes on the map itself.
     */
    HashMap<Runnable, String> getRunnableNames();

    String getName();

    /**
     * Removes this task from the executor if it is present.
     *
     * @param task the task to remove
     * @return {@code true} if the task was removed
     */
    boolean remove(Runnable task);
}
