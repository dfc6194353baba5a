/*
 * Stand-in for the account service (host accounts.example), on the shared StandInServer: it keeps
 * the users it is given (addUser), checks phone and password, sends SMS login codes that it keeps
 * (lastCode: a test reads the code there, as a person reads the message), and issues remember-me
 * values and access tokens. isValidToken tells whether a token is one it issued and has not
 * invalidated; the find-service stand-in accepts exactly those. Replies use the envelope
 * {"code", "message", "value"} that account.response.CommonResponseParser reads. Its web pages
 * (host account-pages.example) are AccountPages, routed with it. For the user of a token it keeps
 * and answers the nickname, the avatar image (served at the icon URL it gives), the real name and
 * ID number (a valid 18-character resident ID number), and whether the user has a password.
 * Under /oauth/ it answers an xAuth sign-in (POST access_token, signed as OAuth 1.0a HMAC-SHA1 by a
 * consumer it was given with addConsumer) with a new access token, token secret and refresh token,
 * renews a refresh token it issued into a new pair (GET refresh_token, with the app's client id and
 * secret), and tells the user of a token it accepts (verify); a refused token or sign-in is a 401.
 * Before leaving the account it checks the user's password, or an SMS code it sends to the user.
 * It plays WeChat's servers too: wechatCode gives the one-time code of an authorisation by a WeChat
 * account (its unionid), and it keeps which user each WeChat account is bound to, for the WeChat
 * login, bind and unbind calls under /uc/oauth/third/outgoing/.
 */
