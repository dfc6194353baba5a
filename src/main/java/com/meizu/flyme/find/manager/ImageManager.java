/*
 * Manager that builds Universal Image Loader display options once in init, then loads images into
 * views with them. Its strong type makes ManagerRegistry keep one instance for the life of the
 * process.
 */
package com.meizu.flyme.find.manager;

import android.content.Context;
import android.widget.ImageView;

import com.fm.find.sony.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageManager extends BaseManager {
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * constructor
     */
    public ImageManager () {
    }

    @Override
    public int getType() {
        return typeStrong;
    }

    @Override
    public void init(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // A missing URI or a failed load both show the default phone drawable.
        builder.showImageForEmptyUri(R.drawable.ic_phone_default);
        builder.showImageOnFail(R.drawable.ic_phone_default);
        builder.extraForDownloader(Boolean.FALSE);

        displayOptions = builder.build();
        imageLoader = ImageLoader.getInstance();
    }

    public void displayImage(String res, ImageView imageView) {
        // Passes no loading listener, so progress and failures reach the caller only through the
        // fail drawable.
        imageLoader.displayImage(res, imageView, displayOptions, null);
    }

}
