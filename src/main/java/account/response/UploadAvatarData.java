/*
 * Holds the outcome of an avatar upload: a code, a message and an optional icon string, which is
 * null when the response gave none. equals, hashCode and toString cover all three fields.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * upload avatar data
 */
public final class UploadAvatarData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * icon
     */
    public String icon;

    public UploadAvatarData(int code, String message) {
        // icon defaults to null; getIcon returns it unchanged, so callers must handle null.
        this(code, message, null);
    }

    public UploadAvatarData(int code, String message, String icon) {
        // Only message is required to be non-null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.icon = icon;
    }

    public final int getCode() {
        return code;
    }

    public final String getIcon() {
        return icon;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("UploadAvatarData(code=").append(code).append(", message=").append(message).append(", icon=").append(icon).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadAvatarData)) {
            return false;
        }
        UploadAvatarData other = (UploadAvatarData) obj;
        if (this.code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(this.code) * 31;
        int hashCode2 = this.message.hashCode();
        String str = this.icon;
        // Example: code 1, message "a" (hash 97) and icon "b" (hash 98) give 961 + 3007 + 98 =
        // 4066; with a null icon the last term is 0.
        return (hashCode * 31) + (hashCode2 * 31) + (str == null ? 0 : str.hashCode());
    }
}
