package com.hihonor.assistant.cardsortmgr.database.converter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * RoomDatabase JsonObject类型转换器
 *
 */
public class JsonObjectConverter {
    /**
     * 还原
     *
     * @param jsonString info json string
     * @return info JsonObject
     */
    @Nullable
    @TypeConverter
    public static JsonObject revert(String jsonString) {
        // Null and empty text both read back as null, so a null object that converter stores as an
        // empty string comes back as null without reaching the parser.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return JsonUtil.parseJson(jsonString);
    }

    /**
     * 转换
     *
     * @param jsonObject info JsonObject
     * @return info String
     */
    @TypeConverter
    public static String converter(JsonObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        return jsonObject.deepCopy().toString();
    }
}
