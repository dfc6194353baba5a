package account.response;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory for DownloadImageData
 */
public final class DownloadImageDataFactory {
    /**
     * Return download image data object
     * @param code code
     * @param message message
     * @param bitmap downloaded image
     * @return DownloadImageData object
     */
    public static final DownloadImageData create(int code, String message, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Unlike calling the constructor directly, this path also passes bitmap through checkNotNullParameter
        // before building the object.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        return new DownloadImageData(code, message, bitmap);
    }
}
