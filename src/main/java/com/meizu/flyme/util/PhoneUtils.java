/*
 * Looks up device identifiers, picking the source by Android version. getDeviceId and
 * getSerialNumber keep their results in static fields under the class lock, while
 * getDeviceUniqueId and getOaid ask DeviceId on every call. Below Android Q the IMEI and serial
 * number are read; from Q on the OAID is used and the serial number is fixed.
 */
package com.meizu.flyme.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fm.sdk.deviceid.DeviceId;
import com.meizu.flyme.find.reflect.ReflectUtil;
import com.meizu.flyme.find.reflect.SystemPropertyReader;

public class PhoneUtils {

    private static String deviceId = null;
    private static String serialNumber = null;

    // 拿到手机的 IMEI，Android Q 及以上取 OAID
    public static synchronized String getDeviceId(Context context) {
        // A null or empty result is not kept as cached, so the lookup runs again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            if (isBelowAndroidQ()) {
                deviceId = getImei(context);
            }else {
                deviceId = getOaid(context);
            }
        }
        return deviceId;
    }

    @SuppressLint("MissingPermission")
    private static String getImei(Context context){
        String deviceId = "";
        try {
            // MzTelephonyManager is tried first by reflection; any failure is printed and leaves
            // the empty string, which leads to the TelephonyManager fallback.
            deviceId = (String) ReflectUtil.invokeStatic("android.telephony.MzTelephonyManager",
                    "getDeviceId", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(deviceId)) {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return  deviceId;
    }


    public static synchronized String getSerialNumber(Context context){
        if (!isBelowAndroidQ()){
            // From Android Q on the value is always "default", and the lookup below is skipped
            // because it is no longer null.
            serialNumber = "default";
        }
        if (serialNumber == null){
            // Below O the ro.serialno property is read; from O up to Q Build.getSerial needs
            // READ_PHONE_STATE, and without it serialNumber stays null so the next call tries
            // again.
            if (isBelowAndroidO()){
                serialNumber = SystemPropertyReader.getSystemProperty(context,
                        "ro.serialno");
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                serialNumber = Build.getSerial();
            } else {
                Log.e("PhoneUtils", "Get Mz Phone SN make an error, missing permission "
                        + ": android.permission.READ_PHONE_STATE");
            }
        }
        Log.e("PhoneUtils", "Get Mz Phone SN " + serialNumber+"XXX");
        return serialNumber;
    }

    // 获取设备唯一id
    public static String getDeviceUniqueId(Context context) {
        Context appContext = context.getApplicationContext();
        // Falls back from OAID to Android ID to MAID, keeping the first non-empty one; if all are
        // empty the last result is returned as it is.
        String id = DeviceId.getOaid(appContext);
        if (TextUtils.isEmpty(id)) {
            id = DeviceId.getAndroidId(appContext);
        }
        if (TextUtils.isEmpty(id)) {
            id = DeviceId.getMaid(appContext);
        }
        return id;
    }

    public static String getOaid(Context context) {
        String oaid =  DeviceId.getOaid(context);
        Log.d("PhoneUtils","oaid : "+oaid);
        return oaid;
    }

    public static boolean isBelowAndroidO() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isBelowAndroidQ() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }
}
