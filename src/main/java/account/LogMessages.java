/*
 * Starts a fresh StringBuilder from the given text on every call; format only delegates to
 * builder, so both give the same result.
 */
package account;

/**
 * Starts the text of a log line or a toString.
 */
public final class LogMessages {
    private LogMessages() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder format(String start) {
        return builder(start);
    }
}
