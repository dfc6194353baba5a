/*
 * Shows one account web page, named by the "url" intent extra, in a WebView and connects it to
 * native login, dialog and result handling. onCreate reads the extras, configures the WebView and
 * registers a JavaScript bridge and page client, which both receive this activity.
 * loadUrlOrShowError then either loads the page or shows an offline error view with a retry. The
 * public methods are the entry points available to that bridge and client. The stored URL decides,
 * for each page, which fields are sent to the page, which success dialog appears, what result goes
 * back to the caller and how the back key behaves.
 */
package com.elmelin.account.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import web.bridge.JsBridge
import com.elmelin.account.R
import com.elmelin.account.utils.webview.JsToAndroidBridge
import com.elmelin.account.view.webhelper.JsToAndroidHandler
import config.AccountInfo
import coroutine.CoroutineLauncher
import device.DeviceInfo
import account.login.DialogHelper
import account.login.LoadingDialog
import account.login2.AccountActions
import account.login2.AccountSession
import account.login2.LoginController
import network.NetworkUtils
import network.ServiceHosts
import org.json.JSONObject
import utils.BrandUtils
import utils.NightModeUtils
import account.ui.ThemedDialog
import account.ui.WebActivityClient
import java.util.Locale

/**
 * Most behaviour below branches on mUrl, so one activity class serves several account pages:
 * password setting, changing and resetting, and phone binding.
 */
@Suppress("DEPRECATION")
internal class WebActivity : BaseCompatActivity() {

    /**
     * Holds the raw extra value. It is matched exactly in sendDeviceInfoToWeb and
     * case-insensitively elsewhere. Only the copy passed to loadUrl goes through
     * ServiceHosts.resolve.
     */
    private lateinit var mUrl: String
    /**
     * Taken from the "enable_js" extra, which defaults to true when absent.
     */
    private var jsEnabled = false

    private lateinit var mLoadingDialog: LoadingDialog
    /**
     * These four dialogs are kept in fields so onDestroy can cancel whichever one is still
     * showing.
     */
    private var resultDialog: ThemedDialog? = null
    private var exitDialog: ThemedDialog? = null
    private var bindPhoneDialog: ThemedDialog? = null
    private var sslErrorDialog: ThemedDialog? = null

    private var webView: WebView? = null
    /**
     * Stays null until the first offline attempt. A non-null value then means the error view has
     * already been inflated and its retry listener attached.
     */
    private var errorViewStub: ViewStub? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // A missing or empty "url" finishes the activity and returns from onCreate, so no WebView
        // setup or loading takes place.
        mUrl = intent.getStringExtra("url").let {
            if (it.isNullOrEmpty()) {
                finish()
                return
            } else {
                it
            }
        }

        // Falls back to an empty title when the extra is absent.
        title = intent.getStringExtra("title") ?: ""

        jsEnabled = intent.getBooleanExtra("enable_js", true)

        mLoadingDialog = LoadingDialog(this).apply {
            setMessage(getString(R.string.loading))
            setCancelable(true)
        }

