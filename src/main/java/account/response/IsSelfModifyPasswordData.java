/*
 * Carries a code, a message and a boolean flag parsed from a server response, with the flag
 * defaulting to true when only code and message are given. equals, hashCode and toString each use
 * all three fields, so two instances match only when every field matches.
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

public final class IsSelfModifyPasswordData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * self modify password
     */
    public boolean selfModifyPwd;

    public IsSelfModifyPasswordData(int code, String message) {
        // The flag defaults to true, which is what the parser produces when the response has no
        // payload.
        this(code, message, true);
    }

    public IsSelfModifyPasswordData(int code, String message, boolean selfModifyPwd) {
        // A null message is rejected here, and hashCode later calls message.hashCode() without its
        // own null check.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.selfModifyPwd = selfModifyPwd;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isSelfModifyPwd() {
        return selfModifyPwd;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("IsSelfModifyPasswordData(code=").append(code).append(", message=").append(message).append(", isSelfModifyPwd=").append(selfModifyPwd).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IsSelfModifyPasswordData)) {
            return false;
        }
        IsSelfModifyPasswordData other = (IsSelfModifyPasswordData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (selfModifyPwd != other.selfModifyPwd) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        boolean z = selfModifyPwd;

        // Example: code 1, message "a" (hash 97) and flag true give (31 + 97) * 31 + 1 = 3969.
        return ((hashCode + hashCode2) * 31) + (z ? 1 : 0);
    }
}
