package errors;

import kotlin.Pair;

/**
 * The account module's own error codes, for results that no server gave: the code and the start
 * of the message, to which the caller appends the cause. getInstance() is the error of a request
 * that was not sent.
 */
public final class ErrorCodes {
    private static final ErrorCodes NOT_SENT = new ErrorCodes(-3, "request not sent, ");

    private final int code;
    private final String message;

    private ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** No answer came back from the service. */
    public static Pair<Integer, String> networkError() {
        return new Pair<>(-1, "network error, ");
    }

    /** An answer came back that could not be read. */
    public static Pair<Integer, String> parseError() {
        return new Pair<>(-2, "parse error, ");
    }

    public static ErrorCodes getInstance() {
        return NOT_SENT;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
