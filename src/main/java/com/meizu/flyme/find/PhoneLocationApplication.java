package com.meizu.flyme.find;

import android.app.Application;

/**
 * The app's Application: the context that ManagerRegistry and LogUtil take.
 */
public class PhoneLocationApplication extends Application {

    private static PhoneLocationApplication instance;

    public static PhoneLocationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
