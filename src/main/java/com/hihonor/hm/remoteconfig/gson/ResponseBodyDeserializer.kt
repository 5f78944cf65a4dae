/*
 * Builds a ConfigResponseBody from a response JSON object, reading "code", "msg", "version" and a
 * "data" array whose elements each go through ConfigItem.fromResponse.
 */
package com.hihonor.hm.remoteconfig.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import java.lang.reflect.Type

/**
 * Response-body deserialize
 */
class ResponseBodyDeserializer : JsonDeserializer<ConfigResponseBody> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConfigResponseBody {
        val jsonItem = json as JsonObject
        val jsonCode = jsonItem["code"].asInt
        val jsonMessage = jsonItem["msg"].asString
        val versionItem = jsonItem["version"]
        // An absent "version" gives 0 and an explicit JSON null gives -1, so the two cases stay
        // distinguishable.
        val jsonVersion = when {
            versionItem == null -> 0
            versionItem.isJsonNull -> -1
            else -> versionItem.asInt
        }
        val dataItem = jsonItem["data"]
        // A null, JSON-null or object "data" yields an empty list; only an array contributes
        // items, and a primitive also ends up empty.
        val dataScript = if (dataItem == null || dataItem.isJsonNull or dataItem.isJsonObject) {
            listOf()
        } else {
            val itemList = mutableListOf<ConfigItem>()
            if (dataItem.isJsonArray) {
                dataItem.asJsonArray.forEach {
                    // Each element is re-serialized and parsed again, so one lacking "key" or
                    // "value" becomes a default ConfigItem with empty fields.
                    itemList.add(ConfigItem.fromResponse(it.toString()))
                }
            }
            itemList
        }
        return ConfigResponseBody(jsonCode, jsonMessage, dataScript, jsonVersion)
    }
}
