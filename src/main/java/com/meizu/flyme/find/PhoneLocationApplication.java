/*
 * onCreate publishes the instance, configures the shared image loader, and then hands the account
 * module its app credentials, device id, version and logout callback.
 */
package com.meizu.flyme.find;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.elmelin.account.HoneyAccountManager;
import com.meizu.flyme.find.auth.AuthManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import network.ImageDownloader;
import network.ServiceHosts;

/**
 * The app's Application: the context that ManagerRegistry and LogUtil take. It sets the account
 * module up; a logout inside the module drops the token that AuthManager caches.
 */
public class PhoneLocationApplication extends Application {

    /** The account system this app signs in to (the account service's account_belong). */
    private static final String ACCOUNT_BELONG = "findphone";

    /**
     * null until onCreate has run.
     */
    private static PhoneLocationApplication instance;

    public static PhoneLocationApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance works for any call made later in onCreate.
        instance = this;
        // Image loader: the shared loader of ImageManager; its downloader carries the credentials
        // that the status screen sets.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new ImageDownloader(this)).build());
        // The WeChat app id is null and the channel is "default"; the device id is the secure
        // ANDROID_ID setting.
        HoneyAccountManager.init(this, ServiceHosts.clientId(), ServiceHosts.clientSecret(), ACCOUNT_BELONG,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), appVersion(), "default", null,
                () -> AuthManager.getInstance().logout());
    }

    /**
     * The package's own versionName; an unknown package name gives an empty version instead of an
     * exception.
     */
    private String appVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
