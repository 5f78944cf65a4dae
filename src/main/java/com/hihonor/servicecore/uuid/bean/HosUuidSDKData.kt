package com.hihonor.servicecore.uuid.bean

import org.json.JSONObject

/**
 * UuidValue
 *
 * @param uuid Uuid
 * @param version Version
 */
class HosUuidSDKData() {

    companion object {
        const val UUID_KEY = "uuid"
        const val VERSION_KEY = "version"
    }

    var uuid: String? = null
    var version: Long? = null

    constructor(uuid: String, version: Long) : this() {
        this.uuid = uuid
        // A version of 0 is stored as null, so 0 and absent look the same.
        this.version = if (version == 0L) null else version
    }

    /**
     * fill the object from a json string
     *
     * @param jsonString string format uuid
     * @return this object
     */
    fun toJson(jsonString: String): HosUuidSDKData {
        // Invalid JSON throws JSONException here; this method does not catch it.
        val jsonObject = JSONObject(jsonString)
        this.uuid = jsonObject.optString(UUID_KEY)
        // optLong gives 0 for a missing or unparsable key, hence the mapping to null.
        val version = jsonObject.optLong(VERSION_KEY)
        this.version = if (version == 0L) null else version
        return this
    }

    /**
     * json string of the object
     *
     * @return json string of the object
     */
    fun fromJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put(UUID_KEY, uuid)
        // With org.json, putting null removes the key, so a null field is left out of the string.
        jsonObject.put(VERSION_KEY, version)
        return jsonObject.toString()
    }
}
