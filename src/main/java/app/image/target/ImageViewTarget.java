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
    public ImageViewTarget(ImageView paramImageView)
    {
        super(paramImageView);
    }

    /**
     * Reads a private ImageView field by reflection. It returns 0 if the field cannot be read or
     * holds 0, a negative value or Integer.MAX_VALUE, so an unset maximum counts as no size.
     */
    private static int getIntField(Object paramObject, String paramString)
    {
        int i = 0;
        try
        {
            //mMaxWidth or mMaxHeight
            Field localField = ImageView.class.getDeclaredField(paramString);
            localField.setAccessible(true);
            int j = ((Integer)localField.get(paramObject)).intValue();
            if ((j > 0) && (j < 2147483647))
                i = j;
        }
        catch (Exception localException)
        {
            L.e(localException);
        }
        return i;
    }

    @Override
    public int getHeight()
    {
        ImageView localImageView;
        int i = super.getHeight();
        // The maximum height is used only when the measured height is not positive and the view is
        // still referenced.
        if ((i <= 0) && ((localImageView = (ImageView)this.viewRef.get()) != null))
            i = getIntField(localImageView, "mMaxHeight");
        return i;
    }

    @Override
    public int getWidth()
    {
        ImageView localImageView;
        int i = super.getWidth();
        // The maximum width is used only when the measured width is not positive and the view is
        // still referenced.
        if ((i <= 0) && ((localImageView = (ImageView)this.viewRef.get()) != null))
            i = getIntField(localImageView, "mMaxWidth");
        return i;
    }

    @Override
    public ViewScaleType getSize()
    {
        ImageView localImageView = (ImageView)this.viewRef.get();
        if (localImageView != null)
            return ViewScaleType.fromImageView(localImageView);
        return super.getSize();
    }

    @Override
    protected void applyBitmap(Bitmap paramBitmap, View paramView)
    {
        ((ImageView)paramView).setImageBitmap(paramBitmap);
    }

    @Override
    protected void applyDrawable(Drawable paramDrawable, View paramView)
    {
        ((ImageView)paramView).setImageDrawable(paramDrawable);
        // Setting an AnimationDrawable does not play it, so it is started here.
        if ((paramDrawable instanceof AnimationDrawable))
            ((AnimationDrawable)paramDrawable).start();
    }

    @Override
    public ImageView getView()
    {
        return (ImageView)super.getView();
    }
}
