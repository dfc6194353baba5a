/*
 * Robolectric tests that call AuthClient and the authenticator against a local account service,
 * which FindTestSupport builds with one consumer and a signed-in user. Each test starts from fresh
 * support state, and the credentials are set beforehand so that AuthClient can sign in again on
 * its own.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.meizu.flyme.find.FindTestSupport;
import com.meizu.flyme.find.auth.FlymeAuthenticator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.client.auth.AuthException;

/**
 * The xAuth client and the token refresh against the account-service stand-in. Nothing in the app
 * calls AuthClient yet, so the tests call it as a caller would, for a user signed in through the
 * account module.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {
    private static final String VERIFY = "https://accounts.example/oauth/verify";
    private static final String ME = "{\"phone\":\"" + FindTestSupport.PHONE + "\"}";

    private FindTestSupport support;
    private FlymeAuthenticator authenticator;

    @Before
    public void setUp() throws Exception {
        support = new FindTestSupport();
        support.accounts.addConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
        authenticator = FlymeAuthenticator.getInstance(support.app);
        // These credentials are what lets a request sign in again with xAuth after its token is
        // refused.
        AuthClient.setCredentials(FindTestSupport.PHONE, FindTestSupport.PASSWORD, null, null);
    }

    @Test
    public void aRejectedTokenSignsInAgainWithXAuthAndTheRequestCarriesTheNewToken() {
        assertEquals(ME, AuthClient.request(support.app, VERIFY).getBody());

        // Invalidating the token on the service forces the retry path. The second request must
        // still return the user's data.
        support.accounts.invalidate(support.token);
        assertEquals(ME, AuthClient.request(support.app, VERIFY).getBody());
        // The authenticator now holds a token that differs from the first one and that the service
        // accepts.
        String token = authenticator.getToken();
        assertNotEquals(support.token, token);
        assertTrue(support.accounts.isValidToken(token));
    }

    @Test
    public void anExpiredTokenIsRefreshedIntoANewPair() throws Exception {
        // The authenticator then holds the token that the next line invalidates.
        assertTrue(AuthClient.login(support.app, FindTestSupport.PHONE, FindTestSupport.PASSWORD));
        support.accounts.invalidate(authenticator.getToken());

        // The first refresh replaces the invalidated access token.
        assertTrue(authenticator.invalidateToken());
        // the new pair's refresh token was kept: the used one is refused
        assertTrue(authenticator.invalidateToken());

        support.accounts.reset();
        // After the service is reset, the refresh fails and invalidateToken reports false instead
        // of throwing.
        assertFalse(authenticator.invalidateToken());
    }

    @Test
    public void aWrongPasswordIsRefusedAsAnAuthFailure() {
        // A refused password comes out of login as a thrown AuthException, not as a false result.
        assertThrows(AuthException.class, () -> AuthClient.login(support.app, FindTestSupport.PHONE, "wrong"));
    }
}