        // Stores the view in the webView field, which later methods read with !!. onDestroy sets
        // the field back to null.
        findViewById<WebView?>(R.id.web_view)?.apply {
            this@WebActivity.webView = this

            settings.apply {

                // This only toggles script execution. The bridge below is registered whatever the
                // flag says.
                javaScriptEnabled = jsEnabled

                useWideViewPort = true

                //设置此属性，可任意比例缩放
                setSupportZoom(true)

                //不显示webview缩放按钮
                displayZoomControls = false

                // 缓存机制：
                cacheMode = WebSettings.LOAD_NO_CACHE

                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

                setAllowUniversalAccessFromFileURLs(false)

                //开启DOM storage API 功能
                domStorageEnabled = true

                allowFileAccess = false

                allowContentAccess = true

                builtInZoomControls = true

                loadWithOverviewMode = true

                defaultTextEncodingName = "UTF-8"
                mediaPlaybackRequiresUserGesture = false

            }

            // A plain WebChromeClient supplies the default browser UI callbacks. Page navigation
            // callbacks go to WebActivityClient, which receives this activity.
            webChromeClient = WebChromeClient()

            webViewClient = WebActivityClient(this@WebActivity)

            // The page reaches the bridge as the global object "androidJs". JsToAndroidHandler
            // holds this activity, so calls from the page can reach its public methods.
            addJavascriptInterface(JsToAndroidBridge(JsToAndroidHandler(this@WebActivity)), "androidJs")
        }
        loadUrlOrShowError()
    }

    /**
     * Checks connectivity on every call. The retry click comes back here, so recovering after an
     * offline start takes no extra code.
     */
    private fun loadUrlOrShowError() {

        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            webView!!.apply {
                visibility = View.VISIBLE
                // Once the stub has been inflated, setting its visibility applies to the inflated
                // error view. Before the first offline attempt the field is null and this does
                // nothing.
                errorViewStub?.visibility = View.GONE
                loadUrl(ServiceHosts.resolve(mUrl))
            }
        } else {
            webView!!.visibility = View.GONE
            // Inflating happens only once, because a ViewStub cannot be inflated twice. The null
            // check stops a second inflate and a duplicate listener.
            if (errorViewStub == null) {
                errorViewStub = findViewById(R.id.error_view_stub)
                errorViewStub!!.inflate()

                // error_view is the root of the inflated layout. Tapping it runs the same
                // connectivity check again.
                findViewById<View>(R.id.error_view).setOnClickListener {
                    retryLoadClick()
                }
            }
        }
    }

    /**
     * Starts from every DeviceInfo entry and then adds fixed keys. A later put with the same key
     * replaces the map's value. For example, "lang" becomes the default locale joined with an
     * underscore, such as "en_US". The finished JSON string is handed to JsBridge.injectInit on
     * the current WebView.
     */
    fun sendDeviceInfoToWeb() {
        val dataJson = JSONObject()

        val appInfoMap = DeviceInfo.getInfoMap(applicationContext)

        for ((key, value) in appInfoMap) {
            dataJson.put(key, value)
        }

        dataJson.put("AppID", AccountInfo.getAppId())

        dataJson.put("EN", BrandUtils.getBrand(applicationContext))
        dataJson.put("phone", LoginController.getPhone(applicationContext))
        dataJson.put("access_token", LoginController.getAccessToken(applicationContext))

        dataJson.put("lang", "${Locale.getDefault().language}_${Locale.getDefault().country}")
        dataJson.put("secret", AccountInfo.getSecret())
        dataJson.put("account_belong", AccountInfo.getAccountBelong())

        // This comparison is exact and case-sensitive, unlike the equals(..., true) checks in the
        // other methods.
        if (mUrl == "https://account-pages.example/web/account-outgoing/#/BindPhone") {
            dataJson.put("unionid", LoginController.getUnionId(applicationContext))
            dataJson.put("type", "wechat")
        }

        // Both password pages receive the same is_self_modify_password flag from AccountSession.
        if (mUrl == "https://account-pages.example/web/account-outgoing/#/SetPassword") {
            dataJson.put("is_self_modify_password", AccountSession.isSelfModifyPassword())
        } else if (mUrl == "https://account-pages.example/web/account-outgoing/#/ChangePassword") {
            dataJson.put("is_self_modify_password", AccountSession.isSelfModifyPassword())
        }

        JsBridge.injectInit(webView!!, dataJson.toString())
    }

    /**
     * Does nothing while the activity is finishing or the dialog is already up. A null or empty
     * message keeps the previous text, which starts as the loading string.
     */
    fun showLoadingDialog(message: String?) {
        if (!isFinishing) {
            if (!mLoadingDialog.isShowing) {
                if (!message.isNullOrEmpty()) {
                    mLoadingDialog.setMessage(message)
                }
                mLoadingDialog.show()
            }
        }
    }

    /**
     * Cancels without checking isShowing. That covers repeated calls from the page and calls made
     * before anything was shown.
     */
    fun dismissLoadingDialog() {
        mLoadingDialog.cancel()
    }

    /**
     * Takes string resource ids. The positive button cancels the whole activity, and the negative
     * button only closes this dialog.
     */
    private fun showExitConfirmDialog(title: Int, message: Int, positive: Int, negative: Int) {
        exitDialog = DialogHelper.showContentDialog(this,
            resources.getString(title),
            resources.getString(message),
            resources.getString(positive),
            resources.getString(negative),
            {
                cancelActivityClick()
            },
            {
                dismissExitDialogClick()
            })

        exitDialog?.show()
    }

    /**
     * The handler's decision waits for the user. Each button either cancels or proceeds with the
     * handler exactly once and then dismisses the dialog.
     */
    fun showSslErrorDialog(handler: SslErrorHandler) {
        sslErrorDialog = DialogHelper.showTwoButtonDialog(
            this@WebActivity,
            resources.getString(R.string.ssl_alert_title),
            resources.getString(R.string.cancel),
            resources.getString(R.string.confirm),
            {
                cancelSslErrorClick(handler)
            },
            {
                proceedSslErrorClick(handler)
            }
        )

        sslErrorDialog?.show()
    }

    /**
     * Only the change, set and forgot password pages react. Any other page ignores the call. The
     * session is logged out before the dialog appears, so the new credentials are used for the
     * next login.
     */
    fun setResultOKAndLoginAgain(phone: String, password: String) {
        if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/ChangePassword", true) ||
            mUrl.equals("https://account-pages.example/web/account-outgoing/#/SetPassword", true) ||
            mUrl.equals("https://account-pages.example/web/account-outgoing/#/ForgetPwd", true)
        ) {
            AccountActions.logout(applicationContext)

            //结果弹窗
            var message = 0
            // The outer check guarantees that one branch matches, so message is never left at 0
            // when it is resolved below.
            if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/ChangePassword", true)) {
                message = R.string.change_password_successfully
            } else if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/SetPassword", true)) {
                message = R.string.set_password_successfully
            } else if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/ForgetPwd", true)) {
                message = R.string.reset_password_successfully
            }

            // The dialog cannot be cancelled, so the only way out is OK, which passes the chosen
            // message id on to onConfirmPasswordOk.
            resultDialog = DialogHelper.showSingleButtonDialog(
                    this,
                    resources.getString(message),
                    resources.getString(R.string.ok)
            ) {
                onConfirmPasswordOk(phone, password, message)
            }.apply {
                setCancelable(false)
            }
        }
    }

    fun showBindPhoneResultDialog() {
        // Only the change-bound-phone page shows a confirmation first. Every other page closes at
        // once through finishPage.
        if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/ChangeBindPhone", true)) {
            bindPhoneDialog = DialogHelper.showSingleButtonDialog(
                this@WebActivity,
                resources.getString(R.string.change_bind_phone_successfully),
                resources.getString(R.string.ok)) {

                onBindPhoneOkClick()
            }
        } else {
            BaseCompatActivity.finishPage(this)
        }
    }

    private fun cancelSslErrorClick(handler: SslErrorHandler) {
        handler.cancel()
        sslErrorDialog?.dismiss()
    }

    private fun proceedSslErrorClick(handler: SslErrorHandler) {
        handler.proceed()
        sslErrorDialog?.dismiss()
    }


    private fun onBindPhoneOkClick() {
        BaseCompatActivity.finishPage(this)
    }

    /**
     * On SetPassword, logs in again with the new credentials in a coroutine. A first value of 200
     * returns the second value as "access_token". Any other code finishes with a null intent. The
     * other password pages return phone and password so the caller can log in itself.
     */
    private fun onConfirmPasswordOk(phone: String, password: String, message: Int) {
        if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/SetPassword", true)) {
            fun closePage(token: String) {
                val intent = Intent().apply {
                    putExtra("access_token", token)
                }

                finishWithResult(intent)
            }

            CoroutineLauncher.launch {
                val result = LoginController.loginToPassword(this@WebActivity, phone, password)
                if (200 == result.first) {
                    closePage(result.second)
                } else {
                    finishWithResult(null)
                }
            }
        } else {
            val intent = Intent().apply {
                putExtra("phone", phone)
                putExtra("password", password)
            }

            finishWithResult(intent)
        }
    }

    //网络错误之后点击刷新按钮的回调
    private fun retryLoadClick() {
        loadUrlOrShowError()
    }

    private fun dismissExitDialogClick() {
        exitDialog?.dismiss()
    }

    private fun cancelActivityClick() {
        // The exit dialog's confirm path reports a cancelled result to the caller.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Masking keeps only the night bits of uiMode. An undefined value reaches the else branch
        // and returns, so neither the page nor the app theme is changed.
        val uiModeMask = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val result = when (uiModeMask) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // The page is told first through its _invoke.nightModeSwitch function, and then
                // the matching AppCompat mode is applied to the activity.
                webView!!.evaluateJavascript("javascript:_invoke.nightModeSwitch(false)", null)
                AppCompatDelegate.MODE_NIGHT_NO
            }
            Configuration.UI_MODE_NIGHT_YES -> {
                webView!!.evaluateJavascript("javascript:_invoke.nightModeSwitch(true)", null)
                AppCompatDelegate.MODE_NIGHT_YES
            }
            else -> {
                return
            }
        }

        NightModeUtils.applyNightMode(this, result)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The field is cleared before teardown so other methods see null. The view is removed from
        // its parent before destroy().
        webView?.let {
            webView = null
            it.apply {
                stopLoading()
                webChromeClient = null
                setDownloadListener(null)
                if (parent != null) {
                    (parent as ViewGroup).removeView(this)
                }
                settings.javaScriptEnabled = false
                clearHistory()
                clearView()
                removeAllViews()
                destroy()
            }
        }

        // Only dialogs still on screen are cancelled when the activity goes away.
        if (resultDialog?.isShowing == true) {
            resultDialog?.cancel()
        }

        if (exitDialog?.isShowing == true) {
            exitDialog?.cancel()
        }

        if (bindPhoneDialog?.isShowing == true) {
            bindPhoneDialog?.cancel()
        }

        if (sslErrorDialog?.isShowing == true) {
            sslErrorDialog?.cancel()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the WebView's own history. Only when there is no earlier page does the
        // page-specific handling below apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val webView = this.webView
            if (webView != null && webView.canGoBack()) {
                webView.goBack() // goBack()表示返回WebView的上一页面
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On SetPassword, back asks for confirmation instead of closing. Returning true
            // consumes the key.
            if (mUrl.equals("https://account-pages.example/web/account-outgoing/#/SetPassword", true)) {
                showExitConfirmDialog(
                    R.string.exit_dialog_title,
                    R.string.exit_dialog_message,
                    R.string.exit_dialog_positive,
                    R.string.exit_dialog_negative
                )
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
