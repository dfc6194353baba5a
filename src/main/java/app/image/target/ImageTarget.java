/*
 * Describes where a loaded image goes: its wanted size and scale type, its view, whether it is
 * cancelled, and boolean setters that take the bitmap or drawable.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public abstract interface ImageTarget
{
    public abstract int getDesiredWidth();

    public abstract int getHeight();

    public abstract ViewScaleType getSize();

        public abstract View getView();

        public abstract boolean isCancelled();

        public abstract boolean setBitmap(Bitmap bitmap);

        public abstract boolean setDrawable(Drawable drawable);

        public abstract int getWidth();
}
