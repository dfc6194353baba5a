/*
 * Case-insensitive checks for, and removal of, a fixed nine-character domain suffix; null counts
 * as not suffixed, and anything without the suffix is classed as PHONE.
 */
package com.meizu.widget.edit;

import com.meizu.flyme.find.auth.LoginType;

public class AccountUtils {
    public static LoginType toAccountType(String text) {
        return isFlymeAddress(text) ? LoginType.FLYME : LoginType.PHONE;
    }

    public static boolean isFlymeAddress(String text) {
        if (text != null) {
            // toLowerCase uses the default locale.
            return text.toLowerCase().endsWith("@flyme.cn");
        }
        return false;
    }

    public static String stripFlymeSuffix(String text) {
        // Cuts the last nine characters whatever their case; text without the suffix, including
        // null, is returned unchanged.
        return isFlymeAddress(text) ? text.substring(0, text.length() - "@flyme.cn".length()) : text;
    }
}
