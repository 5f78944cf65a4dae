/*
 * Builds and sends one analytics event for a tapped template card. report reads "uniqueId" from
 * the bundle, calls getReportInfo to assemble string parameters, adds the target app names and
 * copies every pair into an event builder before reporting. getReportInfo merges two sources: the
 * JSON map under "reportHAOperateContent", flattened to strings by trasferToStringMap, and the
 * template's contentResources list, which dealClick scans with matchResource, getAlgoInfo and
 * getMaterialId to fill the click area, material and algorithm fields. No state is kept between
 * calls; each call builds its own map.
 */
package com.hihonor.assistant.scene.cardtemp;

import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.SceneDataHelper;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * <p>processing the event reporting of the template card
 * <p>data sources:
 * <p>1. uniqueId: taken from the bundle, used to match the clicked resource of the template card;
 * <p>2. reportHAOperateContent content: extra report data carried in the brain data, converted to string values;
 * <p>3. contentResources of the scene card template info: provides clickArea, materialTag, materialId and algoInfo.
 */
public class CardTemplateReportUtil {
    public static final String TAG = "CardTemplateReportUtil";

    /**
     * report template card event data
     *
     * @param brainData brain data
     * @param bundle data containing the "uniqueId" info
     * @param appNames Applications to which recommended cards are targeted
     */
    public static void report(Optional<BrainDataEntity> brainData, Bundle bundle, StringBuilder appNames) {
        // Returning here also means the map used below is the mutable HashMap built by
        // getReportInfo, which the appPackageName put relies on.
        if (!brainData.isPresent()) {
            return;
        }
        // A missing key gives null, and a null uniqueId matches no resource in matchResource
        // because TextUtils.equals("", null) is false.
        String uniqueId = bundle.getString("uniqueId");
        LogUtil.info(TAG, "uniqueId = %s", uniqueId);
        Map<String, String> reportParams = CardTemplateReportUtil.getReportInfo(uniqueId, brainData);
        // TextUtils.isEmpty accepts the builder as a CharSequence, so a null or zero-length
        // builder leaves appPackageName out.
        if (!TextUtils.isEmpty(appNames)) {
            reportParams.put("appPackageName", appNames.toString());
        }
        HaOperWithUdidReportEventBuilder hianalyticsFinalEventBuilder = ReportBuilders.newHaOperWithUdidReportEventBuilder(
            "881600010034");

        // Pairs are copied in HashMap iteration order, which is unspecified.
        reportParams.forEach(hianalyticsFinalEventBuilder::putString);
        hianalyticsFinalEventBuilder.build().report();
        // The full parameter dump is logged only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "report = %s", JsonUtil.beanToJson(reportParams));
        }
    }

    /**
     * get custom report info,main data source: reportHAOperateContent and scene card info of BrainData
     *
     * @param uniqueId "uniqueId" info
     * @param brainData brain data
     * @return custom report info
     */
    public static Map<String, String> getReportInfo(String uniqueId, Optional<BrainDataEntity> brainData) {
        // Collections.emptyMap is immutable, so a caller that adds entries to this result gets
        // UnsupportedOperationException.
        if (!brainData.isPresent()) {
            return Collections.emptyMap();
        }
        // If the data map, the key or the parsed JSON is missing, the chain below short-circuits
        // and the map stays empty; dealClick later overwrites any same-named keys such as
        // clickArea or materialId.
        Map<String, String> reportParams = new HashMap<>();
        // 获取reportHAOperateContent的参数
        brainData.map(BrainDataEntity::getData).map(dataMap -> dataMap.get("reportHAOperateContent"))
            .map(JsonElement::getAsString).flatMap(content -> JsonUtil.jsonToBean(content, Map.class))
            .map(CardTemplateReportUtil::trasferToStringMap).ifPresent(reportParams::putAll);
        // 获取推荐结果的materialId等参数
        JsonObject sceneCardInfo = brainData.map(SceneDataHelper::parseSceneCardInfo).orElse(null);
        LogUtil.debug(TAG, "sceneCardInfo = %s", sceneCardInfo);
        // Without scene card info, only the reportHAOperateContent pairs are returned.
        if (sceneCardInfo == null) {
            return reportParams;
        }

        // templateInfo.data holds a JSON string that is parsed a second time, and its
        // contentResources array is mapped to CardTempBaseInfo objects; any missing link yields
        // null.
        List<CardTempBaseInfo> cardInfos = Optional.of(sceneCardInfo).map(sceneInfo -> sceneInfo
            .getAsJsonObject("templateInfo")).map(templateInfo ->
            templateInfo.get("data")).map(JsonElement::getAsString)
            .flatMap(JsonUtil::getJsonObject).map(templateInfo -> templateInfo.get("contentResources"))
            .map(det -> JsonUtil.fromJsonArray(det, CardTempBaseInfo.class)).orElse(null);
        // An empty or missing list skips dealClick, so uniqueId and clickArea are not added at
        // all.
        if (ListUtils.isEmpty(cardInfos)) {
            return reportParams;
        }
        dealClick(uniqueId, cardInfos, reportParams);
        return reportParams;
    }

    @NonNull
    public static Map<String, String> trasferToStringMap(Map map) {
        Map<String, String> resultMap = new HashMap<>();
        // 使用DecimalFormat格式化数字
        DecimalFormat decimalFormat = new DecimalFormat("#");
        for (Map.Entry entry : ((Map<?, ?>) map).entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (key == null) {
                continue;
            }
            if (value == null) {
                resultMap.put(key, "null");
            } else if (value instanceof Number) {
                // 如果是数字类型，使用DecimalFormat格式化
                resultMap.put(key, decimalFormat.format(value));
            } else {
                resultMap.put(key, String.valueOf(value));
            }
        }
        return resultMap;
    }

    /**
     * Only entries coded "cardBackgroundCode" or "cardRightCode" are considered, and the loop does
     * not stop at a match, so a later matching entry overwrites the earlier one's area, materialId
     * and algoInfo. materialTag is taken from the first tag of the first resource of each
     * background entry before the uniqueId check, so it is set even when nothing matches.
     */
    public static void dealClick(String uniqueId, List<CardTempBaseInfo> cardInfos, Map<String, String> reportParams) {
        String clickArea = "";
        String materialId = "";
        String materialTag = "";
        CardTempBaseInfo.AlgoInfo algoInfo = null;
        Optional<CardTempBaseInfo.Resources> resources;
        for (CardTempBaseInfo cardInfo : cardInfos) {
            String resourceSetCode = Optional.ofNullable(cardInfo).map(CardTempBaseInfo::getResourceSetCode).orElse("");
            if (TextUtils.equals(resourceSetCode, "cardBackgroundCode")) {
                materialTag = Optional.ofNullable(cardInfo).map(CardTempBaseInfo::getResources)
                    .filter(ListUtils::isNotEmpty).map(list -> list.get(0))
                    .map(CardTempBaseInfo.Resources::getStaticCardInfo)
                    .map(CardTempBaseInfo.MinimumStaticCardInfo::getMaterialTags)
                    .filter(ListUtils::isNotEmpty).map(list -> list.get(0)).orElse("");
                resources = matchResource(Optional.ofNullable(cardInfo), uniqueId);
                if (!resources.isPresent()) {
                    continue;
                }
                algoInfo = getAlgoInfo(resources);
                materialId = getMaterialId(resources);
                clickArea = "card";
            } else if (TextUtils.equals(resourceSetCode, "cardRightCode")) {
                resources = matchResource(Optional.ofNullable(cardInfo), uniqueId);
                if (!resources.isPresent()) {
                    continue;
                }
                algoInfo = getAlgoInfo(resources);
                materialId = getMaterialId(resources);
                clickArea = "operationArea";
            }
        }
        // uniqueId is recorded whether or not any resource matched.
        reportParams.put("uniqueId", uniqueId);
        // 兜底从拼装值查询
        if (TextUtils.isEmpty(clickArea) && !TextUtils.isEmpty(uniqueId)) {
            if (uniqueId.contains("cardright")) {
                clickArea =  "operationArea";
            } else if (uniqueId.contains("cardbackground")) {
                clickArea = "card";
            }
        }
        // clickArea and materialTag are always present, possibly as empty strings, while
        // materialId is added only when non-empty.
        reportParams.put("clickArea", clickArea);
        reportParams.put("materialTag", materialTag);
        if (!TextUtils.isEmpty(materialId)) {
            reportParams.put("materialId", materialId);
        }
        if (algoInfo != null) {
            // Both algorithm fields are written whenever algoInfo exists, even if its getters
            // return null.
            reportParams.put("algoId", algoInfo.getAlgoId());
            reportParams.put("algoTraceId", algoInfo.getAlgoTraceId());
        }
    }

    /**
     * Returns null when the resource is absent or has no businessInfo or algoInfo.
     */
    public static CardTempBaseInfo.AlgoInfo getAlgoInfo(Optional<CardTempBaseInfo.Resources> resources) {
        return resources.map(CardTempBaseInfo.Resources::getBusinessInfo)
            .map(CardTempBaseInfo.MinimumBusinessInfo::getAlgoInfo).orElse(null);
    }

    /**
     * Returns an empty string when the resource, its baseInfo or its materialId is missing.
     */
    public static String getMaterialId(Optional<CardTempBaseInfo.Resources> resources) {
        return resources.map(CardTempBaseInfo.Resources::getBaseInfo)
            .map(CardTempBaseInfo.MinimumBaseInfo::getMaterialId).orElse("");
    }

    /**
     * Returns the first resource whose baseInfo uniqueId equals the given id; a resource without
     * baseInfo is compared as "".
     */
    public static Optional<CardTempBaseInfo.Resources> matchResource(Optional<CardTempBaseInfo> cardInfo,
        String uniqueId) {
        Optional<List<CardTempBaseInfo.Resources>> resourcesList = cardInfo.map(CardTempBaseInfo::getResources);
        List<CardTempBaseInfo.Resources> resources = resourcesList.orElse(Collections.emptyList());
        if (ListUtils.isEmpty(resources)) {
            return Optional.empty();
        }
        return resources.stream()
                        .filter(e -> TextUtils.equals(
                        Optional.ofNullable(e.getBaseInfo()).map(CardTempBaseInfo.MinimumBaseInfo::getUniqueId)
                            .orElse(""),
                    uniqueId)).findFirst();
    }
}
