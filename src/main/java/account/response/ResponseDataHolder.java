/*
 * Plain holder for a server response: a code, a message and two optional string values that the
 * two-argument constructor sets to null. Unlike the other response types here, it defines no
 * equals, hashCode or toString, so comparison is by identity.
 */
package account.response;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for common response from server
 */
public final class ResponseDataHolder {
    /**
     * code
     */
    public int code;
    /**
     * message
     */
    public String message;
    /**
     * first value;
     */
    public String firstValue;
    /**
     * second value
     */
    public String secondValue;

    public ResponseDataHolder(int code, String message) {
        this(code, message, null, null);
    }

    public ResponseDataHolder(int code, String message, String firstValue, String secondValue) {
        // message must be non-null; both values may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final String getSecondValue() {
        return secondValue;
    }

    public final String getFirstValue() {
        return firstValue;
    }
}
