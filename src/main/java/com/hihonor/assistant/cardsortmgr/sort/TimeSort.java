/*
 * Orders cards by exposure time by handing the work to an external sort trigger. sort first turns
 * each CardSortEntity into a request argument in prepareRequestArg. That step joins stored
 * exposure records with per-business SortConfig thresholds and writes threshold and per-day data
 * back into the entity's extra data. The arguments are serialized with a random requestId and sent
 * through CardSortService.execTrigger. dealResult then maps the returned order back onto the same
 * entity objects, falling back to the caller's order when the answer is missing, mismatched or
 * empty.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.IConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.RefreshConfiguration;
import com.hihonor.assistant.cardsortmgr.configurations.SortConfigHandler;
import com.hihonor.assistant.cardsortmgr.configurations.policy.SortConfig;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.CardExpoTimeSortRequestArg;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/***
 * 卡片时间排序
 *
 * @see CardSortManager
 */
public class TimeSort implements ISort<CardSortEntity> {
    public static final String TAG = "TimeSort";

    public final Object mLock = new Object();

    /**
     * Runs the sort trigger; the instance given to the constructor is used for every call.
     */
    public final CardSortService mCardSortService;

    public TimeSort(CardSortService cardSortService) {
        mCardSortService = cardSortService;
    }

    /**
     * 启用卡片时间排序算法
     *
     * @param cardEntityList 目前排序的卡片列表
     * @param source         调用算法的包名
     * @return Optional<List < CardSortEntity>>
     */
    @Override
    public Optional<List<CardSortEntity>> sort(List<CardSortEntity> cardEntityList, String source) {
        // No cards means nothing to sort, so an empty Optional is returned rather than an empty
        // list.
        if (cardEntityList == null || cardEntityList.isEmpty()) {
            return Optional.empty();
        }

        // Building the arguments also writes exposure and threshold data into each entity's extra
        // data, so this step runs even when the trigger is skipped below.
        List<CardExpoTimeSortRequestArg> requestList = prepareRequestArg(cardEntityList, source);
        // With a single card there is no order to compute, so the trigger call is skipped and only
        // CardMgrUtil.updateCardInfo is applied.
        if (requestList.size() == 1) {
            List<CardSortEntity> result = CardMgrUtil.updateCardInfo(cardEntityList, source);
            return Optional.of(result);
        }

        Map<String, Object> param = prepareSortParameter(requestList);

        // A missing trigger result becomes null, which dealResult treats as failure and answers
        // with the unsorted input.
        Map<String, Object> sortValue = mCardSortService.execTrigger(param,
            "com.hihonor.assistant.EXPO_TIME_SORT_CARDS", "ExpoTimeSortAsm").orElse(null);

        // 处理排序返回的结果列表
        return dealResult(sortValue, cardEntityList, param.get("requestId"), source);
    }

    /**
     * Rebuilds the list in the order returned by the sort trigger. It reuses the same entity
     * objects and sets each one's sortOrder to its position in the returned array. Cards that the
     * trigger does not return are left out of the new list.
     */
    public final Optional<List<CardSortEntity>> dealResult(Map<String, Object> sortResult,
        List<CardSortEntity> entities, Object requestId, String source) {
        if (sortResult == null) {
            return Optional.ofNullable(entities);
        }

        Object cardList = sortResult.get("cardList");
        Object sortedRequestId = sortResult.get("requestId");
        // Only a String requestId is checked. An answer carrying another request's id is
        // discarded, so a stale result cannot reorder the current cards.
        if (requestId instanceof String && !requestId.equals(sortedRequestId)) {
            LogUtils.error(TAG, "dealTimeSortResult requestId is not equal, " + "requestId = "
                + requestId + " sortedRequestId = " + sortedRequestId + " source:" + source);
            return Optional.ofNullable(entities);
        }

        LogUtils.info(TAG, "dealTimeSortResult cardStr = " + cardList + " sortedRequestId = "
            + sortedRequestId + " source:" + source);
        if (cardList == null) {
            return Optional.ofNullable(entities);
        }
        // cardList may arrive as any object; its string form is parsed as a JSON array, and an
        // unparsable or empty array falls back to the input order.
        JsonArray sortJsonArray = JsonUtil.getJsonArray(cardList.toString());
        if (sortJsonArray == null || sortJsonArray.isEmpty()) {
            return Optional.ofNullable(entities);
        }

        LogUtils.info(TAG, "dealSortResult sortList size = " + sortJsonArray.size());

        ArrayMap<String, CardSortEntity> entityMap = new ArrayMap<>();
        for (CardSortEntity entity : entities) {
            // The key is business and businessId joined with no separator; if two entities share a
            // key, the later one replaces the earlier.
            entityMap.put(entity.getBusiness() + entity.getBusinessId(), entity);
        }

        // Sized to the input, since the result can only contain input entities.
        List<CardSortEntity> newSortList = new ArrayList<>(entities.size());
        for (int i = 0, cnt = sortJsonArray.size(); i < cnt; i++) {
            JsonElement obj = sortJsonArray.get(i);
            JsonObject json = obj.getAsJsonObject();
            String businessId = json.get("businessId").getAsString();
            String business = json.get("businessType").getAsString();
            // The request sent businessType as business-type, so the returned value goes through
            // CardMgrUtil.getBusiness before building the same key form as entityMap. The
            // sortOrder is the array index, not a match count: an entity matched by the element at
            // index 2 gets sortOrder 2 even if earlier elements matched nothing, so orders can
            // have gaps.
            String key = CardMgrUtil.getBusiness(business) + businessId;
            CardSortEntity entity = entityMap.get(key);
            if (entity != null) {
                entity.setSortOrder(i);
                newSortList.add(entity);
            }
        }

        return Optional.of(newSortList);
    }

