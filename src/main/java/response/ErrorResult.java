package response;

/**
 * A request that failed before it was sent: code and message.
 */
public final class ErrorResult {
    private final int code;
    private final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
