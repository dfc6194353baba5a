/*
 * Stand-in for the account service (host accounts.example), on the shared StandInServer: it keeps
 * the users it is given (addUser), checks phone and password, sends SMS login codes that it keeps
 * (lastCode: a test reads the code there, as a person reads the message), and issues remember-me
 * values and access tokens. isValidToken tells whether a token is one it issued and has not
 * invalidated; the find-service stand-in accepts exactly those. Replies use the envelope
 * {"code", "message", "value"} that account.response.CommonResponseParser reads. Its web pages
 * (host account-pages.example) are AccountPages, routed with it.
 */
package standin;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountService implements StandInServer.Route {

    public static final String HOST = "accounts.example";
    private static final String PREFIX = "/uc/oauth/member/outgoing/";

    private static AccountService instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> rememberMes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private AccountService() {
    }

    /** The running stand-in, routed on the shared server (started with the given credentials). */
    public static synchronized AccountService start(String credentials) throws IOException {
        if (instance == null) {
            instance = new AccountService();
            StandInServer.start(credentials).route(HOST, instance);
            StandInServer.start(credentials).route(AccountPages.HOST, new AccountPages(instance));
        }
        return instance;
    }

    /** Forgets every user, code and issued value. */
    public void reset() {
        passwords.clear();
        codes.clear();
        rememberMes.clear();
        tokens.clear();
    }

    public void addUser(String phone, String password) {
        passwords.put(phone, password);
    }

    /** The last login code sent to the phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public boolean isValidToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** The phone of the user the token was issued to, or null. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void invalidate(String token) {
        tokens.remove(token);
    }

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) {
        if (!request.path.startsWith(PREFIX)) {
            return StandInServer.Reply.notFound();
        }
        String phone = request.param("phone");
        switch (request.path.substring(PREFIX.length())) {
            case "loginByPassword":
                String password = passwords.get(phone == null ? "" : phone);
                return password != null && !password.isEmpty() && password.equals(request.param("password"))
                        ? signedIn(phone, false) : reply(10001, "Wrong phone number or password", null);
            case "sendLoginVCode":
                return sendCode(phone) ? reply(200, "", null) : reply(10002, "Invalid phone number", null);
            case "loginByVCode":
                if (!useCode(phone, request.param("vcode"))) {
                    return reply(10003, "Wrong verification code", null);
                }
                // a phone without an account gets one, with no password yet
                return signedIn(phone, passwords.putIfAbsent(phone, "") == null);
            case "loginByRememberMe":
                String user = rememberMes.get(String.valueOf(request.param("remember_me")));
                if (user == null) {
                    return reply(10004, "Sign-in expired, please sign in again", null);
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                return reply(200, "", json("access_token", token, "phone", user, "status", 1));
            default:
                return StandInServer.Reply.notFound();
        }
    }

    private StandInServer.Reply signedIn(String phone, boolean newUser) {
        return reply(200, "", json("new_user", newUser, "user_rememberme", rememberMe(phone)));
    }

    /** Sends (keeps) a new code for a valid phone number. */
    boolean sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return false;
        }
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return true;
    }

    /** Whether the code is the last one sent to the phone; a right code is used up. */
    boolean useCode(String phone, String code) {
        return phone != null && code != null && codes.remove(phone, code);
    }

    /** A new remember-me value for the phone's user (as the bind-phone page gets one). */
    public String rememberMe(String phone) {
        String rememberMe = UUID.randomUUID().toString();
        rememberMes.put(rememberMe, phone);
        return rememberMe;
    }

    /** Moves the user, with the password and the tokens issued to it, to another phone number. */
    void changePhone(String from, String to) {
        passwords.put(to, passwords.remove(from));
        tokens.replaceAll((token, phone) -> phone.equals(from) ? to : phone);
        rememberMes.replaceAll((value, phone) -> phone.equals(from) ? to : phone);
    }

    static StandInServer.Reply reply(int code, String message, Object value) {
        return StandInServer.Reply.json(json("code", code, "message", message,
                "value", value == null ? JSONObject.NULL : value).toString());
    }

    static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
