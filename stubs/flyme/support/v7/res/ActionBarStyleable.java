/*
 * Stand-in for the outside library's styleable of the action bar's layout params: the platform's
 * layout_gravity attribute.
 */
package flyme.support.v7.res;

public final class ActionBarStyleable {
    public static final int[] ActionBarLayout = {android.R.attr.layout_gravity};
    public static final int layoutGravity = 0;
}
