/*
 * Orders a card list by sending per-card exposure statistics and pin-top info to a trigger on the
 * injected service, then applying the card order the trigger returns. sort first copies refresh
 * settings onto each card. A null list gives an empty Optional, and a list of zero or one card is
 * returned without a request. Otherwise sort either requests a new order or reuses the cached one.
 * The cached result map and the card list it was computed for are shared state and are replaced
 * together under mLock. Applying a result reorders the list, sets disappear times for cards at the
 * bottom and stores the variant fields in the local cache.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.RefreshConfiguration;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * 智能排序策略
 */
public class IntelligentSort implements ISort<CardSortEntity> {
    public static final String TAG = "CardSortService";

    /**
     * Runs the sort trigger and supplies the pin-top strategy for a caller package.
     */
    public final CardSortService mCardSortService;

    /**
     * 全局锁处理 mSortedCardList 和 mSortResult两个参数
     */
    public final List<CardSortEntity> mSortedCardList = new ArrayList<>();
    /**
     * Guards mSortedCardList and mSortResult as a pair. Both result fields are volatile so that
     * every thread sees their latest values.
     */
    public final Object mLock = new Object();
    /**
     * Last non-empty result map from the trigger. While it is null, the next sort of two or more
     * cards sends a new request.
     */
    public volatile Map<String, Object> mSortResult = null;
    /**
     * Time in milliseconds of the last non-empty result. It starts at 0, so the first interval
     * computed in sort is far above 5000.
     */
    public volatile long mLastBrainSortTime = 0L;

    public IntelligentSort(CardSortService cardSortService) {
        this.mCardSortService = cardSortService;
    }

    /**
     * sort
     *
     * @param list 待排序卡列表
     * @param callPackage 调用方包名
     * @return 排序后的卡列表
     */
    @Override
    public Optional<List<CardSortEntity>> sort(List<CardSortEntity> list, String callPackage) {
        // 1. 预处理
        if (list == null) {
            return Optional.empty();
        }
        // Runs before the size check, so even a single card gets its refresh extras before it is
        // returned.
        prepareRequestArg(list);

        //2. 业务判断
        if (list.size() <= 1) {
            // 当前生命周期内仅1张需要展示的卡
            List<CardSortEntity> updatedList = CardMgrUtil.updateCardInfo(list, callPackage);
            // A single card needs no ordering, so the trigger is skipped and only
            // CardMgrUtil.updateCardInfo is applied for the caller package.
            LogUtils.info(TAG, "cardList original back.");
            return Optional.of(updatedList);
        }
        // 3. 超时判断
        long interval = Math.abs(System.currentTimeMillis() - mLastBrainSortTime);

        // The reuse decision and the cache update share one lock, so a result is never stored with
        // another call's card list. Example: with the last result at 10000 and now 14000, the
        // interval is 4000 and an unchanged list reuses the cache; at 15000 the interval is 5000
        // and a new request is sent. The list comparison runs only when a cached result exists.
        synchronized (mLock) {
            // 4. 判断是否需要触发脑核排序
            if (mSortResult == null
                    || isExistListChangedAndFillExposure(list, mSortedCardList)
                    || interval >= 5000) {
                // The comparison above may have copied exposureTime from the cached cards. This
                // call can overwrite that value with a fresh one for the caller package.
                Map<String, Object> sortParameter = prepareSortParameter(list, callPackage);

                // 6. 执行脑核排序
                Map<String, Object> result = execTrigger(sortParameter).orElse(null);

                // 7. 更新缓存
                if (result != null && !result.isEmpty()) {
                    // Only a non-empty result is cached. execTrigger has already cleared the
                    // cache, so an empty or missing result leaves it null and the next sort
                    // requests again.
                    mLastBrainSortTime = System.currentTimeMillis();
                    mSortResult = result;
                    mSortedCardList.clear();
                    // References are copied in input order, before dealSortResult reorders list.
                    // The next call therefore compares its input against this call's input order.
                    mSortedCardList.addAll(list);
                }
                // The generated requestId lets dealSortResult reject a result that answers a
                // different request. A null result returns the list unsorted.
                return dealSortResult(result, list,
                        sortParameter.get("requestId"), callPackage);
            }
            // 8. 排序列表重用
            LogUtils.info(TAG, "reuse last mSortResult");
            // Reuse passes a null requestId, which skips the requestId match in dealSortResult.
            return dealSortResult(mSortResult, list, null, callPackage);
        }
    }

