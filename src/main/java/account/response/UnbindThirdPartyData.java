/*
 * Result of an unbind request as a code, a message and a success flag that defaults to true.
 * equals and hashCode both use all three fields, and toString prints the flag under the label
 * "boolean".
 */
package account.response;

import account.LogMessages;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unbind third party result data
 */
public final class UnbindThirdPartyData {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * boolean value
     */
    public boolean success;

    public UnbindThirdPartyData(int code, String message) {
        // success defaults to true when only code and message are known.
        this(code, message, true);
    }

    public UnbindThirdPartyData(int code, String message, boolean success) {
        // Rejects a null message, since hashCode calls message.hashCode() directly.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return LogMessages.builder("UnbindThirdPartyData(code=").append(code).append(", message=").append(message).append(", boolean=").append(success).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnbindThirdPartyData)) {
            return false;
        }
        UnbindThirdPartyData other = (UnbindThirdPartyData) obj;
        if (code != other.code) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        if (success != other.success) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(code) * 31;
        int hashCode2 = message.hashCode();
        boolean z = success;

        // Example: code 0, message "a" (hash 97) and success false give (0 + 97) * 31 + 0 = 3007.
        return ((hashCode + hashCode2) * 31) + (z ? 1 : 0);
    }
}
