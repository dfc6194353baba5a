/*
 * Value object for a verification-code logout response: a code, a message and a boolean result
 * that defaults to true. equals compares the three fields in turn and hashCode combines the same
 * fields, which keeps the two consistent.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * logout to verification code data
 */
public final class LogoutToVerificationCodeData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * result
     */
    public boolean result;

    public LogoutToVerificationCodeData(int code, String message) {
        // result defaults to true; the parser uses this form when the response has no payload.
        this(code, message, true);
    }

    public LogoutToVerificationCodeData(int code, String message, boolean result) {
        // Rejects a null message, which hashCode dereferences directly.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isResult() {
        return result;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("LogoutToVerificationCodeData(code=").append(code).append(", message=").append(message).append(", result=").append(result).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogoutToVerificationCodeData)) {
            return false;
        }
        LogoutToVerificationCodeData other = (LogoutToVerificationCodeData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (result != other.result) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        boolean z = result;

        // Example: code 3, message "a" (hash 97) and result false give (3 * 31 + 97) * 31 + 0 =
        // 190 * 31 = 5890.
        return ((hashCode + hashCode2) * 31) + (z ? 1 : 0);
    }
}
