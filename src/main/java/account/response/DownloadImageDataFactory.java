package account.response;

import android.graphics.Bitmap;

import r.r.b.c_2;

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
        c_2.e(message, "message");
        // Unlike calling the constructor directly, this path also passes bitmap through c_2.e
        // before building the object.
        c_2.e(bitmap, "bitmap");
        return new DownloadImageData(code, message, bitmap);
    }
}
