/*
 * Sends card exposure records, refresh info and top-duration updates to the sort service obtained
 * from CardSortManager. Each call passes a parameter map, an action string and the tag
 * "CardMgrAsm". Query calls put a fresh random requestId in the map and accept a reply only when
 * it echoes that id; otherwise they fall back to an empty result. Some writes go through
 * ThreadPoolUtils.execute and the rest run on the caller's thread. A one-time migration copies
 * local exposure records to the service, records its completion in a CardLocalCache flag, and then
 * deletes the local records through the controller.
 */
package com.hihonor.assistant.cardsortmgr.controller;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.ExpoRefreshInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * 通过排序服务将本地卡片及曝光数据传输到数据仓
 */
public class DataRepository {
    /**
     * Used both as the log tag and as the task name passed to ThreadPoolUtils.execute.
     */
    public static final String TAG = "DataRepository";
    /**
     * Supplies the local card list for assembleParameter and deletes local exposure once migration
     * succeeds.
     */
    public final CardManagerController mController;

    public DataRepository(CardManagerController controller) {
        mController = controller;
    }

    /**
     * 曝光数据迁移至数据仓
     */
    public void migrateExposureToDataRepository() {
        // The flag is set when there is nothing to migrate or when the service returns a present
        // Optional. If the service returns empty, the flag stays false and the next call tries the
        // migration again.
        if (!CardLocalCache.getInstance().decodeBoolean("isExposureToDataRepository", false)) {
            ThreadPoolUtils.execute(() -> {
                // The local exposure table is read inside the worker task, not on the caller's
                // thread.
                List<ExposureEntity> exposureEntities = CardSortManager.getInstance().queryAllExposure();
                if (exposureEntities == null || exposureEntities.isEmpty()) {
                    LogUtils.info(TAG, "exposure entity is empty no need migrate");
                    CardLocalCache.getInstance().encode("isExposureToDataRepository", true);
                    return;
                }
                LogUtils.info(TAG, "start migrate");
                // Passing true asks the service to replace all exposure it holds with this batch,
                // not to add to it.
                Map<String, Object> param = assembleParameter(exposureEntities, true);
                CardSortManager.getInstance().getSortService()
                        .execTrigger(param, "com.hihonor.assistant.ADD_CARDS_EXPOSURE", "CardMgrAsm")
                        .ifPresent(map -> {
                            CardLocalCache.getInstance().encode("isExposureToDataRepository", true);
                            LogUtils.info(TAG, "delete all exposures for migrating to data repo");
                            // Local rows are deleted only inside ifPresent. A failed transfer
                            // therefore leaves them in place for the next attempt.
                            mController.deleteAllExposure();
                        });
            }, TAG);
        }
    }

