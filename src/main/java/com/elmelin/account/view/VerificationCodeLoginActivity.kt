/*
 * Handles phone and SMS code sign-in using views and helpers inherited from BaseLoginActivity. The
 * send-code view stays disabled until onPhoneChanged sees a valid phone; a tap then clears
 * canSendCode, posts a CountdownTask to the handler and launches SendCodeCoroutine, and the
 * countdown state fields are shared with CountdownTask. performLogin follows the same order as
 * password login: agreement, network, loading, then LoginController in a coroutine, and
 * handleLoginResult on success.
 */
package com.elmelin.account.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elmelin.account.R
import analytics.Analytics
import config.AccountInfo
import coroutine.CoroutineLauncher
import logging.Log2
import account.login2.LoginController
import network.NetworkUtils
import account.validation.Validator
import account.ui.CountdownTask
import account.ui.SendCodeCoroutine

class VerificationCodeLoginActivity : BaseLoginActivity() {

    private val tag = "VerificationCodeLoginActivity"

    /**
     * Disabled in onCreate; enabled only by onPhoneChanged.
     */
    lateinit var tvSendCode: TextView

    // Countdown tick in milliseconds and its length in ticks, read by CountdownTask
    val countdownInterval = 1000L
    val totalSeconds = 60

    /**
     * While false, send taps do nothing and onPhoneChanged keeps the send view disabled; with the
     * values above the wait is 60 ticks of 1000 ms, one minute.
     */
    var canSendCode = true
    var remainingSeconds = totalSeconds

    override fun getPageName(): String = tag

    override fun getLoginCodeHint(): String = getString(R.string.vcode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_verification_code_login)

        bindViews()

        tvSendCode = findViewById(R.id.tv_send_login_code)

        setupListeners()

        tvSendCode.isEnabled = false

        agreementText.text = policyAgreementStringBuilder.build(
            R.string.vcode_login_agreement
        )

        otherLoginView.visibility =
            if (AccountInfo.isOtherLoginEnabled()) View.VISIBLE else View.GONE

        tvSendCode.setOnClickListener(this)

        applyPhoneFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        applyPhoneFromIntent(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_send_login_code -> {

                if (canSendCode) {
                    // The network check runs before canSendCode is cleared, so an offline tap
                    // shows the error and leaves sending available.
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        updateLoginCodeError(getString(R.string.network_unavailable))
                    } else {
                        Analytics.trackEvent("click_get_vcode", pageName)

                        // Cleared before the countdown is posted, so a second tap cannot start
                        // another countdown or request.
                        canSendCode = false

                        handler.post(CountdownTask(this))

                        val phone = phoneEditText.text.toString().trim()

                        CoroutineLauncher.launch(
                            SendCodeCoroutine(this@VerificationCodeLoginActivity, phone, null)
                        )
                    }
                }
            }

            R.id.btn_login -> performLogin()

            R.id.tv_switch_login_mode -> switchToPasswordLogin()

            R.id.wechat_login -> {
                markWechatLoginPending()
                if (!agreementCheckBox.isChecked) {
                    showAgreementDialog()
                } else {
                    startWechatLogin()
                }
            }
        }
    }

    override fun onPhoneChanged() {
        val phone = phoneEditText.text.toString().trim()
        val isPhoneValid = Validator.isValidPhone(phone)
        // Runs on each phone edit: a valid phone enables sending only outside the countdown, and
        // an invalid one disables it in all cases.
        if (isPhoneValid && canSendCode) {
            tvSendCode.isEnabled = true
            tvSendCode.setTextColor(resources.getColor(R.color.send_code_enabled))
        } else {
            tvSendCode.isEnabled = false
            tvSendCode.setTextColor(resources.getColor(R.color.send_code_disabled))
        }
    }

    override fun restoreInputState() {
        super.restoreInputState()
        loginButton.setText(R.string.vcode_login)
    }

    override fun performLogin() {

        if (!agreementCheckBox.isChecked) {
            showAgreementDialog()
            return
        }

        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            updateLoginCodeError(getString(R.string.network_unavailable))
            return
        }

        Analytics.trackEvent("click_vcode_login", pageName)

        val phone = phoneEditText.text.toString().trim()
        val code = loginCodeEditText.text.toString().trim()

        setLoadingState()

        CoroutineLauncher.launch {

            val pair = LoginController.loginToVerificationCode(applicationContext, phone, code)

            // Runs before the status check, so the button label resets on both outcomes; 200 means
            // the second value is the token, otherwise it is the error message.
            restoreInputState()

            if (200 != pair.first) {
                Log2.error(pageName, "login error, ${pair.second}")
                updateLoginCodeError(pair.second)
            } else {
                val data = Intent().apply {
                    putExtra("access_token", pair.second)
                }
                handleLoginResult(data)
            }
        }
    }
}
