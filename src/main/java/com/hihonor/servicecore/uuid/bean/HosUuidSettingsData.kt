/*
 * Parses a JSON settings value into an object that holds only its version number.
 */
package com.hihonor.servicecore.uuid.bean

import android.util.Log
import com.hihonor.servicecore.uuid.const_.UuidConst
import org.json.JSONObject

class HosUuidSettingsData(val version: Long? = null) {

    companion object {
        const val VERSION = "version"
        /**
         * Returns null for null input or for text that is not valid JSON; the parse error is only
         * logged.
         */
        fun toHosUuidData(valueString: String?): HosUuidSettingsData? {
            if (valueString == null) return null
            var hosUuidSettingsData: HosUuidSettingsData? = null
            try {
                val jsonObject = JSONObject(valueString)
                // optLong gives 0 when the key is missing, so "{}" yields version 0, not null.
                val version = jsonObject.optLong(VERSION)
                hosUuidSettingsData = HosUuidSettingsData(version)
            } catch (e: Exception) {
                Log.e(UuidConst.HOS_UUID_TAG, "toHosUuidData exception: $e")
            }
            return hosUuidSettingsData
        }
    }
}
