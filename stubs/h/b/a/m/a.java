/*
 * Stand-in for the outside library's cubic-bezier interpolator (x1, y1, x2, y2): hands on to the
 * platform's PathInterpolator.
 */
package h.b.a.m;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class a implements Interpolator {
    private final PathInterpolator curve;

    public a(float x1, float y1, float x2, float y2) {
        curve = new PathInterpolator(x1, y1, x2, y2);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
