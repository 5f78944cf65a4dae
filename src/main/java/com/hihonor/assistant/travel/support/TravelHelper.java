/*
 * Static helpers for travel cards. They check device and language support, pull a service id,
 * provider, card id, trace id and card type out of a BrainDataEntity's JSON, read a version from
 * another installed package's metadata, and build home or company destination text. getServiceId
 * and getProvider share one lookup: scan the "infos" array for the first entry whose cpPackage
 * equals the given package. getServiceId also accepts a single "body" object. The class keeps no
 * state and gets its Context from ContextUtils.getContext, so calls need no particular order.
 */
package com.hihonor.assistant.travel.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 出行卡片辅助方法
 */
public class TravelHelper {
    /**
     * One log tag used by every method here, so their log lines can be filtered together.
     */
    public static final String TAG = "TravelEventReporter";

    /**
     * 是否为支持的设备
     *
     * @return isDeviceSupport
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 当前语言是否为中文或英文
     *
     * @return isNeedReplaceSpace
     */
    public static boolean isNeedReplaceSpace() {
        final List<String> supportedLanguages =
                Collections.unmodifiableList(Arrays.asList("zh", "en"));
        final Context context = ContextUtils.getContext();
        // A null context, or an empty locale list, answers false, the same as an unsupported
        // language.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return false;
        }
        final LocaleList locales = context.getResources().getConfiguration().getLocales();
        if (locales == null || locales.isEmpty() || locales.get(0) == null) {
            LogUtil.info(TAG, "locale is empty");
            return false;
        }
        // getLanguage returns only the language part, so zh-CN and zh-TW both give "zh" and match,
        // and fr-FR gives "fr" and does not. Only the first locale, the one with highest priority,
        // is checked.
        String lang = locales.get(0).getLanguage();
        LogUtil.info(TAG, "lang is :" + lang);
        return supportedLanguages.contains(lang);
    }

    /**
     * 查询serviceId
     *
     * @param brainDataEntity brainDataEntity
     * @param cpPackage       cpPackage
     * @return serviceId
     */
    public static String getServiceId(BrainDataEntity brainDataEntity, String cpPackage) {
        LogUtil.info(TAG, "serviceId in");
        // Both lookups return "" when the entity or its appInfo is missing, the same result as
        // "not found".
        if (brainDataEntity == null || brainDataEntity.getAppInfo() == null) {
            LogUtil.info(TAG, "brainDataEntity or appInfo is null");
            return "";
        }
        JsonObject appInfo = brainDataEntity.getAppInfo();
        // A "body" object takes priority: when it exists, its serviceId is returned whatever
        // cpPackage is, and "infos" is never read.
        if (appInfo.has("body")) {
            JsonObject body = appInfo.getAsJsonObject("body");
            return JsonUtil.getString(body, TravelConstants.SERVICE_ID);
        } else if (appInfo.has("infos")) {
            JsonArray infos = appInfo.get("infos").getAsJsonArray();
            if (infos == null || infos.isJsonNull()) {
                return "";
            }
            // The first entry whose cpPackage matches wins. For example, with infos
            // [{cpPackage:"a",serviceId:"1"},{cpPackage:"b",serviceId:"2"}] and cpPackage "b", the
            // first entry logs "not found" and the second returns "2".
            for (JsonElement element : infos) {
                JsonObject element1 = element.getAsJsonObject();
                if (element1 == null || element1.isJsonNull()) {
                    continue;
                }
                String pkgName = JsonUtil.getString(element1, TravelConstants.CP_PACKAGE);
                if (TextUtils.equals(pkgName, cpPackage)) {
                    return JsonUtil.getString(element1, TravelConstants.SERVICE_ID);
                } else {
                    // Logged once for each entry that does not match, not once per search, so a
                    // long array writes many lines even when a later entry matches.
                    LogUtil.info(TAG, "serviceId not found");
                }
            }
        }
        // Reached when appInfo has neither key, or when no "infos" entry matches.
        return "";
    }

    /**
     * 获取provider
     *
     * @param brainDataEntity brainDataEntity
     * @param cpPackage       cpPackage
     * @return provider
     */
    public static String getProvider(BrainDataEntity brainDataEntity, String cpPackage) {
        LogUtil.info(TAG, "provider in");
        if (brainDataEntity == null || brainDataEntity.getAppInfo() == null) {
            LogUtil.info(TAG, "brainDataEntity or appInfo is null");
            return "";
        }
        JsonObject appInfo = brainDataEntity.getAppInfo();
        // Unlike getServiceId there is no "body" branch, so an appInfo that holds only "body"
        // gives "" here.
        if (appInfo.has("infos")) {
            JsonArray infos = appInfo.get("infos").getAsJsonArray();
            if (infos == null || infos.isJsonNull()) {
                return "";
            }
            for (JsonElement element : infos) {
                JsonObject element1 = element.getAsJsonObject();
                if (element1 == null || element1.isJsonNull()) {
                    continue;
                }
                String pkgName = JsonUtil.getString(element1, TravelConstants.CP_PACKAGE);
                if (TextUtils.equals(pkgName, cpPackage)) {
                    return JsonUtil.getString(element1, TravelConstants.PROVIDER);
                } else {
                    LogUtil.info(TAG, "provider not found");
                }
            }
        }
        return "";
    }

    /**
     * 获取卡片id
     *
     * @param brainDataEntity brainDataEntity
     * @return cardId
     */
    @Nullable
    public static String getCardID(BrainDataEntity brainDataEntity) {
        // Returns null rather than UNKNOWN when the entity, its data or the cardID key is missing,
        // which @Nullable tells callers.
        String cardID = null;
        if (brainDataEntity != null && brainDataEntity.getData() != null) {
            JsonElement jsonElement = brainDataEntity.getData().get(TravelConstants.AiReportParameter.CARD_ID);
            if (jsonElement != null) {
                cardID = jsonElement.getAsString();
            }
        }
        return cardID;
    }

    /**
     * 获取traceUID
     *
     * @param brainDataEntity brainDataEntity
     * @return traceUID
     */
    public static String getTraceUID(BrainDataEntity brainDataEntity) {
        // UNKNOWN stays when the entity, its data or the key is missing; a key that is present
        // replaces it. getCardType below has the same shape and differs only in the key.
        String traceUID = TravelConstants.UNKNOWN;
        if (brainDataEntity != null && brainDataEntity.getData() != null) {
            JsonElement jsonElement = brainDataEntity.getData().get(TravelConstants.AiReportParameter.TRACE_UID);
            if (jsonElement != null) {
                traceUID = jsonElement.getAsString();
            }
        }
        return traceUID;
    }

    /**
     * 获取卡片类型
     *
     * @param brainDataEntity brainDataEntity
     * @return 卡片类型
     */
    public static String getCardType(BrainDataEntity brainDataEntity) {
        String cardType = TravelConstants.UNKNOWN;
        if (brainDataEntity != null && brainDataEntity.getData() != null) {
            JsonElement jsonElement = brainDataEntity.getData().get(TravelConstants.AiReportParameter.CARD_TYPE);
            if (jsonElement != null) {
                cardType = jsonElement.getAsString();
            }
        }
        return cardType;
    }

    /**
     * 获取智能引擎版本
     *
     * @return 版本号
     */
    public static String getIntelligentVersion() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "getIntelligentVersion, context is null");
            return TravelConstants.EMPTY_STRING;
        }
        String tagName = "honor_intelligent_version_identifier";
        try {
            String packageName = "com.hihonor.aipluginengine";
            // GET_META_DATA is required; without it the returned ApplicationInfo leaves metaData
            // null and the method would always give "".
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            // metaData is null when the package declares no meta-data entries.
            if (appInfo.metaData == null) {
                return TravelConstants.EMPTY_STRING;
            }
            Object intelligentVersion = appInfo.metaData.get(tagName);
            // Metadata values may be numbers, so String.valueOf turns 3 into "3". A missing key
            // gives "".
            String result = intelligentVersion == null
                    ? TravelConstants.EMPTY_STRING : String.valueOf(intelligentVersion);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "getIntelligentVersion, version = " + intelligentVersion
                        + ", result: = " + result);
            }
            return result;
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.error(TAG, "getIntelligentVersion, NameNotFoundException");
        } catch (ClassCastException exception) {
            LogUtil.error(TAG, "getIntelligentVersion, ClassCastException, " + exception.getMessage());
        }
        return TravelConstants.EMPTY_STRING;
    }


    /**
     * 设置起点终点
     *
     * @param demo        demo
     * @param destination 最终的目的地
     * @return 设置起点终点
     */
    public static String getDestinationAndTime(JsonObject demo, String destination) {
        // The value from TravelCardContentGetper.getDestination selects the branch; a null value
        // would fail in the switch itself, before any case is compared.
        String originName = TravelCardContentGetper.getDestination(demo);
        String result;
        switch (originName) {
            case TravelConstants.DESTINATION_HOME:
                // For "home" or "company", a string resource is formatted with destination as its
                // single argument; the two branches differ only in the resource id.
                Context context = ContextUtils.getContext();
                // 回家的文案
                result = context.getResources().getString(2131823279, destination);
                break;
            case TravelConstants.DESTINATION_COMPANY:
                Context contextTmp = ContextUtils.getContext();
                // 去公司的文案
                result = contextTmp.getResources().getString(2131823280, destination);
                break;
            default:
                // Any other value is returned unchanged and destination is ignored, so "office"
                // with destination "X" gives "office".
                result = originName;
        }
        return result;
    }
}
