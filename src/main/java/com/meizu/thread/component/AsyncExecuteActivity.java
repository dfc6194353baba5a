/*
 * Activity whose constructor creates a TaskSubmitter each time it is built.
 */
package com.meizu.thread.component;

import android.app.Activity;

public class AsyncExecuteActivity extends Activity {

  public AsyncExecuteActivity() {
    new TaskSubmitter();
  }
}
