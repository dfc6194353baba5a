/*
 * A checked exception whose message is either "status body" or the underlying exception's text.
 */
package app.net.client.http;

/**
 * A request that got no usable answer: no connection, or a failure status other than 401.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
