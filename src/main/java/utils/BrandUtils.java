/*
 * Both overloads return Build.BRAND, the platform's brand string. The Context argument is never
 * read.
 */
package utils;

import android.content.Context;
import android.os.Build;

/**
 * The device brand that the account pages are given (query "brand", JSON "EN").
 */
public final class BrandUtils {
    private BrandUtils() {
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBrand(Context context) {
        return getBrand();
    }
}