    /**
     * 初始化算法的请求参数
     *
     * @param cardEntityList  卡片列表
     * @param source 调用算法的包名
     */
    public final List<CardExpoTimeSortRequestArg> prepareRequestArg(List<CardSortEntity> cardEntityList,
        String source) {
        List<CardExpoTimeSortRequestArg> request = new ArrayList<>(cardEntityList.size());
        // Exposure records are keyed here as business, underscore, businessId; a card with no
        // record gets an empty list and so zero exposure.
        Map<String, List<ExposureEntity>> exposureEntityMap =
            CardSortManager.getInstance().queryAllExposureList();
        // Configurations are read once per sort and shared by every card in the loop.
        ArrayMap<String, SortConfig> configMap = getConfigurations();
        for (CardSortEntity entity : cardEntityList) {
            List<ExposureEntity> expoList =
                exposureEntityMap.getOrDefault(entity.getBusiness() + "_" + entity.getBusinessId(),
                    new ArrayList<>());
            CardExpoTimeSortRequestArg arg =
                fillCardRequestParams(expoList, new CardExpoTimeSortRequestArg(), entity, configMap,
                    source);
            request.add(arg);
            saveExpoInfoToEntity(entity, arg);
        }
        return request;
    }

    /**
     * Copies the per-package thresholds back into the entity, divided by 1000 to undo the scaling
     * in createPerDay, plus the whole per-day list as JSON. getPerDayExpoThreshold reads the two
     * threshold keys back for scene cards on a later sort. When called from prepareRequestArg, the
     * list holds at least one launcher entry and one hiboard entry.
     */
    public final void saveExpoInfoToEntity(CardSortEntity entity, CardExpoTimeSortRequestArg arg) {
        List<CardExpoTimeSortRequestArg.ExpoDurPerDay> expoDurPerDays = arg.getExpoDurPerDays();
        if (expoDurPerDays == null || expoDurPerDays.isEmpty()) {
            return;
        }
        for (CardExpoTimeSortRequestArg.ExpoDurPerDay expoDurPerDay : expoDurPerDays) {
            if (TextUtils.equals(expoDurPerDay.getPkg(), "com.hihonor.android.launcher")) {
                entity.setExtraData("expoThresholdLauncher",
                    String.valueOf(expoDurPerDay.getExpoThreshold() / 1000L));
                if (LogUtil.isHaDebuggable()) {
                    LogUtil.debugDevelop(TAG,
                        "expoThresholdLauncher :" + expoDurPerDay.getExpoThreshold());
                }
            } else if (TextUtils.equals(expoDurPerDay.getPkg(), "com.hihonor.hiboard")) {
                entity.setExtraData("expoThresholdHiboard",
                    String.valueOf(expoDurPerDay.getExpoThreshold() / 1000L));
                if (LogUtil.isHaDebuggable()) {
                    LogUtil.debugDevelop(TAG,
                        "expoThresholdHiboard :" + expoDurPerDay.getExpoThreshold());
                }
            }
        }
        // Written whenever the list is non-empty, even if neither known package matched.
        entity.setExtraData("expoDurPerDays", JsonUtil.listToJson(expoDurPerDays));
    }

