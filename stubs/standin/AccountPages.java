/*
 * Stand-in for the account service's web pages (host account-pages.example), part of the
 * account-service stand-in and routed with it, and for the app's privacy policy page (host
 * app.example). Under /web/account-outgoing/: the user agreement and privacy pages (plain text
 * naming the brand and account_belong of their query), and the account page, one page that shows
 * the form of its #/route (ForgetPwd, SetPassword, ChangePassword, ChangeBindPhone, BindPhone). Its
 * forms post back here, against the users that AccountService keeps, and the page then tells the
 * app through the bridge the app exposes, androidJs.call(method, json of the arguments): callLogin
 * after a password change, finishFromJs after a phone change, rememberMeFromJs after binding a phone.
 */
package standin;

import java.nio.charset.StandardCharsets;

final class AccountPages implements StandInServer.Route {

    static final String HOST = "account-pages.example";
    /** The app's own privacy policy page, on the app's host. */
    static final String APP_HOST = "app.example";
    private static final String APP_PRIVACY = "/pack/resources/h5/privacy_policy.html";
    private static final String PREFIX = "/web/account-outgoing/";

    private static final String ACCOUNT_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>Account</title></head>
            <body>
            <form id="form">
              <p id="message"></p>
              <input id="phone" type="tel" placeholder="Phone number">
              <input id="vcode" placeholder="SMS code"> <button id="send" type="button">Get code</button>
              <input id="old" type="password" placeholder="Current password">
              <input id="password" type="password" placeholder="New password">
              <button>OK</button>
            </form>
            <script>
            var page = location.hash.substring(2), info = {};
            var signedIn = page == 'SetPassword' || page == 'ChangePassword';
            var phonePage = page == 'ChangeBindPhone' || page == 'BindPhone';
            function $(id) { return document.getElementById(id); }
            function call(name, args) { androidJs.call(name, JSON.stringify(args || {})); }
            function initFromJava(data) { info = data; if (!phonePage && data.phone) $('phone').value = data.phone; }
            function post(action, params, done) {
              call('startLoading', {mes: ''});
              fetch(action, {method: 'POST', body: new URLSearchParams(params)})
                .then(function (r) { return r.json(); })
                .then(function (r) {
                  call('stopLoading');
                  if (r.code == 200) done(r.value); else $('message').textContent = r.message;
                });
            }
            if (signedIn) $('phone').style.display = $('vcode').style.display = $('send').style.display = 'none';
            if (phonePage) $('password').style.display = 'none';
            if (page != 'ChangePassword') $('old').style.display = 'none';
            $('send').onclick = function () { post('sendCode', {phone: $('phone').value}, function () {}); };
            $('form').onsubmit = function (e) {
              e.preventDefault();
              call('usageEvent', {pageName: page, eventName: 'submit'});
              var p = {access_token: info.access_token || '', unionid: info.unionid || '',
                phone: $('phone').value, vcode: $('vcode').value, old: $('old').value, password: $('password').value};
              if (phonePage) post('phone', p, function (value) {
                if (page == 'BindPhone') call('rememberMeFromJs', {remember_me: value.remember_me});
                else call('finishFromJs');
              });
              else post('password', p, function (value) {
                call('callLogin', {login: JSON.stringify({phone: value.phone, password: p.password})});
              });
            };
            </script>
            </body></html>
            """;

    private final AccountService service;

    AccountPages(AccountService service) {
        this.service = service;
    }

    @Override
    public StandInServer.Reply handle(StandInServer.Request request) {
        if (request.path.equals(APP_PRIVACY)) {
            return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy Policy</title></head><body>"
                    + "<h1>Privacy Policy</h1><p>Find Phone uses your location, storage and phone state only to find"
                    + " the phones bound to your account.</p></body></html>");
        }
        if (!request.path.startsWith(PREFIX)) {
            return StandInServer.Reply.notFound();
        }
        String phone = request.param("phone");
        String vcode = request.param("vcode");
        switch (request.path.substring(PREFIX.length())) {
            case "":
                return html(ACCOUNT_PAGE);
            case "userAgreement.html":
                return textPage(request, "User Agreement", "These terms govern the use of the %s account on %s devices.");
            case "privacy.html":
                return textPage(request, "Privacy Policy", "This policy tells what the %s account keeps about its users on %s devices.");
            case "sendCode":
                return service.sendCode(phone) ? reply(null) : AccountService.reply(10002, "Invalid phone number", null);
            case "password":
                // a code proves the phone (reset); without one, the signed-in user's token does, with
                // the current password of a user who has one
                if (vcode == null || vcode.isEmpty()) {
                    phone = service.phoneOf(request.param("access_token"));
                    if (phone != null && !service.isPasswordOrNone(phone, request.param("old"))) {
                        phone = null;
                    }
                } else if (!service.useCode(phone, vcode)) {
                    phone = null;
                }
                String password = request.param("password");
                if (phone == null || password == null || password.isEmpty()) {
                    return AccountService.reply(10003, "Wrong verification code or password", null);
                }
                service.addUser(phone, password);
                return reply(AccountService.json("phone", phone));
            case "phone":
                if (!service.useCode(phone, vcode)) {
                    return AccountService.reply(10003, "Wrong verification code", null);
                }
                String unionId = request.param("unionid");
                if (unionId != null && !unionId.isEmpty()) {
                    // binding a phone to the WeChat account signs its user in
                    service.bindWechat(unionId, phone);
                    return reply(AccountService.json("remember_me", service.rememberMe(phone)));
                }
                String from = service.phoneOf(request.param("access_token"));
                if (from == null) {
                    return AccountService.reply(10004, "Sign-in expired, please sign in again", null);
                }
                service.changePhone(from, phone);
                return reply(null);
            default:
                return StandInServer.Reply.notFound();
        }
    }

    private static StandInServer.Reply reply(Object value) {
        return AccountService.reply(200, "", value);
    }

    private static StandInServer.Reply textPage(StandInServer.Request request, String title, String text) {
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + String.format(text, escape(request.param("account_belong")),
                escape(request.param("brand"))) + "</p></body></html>");
    }

    private static StandInServer.Reply html(String page) {
        return new StandInServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