    /**
     * Returns a map with requestId, exposureList (a JSON array string) and isReplaceAllExposure. A
     * null or empty list yields an empty map with none of these keys.
     */
    public final Map<String, Object> assembleParameter(List<ExposureEntity> exposureEntities,
            boolean isReplaceAllExposure) {
        if (exposureEntities == null || exposureEntities.isEmpty()) {
            return new HashMap<>();
        }
        JsonArray exposureArray = new JsonArray();
        // Local cards are indexed by business plus businessId, joined with no separator, so that
        // each exposure row can pick up its card's topDuration. For example, business "news" and
        // id "7" give key "news7". A later card with the same key replaces an earlier one.
        List<CardSortEntity> cardSortEntities = mController.queryAllCards();
        ArrayMap<String, CardSortEntity> cardSortEntityMap = new ArrayMap<>();
        if (cardSortEntities != null && !cardSortEntities.isEmpty()) {
            // 按照业务名称+业务id作为key
            cardSortEntities.forEach(cardSortEntity -> cardSortEntityMap.put(cardSortEntity.getBusiness()
                    + cardSortEntity.getBusinessId(), cardSortEntity));
        }
        for (ExposureEntity exposureEntity : exposureEntities) {
            JsonObject exposureObject = new JsonObject();
            exposureObject.addProperty("business", exposureEntity.getBusiness());
            exposureObject.addProperty("businessId", exposureEntity.getBusinessId());
            exposureObject.addProperty("exposure", exposureEntity.getExposure());
            // extras1 and extras2 are parsed through CardMgrUtil.str2Long with 0L as the default,
            // becoming singleIncreaseExposure and perDayExposure.
            exposureObject.addProperty("singleIncreaseExposure", CardMgrUtil
                    .str2Long(exposureEntity.getExtras1(), 0L));
            exposureObject.addProperty("perDayExposure", CardMgrUtil
                    .str2Long(exposureEntity.getExtras2(), 0L));
            CardSortEntity cardSortEntity = cardSortEntityMap
                    .get(exposureEntity.getBusiness() + exposureEntity.getBusinessId());
            // An exposure row with no matching local card is sent with topDuration 0.
            long topDuration = 0;
            if (cardSortEntity != null) {
                topDuration = cardSortEntity.getTopDuration();
            }
            exposureObject.addProperty("topDuration", topDuration);
            // A null or empty package name is sent as an empty string.
            exposureObject.addProperty("packageName", TextUtils.isEmpty(exposureEntity.getPackageName())
                    ? "" : exposureEntity.getPackageName());
            exposureObject.addProperty("endTime", exposureEntity.getEndTime());
            // When extras3 parses to a JSON object, its "type" and "detailType" are copied, with
            // "" for a missing key. When extras3 is null or does not parse, neither property is
            // added.
            Optional.ofNullable(exposureEntity.getExtras3())
                    .map(JsonUtil::parseJson)
                    .ifPresent(jsonObject -> {
                        String type = Optional.of(jsonObject)
                                .map(json -> json.get("type"))
                                .map(JsonElement::getAsString)
                                .orElse("");
                        String detailType = Optional.of(jsonObject)
                                .map(json -> json.get("detailType"))
                                .map(JsonElement::getAsString)
                                .orElse("");
                        exposureObject.addProperty("type", type);
                        exposureObject.addProperty("detailType", detailType);
                    });
            exposureArray.add(exposureObject);
        }
        Map<String, Object> param = new HashMap<>();
        // Each call builds a new requestId, so two batches never share one.
        param.put("requestId", UUID.randomUUID().toString());
        param.put("exposureList", exposureArray.toString());
        param.put("isReplaceAllExposure", isReplaceAllExposure);
        return param;
    }

    /**
     * 曝光数据新增接口
     *
     * @param exposureEntities 新增卡片曝光数据
     */
    public void addCardExposureData(List<ExposureEntity> exposureEntities) {
        // A null or empty list sends nothing.
        if (exposureEntities == null || exposureEntities.isEmpty()) {
            return;
        }
        // false marks an incremental add. The call uses the no-callback variant, so no reply is
        // checked.
        Map<String, Object> param = assembleParameter(exposureEntities, false);
        CardSortManager.getInstance().getSortService()
                .execTriggerWithoutCallback(param, "com.hihonor.assistant.ADD_CARDS_EXPOSURE",
                        "CardMgrAsm");
    }