    /**
     * Builds the trigger payload. The random requestId is the value that dealResult later compares
     * against the requestId echoed in the result.
     */
    public final Map<String, Object> prepareSortParameter(List<CardExpoTimeSortRequestArg> cardList) {
        Map<String, Object> param = new HashMap<>();

        String requestId = UUID.randomUUID().toString();
        param.put("requestId", requestId);
        param.put("versionCode", PackageUtil.getVersionCode(ContextUtils.getContext()));
        String cardsStr = JsonUtil.listToJson(cardList);
        LogUtils.info(TAG,
            "cardsStr size= " + ((cardList == null) ? 0 : cardList.size()) + "  requestId="
                + requestId);
        param.put("cardList", cardsStr);
        return param;
    }

    /**
     * 包装请求算法的参数
     *
     * @param expoList 曝光列表
     * @param arg   请求实体
     * @param cardSortEntity 卡片排序数据信息
     * @return CardExpoTimeSortRequest request  请求实体
     */
    public final CardExpoTimeSortRequestArg fillCardRequestParams(List<ExposureEntity> expoList,
        CardExpoTimeSortRequestArg arg, CardSortEntity cardSortEntity,
        ArrayMap<String, SortConfig> configuration, String source) {
        // Fills arg in place and returns it. businessType is sent as business and type joined by a
        // dash; for example, business news with type 2 gives news-2.
        arg.setBusinessId(cardSortEntity.getBusinessId());
        arg.setBusinessType(String.format(Locale.ENGLISH, "%s-%s", cardSortEntity.getBusiness(), cardSortEntity.getType()));
        arg.setUpdateTime(cardSortEntity.getUpdateTime());
        // expoTime sums getExposure over every record, whichever package it came from.
        long expoTime = 0;
        List<CardExpoTimeSortRequestArg.ExpoDurPerDay> expoDurPerDays = new ArrayList<>();
        boolean isHasLauncher = false;
        boolean isHasHiboard = false;
        for (ExposureEntity entity : expoList) {
            expoTime = expoTime + entity.getExposure();
            // Only the source package's exposure is stored as exposureTime; if several records
            // match, the last one wins.
            if (TextUtils.equals(entity.getPackageName(), source)) {
                cardSortEntity.setExtraData("exposureTime", String.valueOf(entity.getExposure()));
            }
            if (TextUtils.equals(entity.getPackageName(), "com.hihonor.android.launcher")) {
                // extras2 is parsed as the per-day duration, falling back to 0 when
                // CardMgrUtil.str2Long cannot use it.
                expoDurPerDays.add(
                    createPerDay(entity.getPackageName(), CardMgrUtil.str2Long(entity.getExtras2(), 0L),
                                 cardSortEntity, configuration));
                isHasLauncher = true;
            }
            if (TextUtils.equals(entity.getPackageName(), "com.hihonor.hiboard")) {
                expoDurPerDays.add(
                    createPerDay(entity.getPackageName(), CardMgrUtil.str2Long(entity.getExtras2(), 0L),
                                 cardSortEntity, configuration));
                isHasHiboard = true;
            }
        }
        // A launcher entry and a hiboard entry are always present: a package with no record gets a
        // zero-duration entry that still carries its threshold.
        if (!isHasLauncher) {
            expoDurPerDays.add(createPerDay("com.hihonor.android.launcher", 0, cardSortEntity, configuration));
        }
        if (!isHasHiboard) {
            expoDurPerDays.add(createPerDay("com.hihonor.hiboard", 0, cardSortEntity, configuration));
        }
        arg.setExposureDuration(expoTime);
        arg.setExpoDurPerDays(expoDurPerDays);
        arg.setBusinessParams(cardSortEntity.getBusinessParams());
        return arg;
    }

    /**
     * The threshold from getPerDayExpoThreshold is multiplied by 1000 before it is sent; for
     * example, 10 becomes 10000.
     */
    public final CardExpoTimeSortRequestArg.ExpoDurPerDay createPerDay(String pkg, long perDayExpoTime,
        CardSortEntity cardSortEntity, ArrayMap<String, SortConfig> configuration) {
        CardExpoTimeSortRequestArg.ExpoDurPerDay perData = new CardExpoTimeSortRequestArg.ExpoDurPerDay();
        perData.setPkg(pkg);
        perData.setExpoThreshold(1000L * getPerDayExpoThreshold(pkg, cardSortEntity, configuration));
        perData.setExpoDurPerDay(perDayExpoTime);
        return perData;
    }

