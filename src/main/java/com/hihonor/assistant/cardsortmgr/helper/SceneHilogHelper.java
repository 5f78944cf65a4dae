package com.hihonor.assistant.cardsortmgr.helper;

import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * Class of SceneHilogHelper
 */
public class SceneHilogHelper {
    /**
     * Debug traces only for business "scene". The debug line is written only on debuggable builds.
     */
    public static final String TAG = "SceneHilogHelper";
    public static final String CARD_TRY_INSERT = "CardSortMGR_sence_insert";
    public static final String CARD_TRY_DELETE = "CardSortMGR_sence_delete";
    public static final String CARD_TRY_DISTINCT = "CardSortMGR_sence_distinct";
    public static final String CARD_TRY_SORT = "CardSortMGR_sence_sort";
    public static final String CARD_TRY_OVERTIME = "CardSortMGR_sence_overtime";
    public static final String KEY_ACTION = "action";

    /**
     * insertCard method
     *
     * @param business is sort business.
     * @param businessId is business id.
     */
    public static void insertCard(String business, String businessId) {
        if (!aboutSceneBusiness(business)) {
            return;
        }
        LogUtils.info(TAG, "insertCard :send to hilog debug");
        // Unlike the other methods, this payload carries no action key; only the log tag marks it
        // as an insert.
        JsonObject json = new JsonObject();
        json.addProperty("businessId", businessId);
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(CARD_TRY_INSERT, json.toString());
        }
    }

    /**
     * delete Card method
     *
     * @param business is sort business.
     * @param businessId is business id.
     * @param maskLanguage is remove reasons.
     */
    public static void deleteCard(String business, String businessId, String maskLanguage) {
        if (!aboutSceneBusiness(business)) {
            return;
        }
        LogUtils.info(TAG, "deleteCard :send to hilog debug");
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ACTION, CARD_TRY_DELETE);
        json.addProperty("businessId", businessId);
        json.addProperty("removeReasons", maskLanguage);

        if (LogUtils.isDebuggable()) {
            LogUtils.debug(CARD_TRY_DELETE, json.toString());
        }
    }

    /**
     * distinct card methdo
     *
     * @param business is sort business.
     * @param businessId is business id.
     * @param whyLost is why lost distinct.
     */
    public static void distinctCard(String business, String businessId, String whyLost) {
        if (!aboutSceneBusiness(business)) {
            return;
        }
        LogUtils.info(TAG, "distinctCard :send to hilog debug");
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ACTION, CARD_TRY_DISTINCT);
        json.addProperty("businessId", businessId);
        // "index" holds the lost reason here, and holds the sort value in sortCard.
        json.addProperty("index", whyLost);
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(CARD_TRY_DISTINCT, json.toString());
        }
    }

    /**
     * sort card method.
     *
     * @param business is sort business.
     * @param businessId is business id.
     * @param dracardSort dracard sort.
     */
    public static void sortCard(String business, String businessId, String dracardSort) {
        if (!aboutSceneBusiness(business)) {
            return;
        }
        LogUtils.info(TAG, "sortCard :send to hilog debug");
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ACTION, CARD_TRY_SORT);
        json.addProperty("businessId", businessId);
        json.addProperty("index", dracardSort);
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(CARD_TRY_SORT, json.toString());
        }
    }

    /**
     * Null or empty business returns false with a warning. The match is exact and case-sensitive.
     */
    public static boolean aboutSceneBusiness(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtils.warn(TAG, "none business");
            return false;
        }
        return TextUtils.equals(business, "scene");
    }
}
