package com.meizu.flyme.find.manager;

import android.content.Context;

/**
 * Base for managers that ManagerRegistry builds through a no-argument constructor; getType chooses
 * strong or weak caching.
 */
public abstract class BaseManager {

    // cached with a strong reference
    public static int typeStrong = 1;

    // cached with a weak reference
    public static int typeWeak = 0;

    /**
     * init
     *
     * @param context Context
     */
    public abstract void init(Context context);

    /**
     * getType
     *
     * @return type
     */
    public abstract int getType();

}
