package account.response;

/**
 * The result of the third-party account query: code and message.
 */
public final class ThirdAccountInfoResult {
    private final int code;
    private final String message;

    public ThirdAccountInfoResult(int code, String message) {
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
