/*
 * Exposes AAID, OAID and VAID lookups by calling static methods of an external device-id class,
 * named by string, through reflection. One shared instance holds an initialized flag, and init
 * must succeed before any getter does real work. Until then each getter returns an empty string.
 * Each getter also returns an empty string if its reflective call throws.
 */
package com.meizu.statsapp.v3.lib.plugin.device;

import android.content.Context;
import com.meizu.flyme.find.reflect.ReflectUtil;
import com.meizu.statsapp.v3.utils.log.Logger;

/**
 * 对DeviceId的支持包括AAID、OAID、VAID。
 * 注意：
 *   使用前请先init(public void init(Context context))，否则返回空字符串
 */

public class DeviceIdManager {
    //是否初始化了DeviceId库
    private boolean initialized = false;

    /**
     * The nested Holder class is loaded only on the first call here, so the single instance is
     * created lazily and the JVM's class initialization makes that creation thread safe.
     */
    public static final DeviceIdManager getInstance(){
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
    }

    /**
     * 获取AAID
     * @return aaid
     */
    public String getAaid(Context context) {
        // Before a successful init the reflective class is not touched at all, and the caller gets
        // an empty string.
        if(!initialized){
            return "";
        }
        String aaid = "";
        try {
            // The cast assumes the target returns a String. A ClassCastException or any reflection
            // failure drops into the empty catch, which leaves aaid as the empty string it started
            // with.
            aaid =(String) ReflectUtil.invokeStatic(
                    "com.fm.sdk.deviceid.DeviceId",
                    "getAaid",
                    new Class[]{
                            Context.class
                    },
                    new Object[]{
                            context
                    });
            Logger.d("DeviceId", "aaid = " + aaid);
        }catch (Exception e){
        }
        return aaid;
    }

    /**
     * 获取OAID
     * @return oaid
     */
    public String getOaid(Context context){
        if(!initialized){
            return "";
        }
        String oaid = "";
        try {
            oaid = (String) ReflectUtil.invokeStatic(
                    "com.fm.sdk.deviceid.DeviceId",
                    "getOaid",
                    new Class[]{
                            Context.class
                    },
                    new Object[]{
                            context
                    });
            Logger.d("DeviceId", "oaid = " + oaid);
        }catch (Exception e){
    }
        return oaid;
    }

    /**
     * 获取VAID
     * @return vaid
     */
    public String getVaid(Context context){
        if(!initialized){
            return "";
        }
        String vaid = "";
        try {
            vaid = (String) ReflectUtil.invokeStatic(
                    "com.fm.sdk.deviceid.DeviceId",
                    "getVaid",
                    new Class[]{
                            Context.class
                    },
                    new Object[]{
                            context
                    });
            Logger.d("DeviceId", "vaid = " + vaid);
        }catch (Exception e){
        }
        return vaid;
    }

    /**
     * 初始化com.fm.sdk.deviceid.DeviceId
     */
    public void init(Context context) {
        try {
            // If this call throws, for example because the class or its init(Context) method is
            // absent, the flag is set false. Every getter then keeps returning an empty string
            // until a later init succeeds.
            ReflectUtil.invokeStatic(
                    "com.fm.sdk.deviceid.DeviceId",
                    "init",
                    new Class[]{
                            Context.class,
                    },
                    new Object[]{
                            context
                    });
            initialized = true;
        }catch (Exception e){
            initialized = false;
        }
        Logger.d("DeviceId", "deviceIdLib : " + initialized);
    }
}
