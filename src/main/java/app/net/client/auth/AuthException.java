/*
 * A checked exception, so callers of HttpClient must handle a refusal separately from
 * HttpException.
 */
package app.net.client.auth;

/**
 * The service refused the request's credentials: a token it does not accept, or an xAuth sign-in
 * with a wrong password or signature (HTTP 401).
 */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