    /**
     * Copies every refresh setting RefreshConfiguration holds for a card into that card's extra
     * data, overwriting keys of the same name on the entity in place.
     */
    public final void prepareRequestArg(List<CardSortEntity> list) {
        list.forEach(cardSortEntity -> {
            Map<String, String> refresh =
                    RefreshConfiguration.getInstance().getAllRefresh(cardSortEntity);
            for (Map.Entry<String, String> entry : refresh.entrySet()) {
                cardSortEntity.setExtraData(entry.getKey(), entry.getValue());
                if (LogUtil.isHaDebuggable()) {
                    LogUtil.debugDevelop(TAG, "expoThresholdKey " + entry.getKey() + " :" + entry.getValue());
                }
            }
        });
    }

    /**
     * execTrigger
     *
     * @param sortParameter sortParameter
     * @return Optional<Map < String, Object>>
     */
    public final Optional<Map<String, Object>> execTrigger(Map<String, Object> sortParameter) {
        LogUtils.info(TAG, "begin prepare SortParameter.");
        // Clearing first means a failed or empty trigger leaves no stale result to reuse. The lock
        // is reentrant, so calling this while sort holds mLock does not block.
        clearSortResult();
        return mCardSortService.execTrigger(sortParameter,
                "com.hihonor.assistant.SORT_CARDS",
                "CardSortingAssembler");
    }

    /**
     * 判断请求卡卡列表是否与上次一致
     *
     * @param cardList 本次请求的卡列表
     * @param mSortCardList 上次排序的卡列表
     * @return true: 列表有变化，false: 列表无变化
     */
    public final boolean isExistListChangedAndFillExposure(
            List<CardSortEntity> cardList, List<CardSortEntity> mSortCardList) {
        // An empty list on either side counts as a change, so the first sort always sends a
        // request.
        if (cardList == null || cardList.size() == 0 || mSortCardList == null || mSortCardList.size() == 0) {
            // 无原始列表
            return true;
        }
        // 检查异常
        if (cardList.size() != mSortCardList.size()) {
            // 前后大小不一致
            return true;
        }

        int size = cardList.size();
        // Cards are compared index by index, first on business and businessId and then on
        // updateTime. Example: [A,B] against cached [B,A] differs at index 0. exposureTime is
        // copied only for indexes checked before the first difference, so every card gets it only
        // when the method returns false.
        for (int i = 0; i < size; i++) {
            // 检查卡位置变化
            CardSortEntity cardSortEntity = cardList.get(i);
            if (cardSortEntity == null) {
                return true;
            }
            CardSortEntity lastEntity = mSortCardList.get(i);
            if (!cardSortEntity.getBusinessId().equals(lastEntity.getBusinessId()) || !cardSortEntity.getBusiness().equals(lastEntity.getBusiness())) {
                LogUtils.info(TAG, "isExistListChanged: card-" + cardSortEntity.getBusinessId()
                        + " order changed");
                return true;
            }
            // 校验最近一次更新时间（卡片发送了更新）
            if (cardSortEntity.getUpdateTime() != lastEntity.getUpdateTime()) {
                LogUtils.info(TAG, "isExistListChanged: card-" + cardSortEntity.getBusinessId()
                        + " updateTime changed");
                return true;
            }
            // 更新缓存列表曝光等附加信息
            String exposureTime = lastEntity.getExtraData("exposureTime");
            if (exposureTime != null) {
                cardSortEntity.setExtraData("exposureTime", exposureTime);
            }
        }
        return false;
    }

