/*
 * Three flows end in showUser, each in its own coroutine: loading the user on opening, saving the
 * nickname, and uploading a picked image. The holder calls take the coroutine's continuation
 * directly. Afterwards showUser reads UserInfoHolder's cached user rather than the returned data.
 */
package com.elmelin.account.view

import account.login2.UserInfoHolder
import account.response.ResponseDataHolder
import account.response.UploadAvatarData
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.elmelin.account.R
import com.elmelin.account.data.UserBaseInfoData
import coroutine.CoroutineLauncher
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The user's personal information (AccountNavigator.startPersonalInfo): the nickname and avatar
 * that the account service keeps. The nickname is edited in place and saved; the avatar is an
 * image the user picks, uploaded as a file.
 */
class PersonalInfoActivity : BaseAccountActivity() {
    /**
     * Set in onCreate before any flow can reach showUser.
     */
    private lateinit var avatarView: ImageView
    private lateinit var nicknameView: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        avatarView = findViewById(R.id.iv_avatar)
        nicknameView = findViewById(R.id.et_nickname)
        findViewById<View>(R.id.btn_save_nickname).setOnClickListener { saveNickname(nicknameView.text.toString()) }
        findViewById<View>(R.id.btn_change_avatar).setOnClickListener {
            // Accepts any image type the system picker offers; the answer comes back in
            // onActivityResult under PICK_AVATAR.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR)
        }
        CoroutineLauncher.launch {
            // If fetchUserInfo returns the suspension marker, the coroutine waits until the holder
            // resumes the continuation; any other return value is taken as the result at once.
            val user = suspendCoroutineUninterceptedOrReturn<UserBaseInfoData> {
                UserInfoHolder.fetchUserInfo(applicationContext, it)
            }
            showUser(user.code, user.message)
        }
    }

    private fun saveNickname(nickname: String) = CoroutineLauncher.launch {
        val result = suspendCoroutineUninterceptedOrReturn<ResponseDataHolder> {
            UserInfoHolder.updateNickname(this, nickname, it)
        }
        showUser(result.code, result.message)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val image = data?.data
        // A backed-out picker returns without data, so nothing is uploaded.
        if (requestCode != PICK_AVATAR || resultCode != RESULT_OK || image == null) {
            return
        }
        CoroutineLauncher.launch {
            // the picked image, often a content URI, becomes a file to upload
            val file = File(cacheDir, "avatar")
            CoroutineLauncher.runInBackground {
                // Deleting first means that a failure before writing leaves no earlier avatar
                // behind for the upload; errors in opening or copying are caught by runCatching.
                file.delete()
                runCatching { contentResolver.openInputStream(image)!!.use { input -> file.outputStream().use { input.copyTo(it) } } }
            }
            val result = suspendCoroutineUninterceptedOrReturn<UploadAvatarData> {
                UserInfoHolder.uploadAvatar(this, file.path, it)
            }
            showUser(result.code, result.message)
        }
    }

    /** Shows the cached user after a request that answered 200, else the request's message. */
    private fun showUser(code: Int, message: String) {
        val user = UserInfoHolder.getUserInfo()
        // Example: a failed save answering 500 toasts its message and leaves both fields as they
        // were; a 200 with no cached user toasts too.
        if (code != 200 || user == null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            return
        }
        nicknameView.setText(user.nickname)
        val bitmap = user.iconBitmap
        avatarView.setImageDrawable(
            if (bitmap == null) getDrawable(R.drawable.hi_mod_detail_default_icon)
            else createRoundedAvatar(resources, bitmap).apply { isCircular = true }
        )
    }

    private companion object {
        /**
         * The only request code this screen starts an activity with.
         */
        const val PICK_AVATAR = 1
    }
}
