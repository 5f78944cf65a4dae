/*
 * Reads a template card's resource list from a JSON file in the app assets and returns its
 * "resources" array, either whole or cut to a count. loadJsonFromAssets builds the asset path from
 * the scene and the resource-set code, reads the file line by line, parses it and dispatches on
 * the code; handleCardRightCode does the cutting. Every failure path returns a new empty JsonArray
 * instead of null, so callers can iterate the result directly.
 */
package com.hihonor.assistant.cardtemplateplugin.helper;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 工具类，读取模板卡assets资源数据
 *
 */
public class CardTemplateHelper {
    public static final String TAG = "CardTemp_Helper";

    /**
     * Count of leading scene characters dropped to form the asset folder name; the scene must be
     * longer than this.
     */
    public static final int MATERIAL_THRESHOLD = 15;

    /**
     * Count of trailing characters cut from the resource-set code to form the subfolder name; the
     * code must be longer than this.
     */
    public static final int RESOURCE_THRESHOLD = 4;

    /**
     * 读取assets静态资源数据
     *
     * @param scene           入参 scene
     * @param resourceSetCode 例如"cardRightCode" "cardBackgroundCode"
     * @param nums            需要几条数据
     * @return 设置的数据
     */
    public static JsonArray loadJsonFromAssets(String scene, String resourceSetCode, int nums) {
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(resourceSetCode)) {
            return new JsonArray();
        }
        StringBuilder jsonBuilder = new StringBuilder();
        String cardPath = null;
        // Example: the 20-character scene "ABCDEFGHIJKLMNOPQRST" keeps "pqrst" and "cardRightCode"
        // (13 characters) keeps "cardright", giving "pqrst/cardright/resource.json". A scene of 15
        // characters or fewer, or a code of 4 or fewer, gives no path and an empty array.
        if (scene.length() > MATERIAL_THRESHOLD && resourceSetCode.length() > RESOURCE_THRESHOLD) {
            String orgpath = scene.substring(MATERIAL_THRESHOLD).toLowerCase(Locale.ENGLISH);
            String resourcePath = resourceSetCode.substring(0, resourceSetCode.length()
                    - RESOURCE_THRESHOLD).toLowerCase(Locale.ENGLISH);
            cardPath = orgpath + "/" + resourcePath + "/resource.json";
        }
        if (cardPath == null) {
            return new JsonArray();
        }

        try (InputStreamReader inputStream = new InputStreamReader(
                ContextUtils.getContext().getResources().getAssets().open(cardPath));
             BufferedReader reader = new BufferedReader(inputStream)) {
            String line;
            // Lines are joined without separators, which still parses because line breaks in JSON
            // are only whitespace.
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }
        } catch (IOException err) {
            LogUtil.warn(TAG, "getIntentCodeFromLocal is error");
        }
        if (jsonBuilder.length() == 0) {
            LogUtil.error(TAG, "json data is empty");
            return new JsonArray();
        }
        JsonObject object = JsonUtil.parseJson(jsonBuilder.toString());
        if (object != null && object.has("resources") && object.get("resources") != null
                && object.get("resources").isJsonArray()) {
            JsonArray jsonArray = object.get("resources").getAsJsonArray();
            // Only the two known codes produce data: the background code returns the whole array,
            // and the right code is trimmed to nums.
            switch (resourceSetCode) {
                case "cardBackgroundCode":
                    return jsonArray;
                case "cardRightCode":
                    return handleCardRightCode(jsonArray, nums);
                default:
                    LogUtil.error(TAG, "Undefined resourceSetCode: " + resourceSetCode);
                    return new JsonArray();
            }
        } else {
            LogUtil.error(TAG, "resources is missing or not a JsonArray");
            return new JsonArray();
        }
    }

    /**
     * 对 cardRightCode 按照数量 nums 进行截取
     *
     * @param jsonArray 原始 JsonArray 对象
     * @param nums      需要截取的数量
     * @return 截取后的 JsonArray 对象
     */
    public static JsonArray handleCardRightCode(JsonArray jsonArray, int nums) {
        if (jsonArray == null) {
            return new JsonArray();
        }
        // Example: with 5 resources, nums 3 gives the first 3, nums 8 gives all 5, and zero or
        // negative nums give an empty array.
        int size = Math.min(nums, jsonArray.size());
        JsonArray subArray = new JsonArray();
        for (int i = 0; i < size; i++) {
            subArray.add(jsonArray.get(i));
        }
        return subArray;
    }
}
