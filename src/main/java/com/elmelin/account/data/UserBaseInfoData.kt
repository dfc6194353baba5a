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
) {
    /**
     * The form the Java callers use: `defaults` marks, as bits, the arguments left to their
     * defaults; every default is the empty value (0, false, null) those callers pass.
     */
    constructor(
        code: Int, message: String, indexStatus: Int, defaultIcon: Boolean, qmStatus: Boolean,
        backgroundColor: String?, backgroundImage: String?, bakIcon: String?, email: String?, flyme: String?,
        icon: String?, nickname: String?, phone: String?, qmImage: String?, iconBitmap: Bitmap?,
        @Suppress("UNUSED_PARAMETER") defaults: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        code, message, indexStatus, defaultIcon, qmStatus, backgroundColor, backgroundImage, bakIcon, email,
        flyme, icon, nickname, phone, qmImage, iconBitmap
    )
}
