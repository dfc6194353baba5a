package com.meizu.flyme.find.pushmonitor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class LooperPushService extends IntentService {
    private static String workerName = "LooperPushService";
    private static volatile boolean stopRequested;

    public LooperPushService() {
        this(workerName);
    }

    /**
     * Once a stop has been requested, no new polling loop is started. The flag is static, so this
     * holds for the rest of the process.
     */
    public static void start(Context context) {
        if (!stopRequested) {
            context.startService(new Intent(context, LooperPushService.class));
        }
    }

    /** Asks the polling loop to end (the app is left); it finishes the observers and stops. */
    public static void stop() {
        stopRequested = true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Poll the registered observers every five seconds until a stop is requested
        while (!stopRequested) {
            PushObserverManager.getInstance().notifyObservers();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged. The loop keeps running until the flag is
                // set.
                e.printStackTrace();
            }
        }
        // Reached only after a stop was requested. Observers are finished before the service stops
        // itself.
        PushObserverManager.getInstance().finishAll();
        stopSelf();
    }

    private LooperPushService(String name) {
        super(name);
    }
}
