/*
 * A singleton that runs every find-service request on one background thread and reports results as
 * Handler messages to whichever handler was last registered, if any. Locate requests do not end on
 * that thread: a LocateObserver is added to PushObserverManager and keeps asking the service until
 * a fresh fix arrives or its turns run out. Commands are marked in CommandTracker before being
 * queued, and a sent one is handed to the FeedbackInquirer on the main thread.
 */
package com.meizu.flyme.find;

import account.login2.LoginController;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.flyme.find.auth.AuthManager;
import com.meizu.flyme.find.auth.FlymeAuthenticator;
import com.meizu.flyme.find.feedback.FeedbackInquirer;
import com.meizu.flyme.find.info.BoundDeviceInfo;
import com.meizu.flyme.find.info.DeviceBaseInfo;
import com.meizu.flyme.find.manager.ManagerRegistry;
import com.meizu.flyme.find.pushmonitor.LooperPushService;
import com.meizu.flyme.find.pushmonitor.PushObserver;
import com.meizu.flyme.find.pushmonitor.PushObserverManager;
import com.meizu.flyme.find.util.FindPhoneApi;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The find service's requests for the main screen, run off the main thread, with their results
 * sent to the registered handler: 19 device list loaded (into BoundDeviceManager), 9 list failed,
 * 2 no device bound; 14 locate result (obj FlymeDeviceInfo), 33 the battery of the chosen device
 * (arg1), 6 locate failed (obj device id), 12 locate refused (arg1 the service's code; 6 follows);
 * 16/17 command sent or failed (arg2 the command). A device answers a locate later: its observer
 * asks for the answer on each turn of the push loop; the answer to a sent command is asked for by
 * the FeedbackInquirer.
 */
public class AccountManager {

    /** Turns of the push loop (5 s each) a locate waits for the device's answer. */
    private static final int LOCATE_POLLS = 12;

    private static AccountManager instance;
    /**
     * Volatile because it is set from the caller's thread and read by the executor and the
     * observers; send copies it once, so a concurrent onExit cannot null it mid-send.
     */
    private static volatile Handler handler;

    private final Context context;
    /**
     * One thread, so requests run one at a time in order: a locate queued behind a refresh waits
     * for the device list.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AccountManager(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    public static void registerHandler(Handler resultHandler) {
        handler = resultHandler;
    }

    private static void send(int what, int arg1, int arg2, Object obj) {
        Handler target = handler;
        // With no handler, as after onExit, the message is dropped.
        if (target != null) {
            target.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    /** Loads the bound devices into BoundDeviceManager. */
    public void refresh() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<BoundDeviceInfo> devices = FindPhoneApi.getBoundDevices(context);
                // null means the request failed; an empty list is a success with no device and is
                // still stored.
                if (devices == null) {
                    send(9, 0, 0, null);
                    return;
                }
                BoundDeviceManager.getInstance().setDevices(devices);
                send(devices.isEmpty() ? 2 : 19, 0, 0, null);
            }
        });
    }

    public void locate(final DeviceBaseInfo device) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Taken before the request so that LocateObserver can reject a fix older than this
                // locate.
                long requestTime = System.currentTimeMillis();
                if (FindPhoneApi.locate(context, device)) {
                    PushObserverManager.getInstance().addObserver(new LocateObserver(device, requestTime));
                } else {
                    // A positive service code sends 12 with that code first; 6 is sent either way.
                    if (FindPhoneApi.getLastErrorCode() > 0) {
                        send(12, FindPhoneApi.getLastErrorCode(), 0, null);
                    }
                    send(6, 0, 0, device.device);
                }
            }
        });
    }

    /** Sends a command (4 ring, 4096 stop ringing, 256 open the network) to the device. */
    public void operate(final int op, final BoundDeviceInfo device, String extra) {
        // Marked on the caller's thread before queuing, so the command counts as pending at once;
        // a failed send clears it on the executor.
        CommandTracker.getInstance().startCommand(op);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final DeviceBaseInfo target = DeviceBaseInfo.fromBoundInfo(device);
                boolean sent = FindPhoneApi.operate(context, op, target);
                if (!sent) {
                    CommandTracker.getInstance().finishCommand(op);
                } else {
                    // The device answers later: the feedback inquirer asks for its answer (on the
                    // main looper, where it polls).
                    final long taskId = System.currentTimeMillis();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ManagerRegistry.getManager(FeedbackInquirer.class).addTask(op, taskId, target);
                        }
                    });
                }
                // Example: a ring (op 4) that was sent arrives as what 16 with arg2 4.
                send(sent ? 16 : 17, 0, op, null);
            }
        });
    }

    /** The signed-in account, as the account module shows it (the masked phone number). */
    public String getAccountName() {
        return LoginController.INSTANCE.getMaskedPhone(context);
    }

    public String getToken() {
        return FlymeAuthenticator.getInstance(context).getToken();
    }

    /** Signs out: the account's token and its devices are forgotten. */
    public void logout(Context context) {
        AuthManager.getInstance().logout();
        BoundDeviceManager.getInstance().clearSelection();
        BoundDeviceManager.getInstance().setDevices(null);
    }

    /** The app is left: nothing waits for a device's answer any more, and the push loop ends. */
    public void onExit(Context context) {
        // Cleared first, so anything an observer would send while being finished is dropped.
        handler = null;
        LooperPushService.stop();
        PushObserverManager.getInstance().finishAll();
    }

    /** Waits for the device's answer to one locate, asking the service on each turn of the push loop. */
    private class LocateObserver implements PushObserver<FlymeDeviceInfo> {
        private final DeviceBaseInfo device;
        private final long requestTime;
        private int polls;
        private volatile boolean done;

        LocateObserver(DeviceBaseInfo device, long requestTime) {
            this.device = device;
            this.requestTime = requestTime;
        }

        @Override
        public void onPush() {
            FlymeDeviceInfo fix = FindPhoneApi.getLocation(context, device);
            // Example: for a locate at t=1000 ms, a fix stamped 900 counts as a turn without an
            // answer, while one stamped 1000 or later ends it.
            if (fix != null && fix.locateTime >= requestTime) {
                done = true;
                send(14, 0, 0, fix);
                // power keeps its default -1 unless a value was set, and battery is sent only for
                // the device chosen on screen.
                if (fix.power >= 0 && BoundDeviceManager.getInstance().isSelected(device.device)) {
                    send(33, fix.power, 0, null);
                }
            } else if (++polls >= LOCATE_POLLS) {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            // The guard makes 6 go out at most once, and never after a 14 from this observer.
            if (!done) {
                done = true;
                send(6, 0, 0, device.device);
            }
        }

        @Override
        public boolean isAlive() {
            return !done;
        }
    }
}
