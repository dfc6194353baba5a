package com.meizu.flyme.find.manager;

import android.content.Context;
import android.widget.ImageView;

import com.fm.find.sony.R;

import h.c.a.b.c_2;
import h.c.a.b.d_2;

/**
 * Strong-cached, so the display options built in init are reused by every caller.
 */
public class ImageManager extends BaseManager {
    private c_2 displayOptions;
    private d_2 imageLoader;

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
        // Options are built once here and shared by every displayImage call.
        c_2.b_2 builder = new c_2.b_2();
        builder.u(true);
        builder.v(true);
        builder.A(R.drawable.ic_phone_default);
        builder.B(R.drawable.ic_phone_default);
        builder.y(Boolean.FALSE);

        displayOptions = builder.t();
        imageLoader = d_2.f();
    }

    /**
     * init must have run first; ManagerRegistry calls it before handing out the instance.
     */
    public void displayImage(String res, ImageView imageView) {
        imageLoader.c(res, imageView, displayOptions, null);
    }

}
