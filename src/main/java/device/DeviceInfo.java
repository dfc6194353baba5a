package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

import config.AccountInfo;

/**
 * What the account pages are told about this device and app: model, system version, app version
 * and device id.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static Map<String, String> getInfoMap(Context context) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("package", context.getPackageName());
        info.put("app_version", AccountInfo.appVersion());
        info.put("device_id", AccountInfo.deviceId());
        return info;
    }
}
