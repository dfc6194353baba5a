/*
 * Small stateless checks on the locale, installed packages and URL schemes.
 */
package com.meizu.flyme.find.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

public class MiscUtils {
    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase();
        String country = locale.getCountry().toLowerCase();
        // Both parts must match, so zh_TW or a bare zh returns false.
        return "zh".equals(language) && "cn".equals(country);
    }

    public static boolean isPackageInstalled(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        try {
            // Absence is detected by the NameNotFoundException getPackageInfo throws for an
            // unknown package.
            pm.getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