    /**
     * 曝光数据更新
     *
     * @param cardInfos      卡片信息列表
     * @param callingPackage 调用方
     * @return 结果码
     */
    public int sendExposureData(List<CardInfo> cardInfos, String callingPackage) {
        // 102 is returned for empty input, for a missing reply and for a reply whose requestId
        // does not match.
        if (cardInfos == null || cardInfos.isEmpty()) {
            return 102;
        }
        String requestId = UUID.randomUUID().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("cardStackReqArgList", JsonUtil.listToJson(cardInfos));
        param.put("requestId", requestId);
        param.put("callingPackage", callingPackage);
        // The caller's cards and their stored versions from getCardSortEntities are both sent,
        // each serialized with JsonUtil.listToJson.
        param.put("cardStackDataWithoutCardView",
                JsonUtil.listToJson(getCardSortEntities(cardInfos)));
        Optional<Map<String, Object>> optional = CardSortManager.getInstance().getSortService()
                .execTrigger(param, "com.hihonor.assistant.UPDATE_CARDS_EXPOSURE", "CardMgrAsm");
        // A missing reply becomes an empty map, so the requestId check below sees "" and falls
        // through to 102.
        Map<String, Object> map = optional.orElse(new HashMap<>());
        if (TextUtils.equals(Optional.ofNullable(map.get("requestId")).filter(it -> it instanceof String)
                .map(it -> (String) it).orElse(""), requestId)) {
            // resultCode also falls back to 102 when the key is absent or not an Integer.
            int resultCode = Optional.ofNullable(map.get("resultCode")).filter(it -> it instanceof Integer)
                    .map(it -> (int) it).orElse(102);
            String reachToMaxExposureCardListStr = Optional.ofNullable(map.get("reachToMaxExposureCardList"))
                    .filter(it -> it instanceof String).map(it -> (String) it).orElse("");
            // The reply may list cards that reached the maximum exposure. Each is looked up
            // locally by businessId and business. Cards not found are skipped, and those found are
            // deleted together with callingPackage.
            List<CardInfo> reachToMaxExposureCardList =
                    JsonUtil.fromJsonArray(reachToMaxExposureCardListStr, CardInfo.class);
            if (reachToMaxExposureCardList != null && !reachToMaxExposureCardList.isEmpty()) {
                List<CardSortEntity> entities = new ArrayList<>();
                reachToMaxExposureCardList.forEach(cardInfo -> CardSortManager.getInstance()
                        .getCardByKey(cardInfo.getBusinessId(), cardInfo.getBusiness()).ifPresent(entities::add));
                CardSortManager.getInstance().deleteOverMaxExposureTimeCard(entities, callingPackage);
            }
            return resultCode;
        }
        return 102;
    }

    /**
     * Returns a list with the same length and order as the input. Each card found locally is
     * replaced by its stored entity converted to CardInfo, and each card not found is kept as
     * passed in.
     */
    @NonNull
    public static List<CardInfo> getCardSortEntities(List<CardInfo> cardInfos) {
        CardSortManager manger = CardSortManager.getInstance();
        List<CardInfo> list = new ArrayList<>();
        for (CardInfo cardInfo : cardInfos) {
            Optional<CardSortEntity> caredWrapper =
                    manger.getCardByKey(cardInfo.getBusinessId(), cardInfo.getBusiness());
            if (caredWrapper.isPresent()) {
                // 将cardSortEntity转换为CardInfo概念
                list.add(EntityConvert.convert(caredWrapper.get()));
            } else {
                list.add(cardInfo);
            }
        }
        return list;
    }

    /**
     * 卡片曝光删除
     *
     * @param cardList 卡片列表
     */
    public void deleteExposure(List<CardSortEntity> cardList) {
        // A null or empty list sends nothing. Otherwise the request is built and sent on a worker
        // thread.
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        ThreadPoolUtils.execute(() -> {
            Map<String, Object> param = new HashMap<>();
            JsonArray jsonArray = new JsonArray();
            // Only business and businessId of each card are sent, as one JSON array under
            // deleteExposureList.
            for (CardSortEntity cardSortEntity : cardList) {
                JsonObject object = new JsonObject();
                object.addProperty("business", cardSortEntity.getBusiness());
                object.addProperty("businessId", cardSortEntity.getBusinessId());
                jsonArray.add(object);
            }
            param.put("deleteExposureList", jsonArray.toString());
            CardSortManager.getInstance().getSortService()
                    .execTriggerWithoutCallback(param, "com.hihonor.assistant.DELETE_CARDS_EXPOSURE",
                            "CardMgrAsm");
        }, TAG);
    }

    /**
     * 卡片曝光删除
     *
     * @param business   业务名称
     * @param businessId 业务id
     */
    public void deleteExposure(String businessId, String business) {
        // There is no input check here. The single pair is wrapped in a one-element array so the
        // service receives the same shape as the list variant. Note that the parameter order is
        // businessId, then business.
        ThreadPoolUtils.execute(() -> {
            Map<String, Object> param = new HashMap<>();
            JsonObject object = new JsonObject();
            object.addProperty("business", business);
            object.addProperty("businessId", businessId);
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(object);
            param.put("deleteExposureList", jsonArray.toString());
            CardSortManager.getInstance().getSortService()
                    .execTriggerWithoutCallback(param, "com.hihonor.assistant.DELETE_CARDS_EXPOSURE",
                            "CardMgrAsm");
        }, TAG);
    }

