/*
 * Holds the outcome of an image download: a numeric code and message, plus an optional Bitmap that
 * the two-argument constructor leaves null. Equality, hashing and the log string all cover the
 * three fields, so two results with the same code and message but different bitmaps are unequal.
 */
package account.response;

import android.graphics.Bitmap;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the response from downloading image API
 */
public final class DownloadImageData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * bitmap
     */
    public Bitmap bitmap;

    public DownloadImageData(int code, String message) {
        // Delegates with a null bitmap, so getBitmap then returns null and callers must check it.
        this(code, message, null);
    }

    public DownloadImageData(int code, String message, Bitmap bitmap) {
        // Only message is checked here; bitmap may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("DownloadImageData(code=").append(code).append(", message=").append(message).append(", bitmap=").append(bitmap).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadImageData)) {
            return false;
        }
        DownloadImageData other = (DownloadImageData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        // areEqual is null-safe, so two results that both lack a bitmap compare equal at this
        // step.
        if (!Intrinsics.areEqual(bitmap, other.bitmap)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        Bitmap bitmap = this.bitmap;

        // Example: code 1, message "a" (hash 97) and no bitmap give 1 * 31 * 31 + 97 * 31 + 0 =
        // 961 + 3007 = 3968.
        return (hashCode * 31) + hashCode2 * 31 + (bitmap == null ? 0 : bitmap.hashCode());
    }
}
