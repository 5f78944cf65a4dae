/*
 * Maps an error JSON object's "code" and "message" fields onto a FailureInfo, returning a fixed
 * network-error value when that read fails.
 */
package com.hihonor.hm.remoteconfig.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import java.lang.reflect.Type

/**
 * Failure-info deserialize
 */
class FailureInfoDeserializer : JsonDeserializer<FailureInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FailureInfo {
        return try {
            val jsonObject = json as JsonObject
            FailureInfo(httpCode = 0, jsonObject["code"].asInt, jsonObject["message"].asString, exception = null)
        } catch (ex: Exception) {
            // Reached on any exception, such as a non-object input or a missing "code" field,
            // whose null element throws on asInt.
            FailureInfo(httpCode = -1, -1, "Network Error", exception = null)
        }
    }
}
