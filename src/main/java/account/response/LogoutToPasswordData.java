/*
 * Holds a code, a message and a boolean result for the response that LogoutToPasswordDataParser
 * reads, with result defaulting to true. Its equals, hashCode and toString cover all three fields,
 * so instances behave as plain values.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of logging out with password
 */
public final class LogoutToPasswordData {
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

    public LogoutToPasswordData(int code, String message) {
        // result defaults to true, matching the parser's default when the payload or its "result"
        // key is missing.
        this(code, message, true);
    }

    public LogoutToPasswordData(int code, String message, boolean result) {
        // message must not be null; the other two fields are primitives.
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
        return this.result;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("LogoutToPasswordData(code=").append(code).append(", message=").append(message).append(", result=").append(result).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutToPasswordData)) {
            return false;
        }
        LogoutToPasswordData data = (LogoutToPasswordData) other;
        if (code != data.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, data.message)) {
            return false;
        }
        if (result != data.result) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int fir = Integer.hashCode(code);
        int sec = message.hashCode();
        boolean z = result;
        int third = z ? 1 : 0;
        // Example: code 2, message "a" (hash 97) and result true give ((2 * 31) + 97) * 31 + 1 =
        // 159 * 31 + 1 = 4930.
        return (((fir * 31) + sec) * 31) + third;
    }
}
