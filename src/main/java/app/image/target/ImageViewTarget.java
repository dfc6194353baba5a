/*
 * Adapts an ImageView as an image destination on top of ViewTarget. Width and height come from the
 * superclass, with the ImageView's maximum width or height, read by reflection, as the fallback.
 * The scale type comes from the view itself. applyBitmap and applyDrawable put the result into the
 * view and start an animated drawable.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewTarget
{
    public ImageViewTarget(ImageView imageView)
    {
        super(imageView);
    }

    /**
     * Returns 0 when the field is missing or inaccessible, when its value is not positive, or when
     * it equals Integer.MAX_VALUE, so an unlimited maximum counts as unknown.
     */
    private static int getIntField(Object object, String fieldName)
    {
        int result = 0;
        try
        {
            //mMaxWidth or mMaxHeight
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = ((Integer)field.get(object)).intValue();
            if ((value > 0) && (value < Integer.MAX_VALUE))
                result = value;
        }
        catch (Exception e)
        {
            L.e(e);
        }
        return result;
    }

    @Override
    public int getHeight()
    {
        ImageView imageView;
        int height = super.getHeight();
        // The maximum is tried only when the superclass reports no height and the view is still
        // held: a superclass 0 with mMaxHeight 400 gives 400, and an unset maximum gives 0.
        if ((height <= 0) && ((imageView = (ImageView)this.viewRef.get()) != null))
            height = getIntField(imageView, "mMaxHeight");
        return height;
    }

    @Override
    public int getWidth()
    {
        ImageView imageView;
        int width = super.getWidth();
        // Same fallback as getHeight, using mMaxWidth.
        if ((width <= 0) && ((imageView = (ImageView)this.viewRef.get()) != null))
            width = getIntField(imageView, "mMaxWidth");
        return width;
    }

    @Override
    public ViewScaleType getSize()
    {
        ImageView imageView = (ImageView)this.viewRef.get();
        if (imageView != null)
            return ViewScaleType.fromImageView(imageView);
        // Once the view is gone, the superclass answer is used.
        return super.getSize();
    }

    @Override
    protected void applyBitmap(Bitmap bitmap, View view)
    {
        ((ImageView)view).setImageBitmap(bitmap);
    }

    @Override
    protected void applyDrawable(Drawable drawable, View view)
    {
        ((ImageView)view).setImageDrawable(drawable);
        // The animation is started only after the drawable is set, so its frames play inside the
        // view.
        if ((drawable instanceof AnimationDrawable))
            ((AnimationDrawable)drawable).start();
    }

    @Override
    public ImageView getView()
    {
        return (ImageView)super.getView();
    }
}
