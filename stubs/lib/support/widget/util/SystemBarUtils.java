/*
 * Stand-in for the outside library's system-bar helper: the platform's own bar heights.
 */
package lib.support.widget.util;

import android.content.Context;
import android.content.res.Resources;

public final class SystemBarUtils {

    private SystemBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return platformDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return platformDimension(context, "navigation_bar_height");
    }

    private static int platformDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
