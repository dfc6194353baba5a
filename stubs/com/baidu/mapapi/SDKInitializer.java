/*
 * Stand-in for the Baidu map SDK's initialiser (the map is a renderer with its own servers): it only
 * checks the privacy consent.
 */
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * Only checks consent, while Baidu's initialize also sets up the map SDK.
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy not agreed");
        }
    }
}
