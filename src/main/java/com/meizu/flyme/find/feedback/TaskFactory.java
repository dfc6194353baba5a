/*
 * Maps a feedback type to its task. Only type 4 builds one, a PlaySoundTask; every other type
 * returns null, which addTask treats as nothing to do.
 */
package com.meizu.flyme.find.feedback;

import com.meizu.flyme.find.info.DeviceBaseInfo;

public class TaskFactory {
    public static BaseTask createTask(int type, long taskId, DeviceBaseInfo deviceInfo) {
        BaseTask returnTask = null;
        switch (type) {
            case 4:
                returnTask = new PlaySoundTask(taskId, deviceInfo);
                break;
        }
        return returnTask;
    }
}
