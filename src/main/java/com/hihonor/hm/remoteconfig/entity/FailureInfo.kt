package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep

/**
 * Failure info class
 *
 * @property httpCode http error code.
 * @property serviceCode Server code.
 * @property message error message.
 * @property exception error exception.
 */
@Keep
data class FailureInfo(
    var httpCode: Int,
    val serviceCode: Int,
    val message: String,
    val exception: Exception?
)
