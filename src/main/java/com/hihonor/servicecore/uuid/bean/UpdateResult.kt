/*
 * Wraps a result code and message; success means the code equals REQUEST_SUCCESS (200).
 */
package com.hihonor.servicecore.uuid.bean

import com.hihonor.servicecore.uuid.const_.UuidConst

data class UpdateResult(
    val resultCode: Int? = null,
    val msg: String? = null
) {
    fun isSuccess(): Boolean {
        return resultCode != null && resultCode == UuidConst.REQUEST_SUCCESS
    }
}
