/*
 * Forwards each runnable to the executor from TaskExecutor.getInstance(), passing null as the
 * second argument, and returns the resulting TaskHandle.
 */
package com.meizu.thread.component;

import task.executor.core.TaskExecutor;
import task.executor.core.TaskHandle;

/**
 * 异步任务提交者
 */
public class TaskSubmitter {

  private TaskExecutor scheduler = TaskExecutor.getInstance();

  public TaskHandle submit(Runnable runnable) {
    return scheduler.execute(runnable, null);
  }

}
