package com.hihonor.servicecore.uuid.bean

import org.json.JSONObject

/**
 * HosUuidQueryExtraInfo
 *
 * @property version version
 */
class QueryExtras {
    var version: String? = null

    companion object {
        // 是一个json对象，预留字段，目前只有一个key HOS_UUID_VERSION(hos_uuid_version)
        const val HOS_UUID_VERSION = "hos_uuid_version"
    }

    /**
     * to json string of the object
     *
     * @return json string of the object
     */
    fun toJson(): String {
        val jsonObject = JSONObject()
        // putOpt skips a null version, so an unset version gives "{}".
        jsonObject.putOpt(HOS_UUID_VERSION, version)
        return jsonObject.toString()
    }
}
