/*
 * Abstract base for a polled feedback task. It holds the task id, the target device and an inquiry
 * counter. Subclasses supply the type key, the polling and timeout delays, the broadcast action,
 * the stop rule on the counter, and the extras built from a result.
 */
package com.meizu.flyme.find.feedback;

import android.os.Bundle;

import com.meizu.flyme.find.info.DeviceBaseInfo;

import org.json.JSONObject;

public abstract class BaseTask {
    /**
     * Number of inquiries started so far. The inquirer raises it before each load, and
     * isInquireCountOver reads it.
     */
    public int count;
    public long taskId;
    public DeviceBaseInfo deviceInfo;

    public BaseTask(long taskId, DeviceBaseInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.taskId = taskId;
    }


    abstract public Bundle buildExtras(JSONObject resultJson);

    abstract public boolean isInquireCountOver();

    public abstract int getType();

    public abstract long getInquireDelay();

    public abstract long getTimeoutDelay();

    public abstract String getAction();

    @Override
    public String toString() {
        return "BaseTask{" +
                "type=" + getType() + ", " +
                "count=" + count + ", " +
                "taskId=" + taskId +
                '}';
    }


}
