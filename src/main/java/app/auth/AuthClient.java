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

/**
 * Requests from every caller share these static credentials, which are used to log in again after
 * an auth failure.
 */
public class AuthClient {
    private static String username;
    private static String password;

    public static OAuthResponse request(Context paramContext, String paramString)
    {
        // Returns null rather than throwing when the request fails with an HttpException or the
        // single retry does not succeed.
        return requestSafely(paramContext, paramString, null);
    }

    private static OAuthResponse requestWithToken(Context paramContext, String paramString, HttpParam[] paramArrayOfHttpParam)
            throws HttpException, AuthException
    {
        HttpClient localHttpClient = new HttpClient(paramContext);
        int i;
        if (paramArrayOfHttpParam == null)
            i = 0;
        else
            i = paramArrayOfHttpParam.length;
        // One slot more than the caller's parameters so the access token always goes last; with
        // two parameters the array has three entries and the token sits at index 2.
        HttpParam[] arrayOfHttpParam = new HttpParam[i + 1];
        if (i > 0)
            System.arraycopy(paramArrayOfHttpParam, 0, arrayOfHttpParam, 0, paramArrayOfHttpParam.length);
        // The token is read on every call, so a retry after login sends the token that login
        // handed on.
        arrayOfHttpParam[(i + 1 - 1)] = new HttpParam("access_token", FlymeAuthenticator.getInstance(paramContext).getToken());
        return localHttpClient.request(paramString, arrayOfHttpParam, false);
    }

    /**
     * True only when the response body carries both oauth_token and oauth_token_secret; a null
     * response gives false.
     */
    public static boolean login(Context paramContext, String paramString1, String paramString2)
            throws HttpException, AuthException
    {
        HttpClient localHttpClient = new HttpClient(paramContext);
        localHttpClient.enableOAuth();
        localHttpClient.setConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        HttpParam[] arrayOfParam = new HttpParam[4];
        arrayOfParam[0] = new HttpParam("x_auth_username", paramString1);
        arrayOfParam[1] = new HttpParam("x_auth_password", paramString2);
        arrayOfParam[2] = new HttpParam("x_auth_mode", "flyme_auth");
        arrayOfParam[3] = new HttpParam("x_auth_sn", "");
        HttpResponse localHttpResponse = localHttpClient.requestRaw(ApiUrls.ACCESS_TOKEN_URL, arrayOfParam, true);
        if (localHttpResponse != null)
            return hasOAuthTokens(paramContext, localHttpResponse.getBody());
        return false;
    }

    private static OAuthResponse requestSafely(Context paramContext, String paramString, HttpParam[] paramArrayOfHttpParam)
    {
        try
        {
            OAuthResponse localOAuthResponse = requestWithRetry(paramContext, paramString, paramArrayOfHttpParam);
            return localOAuthResponse;
        }
        catch (HttpException localHttpException)
        {
            localHttpException.printStackTrace();
        }
        return null;
    }

    // On an auth failure, logs in again with the stored credentials and retries once.
    private static OAuthResponse requestWithRetry(Context paramContext, String paramString, HttpParam[] paramArrayOfHttpParam)
            throws HttpException
    {
      try
      {
          OAuthResponse localOAuthResponse2 = requestWithToken(paramContext, paramString, paramArrayOfHttpParam);
          return localOAuthResponse2;
      }
      catch (AuthException localAuthException)
      {
          // A retry happens only when both stored credentials are non-empty. An AuthException from
          // the login or from the retried request is printed and yields null.
          if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(password)))
          {
              try
              {
                  if (login(paramContext, username, password))
                  {
                      OAuthResponse localOAuthResponse1 = requestWithToken(paramContext, paramString, paramArrayOfHttpParam);
                      return localOAuthResponse1;
                  }
              }
              catch (AuthException localAuthException2)
              {
                  localAuthException2.printStackTrace();
              }
          }
      }
      return null;
    }

    private static boolean hasOAuthTokens(Context paramContext, String paramString)
    {
        if (!TextUtils.isEmpty(paramString))
        {
            Map localMap = parseQuery(paramString);
            // Keys are lowercased by parseQuery, so the parameter names match regardless of case.
            if ((localMap.containsKey("oauth_token_secret")) & (localMap.containsKey("oauth_token")))
            {
                String str1 = (String)localMap.get("oauth_token");
                String str2 = (String)localMap.get("oauth_token_secret");
                // The new access token is the one the app sends from now on, and the reply, with
                // its refresh token, is the authenticator's config for renewing it.
                AuthManager.getInstance().setToken(str1);
                FlymeAuthenticator.getInstance(paramContext).setOAuthToken(new ParsedConfig(str1, (String)localMap.get("refresh_token")));
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs with no '=' or with an empty name are skipped. A later duplicate name overwrites an
     * earlier one. For example, "oauth_token=a%20b&X=1" gives {oauth_token="a b", x="1"}.
     */
    private static Map<String, String> parseQuery(String paramString)
    {
        HashMap localHashMap = new HashMap();
        if ((paramString != null) && (paramString.length() > 0))
            for (String str1 : paramString.split("&"))
            {
                int i = str1.indexOf("=");
                if (i > 0)
                {
                    // The raw value is kept if UTF-8 decoding throws.
                    String localObject = str1.substring(i + 1, str1.length());
                    try
                    {
                        localObject = URLDecoder.decode(str1.substring(i + 1, str1.length()), "UTF-8");
                    }
                    catch (UnsupportedEncodingException localUnsupportedEncodingException)
                    {
                        localUnsupportedEncodingException.printStackTrace();
                    }
                    localHashMap.put(str1.substring(0, i).toLowerCase(), localObject);
                }
            }
        return localHashMap;
    }

    /**
     * Only the first two arguments are stored.
     */
    public static void setCredentials(String paramString1, String paramString2, String paramString3, String paramString4)
    {
        username = paramString1;
        password = paramString2;
    }
}
