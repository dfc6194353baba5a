/*
 * Handles phone-and-password sign-in using views and helpers inherited from BaseLoginActivity.
 * onCreate inflates the layout, binds the base and local views, and sets this activity as click
 * listener; onClick sends each tap to the visibility toggle, password reset, login, the switch to
 * code login, WeChat login or clearing the field. performLogin checks the agreement and network,
 * shows loading and calls LoginController in a coroutine, then shows the error or passes the
 * access token to handleLoginResult. Typing shows or hides the field icons, and an activity result
 * can prefill phone and password.
 */
package com.elmelin.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.elmelin.account.R
import analytics.Analytics
import coroutine.CoroutineLauncher
import logging.Log2
import account.login2.LoginController
import network.NetworkUtils

class PasswordLoginActivity : BaseLoginActivity() {

    private val tag = "PasswordLoginActivity"

    private lateinit var rectangle: View
    private lateinit var ivShowPassword: ImageView
    private lateinit var ivClearPassword: ImageView
    private lateinit var tvForgetCode: TextView
    private lateinit var tvRegister: View
    /**
     * Filled in only by onLoginCodeTextChanged from the field it receives; the clear action reads
     * it here rather than through loginCodeEditText.
     */
    private var etLoginCode: EditText? = null

    /**
     * Starts false; each eye tap flips it, then picks both the transformation method and the icon
     * from the new value.
     */
    private var passwordVisible = false

    override fun getPageName(): String = tag

    override fun getLoginCodeHint(): String = getString(R.string.password)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_password_login)

        bindViews()

        rectangle = findViewById(R.id.rectangle)
        ivShowPassword = findViewById(R.id.iv_show_login_code)
        ivClearPassword = findViewById(R.id.iv_clear_password)
        tvForgetCode = findViewById(R.id.tv_forget_login_code)
        tvRegister = findViewById(R.id.tv_register)

        setupListeners()

        agreementText.text = policyAgreementStringBuilder.build(
            R.string.password_login_agreement
        )

        ivShowPassword.setOnClickListener(this)
        tvForgetCode.setOnClickListener(this)
        ivClearPassword.setOnClickListener(this)
        tvRegister.setOnClickListener(this)

        // onNewIntent repeats this, so a reused instance also takes the phone from a new intent.
        applyPhoneFromIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        applyPhoneFromIntent(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_show_login_code -> {
                passwordVisible = !passwordVisible
                loginCodeEditText.transformationMethod =
                    if (passwordVisible) HideReturnsTransformationMethod.getInstance()
                    else PasswordTransformationMethod.getInstance()

                ivShowPassword.setImageResource(
                    if (passwordVisible) R.drawable.ic_password_visible
                    else R.drawable.ic_password_hidden
                )
                // A new transformation method can move the cursor, so it is put back at the end of
                // the text.
                loginCodeEditText.setSelection(loginCodeEditText.text.length)
            }

            R.id.tv_forget_login_code -> openResetPassword()

            R.id.btn_login -> performLogin()

            R.id.tv_register,
            R.id.tv_switch_login_mode -> {
                switchToVerificationCodeLogin()
            }

            R.id.wechat_login -> {
                markWechatLoginPending()
                // The WeChat pending mark is set even when the agreement dialog appears instead of
                // login.
                if (!agreementCheckBox.isChecked) showAgreementDialog()
                else startWechatLogin()
            }

            R.id.iv_clear_password -> {
                etLoginCode!!.setText("")
            }
        }
    }

    override fun restoreInputState() {
        super.restoreInputState()
        loginButton.setText(R.string.password_login)
    }

    override fun onLoginCodeTextChanged(editText: EditText) {

        etLoginCode = editText

        val code = editText.text?.toString().orEmpty()
        // A null text counts as empty; the rectangle, clear and eye views appear with the first
        // character and hide again when the field is emptied.
        if (code.isEmpty()) {
            rectangle.visibility = View.GONE
            ivClearPassword.visibility = View.GONE
            ivShowPassword.visibility = View.GONE
        } else {
            rectangle.visibility = View.VISIBLE
            ivClearPassword.visibility = View.VISIBLE
            ivShowPassword.visibility = View.VISIBLE
        }
    }

    override fun performLogin() {

        // Agreement is checked before network, and both return before analytics or
        // setLoadingState, so a rejected tap never leaves the loading state on.
        if (!agreementCheckBox.isChecked) {
            showAgreementDialog()
            return
        }

        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            updateLoginCodeError(getString(R.string.network_unavailable))
            return
        }

        Analytics.trackEvent("click_pwd_login", pageName)

        // Both values are trimmed, so surrounding spaces in a password are not sent.
        val phone = phoneEditText.text.toString().trim()
        val password = loginCodeEditText.text.toString().trim()

        setLoadingState()

        CoroutineLauncher.launch {

            val pair = LoginController.loginToPassword(applicationContext, phone, password)

            restoreInputState()

            // Status 200 means the second value is the access token; any other status makes it the
            // message given to updateLoginCodeError.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with data for request code 3 refills the fields, from its "phone" and
        // "password" extras.
        if (requestCode == 3 &&
            resultCode == Activity.RESULT_OK && data != null
        ) {
            phoneEditText.setText(data.getStringExtra("phone"))
            loginCodeEditText.setText(data.getStringExtra("password"))
        }
    }
}
