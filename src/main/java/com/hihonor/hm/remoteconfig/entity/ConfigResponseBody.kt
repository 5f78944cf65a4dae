package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep

/**
 * Response body of config item
 *
 * @property statusCode The status code of response body.
 * @property statusMessage statusMessage status message.
 * @property configItems configItems configration item list.
 */
@Keep
class ConfigResponseBody(
    val statusCode: Int,
    val statusMessage: String,
    val configItems: List<ConfigItem>,
    val configVersion: Int
)
