/*
 * Call order: construct, then call enableOAuth and setConsumer in either order before a request;
 * signing happens only after both. execute builds the OkHttp request from the parameters, signs it
 * when enabled, swaps in the resolved host and runs it synchronously. It must therefore run off
 * the main thread. request and requestRaw wrap the same answer text in different types.
 */
package app.net.client.http;

import android.content.Context;

import app.net.client.auth.AuthException;

import java.io.IOException;

import network.ServiceHosts;
import oauth.signpost.exception.OAuthException;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer;

/**
 * Sends name/value parameters to the account service, as a query (GET) or a form (POST), and reads
 * the answer's text. With OAuth enabled, a request is signed as OAuth 1.0a (HMAC-SHA1, in the
 * Authorization header) by the consumer key and secret, with no token, as an xAuth sign-in is. The
 * service's own URL is signed; the request goes where network.ServiceHosts points it. A 401 answer
 * is an AuthException, any other failure an HttpException.
 */
public class HttpClient {
    /**
     * One OkHttpClient is shared by every instance, so connections and threads are pooled across
     * them.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private boolean oauthEnabled;
    private OkHttpOAuthConsumer consumer;

    public HttpClient(Context context) {
    }

    public void enableOAuth() {
        oauthEnabled = true;
    }

    public void setConsumer(String key, String secret) {
        consumer = new OkHttpOAuthConsumer(key, secret);
    }

    public OAuthResponse request(String url, HttpParam[] params, boolean post) throws HttpException, AuthException {
        return new OAuthResponse(execute(url, params, post));
    }

    public HttpResponse requestRaw(String url, HttpParam[] params, boolean post) throws HttpException, AuthException {
        return new HttpResponse(execute(url, params, post));
    }

    private String execute(String url, HttpParam[] params, boolean post) throws HttpException, AuthException {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, and that exception
        // leaves this method as it is, not as an HttpException.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (HttpParam param : params) {
            if (post) {
                form.add(param.name, param.value);
            } else {
                query.addQueryParameter(param.name, param.value);
            }
        }
        // A GET passes a null body, which OkHttp requires for GET. A POST always sends a form
        // body, even an empty one.
        Request request = new Request.Builder().url(query.build()).method(post ? "POST" : "GET", post ? form.build() : null).build();
        try {
            if (oauthEnabled && consumer != null) {
                // unwrap returns the OkHttp Request carrying the Authorization header that sign
                // added.
                request = (Request) consumer.sign(request).unwrap();
            }
            // The whole URL becomes whatever ServiceHosts.resolve returns for it. The
            // Authorization header stays as it was made for the original URL.
            request = request.newBuilder().url(ServiceHosts.resolve(request.url().toString())).build();
            try (Response response = client.newCall(request).execute()) {
                // The body is read before the status check so that both exception messages can
                // include it. try-with-resources closes the response on every path, including the
                // throws.
                String body = response.body() == null ? null : response.body().string();
                // 401 is tested before isSuccessful, so it becomes an AuthException rather than
                // the general HttpException.
                if (response.code() == 401) {
                    throw new AuthException(response.code() + " " + body);
                }
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code() + " " + body);
                }
                return body;
            }
        } catch (IOException | OAuthException e) {
            // Connection failures and signing failures both become HttpException, with the
            // original exception's toString as the text.
            throw new HttpException(e.toString());
        }
    }
}
