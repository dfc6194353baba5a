/*
 * Sends authenticated requests and obtains access tokens. request goes through requestSafely and
 * requestWithRetry to requestWithToken, which appends the current access token to the caller's
 * parameters. When that call throws AuthException, the credentials stored by setCredentials are
 * used to log in, and the request is sent one more time. login posts the credentials over OAuth
 * and, if the form-encoded reply holds both oauth_token and oauth_token_secret, stores the new
 * token in AuthManager and the authenticator. The stored credentials are static and shared by all
 * callers, so setCredentials must run before a failure for the retry to happen.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.flyme.find.auth.AuthManager;
import com.meizu.flyme.find.auth.FlymeAuthenticator;
import com.meizu.flyme.find.config.model.ParsedConfig;
import com.meizu.flyme.find.util.ApiUrls;

import app.net.client.auth.AuthException;
import app.net.client.http.HttpClient;
import app.net.client.http.HttpException;
import app.net.client.http.HttpParam;
import app.net.client.http.HttpResponse;
import app.net.client.http.OAuthResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AuthClient {
    /**
     * Kept only for re-login; the retry is skipped when either of these is null or empty.
     */
    private static String username;
    private static String password;

    /**
     * Returns null instead of throwing when the request fails with HttpException or cannot be
     * recovered after an auth failure.
     */
    public static OAuthResponse request(Context context, String url)
    {
        return requestSafely(context, url, null);
    }

    private static OAuthResponse requestWithToken(Context context, String url, HttpParam[] params)
            throws HttpException, AuthException
    {
        HttpClient client = new HttpClient(context);
        int count;
        if (params == null)
            count = 0;
        else
            count = params.length;
        // One extra slot at the end holds the token: two caller params give an array of three with
        // access_token at index 2, and a null params array gives only the token.
        HttpParam[] allParams = new HttpParam[count + 1];
        if (count > 0)
            System.arraycopy(params, 0, allParams, 0, params.length);
        // The token is read on every call, so a retry after login sends the token that login
        // handed on.
        allParams[count] = new HttpParam("access_token", FlymeAuthenticator.getInstance(context).getToken());
        return client.request(url, allParams, false);
    }

    /**
     * Returns true only if the reply body held both OAuth token fields and they were stored; a
     * null response or any other body gives false.
     */
    public static boolean login(Context context, String username, String password)
            throws HttpException, AuthException
    {
        HttpClient client = new HttpClient(context);
        client.enableOAuth();
        client.setConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        HttpParam[] params = new HttpParam[4];
        params[0] = new HttpParam("x_auth_username", username);
        params[1] = new HttpParam("x_auth_password", password);
        params[2] = new HttpParam("x_auth_mode", "flyme_auth");
        params[3] = new HttpParam("x_auth_sn", "");
        HttpResponse response = client.requestRaw(ApiUrls.ACCESS_TOKEN_URL, params, true);
        if (response != null)
            return hasOAuthTokens(context, response.getBody());
        return false;
    }

    private static OAuthResponse requestSafely(Context context, String url, HttpParam[] params)
    {
        try
        {
            // Only HttpException is caught here, because AuthException is already handled inside
            // requestWithRetry.
            return requestWithRetry(context, url, params);
        }
        catch (HttpException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    // On an auth failure, logs in again with the stored credentials and retries once.
    private static OAuthResponse requestWithRetry(Context context, String url, HttpParam[] params)
            throws HttpException
    {
      try
      {
          return requestWithToken(context, url, params);
      }
      catch (AuthException e)
      {
          // Without both stored credentials, an auth failure ends with null.
          if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(password)))
          {
              try
              {
                  // An HttpException thrown by login propagates to requestSafely, which turns it
                  // into null, and a false result from login falls through to null.
                  if (login(context, username, password))
                  {
                      // This second attempt is not retried: an AuthException from it is caught
                      // below and printed, and the method returns null.
                      return requestWithToken(context, url, params);
                  }
              }
              catch (AuthException retryError)
              {
                  retryError.printStackTrace();
              }
          }
      }
      return null;
    }

    private static boolean hasOAuthTokens(Context context, String body)
    {
        if (!TextUtils.isEmpty(body))
        {
            // Example: the body oauth_token=abc&oauth_token_secret=xyz&refresh_token=r1 gives
            // three keys and passes the check, but a body without refresh_token hands null to
            // ParsedConfig.
            Map<String, String> reply = parseQuery(body);
            if (reply.containsKey("oauth_token_secret") && reply.containsKey("oauth_token"))
            {
                String token = reply.get("oauth_token");
                // The new access token is the one the app sends from now on, and the reply, with
                // its refresh token, is the authenticator's config for renewing it.
                AuthManager.getInstance().setToken(token);
                FlymeAuthenticator.getInstance(context).setOAuthToken(new ParsedConfig(token, reply.get("refresh_token")));
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> parseQuery(String query)
    {
        HashMap<String, String> params = new HashMap<>();
        if ((query != null) && (query.length() > 0))
            for (String pair : query.split("&"))
            {
                // Pairs without '=' or with it at index 0 (an empty key) are skipped, and a
                // repeated key keeps its last value.
                int separator = pair.indexOf("=");
                if (separator > 0)
                {
                    String value = pair.substring(separator + 1, pair.length());
                    try
                    {
                        // If decoding fails, the value keeps its undecoded form.
                        value = URLDecoder.decode(pair.substring(separator + 1, pair.length()), "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        e.printStackTrace();
                    }
                    // Keys are lower-cased, so the lowercase lookups in hasOAuthTokens match keys
                    // in any case.
                    params.put(pair.substring(0, separator).toLowerCase(), value);
                }
            }
        return params;
    }

    /**
     * Replaces the credentials that every later re-login uses.
     */
    public static void setCredentials(String user, String pass, String paramString3, String paramString4)
    {
        username = user;
        password = pass;
    }
}
