/*
 * Creates and caches managers by class for the whole process, using the application instance as
 * the context. A manager is made with its no-argument constructor and initialised with init. It is
 * then kept according to getType: typeStrong in a map for the process's life, typeWeak behind a
 * WeakReference that can be cleared and rebuilt. Managers reporting any other type are not cached,
 * so each call makes a new one.
 */
package com.meizu.flyme.find.manager;

import android.content.Context;

import com.meizu.flyme.find.PhoneLocationApplication;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public final class ManagerRegistry {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built registry.
     */
    private static volatile ManagerRegistry instance;
    private Context applicationContext;
    private HashMap<Class<? extends BaseManager>, BaseManager> strongCache
        = new HashMap<Class<? extends BaseManager>, BaseManager>();
    private HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>> weakCache
        = new HashMap<Class<? extends BaseManager>, WeakReference<? extends BaseManager>>();

    /**
     * constructor
     * <p>
     * This is private constructor
     *
     * @param context Context
     */
    private ManagerRegistry(Context context) {
        applicationContext = context;
    }

    /**
     * get Manager
     *
     * @param cls Class<T>
     * @return T of result
     */
    private  <T extends BaseManager> T getManagerInternal(Class<T> cls) {
        Objects.requireNonNull(cls, "the param of getManager can't be null.");
        Objects.requireNonNull(applicationContext, "the context can't be null");

        T result;
        // One lock for every manager type, since they all share the two caches.
        synchronized (this) {
            BaseManager tmpResult = strongCache.get(cls);
            if (tmpResult != null) {
                return cls.cast(tmpResult);
            }

            // look for in weak
            WeakReference<? extends BaseManager> weakReference = weakCache.get(cls);
            // A weak entry whose manager has been collected falls through to creation, and the new
            // instance replaces that entry.
            if (weakReference != null) {
                result = cls.cast(weakReference.get());
                if (result != null) {
                    return result;
                }
            }

            // need to create a new Manager
            try {
                // A class that cannot be built this way, such as one without an accessible
                // no-argument constructor, makes the call return null.
                result = cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                result.init(applicationContext);
                if (result.getType() == BaseManager.typeStrong) {
                    strongCache.put(cls, result);
                } else if (result.getType() == BaseManager.typeWeak) {
                    weakCache.put(cls, new WeakReference<T>(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    static ManagerRegistry getInstance() {
        if (instance == null) {
            synchronized (ManagerRegistry.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a registry.
                if (instance == null) {
                    instance = new ManagerRegistry(PhoneLocationApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public static <T extends BaseManager> T getManager(Class<T> cls) {
        return getInstance().getManagerInternal(cls);
    }

}
