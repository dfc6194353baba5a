/*
 * Holds the same text as HttpResponse; HttpClient.request returns this type, and requestRaw
 * returns the plain one.
 */
package app.net.client.http;

/**
 * The answer of a call to the service that carries the access token.
 */
public class OAuthResponse extends HttpResponse {
    public OAuthResponse(String body) {
        super(body);
    }
}