    /**
     * 查询所有卡片曝光数据
     *
     * @return 曝光数据
     */
    public List<ExposureEntity> queryAllExposure(boolean isCheckExposure) {
        // isCheckExposure is passed to the service unchanged. The query runs on the caller's
        // thread and waits for the reply.
        Map<String, Object> param = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        param.put("requestId", requestId);
        param.put("isCheckExposure", isCheckExposure);
        Optional<Map<String, Object>> optional = CardSortManager.getInstance().getSortService()
                .execTrigger(param, "com.hihonor.assistant.QUERY_CARDS_EXPOSURE", "CardMgrAsm");
        // An empty list is returned for no reply, a mismatched or non-string requestId, or a
        // missing, non-string or empty allCardsExposure. Otherwise the JSON array string is parsed
        // into ExposureEntity items.
        if (optional.isPresent()) {
            Map<String, Object> map = optional.get();
            Object id = map.get("requestId");
            if (id instanceof String && TextUtils.equals((String) id, requestId)) {
                Object exposure = map.get("allCardsExposure");
                if (exposure instanceof String) {
                    String exposuresStr = (String) exposure;
                    if (!TextUtils.isEmpty(exposuresStr)) {
                        LogUtils.info(TAG, "query exposure from data repo");
                        return JsonUtil.fromJsonArray(exposuresStr, ExposureEntity.class);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * 查询单个卡片曝光数据
     *
     * @param business   业务名称
     * @param businessId 业务id
     * @return 卡片曝光数据
     */
    public List<ExposureEntity> queryCardExposure(String business, String businessId) {
        // Only businessId is logged. The reply follows the same requestId and empty-list rules as
        // queryAllExposure, but it is read from cardExposure.
        LogUtils.info(TAG, "queryCardExposure: " + businessId);
        Map<String, Object> param = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        param.put("requestId", requestId);
        param.put("business", business);
        param.put("businessId", businessId);
        Optional<Map<String, Object>> optional = CardSortManager.getInstance().getSortService()
                .execTrigger(param, "com.hihonor.assistant.QUERY_CARD_EXPOSURE", "CardMgrAsm");
        if (optional.isPresent()) {
            Map<String, Object> map = optional.get();
            Object id = map.get("requestId");
            if (id instanceof String && TextUtils.equals((String) id, requestId)) {
                Object exposure = map.get("cardExposure");
                if (exposure instanceof String) {
                    String exposuresStr = (String) exposure;
                    if (!TextUtils.isEmpty(exposuresStr)) {
                        return JsonUtil.fromJsonArray(exposuresStr, ExposureEntity.class);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * 重置卡片曝光任务
     *
     * @param businessId 业务id
     * @param business   业务名称
     * @param paramsKey  参数键
     */
    public void resetCardsExposure(String businessId, String business, String paramsKey) {
        // paramsKey chooses which parameter name carries the one-card array, so the same RESET
        // action serves several reset kinds. This runs on the caller's thread.
        JsonArray jsonArray = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("business", business);
        object.addProperty("businessId", businessId);
        jsonArray.add(object);
        Map<String, Object> param = new HashMap<>();
        param.put(paramsKey, jsonArray.toString());
        CardSortManager.getInstance().getSortService()
                .execTriggerWithoutCallback(param, "com.hihonor.assistant.RESET_CARDS_EXPOSURE",
                        "CardMgrAsm");
    }

    /**
     * 重置所有每日单卡片曝光数据
     */
    public void resetAllPerDayCardsExposure() {
        Map<String, Object> param = new HashMap<>();
        // Uses the same RESET action as resetCardsExposure but sends a flag instead of a card
        // list, so it applies to every card.
        param.put("isResetAllPerDayCardsExpo", true);
        CardSortManager.getInstance().getSortService()
                .execTriggerWithoutCallback(param, "com.hihonor.assistant.RESET_CARDS_EXPOSURE",
                        "CardMgrAsm");
    }

    /**
     * 删除所有卡片曝光数据
     */
    public void clearDataRepoExposure() {
        ThreadPoolUtils.execute(() -> {
            Map<String, Object> param = new HashMap<>();
            // Clearing everything reuses the DELETE action with a flag in place of
            // deleteExposureList. It runs on a worker thread.
            param.put("isClearAllExposure", true);
            CardSortManager.getInstance().getSortService()
                    .execTriggerWithoutCallback(param, "com.hihonor.assistant.DELETE_CARDS_EXPOSURE",
                            "CardMgrAsm");
        }, TAG);
    }

    /**
     * 更新列表首个卡片的置顶时长
     *
     * @param cardSortEntities 卡片列表
     */
    public void updateTopDuration(List<CardSortEntity> cardSortEntities) {
        if (cardSortEntities == null || cardSortEntities.isEmpty()) {
            return;
        }
        // Only the first card of the list is reported. lastSortTime is the current wall-clock time
        // in milliseconds.
        CardSortEntity topCard = cardSortEntities.get(0);
        Map<String, Object> param = new HashMap<>();
        param.put("business", topCard.getBusiness());
        param.put("businessId", topCard.getBusinessId());
        param.put("lastSortTime", System.currentTimeMillis());
        param.put("topDuration", topCard.getTopDuration());
        LogUtils.info(TAG, "update topDuration info");
        CardSortManager.getInstance().getSortService()
                .execTriggerWithoutCallback(param, "com.hihonor.assistant.UPDATE_TOP_DURATION",
                        "CardMgrAsm");
    }

    /**
     * 获取所有卡片曝光刷新信息
     *
     * @return 刷新信息，以刷新key为键
     */
    public ArrayMap<String, ExpoRefreshInfo> queryAllExpoRefreshInfo() {
        // Returns an empty map for no reply, a mismatched requestId, or a missing, non-string or
        // empty allCardsExpoRefreshInfo.
        Map<String, Object> param = new HashMap<>();
        String requestId = UUID.randomUUID().toString();
        param.put("requestId", requestId);
        Optional<Map<String, Object>> optional = CardSortManager.getInstance().getSortService()
                .execTrigger(param, "com.hihonor.assistant.QUERY_REFRESH_INFO", "CardMgrAsm");
        ArrayMap<String, ExpoRefreshInfo> infoMap = new ArrayMap<>();
        if (optional.isPresent()) {
            Map<String, Object> map = optional.get();
            Object id = map.get("requestId");
            if (id instanceof String && TextUtils.equals((String) id, requestId)) {
                Object refreshInfo = map.get("allCardsExpoRefreshInfo");
                if (refreshInfo instanceof String) {
                    String cardExposuresStr = (String) refreshInfo;
                    if (!TextUtils.isEmpty(cardExposuresStr)) {
                        // Entries are keyed by getCardExpoRefreshKey. When two entries share a
                        // key, the later one wins.
                        JsonUtil.fromJsonArray(cardExposuresStr, ExpoRefreshInfo.class)
                                .forEach(expoRefreshInfo -> infoMap.put(expoRefreshInfo.getCardExpoRefreshKey(),
                                        expoRefreshInfo));
                    }
                }
            }
        }
        return infoMap;
    }

    /**
     * 卡片刷新信息更新
     *
     * @param infos 刷新的卡片列表
     */
    public void sendExpoRefreshInfo(List<ExpoRefreshInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        // A requestId is included, but the no-callback call means no reply is matched against it.
        String requestId = UUID.randomUUID().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("expoRefreshInfos", JsonUtil.listToJson(infos));
        param.put("requestId", requestId);
        CardSortManager.getInstance().getSortService()
                .execTriggerWithoutCallback(param, "com.hihonor.assistant.UPDATE_REFRESH_INFO",
                        "CardMgrAsm");
    }
}
