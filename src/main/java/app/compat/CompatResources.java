/*
 * Gives each Context its ColorStateLists and drawables. On API 23 and above it calls the framework
 * directly. Below that it checks a per-Context cache keyed by resource id, in which each entry is
 * tied to the Configuration current when it was stored. On a miss it inflates the list from XML
 * and caches the result. A resource that resolves to a plain color int, or whose XML fails to
 * parse, goes to ContextCompat and is not cached. The cache is guarded by cacheLock, and each
 * thread reuses its own TypedValue for type checks.
 */
package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

public final class CompatResources {
    /**
     * One TypedValue per thread, reused by isColorResource so that each check does not allocate;
     * it is per thread because getValue overwrites its fields.
     */
    private static final ThreadLocal<TypedValue> typedValueCache;
    /**
     * Keys are held weakly, so an otherwise unreachable Context can be collected along with its
     * entries; WeakHashMap is not synchronized, so every access goes through cacheLock.
     */
    private static final WeakHashMap<Context, SparseArray<CacheEntry>> colorListCache;
    private static final Object cacheLock;

    /**
     * A cached list is returned only while the current Configuration equals the one stored here,
     * so a rotation or locale change forces a fresh inflate.
     */
    private static class CacheEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        CacheEntry(ColorStateList colorStateList, Configuration configuration) {
            this.colorStateList = colorStateList;
            this.configuration = configuration;
        }
    }

    static {
        typedValueCache = new ThreadLocal<>();
        colorListCache = new WeakHashMap<>(0);
        cacheLock = new Object();
    }

    /**
     * Creates the per-Context array on first use; SparseArray.append replaces any existing entry
     * for the same id, so a re-inflated list overwrites the stale one.
     */
    private static void cacheColorStateList(Context context, int resId, ColorStateList valueToCache) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorListCache.put(context, entries);
            }
            entries.append(resId, new CacheEntry(valueToCache, context.getResources().getConfiguration()));
        }
    }

    /**
     * Returns null when the Context has no entries, has no entry for resId, or the entry's
     * configuration no longer matches; a stale entry is removed so the next call re-inflates and
     * re-caches it.
     */
    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        ColorStateList colorStateList;
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorListCache.get(context);
            if (entries == null || entries.size() <= 0) {
                colorStateList = null;
            } else {
                CacheEntry entry = entries.get(resId);
                colorStateList = null;
                if (entry != null) {
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        colorStateList = entry.colorStateList;
                    } else {
                        // cached for another configuration, drop it
                        entries.remove(resId);
                    }
                }
            }
        }
        return colorStateList;
    }

    /**
     * Below API 23 the order is cache, then inflate, then cache. A null from inflation, which
     * happens for a plain color such as a TYPE_INT_COLOR_RGB8 value or after a parse failure,
     * falls through to ContextCompat uncached, so every call for such an id repeats the type
     * check.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList tintList = getCachedColorStateList(context, resId);
        if (tintList != null) {
            return tintList;
        }
        tintList = inflateColorStateList(context, resId);
        if (tintList == null) {
            return ContextCompat.getColorStateList(context, resId);
        }
        cacheColorStateList(context, resId, tintList);
        return tintList;
    }

    /**
     * Drawables skip this class's cache entirely and are resolved by AppCompat's resource manager.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Creates the thread's TypedValue lazily on first use and then hands back the same instance.
     */
    private static TypedValue obtainTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        typedValueCache.set(tv);
        return tv;
    }

    /**
     * Returns null for color ints so the caller falls back. Inflation exceptions are logged and
     * swallowed, and the parser is closed in finally on both paths.
     */
    private static ColorStateList inflateColorStateList(Context context, int resId) {
        if (isColorResource(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        // getXml sits outside the try, so a missing resource's exception propagates to the caller
        // instead of being logged.
        XmlResourceParser parser = r.getXml(resId);
        try {
            return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
        } catch (Exception ex) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", ex);
            return null;
        } finally {
            parser.close();
        }
    }

    // true when the resource resolves to a plain color int
    private static boolean isColorResource(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = obtainTypedValue();
        // resolveRefs is true, so an alias pointing at a color is judged by its final value; the
        // range covers every color int type (ARGB8, RGB8, ARGB4, RGB4).
        r.getValue(resId, value, true);
        return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }
}