    public final long getPerDayExpoThreshold(String source, CardSortEntity cardSortEntity,
        ArrayMap<String, SortConfig> configuration) {
        // Scene cards first reuse the threshold stored by saveExpoInfoToEntity on an earlier sort,
        // then the RefreshConfiguration value for that package, then 10. Packages other than
        // launcher and hiboard get 10.
        if (TextUtils.equals(cardSortEntity.getBusiness(), "scene")) {
            if (TextUtils.equals(source, "com.hihonor.android.launcher")) {
                String expoThresholdLauncher =
                    cardSortEntity.getExtraData("expoThresholdLauncher");
                long result = CardMgrUtil.str2Long(expoThresholdLauncher,
                    CardMgrUtil.str2Long(RefreshConfiguration.getInstance().getExpoThresholdLauncher(), 10L));
                LogUtil.info(TAG, "SCENE businessID :%s  :%s", cardSortEntity.getBusinessId(),
                    expoThresholdLauncher);
                return result;
            } else if (TextUtils.equals(source, "com.hihonor.hiboard")) {
                String expoThresholdHiboard =
                    cardSortEntity.getExtraData("expoThresholdHiboard");
                long result = CardMgrUtil.str2Long(expoThresholdHiboard,
                    CardMgrUtil.str2Long(RefreshConfiguration.getInstance().getExpoThresholdHiBoard(), 10L));
                LogUtil.info(TAG, "SCENE businessID :%s  :%s", cardSortEntity.getBusinessId(),
                    expoThresholdHiboard);
                return result;
            }
            return 10L;
        }
        // Lowercased business plus type, with empty strings for missing parts, matches the keys
        // built in getConfigurations.
        String business = TextUtils.isEmpty(cardSortEntity.getBusiness()) ? ""
            : cardSortEntity.getBusiness().toLowerCase();
        String type = TextUtils.isEmpty(cardSortEntity.getType()) ? ""
            : cardSortEntity.getType().toLowerCase();

        SortConfig config = configuration.get(business + type);
        // The default for other cards is 3 for exactly calendar and 10 otherwise. It is replaced
        // by the RefreshConfiguration hiboard value when that parses, and this value is used for
        // either package.
        long expoThreshold = TextUtils.equals(cardSortEntity.getBusiness(), "calendar") ? 3L : 10L;
        long expoThresholdHiboard =
            CardMgrUtil.str2Long(RefreshConfiguration.getInstance().getExpoThresholdHiBoard(), expoThreshold);
        if (config != null) {
            long expoThresholdConfig = 0L;
            if (TextUtils.equals(source, "com.hihonor.android.launcher")) {
                expoThresholdConfig =
                    CardMgrUtil.str2Long(config.getLauncherExposureThreshold(), 0L);
                LogUtil.info(TAG, "sortConfig businessID :%s ,%s  :%s", business + type,
                             "expoThresholdLauncher", expoThresholdConfig);
            } else if (TextUtils.equals(source, "com.hihonor.hiboard")) {
                expoThresholdConfig = CardMgrUtil.str2Long(config.getHiboardExposureThreshold(), 0L);
                LogUtil.info(TAG, "sortConfig businessID :%s ,%s  :%s", business + type,
                             "expoThresholdHiboard", expoThresholdConfig);
            }
            // A config threshold wins only when it is positive: a launcher config of 5 returns 5,
            // while 0 or an unparsable value keeps the default. For packages other than the two
            // known ones the config value stays 0, so the default is kept.
            expoThresholdHiboard = expoThresholdConfig > 0 ? expoThresholdConfig : expoThresholdHiboard;
        }
        return expoThresholdHiboard;
    }

    /**
     * Indexes SortConfig entries by lowercased business plus type; a later entry with the same key
     * replaces an earlier one. An empty map is returned when the config manager, the
     * SortConfigHandler or its list is absent.
     */
    public final ArrayMap<String, SortConfig> getConfigurations() {
        return CardSortManager.getInstance()
            .getConfigManger()
            .flatMap(manager -> manager.getConfiguration(SortConfigHandler.class))
            .flatMap(IConfigHandler::getConfigurations)
            .map(configList -> {
                ArrayMap<String, SortConfig> configArrayMap = new ArrayMap<>();
                configList.forEach(config -> configArrayMap.put(
                    (TextUtils.isEmpty(config.getBusiness()) ? ""
                        : config.getBusiness().toLowerCase()) + (TextUtils.isEmpty(config.getType()) ? ""
                        : config.getType().toLowerCase()), config));
                return configArrayMap;
            })
            .orElse(new ArrayMap<>());
    }
}
