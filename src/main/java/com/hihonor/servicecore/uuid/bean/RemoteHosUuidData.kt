package com.hihonor.servicecore.uuid.bean

import org.json.JSONObject

/**
 * RemoteHosUuidData
 *
 * @property hosUuid hos_uuid
 * @property hosUuidDate hos_uuid_date
 */
class RemoteHosUuidData : JSONObject() {
    companion object {
        const val HOS_UUID_KEY = "hos_uuid"
        const val HOS_UUID_DATE_KEY = "hos_uuid_date"
    }
    /**
     * These are plain properties; the inherited JSONObject map stays empty, so toString() on this
     * object omits them.
     */
    var hosUuid: String? = null
    var hosUuidDate: String? = null

    /**
     * fill the object from a json string
     *
     * @param jsonString string format uuid
     * @return this object, or null if the string is blank or not valid json
     */
    fun toJson(jsonString: String?): RemoteHosUuidData? {
        if (jsonString.isNullOrBlank()) {
            return null
        }
        try {
            val jsonObject = JSONObject(jsonString)
            // Missing keys become empty strings, not null.
            hosUuid = jsonObject.optString(HOS_UUID_KEY)
            hosUuidDate = jsonObject.optString(HOS_UUID_DATE_KEY)
        } catch (e: Exception) {
            // Any parse failure returns null rather than a partly filled object.
            return null
        }
        return this
    }
}
