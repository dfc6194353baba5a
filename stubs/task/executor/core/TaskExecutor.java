/*
 * Stand-in for the outside task library's executor: each task runs on a shared pool of background
 * threads.
 */
package task.executor.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs the task in the background. The second argument, which its callers leave null, is not used here. */
    public TaskHandle execute(Runnable task, Object options) {
        return new TaskHandle(pool.submit(task));
    }
}
