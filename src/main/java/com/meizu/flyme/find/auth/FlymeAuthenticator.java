package com.meizu.flyme.find.auth;

import android.content.Context;
import android.util.Log;

import com.meizu.flyme.find.config.ConfigException;
import com.meizu.flyme.find.config.model.ParsedConfig;
import com.meizu.flyme.find.util.FindPhoneApi;
import com.meizu.thread.component.TaskSubmitter;

import h.b.c.b.h_2;

/**
 * One authenticator per process; it keeps only the application context, so it does not hold an
 * activity.
 */
public class FlymeAuthenticator extends TaskSubmitter {
    private ParsedConfig oauthToken;

    private final Context appContext;

    private static FlymeAuthenticator instance;

    private FlymeAuthenticator(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    public static FlymeAuthenticator getInstance(Context context) {
        if (instance == null) {
            instance = new FlymeAuthenticator(context);
        }
        return instance;
    }

    /**
     * The token comes from AuthManager; oauthToken is not consulted here.
     */
    public String getToken() {
        return AuthManager.getInstance().getToken(appContext);
    }

    /**
     * Invalidate authorization token.
     * @return Whether a new token was obtained.
     */
    public boolean invalidateToken() {
        // A refresh needs an earlier config holding a refresh token (AuthClient's sign-in hands
        // on the first).
        if (oauthToken == null) {
            Log.e("FlymeAuthenticator", "[invalidateAuthToken] failed:no oauth token.");
            return false;
        }

        try {
            // On success the stored config is replaced; on either exception the old one stays and
            // false is returned.
            oauthToken = FindPhoneApi.refreshAccessToken(appContext, oauthToken.getRefreshToken());
            Log.d("FlymeAuthenticator", "[invalidateAuthToken] invalidate auth token success.");
            return true;
        } catch (h_2 e) {
            e.printStackTrace();
        } catch (ConfigException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** The OAuth token reply of a sign-in, whose refresh token invalidateToken uses. */
    public void setOAuthToken(ParsedConfig oauthToken) {
        this.oauthToken = oauthToken;
    }

    public void markUserId(String authToken) {
        Log.d("FlymeAuthenticator", "Mark user id.");
    }
}
