/*
 * Stand-in for the outside task library's handle of a submitted task.
 */
package task.executor.core;

import java.util.concurrent.Future;

public final class TaskHandle {

    private final Future<?> task;

    TaskHandle(Future<?> task) {
        this.task = task;
    }
}
