/*
 * Holds a response code and message plus two optional payload values: a new-user flag and a
 * remember-me string. The two-argument constructor leaves them at false and null, which is also
 * what the parser produces when the payload lacks them. equals, hashCode and toString include all
 * four fields.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * Remember-me to password result data
 */
public final class RememberMeToPasswordData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * new User
     */
    public boolean isNew;
    /**
     * remember me account
     */
    public String rememberMe;

    public RememberMeToPasswordData(int code, String message) {
        // Defaults are isNew false and rememberMe null, so getRememberMe then returns null.
        this(code, message, false, null);
    }

    public RememberMeToPasswordData(int code, String message, boolean isNew, String rememberMe) {
        // Only message is null-checked; rememberMe may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.isNew = isNew;
        this.rememberMe = rememberMe;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("RememberMeToPasswordData(code=").append(code).append(", message=").append(message).append(", isNew=").append(isNew).append(", rememberMe=").append(rememberMe).append(')').toString();
    }

    public final String getRememberMe() {
        return rememberMe;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RememberMeToPasswordData)) {
            return false;
        }
        RememberMeToPasswordData other = (RememberMeToPasswordData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (isNew != other.isNew) {
            return false;
        }
        // areEqual treats two null rememberMe values as equal.
        if (!Intrinsics.areEqual(rememberMe, other.rememberMe)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        boolean isNew = this.isNew;

        // Example: code 1, message "a" (hash 97), isNew true and rememberMe null give ((31 + 97) *
        // 31 + 1) * 31 + 0 = 3969 * 31 = 123039.
        return ((((hashCode + hashCode2) * 31) + (isNew ? 1 : 0)) * 31) + (rememberMe == null ? 0 : rememberMe.hashCode());
    }
}
