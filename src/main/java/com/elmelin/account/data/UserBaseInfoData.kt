package com.elmelin.account.data

import android.graphics.Bitmap

/**
 * The user's base information from the account service, with the avatar bitmap once it is
 * downloaded; code and message tell whether the request succeeded.
 */
data class UserBaseInfoData(
    val code: Int,
    val message: String,
    val indexStatus: Int,
    val defaultIcon: Boolean,
    val qmStatus: Boolean,
    val backgroundColor: String?,
    val backgroundImage: String?,
    val bakIcon: String?,
    val email: String?,
    val flyme: String?,
    var icon: String?,
    var nickname: String?,
    val phone: String?,
    val qmImage: String?,
    var iconBitmap: Bitmap?
)