package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import network.ServiceHosts;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountService implements StandInServer.Route {

    public static final String HOST = "accounts.example";
    private static final String PREFIX = "/uc/oauth/member/outgoing/";
    private static final String USER_INFO = "/uc/oauth/";
    private static final String OAUTH = "/oauth/";
    private static final String THIRD = "/uc/oauth/third/outgoing/";

    private static AccountService instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> rememberMes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Each user's nickname, icon (URL), idName and idNumber, by phone. */
    private final Map<String, Map<String, String>> profiles = new ConcurrentHashMap<>();
    /** The avatar images, by their path below USER_INFO. */
    private final Map<String, byte[]> icons = new ConcurrentHashMap<>();
    /** The OAuth consumers' secrets by key, and the phone of each refresh token issued. */
    private final Map<String, String> consumers = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** WeChat's authorisation codes not used yet, and the users the WeChat accounts are bound to, by unionid. */
    private final Map<String, String> wechatCodes = new ConcurrentHashMap<>();
    private final Map<String, String> wechatUsers = new ConcurrentHashMap<>();

    private AccountService() {
    }

    /** The running stand-in, routed on the shared server (started with the given credentials). */
    public static synchronized AccountService start(String credentials) throws IOException {
        if (instance == null) {
            instance = new AccountService();
            StandInServer.start(credentials).route(HOST, instance);
            AccountPages pages = new AccountPages(instance);
            StandInServer.start(credentials).route(AccountPages.HOST, pages);
            StandInServer.start(credentials).route(AccountPages.APP_HOST, pages);
        }
        return instance;
    }

    /** Forgets every user, code and issued value. */
    public void reset() {
        passwords.clear();
        codes.clear();
        rememberMes.clear();
        tokens.clear();
        profiles.clear();
        icons.clear();
        consumers.clear();
        refreshTokens.clear();
        wechatCodes.clear();
        wechatUsers.clear();
    }

    public void addUser(String phone, String password) {
        passwords.put(phone, password);
    }

    /** An OAuth consumer whose signed xAuth sign-ins it accepts. */
    public void addConsumer(String key, String secret) {
        consumers.put(key, secret);
    }

    /** Gives the user a nickname and an avatar image, as if set on another device. */
    public void setProfile(String phone, String nickname, byte[] avatar) {
        profile(phone).put("nickname", nickname);
        putIcon(phone, avatar);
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

    /** WeChat's answer to an authorisation by the WeChat account: a new one-time code for the app. */
    public String wechatCode(String unionId) {
        // The code stays valid here until it is used, with no time limit, unlike a WeChat
        // authorisation code, which also expires a few minutes after it is issued.
        String code = UUID.randomUUID().toString();
        wechatCodes.put(code, unionId);
        return code;
    }

    /** Binds the WeChat account to the phone's user. */
    public void bindWechat(String unionId, String phone) {
        wechatUsers.put(unionId, phone);
    }

    /** The phone of the user the WeChat account is bound to, or null. */
    public String phoneOfWechat(String unionId) {
        return wechatUsers.get(unionId);
    }

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) {
        if (request.path.startsWith(OAUTH)) {
            return oauth(request, request.path.substring(OAUTH.length()));
        }
        if (request.path.startsWith(THIRD)) {
            return wechat(request, request.path.substring(THIRD.length()));
        }
        if (request.path.matches(PREFIX + "(checkPassword|sendCheckVCode|checkVCode)")) {
            return checkUser(request, request.path.substring(PREFIX.length()));
        }
        if (!request.path.startsWith(PREFIX)) {
            return request.path.startsWith(USER_INFO) ? userInfo(request, request.path.substring(USER_INFO.length())) : StandInServer.Reply.notFound();
        }
        String phone = request.param("phone");
        switch (request.path.substring(PREFIX.length())) {
            case "isSelfModifyPassword":
                String owner = phoneOf(request.param("access_token"));
                return owner == null ? expired() : reply(200, "", !passwords.getOrDefault(owner, "").isEmpty());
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
                    return expired();
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                return reply(200, "", json("access_token", token, "phone", user, "status", 1));
            default:
                return StandInServer.Reply.notFound();
        }
    }

    /** The OAuth calls: xAuth sign-in, refresh, and a call that needs an access token. */
    private StandInServer.Reply oauth(StandInServer.Request request, String call) {
        switch (call) {
            case "access_token":
                String phone = request.param("x_auth_username");
                String password = passwords.get(phone == null ? "" : phone);
                if (!"POST".equals(request.method) || !signed(request) || password == null || password.isEmpty()
                        || !password.equals(request.param("x_auth_password"))) {
                    return text(401, "invalid xAuth credentials or signature");
                }
                JSONObject pair = issue(phone);
                return text(200, "oauth_token=" + pair.optString("access_token") + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&refresh_token=" + pair.optString("refresh_token"));
            case "refresh_token":
                String owner = refreshTokens.remove(String.valueOf(request.param("refresh_token")));
                if (owner == null || !"refresh_token".equals(request.param("grant_type"))
                        || !ServiceHosts.clientId().equals(request.headers.get("client_id"))
                        || !ServiceHosts.clientSecret().equals(request.headers.get("client_secret"))) {
                    return new StandInServer.Reply(400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(StandardCharsets.UTF_8));
                }
                return StandInServer.Reply.json(issue(owner).toString());
            case "verify":
                String user = phoneOf(request.param("access_token"));
                return user == null ? text(401, "invalid access token") : StandInServer.Reply.json(json("phone", user).toString());
            default:
                return StandInServer.Reply.notFound();
        }
    }

    /** A new access token and refresh token for the phone's user. */
    private JSONObject issue(String phone) {
        String token = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(token, phone);
        refreshTokens.put(refresh, phone);
        return json("access_token", token, "refresh_token", refresh);
    }

    /**
     * Whether the Authorization header carries the OAuth 1.0a HMAC-SHA1 signature, by a consumer it
     * keeps and no token, of this request at the service's own URL with all its parameters.
     */
    private boolean signed(StandInServer.Request request) {
        String header = String.valueOf(request.headers.get("authorization"));
        if (!header.startsWith("OAuth ")) {
            return false;
        }
        Map<String, String> oauth = new HashMap<>();
        for (String part : header.substring(6).split(",")) {
            String[] pair = part.trim().split("=", 2);
            oauth.put(pair[0], pair.length < 2 ? "" : URLDecoder.decode(pair[1].replace("\"", ""), StandardCharsets.UTF_8));
        }
        String secret = consumers.get(String.valueOf(oauth.get("oauth_consumer_key")));
        String signature = oauth.remove("oauth_signature");
        oauth.remove("realm");
        if (secret == null || signature == null || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return false;
        }
        List<String> pairs = new ArrayList<>();
        for (Map<String, String> params : List.of(oauth, request.params)) {
            params.forEach((name, value) -> pairs.add(percent(name) + "=" + percent(value)));
        }
        Collections.sort(pairs);
        String base = request.method + "&" + percent("https://" + HOST + request.path) + "&" + percent(String.join("&", pairs));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((percent(secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] expected = Base64.getEncoder().encode(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(expected, signature.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding, as OAuth 1.0a signs. */
    private static String percent(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static StandInServer.Reply text(int status, String body) {
        return new StandInServer.Reply(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Confirms the user of the token again, before leaving the account: password, or an SMS code. */
    private StandInServer.Reply checkUser(StandInServer.Request request, String call) {
        String phone = phoneOf(request.param("access_token"));
        if (phone == null) {
            return expired();
        }
        switch (call) {
            case "checkPassword":
                String password = passwords.getOrDefault(phone, "");
                return !password.isEmpty() && password.equals(request.param("password"))
                        ? reply(200, "", json("result", true)) : reply(10001, "Wrong password", null);
            case "sendCheckVCode":
                sendCode(phone);
                return reply(200, "", null);
            default:
                return useCode(phone, request.param("vcode")) ? reply(200, "", true) : reply(10003, "Wrong verification code", null);
        }
    }

    /** The WeChat calls: the code's WeChat account signs in (or is not bound: 110001), is bound or unbound. */
    private StandInServer.Reply wechat(StandInServer.Request request, String call) {
        String unionId = request.param("code") == null ? null : wechatCodes.remove(request.param("code"));
        if (call.equals("login")) {
            if (unionId == null) {
                return reply(10008, "The WeChat authorisation is not valid", null);
            }
            String phone = wechatUsers.get(unionId);
            return phone == null ? reply(110001, "The WeChat account is not bound", json("unionid", unionId)) : signedIn(phone, false);
        }
        String phone = phoneOf(request.param("access_token"));
        if (phone == null) {
            return expired();
        }
        switch (call) {
            case "bind":
                if (unionId == null) {
                    return reply(10008, "The WeChat authorisation is not valid", null);
                }
                return wechatUsers.putIfAbsent(unionId, phone) == null || phone.equals(wechatUsers.get(unionId))
                        ? reply(200, "", null) : reply(10009, "The WeChat account is bound to another user", null);
            case "unbind":
                return wechatUsers.values().removeIf(phone::equals) ? reply(200, "", true) : reply(10010, "No WeChat account is bound", null);
            default:
                return StandInServer.Reply.notFound();
        }
    }

    /** The user-information calls (memberinfo, memberplusinfo), for the user of the token. */
    private StandInServer.Reply userInfo(StandInServer.Request request, String call) {
        if (call.startsWith("memberinfo/icon/")) {
            byte[] image = icons.get(call);
            return image == null ? StandInServer.Reply.notFound() : new StandInServer.Reply(200, "image/png", image);
        }
        Map<String, byte[]> parts = multipart(request);
        String phone = phoneOf(parts.containsKey("access_token")
                ? new String(parts.get("access_token"), StandardCharsets.UTF_8) : request.param("access_token"));
        if (phone == null) {
            return expired();
        }
        Map<String, String> profile = profile(phone);
        switch (call) {
            case "memberinfo/getUserBaseInfo":
                // the service shows the phone number masked
                return reply(200, "", json("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4),
                        "nickname", profile.get("nickname"), "icon", profile.get("icon")));
            case "memberinfo/updateNickName":
                String nickname = String.valueOf(request.param("nickname")).trim();
                if (nickname.isEmpty()) {
                    return reply(10005, "The nickname can't be empty", null);
                }
                profile.put("nickname", nickname);
                return reply(200, "", null);
            case "memberinfo/uploadIcon":
                byte[] image = parts.get("file");
                if (image == null || image.length == 0) {
                    return reply(10006, "No image was sent", null);
                }
                return reply(200, "", json("icon", putIcon(phone, image)));
            case "memberplusinfo/getusersatelliteinfo":
                return reply(200, "", json("idName", profile.get("idName"), "idNumber", profile.get("idNumber")));
            case "memberplusinfo/updateusersatelliteinfo":
                String idName = String.valueOf(request.param("idName")).trim();
                String idNumber = String.valueOf(request.param("idNumber")).trim().toUpperCase();
                if (idName.isEmpty() || !isIdNumber(idNumber)) {
                    return reply(10007, "The name or ID number is not valid", null);
                }
                profile.put("idName", idName);
                profile.put("idNumber", idNumber);
                return reply(200, "", json("value", true));
            default:
                return StandInServer.Reply.notFound();
        }
    }

    private Map<String, String> profile(String phone) {
        return profiles.computeIfAbsent(phone, p -> new ConcurrentHashMap<>());
    }

    /** Keeps the image as the user's avatar; its URL. */
    private String putIcon(String phone, byte[] image) {
        String path = "memberinfo/icon/" + UUID.randomUUID() + ".png";
        icons.put(path, image);
        profile(phone).put("icon", "https://" + HOST + USER_INFO + path);
        return profile(phone).get("icon");
    }

    /** An 18-character resident ID number whose last character is its ISO 7064 MOD 11-2 check. */
    static boolean isIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        int check = (12 - sum % 11) % 11;
        return id.charAt(17) == (check == 10 ? 'X' : (char) ('0' + check));
    }

    /** The parts of a multipart/form-data body by name; none for another body. */
    private static Map<String, byte[]> multipart(StandInServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(request.headers.get("content-type"));
        int boundary = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || boundary < 0) {
            return parts;
        }
        // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(type.substring(boundary + 9)))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start > 0 && name.find() && name.start() < start) {
                parts.put(name.group(1), part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    static StandInServer.Reply expired() {
        return reply(10004, "Sign-in expired, please sign in again", null);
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

    /** Whether the password is the user's, or the user has none of their own (signed up by SMS code). */
    boolean isPasswordOrNone(String phone, String password) {
        String current = passwords.getOrDefault(phone, "");
        return current.isEmpty() || current.equals(password);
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
        Map<String, String> profile = profiles.remove(from);
        if (profile != null) {
            profiles.put(to, profile);
        }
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
