/*
 * Holds the code, message and acceptance flag of a real-name update as immutable values.
 */
package account.response;

/**
 * The result of the real-name update: code, message and whether the service accepted it.
 */
public final class RealNameResult {
    private final int code;
    private final String message;
    private final boolean status;

    /**
     * This form sets status to true, so callers must also check the code; SubmitLambda accepts
     * only code 200 with status true.
     */
    public RealNameResult(int code, String message) {
        this.code = code;
        this.message = message;
        this.status = true;
    }

    public RealNameResult(int code, String message, boolean status) {
        this.code = code;
        this.message = message;
        this.status = status;
    }

    public boolean getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
