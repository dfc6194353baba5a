package com.meizu.flyme.find;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import h.c.a.b.d_2;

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
        // Image loader (area I): the shared loader of ImageManager and the status screen.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new d_2.Downloader(this)).build());
    }
}