    /**
     * 准备脑核Snapshot对的入参
     *
     * @param list 待排序卡列表
     * @param callPackage 调用方包名
     * @return 排序请求参数
     */
    public final Map<String, Object> prepareSortParameter(@NonNull List<CardSortEntity> list, String callPackage) {
        List<Object> cardSortArgList = new ArrayList<>(list.size());
        // 统计当前生命周期内全部业务的曝光总时间
        ArrayMap<String, List<ExposureEntity>> entityMap = CardSortManager.getInstance().queryAllExposureList(true);
        // Totals come from every exposure record under the key "business_businessId". Example:
        // records with exposure 3, count 1 and exposure 5, count 4 give totalExposure 8 and
        // maxLifeCircleExposure 4.
        list.forEach(item -> {
            long totalExposure = 0, topDuration = 0;
            String key = item.getBusiness() + "_" + item.getBusinessId();
            // A card without records gets totals of 0 and a topDuration of 0.
            List<ExposureEntity> exposureEntities = entityMap.getOrDefault(key, new ArrayList<>());
            int maxLifeCircleExposure = 0;
            for (ExposureEntity entity : exposureEntities) {
                totalExposure += entity.getExposure();
                if (entity.getTopDuration() > 0) {
                    // Keeps the last positive value in record order, not the largest.
                    topDuration = entity.getTopDuration();
                }
                if (TextUtils.equals(callPackage, entity.getPackageName())) {
                    // Only the caller package's record sets exposureTime. If several records
                    // match, the last one wins.
                    item.setExtraData("exposureTime", String.valueOf(entity.getExposure()));
                }
                maxLifeCircleExposure = Math.max(maxLifeCircleExposure, entity.getCount());
            }
            item.setTopDuration(topDuration);
            cardSortArgList.add(EntityConvert.convertSortArg(item, totalExposure, maxLifeCircleExposure));
        });
        Map<String, Object> sortParameter = new HashMap<>();
        // 1. 请求唯一标识 UUID
        String requestId = UUID.randomUUID().toString();
        // The trigger's result carries a requestId that dealSortResult compares with this one.
        sortParameter.put("requestId", requestId);
        sortParameter.put("versionCode",
                PackageUtil.getVersionCode(ContextUtils.getContext()));

        // 2. 待排序卡列表JSON字符串
        String cardListJson = JsonUtil.listToJson(cardSortArgList);
        LogUtils.info(TAG, "cardsStr size= " + cardSortArgList.size()
                + "  requestId=" + requestId);
        sortParameter.put("cardList", cardListJson);

        // 3. 置顶卡位信息
        sortParameter.put("manuallyPinTopCardList",
                mCardSortService.getManuallyPinTopStrategy(callPackage).getManuallyPinTopInfo());
        return sortParameter;
    }

    /**
     * Empties the old map in place before dropping it. The card list is cleared only together with
     * the map, so the pair stays consistent.
     */
    public final void clearSortResult() {
        synchronized (mLock) {
            if (mSortResult != null) {
                mSortResult.clear();
                mSortResult = null;
                mSortedCardList.clear();
            }
        }
    }

    /**
     * dealSortResult
     *
     * @param sortResult sortResult
     * @param list       list
     * @param requestId  requestId
     * @return Optional<List < CardSortEntity>>
     */
    public final Optional<List<CardSortEntity>> dealSortResult(Map<String, Object> sortResult,
                                                          List<CardSortEntity> list, Object requestId, String callPackage) {
        // The failure paths return the input list in its current order through filterList. Callers
        // get unsorted cards rather than nothing, unless the list is empty.
        if (list == null) {
            return Optional.empty();
        }

        if (sortResult == null) {
            LogUtils.error(TAG, "dealSortResult sortResult is null");
            // 这里不清空mSortResult
            return filterList(list);
        }
        Object evtRes = sortResult.get("cardList");
        Object sortedRequestId = sortResult.get("requestId");

        // Only a String requestId is checked, so the reuse path skips this. A mismatch also drops
        // the cache, which forces the next sort to send a request.
        if ((requestId instanceof String) && !requestId.equals(sortedRequestId)) {
            LogUtils.error(TAG, "dealSortResult requestId is not equal, "
                    + "requestId = " + requestId + " sortedRequestId = " + sortedRequestId + " source:" + callPackage);
            clearSortResult();
            return filterList(list);
        }
        LogUtils.info(TAG, "dealSortResult cardStr = " + evtRes
                + " sortedRequestId = " + sortedRequestId + " source:" + callPackage);
        if (evtRes == null) {
            return filterList(list);
        }

        // The result's cardList is parsed as a JSON array of objects with businessId, businessType
        // and an optional isOnBottom flag.
        JsonArray sortList = JsonUtil.getJsonArray(evtRes.toString());
        LogUtils.info(TAG, "dealSortResult sortList size = " + sortList.size());

        // Reordering is skipped when the result already lists the same cards in the same order.
        if (isOrderChange(sortList, list)) {
            // 更新排序
            updateSortCards(sortList, list);
        } else {
            LogUtils.info(TAG, "dealSortResult order not change");
        }

        // Runs after reordering, so each index in list lines up with the same index in sortList.
        List<CardSortEntity> finalList = updateCardEndQueueTime(sortList, list);

        Object variantKey = sortResult.get("variantKey");
        // Missing variant fields are stored as empty strings, so an old variant does not survive a
        // result that lacks one.
        CardLocalCache.getInstance().putString("key_variant_key", variantKey != null
                ? variantKey.toString() : "");
        Object variantId = sortResult.get("variantId");
        CardLocalCache.getInstance().putString("key_variant_id", variantId != null
                ? variantId.toString() : "");
        Object variantValue = sortResult.get("variantValue");
        CardLocalCache.getInstance().putString("key_variant_value", variantValue != null
                ? variantValue.toString() : "");
        return filterList(finalList);
    }

