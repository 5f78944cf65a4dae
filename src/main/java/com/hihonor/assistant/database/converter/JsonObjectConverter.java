/*
 * Lets Room keep Gson JsonObject fields in text columns: revert parses stored text into an object,
 * and converter turns an object into its JSON text.
 */
package com.hihonor.assistant.database.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.JsonUtil;

public class JsonObjectConverter {
    /**
     * 数据库json字符串转为JsonObject
     * @param info
     * @return JsonObject
     */
    @Nullable
    @TypeConverter
    public static JsonObject revert(String info) {
        // Null or empty text gives null, so the empty string that converter writes for a null
        // object reads back as null.
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return JsonUtil.parseJson(info);
    }

    /**
     * jsonObject转为String存入数据库中
     * @param obj
     * @return String
     */
    @TypeConverter
    public static String converter(JsonObject obj) {
        if (obj == null) {
            return "";
        }
        return obj.deepCopy().toString();
    }
}
