/*
 * Holds the code, message and bind state as immutable values, filled by BindResultParser.
 */
package account.response;

/**
 * The result of binding a third-party account: code, message and the bind state the service reports.
 */
public final class BindResult {
    private final int code;
    private final String message;
    private final int state;

    /**
     * Used for error results: the state is 0, the same value the parser gives when the payload has
     * none.
     */
    public BindResult(int code, String message) {
        this.code = code;
        this.message = message;
        this.state = 0;
    }

    public BindResult(int code, String message, int state) {
        this.code = code;
        this.message = message;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
