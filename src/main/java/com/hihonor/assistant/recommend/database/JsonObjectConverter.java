package com.hihonor.assistant.recommend.database;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.JsonUtil;

/**
 * JsonObject 转化转换器
 *
 */
public class JsonObjectConverter {

    private JsonObjectConverter() {

    }

    /**
     * String to JsonObject
     *
     * @param info String
     * @return JsonObject
     */
    @Nullable
    @TypeConverter
    public static JsonObject revert(String info) {
        // Both null and "" map to null, which pairs with converter storing null as "".
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return JsonUtil.parseJson(info);
    }

    /**
     * JsonObject to String
     *
     * @param jsonObject jsonObject
     * @return String
     */
    @TypeConverter
    public static String converter(JsonObject jsonObject) {
        // A null object is stored as an empty string, not SQL NULL, so revert turns it back into
        // null.
        if (jsonObject == null) {
            return "";
        } else {
            return jsonObject.deepCopy().toString();
        }
    }

}
