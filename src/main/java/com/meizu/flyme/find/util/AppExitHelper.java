package com.meizu.flyme.find.util;

import android.os.Process;

/**
 * Leaving the app. While the exit is intercepted (the launcher sets this each time it shows), an
 * exit ends the whole process, so nothing of the signed-in session stays behind.
 */
public class AppExitHelper {
    private static volatile boolean exitIntercept;

    public static void setExitIntercept(boolean intercept) {
        exitIntercept = intercept;
    }

    public static void exitApp() {
        if (exitIntercept) {
            killApp();
        }
    }

    public static void killApp() {
        Process.killProcess(Process.myPid());
    }
}
