/*
 * Polls the server for the outcome of a command sent to a bound device, and announces the result
 * as a local broadcast. addTask builds a task through TaskFactory, stores it by type, and queues
 * two main-thread messages: an inquiry and a one-shot timeout. Each inquiry loads feedback
 * asynchronously. A positive status or an exhausted count ends the task; otherwise the next
 * inquiry is queued. Ending a task, by feedback or by timeout, removes it and its pending
 * messages, finishes the command in CommandTracker and broadcasts the result. init supplies the
 * context that loading and broadcasting use, so it comes first.
 */
package com.meizu.flyme.find.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.flyme.find.BoundDeviceManager;
import com.meizu.flyme.find.CommandTracker;
import com.meizu.flyme.find.manager.BaseManager;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.logging.LogUtil;
import com.meizu.flyme.find.util.DeviceInfoLoader;
import com.meizu.flyme.find.util.FindPhoneApi;

import org.json.JSONObject;

public class FeedbackInquirer extends BaseManager {

    private Context context;
    /**
     * Holds at most one task per type. The type is also the message what, so removeMessages(type)
     * clears both kinds of message for that task.
     */
    private SparseArray<BaseTask> tasks = new SparseArray<BaseTask>();

    /**
     * Bound to the main looper, so inquiries and timeouts run on the main thread. A message whose
     * type no longer has a task is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg == null) {
                return;
            }
            BaseTask task = tasks.get(msg.what);
            if(task == null) {
                return;
            }
            // arg1: 1 = inquire again, 2 = time over
            switch (msg.arg1) {
                case 1:
                    doInquire(task);
                    break;
                case 2:
                    handleTimeOut(task);
                    break;
            }
        }
    };

    private void handleTimeOut(BaseTask task) {
        // The task ends here: its remaining inquiries are dropped.
        removeTask(task.getType());
        CommandTracker.getInstance().finishCommand(task.getType());
        sendFeedbackBroadcast(task, null);
        LogUtil.debug("handleTimeOver, task is " + task.toString());
    }

    /**
     * Counts the attempt before loading. With PlaySoundTask's limit of 5, the count reaches 5 on
     * the fifth inquiry, so the fifth reply ends the task even without feedback.
     */
    private void doInquire(final BaseTask task) {
        task.count++;
        DeviceInfoLoader.ResultCallback callback = new DeviceInfoLoader.ResultCallback() {

            @Override
            public void onResult(FindPhoneApi.FeedbackInfo feedbackInfo) {
                // Looks the task up again by the reply's type instead of using the captured one. A
                // reply that arrives after removal is dropped, and one that arrives after a
                // replacement acts on the new task.
                BaseTask task = tasks.get(feedbackInfo.type);
                if (task == null) {
                    LogUtil.debug("Feedback called, but has no task.");
                    return;
                }
                // Status 1 counts as feedback received. Any other status keeps polling until the
                // count runs out.
                boolean hasFeedback = feedbackInfo.status == 1;
                if(task.isInquireCountOver() || hasFeedback) {
                    LogUtil.info("checkFeedback.onCalled, " +
                            "sendFeedbackBroadcast, code = " + feedbackInfo.status
                            + ", type = " + feedbackInfo.type + ", hasFeedback = " + hasFeedback
                            + ", extraInfo = " + feedbackInfo.content);

                    // The task ends here, so its timeout no longer fires.
                    removeTask(task.getType());
                    CommandTracker.getInstance().finishCommand(task.getType());
                    sendFeedbackBroadcast(task, feedbackInfo.content);
                    return;
                }
                // The task is not finished, so the next poll waits one inquire delay, 3000 ms for
                // play-sound.
                sendNextInquireMsg(task);
            }
        };
        DeviceInfoLoader.loadInfoAsync(context, task.getType(), task.deviceInfo, callback);
    }

    private void sendFeedbackBroadcast(BaseTask task, JSONObject resultJson) {
        String selectedDevice = BoundDeviceManager.getInstance().getSelectedDevice();
        // Broadcasts only for the currently selected device. For any other device the result is
        // logged and dropped, although the task has already ended.
        if (!TextUtils.equals(selectedDevice, task.deviceInfo.device)) {
            LogUtil.debug("sendFeedbackBroadcast, taskDevice is " + task.deviceInfo.device
                    + ", selectDevice is " + selectedDevice
                    + ",  are diff, return.");
            return;
        }
        // resultJson is null on timeout, so buildExtras receives null in that case.
        Bundle extras = task.buildExtras(resultJson);
        String action = task.getAction();
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // tag the broadcast with its source
        intent.putExtra("appFeedbackSource", 1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        LogUtil.debug("sendFeedbackBroadcast, task is " + task.toString());
    }


    private void sendNextInquireMsg(BaseTask task) {
        // Stops queueing once the count limit is reached. The pending reply or the timeout then
        // ends the task.
        if(task.isInquireCountOver()) {
            LogUtil.debug("sendNextInquireMsg, but task isInquireCountOver.");
            return;
        }
        Message msg = Message.obtain();
        msg.what = task.getType();
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, task.getInquireDelay());
        LogUtil.debug("sendNextInquireMsg, task is " + task.toString());
    }

    /**
     * Queued once per task. It ends the task after getTimeoutDelay unless feedback ends it first,
     * because removeTask then drops this message. For play-sound this is 35000 ms.
     */
    private void sendTimeOverMsg(BaseTask task) {
        Message msg = Message.obtain();
        msg.what = task.getType();
        msg.arg1 = 2;
        handler.sendMessageDelayed(msg, task.getTimeoutDelay());
        LogUtil.debug("sendTimeOverMsg.");
    }

    @Override
    public int getType() {
        return typeStrong;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * An unknown type yields no task and is ignored. The first inquiry waits one inquire delay,
     * and the timeout is armed at the same moment.
     */
    public void addTask(int type, long taskId, DeviceBaseInfo deviceInfo) {
        BaseTask task = TaskFactory.createTask(type, taskId, deviceInfo);
        if(task == null) {
            return;
        }
        LogUtil.debug("FeedbackInquirer addTask, type is " + type);
        // A task of the same type is replaced together with its queued messages.
        removeTask(type);
        tasks.put(type, task);
        sendNextInquireMsg(task);
        sendTimeOverMsg(task);
    }

    /**
     * Empties the map but leaves queued messages in place. Those messages then find no task, and
     * the handler ignores them.
     */
    public void clearTasks() {
        tasks.clear();
    }

    public void removeTask(int type) {
        LogUtil.debug("FeedbackInquirer removeTask, type is " + type);
        tasks.remove(type);
        // Drops every queued message whose what equals the type, inquiries and timeout alike.
        handler.removeMessages(type);
    }
}
