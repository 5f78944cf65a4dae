package com.hihonor.hm.remoteconfig.entity

import android.util.Log
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

/**
 * config key-values class
 *
 * @property key remote config item key.
 * @property value remote config item value.
 * @property groupName remote config item group name.
 */
@Keep
@Entity(tableName = "RemoteConfigs")
class ConfigItem @Ignore constructor(
    @PrimaryKey
    @ColumnInfo(name = "configKey")
    var key: String = "",
    @ColumnInfo(name = "configValue")
    var value: String = "",
    @ColumnInfo(name = "groupName")
    var groupName: String? = ""
) {

    companion object {
        private const val TAG = "ConfigValues"

        /**
         * Built lazily once, so every parse shares one Gson instance that already has the
         * ConfigItem deserializer registered.
         */
        val gson: Gson by lazy {
            Gson().newBuilder()
                .registerTypeAdapter(ConfigItem::class.java, ConfigValueDeserializer())
                .create()
        }

        /**
         * create config item instance from json string.
         * @param responseBody return json object form server.
         */
        fun fromResponse(responseBody: String): ConfigItem {
            return try {
                gson.fromJson(responseBody, ConfigItem::class.java)
            } catch (e: JsonSyntaxException) {
                Log.e(TAG, "Json parsing exception", e)
                // Malformed JSON yields a default item instead of an exception, so one bad element
                // does not abort parsing of a whole list.
                ConfigItem()
            }
        }

        /**
         * Customized KeyValue deserializer
         */
        class ConfigValueDeserializer : JsonDeserializer<ConfigItem> {
            /**
             * deserialize json string to object.
             */
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ConfigItem {
                if (json == null || json.isJsonNull) {
                    return ConfigItem()
                }
                if (json.isJsonObject) {
                    // "key" and "value" must be present as primitives; a missing one yields a
                    // default item.
                    val jsonKey = json.asJsonObject.asJsonObject.get("key")?.asJsonPrimitive?.asString
                        ?: return ConfigItem()
                    val jsonValue = json.asJsonObject.asJsonObject.get("value")?.asJsonPrimitive?.asString
                        ?: return ConfigItem()
                    val groupKey = json.asJsonObject.asJsonObject.get("groupName")
                    // A missing or JSON-null "groupName" becomes "", so this path never produces a
                    // null groupName.
                    val groupValue = if (json.asJsonObject.asJsonObject.has(
                            "groupName"
                        ) && !groupKey.isJsonNull
                    ) {
                        groupKey.asJsonPrimitive.asString
                    } else {
                        ""
                    }
                    return ConfigItem(jsonKey, jsonValue, groupValue)
                }
                return ConfigItem()
            }
        }
    }

    constructor() : this("")
}
