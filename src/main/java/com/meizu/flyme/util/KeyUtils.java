/*
 * Reads key strings from the native key-jni library, loaded when the class is first used; the two
 * getters pass type 1 and 2.
 */
package com.meizu.flyme.util;

public class KeyUtils {

    static {
        System.loadLibrary("key-jni");
    }

    public static native String keyFromJNI(int type);

    public final static String getPrimaryKey() {
        return keyFromJNI(1);
    }

    public final static String getSecondaryKey() {
        return keyFromJNI(2);
    }
}
