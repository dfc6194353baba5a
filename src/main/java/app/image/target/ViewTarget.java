/*
 * Keeps only a WeakReference to the view, so every getter must allow for the view having been
 * collected. In that case width and height are 0 and getView returns null. Sizes come from the
 * laid-out size first and then from a fixed layout size. getSize always reports CROP. Subclasses
 * put the image into the view through applyBitmap and applyDrawable.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * A view that a loaded image goes into, held weakly so that the load does not keep the view alive.
 * Subclasses put the image into their kind of view.
 */
public abstract class ViewTarget {

    /**
     * Protected, so subclasses read the view through it; get() can return null at any time.
     */
    protected Reference<View> viewRef;

    public ViewTarget(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /** The laid-out width, else a fixed layout width, else 0. */
    public int getWidth() {
        View view = viewRef.get();
        return view == null ? 0 : size(view.getWidth(), view.getLayoutParams() == null ? 0 : view.getLayoutParams().width);
    }

    /** The laid-out height, else a fixed layout height, else 0. */
    public int getHeight() {
        View view = viewRef.get();
        return view == null ? 0 : size(view.getHeight(), view.getLayoutParams() == null ? 0 : view.getLayoutParams().height);
    }

    /**
     * Example: a view not yet laid out (0) with a layout width of 120 gives 120. MATCH_PARENT (-1)
     * or WRAP_CONTENT (-2) becomes 0.
     */
    private static int size(int laidOut, int fixed) {
        return laidOut > 0 ? laidOut : Math.max(fixed, 0);
    }

    /** A plain view is filled: its image is cropped to it. */
    public ViewScaleType getSize() {
        return ViewScaleType.CROP;
    }

    /**
     * Null once the view has been collected.
     */
    public View getView() {
        return viewRef.get();
    }

    protected abstract void applyBitmap(Bitmap bitmap, View view);

    protected abstract void applyDrawable(Drawable drawable, View view);
}
