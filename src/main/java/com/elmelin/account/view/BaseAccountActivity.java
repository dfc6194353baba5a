/*
 * Adds only static drawable helpers to BaseCompatActivity, and both return the same
 * RoundedBitmapDrawable.
 */
package com.elmelin.account.view;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

/**
 * Base of the account screens that show the user's avatar or take the WeChat answer.
 */
public abstract class BaseAccountActivity extends BaseCompatActivity {

    /** The avatar bitmap as a drawable that can be made round. */
    public static RoundedBitmapDrawable createRoundedAvatar(Resources resources, Bitmap bitmap) {
        // The result has no rounding yet; callers set isCircular, as PersonalInfoActivity does.
        return RoundedBitmapDrawableFactory.create(resources, bitmap);
    }

    public static RoundedBitmapDrawable createRoundedDrawable(Resources resources, Bitmap bitmap) {
        // Same as createRoundedAvatar.
        return createRoundedAvatar(resources, bitmap);
    }
}
