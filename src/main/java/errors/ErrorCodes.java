package errors;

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
    public static kotlin.Pair<Integer, String> networkError() {
        return new kotlin.Pair<>(-1, "network error, ");
    }

    /** An answer came back that could not be read. */
    public static Pair<Integer, String> parseError() {
        return new Pair<>(-2, "parse error, ");
    }

    public static ErrorCodes getInstance() {
        return NOT_SENT;
    }

    public Object getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** A kotlin.Pair read as a() and b(), the names the parsers use. */
    public static final class Pair<A, B> {
        private final kotlin.Pair<A, B> pair;

        Pair(A first, B second) {
            pair = new kotlin.Pair<>(first, second);
        }

        public A a() {
            return pair.getFirst();
        }

        public B b() {
            return pair.getSecond();
        }
    }
}
