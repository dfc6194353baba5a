/*
 * Carries one request parameter; HttpClient reads the package-private fields directly.
 */
package app.net.client.http;

/**
 * One name/value parameter of a request; a null value is sent as "".
 */
public class HttpParam {
    final String name;
    final String value;

    public HttpParam(String name, String value) {
        this.name = name;
        // A null value becomes "", so every parameter is sent as name= with an empty value.
        this.value = value == null ? "" : value;
    }
}