    public final List<CardSortEntity> updateCardEndQueueTime(JsonArray sortList,
                                                        List<CardSortEntity> list) {
        List<CardSortEntity> updateCards = new ArrayList<>();
        // 排序结果条数可能与卡列表不一致，只比较两者共有的部分
        int count = Math.min(list.size(), sortList.size());
        for (int i = 0; i < count; i++) {
            JsonObject cardResult = sortList.get(i).getAsJsonObject();
            String cardBusinessId = cardResult.get("businessId").getAsString();
            String cardBusinessType = CardMgrUtil.getBusiness(cardResult.get("businessType").getAsString());
            CardSortEntity card = list.get(i);
            // Matches on business followed by businessId. An index whose card differs from the
            // result entry is skipped.
            if (!TextUtils.equals(cardBusinessType + cardBusinessId, card.getBusiness() + card.getBusinessId())) {
                LogUtils.info(TAG, "updateCardEndQueueTime card not equals");
                continue;
            }
            JsonElement isOnBottomResult = cardResult.get("isOnBottom");
            if (isOnBottomResult != null && isOnBottomResult.getAsBoolean()) {
                String disappearTime = card.getExtraData("endToDisappearTime");
                String endTimeStr = card.getExtraData("endToQueueTime");

                // Example: endToQueueTime "60000" at now 1000000 stores "1060000". An existing
                // endToDisappearTime is never overwritten, and an unparsable delay counts as 0.
                if (!TextUtils.isEmpty(endTimeStr) && TextUtils.isEmpty(disappearTime)) {
                    card.putExtra6("endToDisappearTime", String.valueOf(System.currentTimeMillis() + CardMgrUtil.str2Long(endTimeStr, 0)));
                    updateCards.add(card);
                }
            }
        }
        if (updateCards.size() > 0) {
            // Persisting runs on the thread pool so the sort does not wait on storage. The same
            // entities are returned at once with the new extra already set.
            ThreadPoolUtils.executeForce(() -> CardSortManager.getInstance().updateCards(updateCards), TAG);
        }
        return list;
    }

    /**
     * Null and empty lists both become an empty Optional.
     */
    public final Optional<List<CardSortEntity>> filterList(List<CardSortEntity> list) {
        if (list == null || list.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(list);
    }

    /**
     * Each card found in the result gets its result index as sortOrder, and cards missing from the
     * result keep their previous sortOrder. Example: result [C,A] for list [A,B,C] gives C 0 and A
     * 1, while B keeps its old value. List.sort is stable, so ties keep their current order.
     */
    public final void updateSortCards(@NonNull JsonArray cardListJson,
                                 @NonNull List<CardSortEntity> all) {
        LogUtils.info(TAG, "updateSortCards");
        for (int i = 0; i < cardListJson.size(); i++) {
            JsonObject card = cardListJson.get(i).getAsJsonObject();
            String id = card.get("businessId").getAsString();
            String type = CardMgrUtil.getBusiness(card.get("businessType").getAsString());

            Optional<CardSortEntity> entityOpt = findInList(all, id, type);
            if (entityOpt.isPresent()) {
                entityOpt.get().setSortOrder(i);
            } else {
                LogUtils.error(TAG, "updateSortCards entity is null, id = "
                        + id + "; type = " + type);
            }
        }
        all.sort(Comparator.comparingInt(CardSortEntity::getSortOrder));
    }

    /**
     * Returns the first card whose businessId and business both match.
     */
    public final Optional<CardSortEntity> findInList(List<CardSortEntity> cardSortEntities,
                                                String businessId, String business) {
        return cardSortEntities
                .stream()
                .filter(entity -> businessId.equals(entity.getBusinessId())
                        && business.equals(entity.getBusiness()))
                .findFirst();
    }

    /**
     * A size difference alone counts as a change. Otherwise every index must match both businessId
     * and the business mapped by CardMgrUtil.getBusiness.
     */
    public final boolean isOrderChange(@NonNull JsonArray resultArray,
                                  @NonNull List<CardSortEntity> all) {
        LogUtils.info(TAG, "check isOrderChange ");
        if (all.size() != resultArray.size()) {
            return true;
        }
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = resultArray.get(i).getAsJsonObject();
            String id = o.get("businessId").getAsString();
            String type = CardMgrUtil.getBusiness(o.get("businessType").getAsString());
            if (!TextUtils.equals(all.get(i).getBusinessId(), id)
                    || !TextUtils.equals(all.get(i).getBusiness(), type)) {
                return true;
            }
        }
        LogUtils.info(TAG, "isOrderChange false");
        return false;
    }
}
