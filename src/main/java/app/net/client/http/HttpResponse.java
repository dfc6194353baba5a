/*
 * Holds the answer text unchanged; it may be null when the answer had no body.
 */
package app.net.client.http;

/**
 * The text of a successful answer.
 */
public class HttpResponse {
    private final String body;

    public HttpResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
