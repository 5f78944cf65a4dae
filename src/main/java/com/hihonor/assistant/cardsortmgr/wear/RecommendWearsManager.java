/*
 * Fetches recommended service cards from a content provider, caches each newly seen card as JSON
 * in a key-value store, and reports show and disappear events through RecommendWearReport.
 * getRecommendServices flattens the provider response and calls saveNewCards, whose leftover set
 * of previously shown ids feeds disappearCardsReport. After the card list is sent, readyExpose
 * stores card positions with updateCardData, reports cards that were not shown last time, and
 * rewrites the showing-id set that saveNewCards, hasShowingCard and the next readyExpose read.
 * Each card is cached under "reco_" plus its serviceId.
 */
package com.hihonor.assistant.cardsortmgr.wear;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardmgrsdk.model.recommend.Response;
import com.hihonor.assistant.cardmgrsdk.model.recommend.WidgetInfo;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * 这是Recommend的数据分发类
 */
public class RecommendWearsManager {
    public static final String TAG = "RecommendCardsManager";

    /**
     * Store key for the set of serviceIds shown in the last readyExpose run; an empty recommend
     * list deletes it.
     */
    public final String CACHE_SHOWING_IDS = "recommend_showing_ids";
    /**
     * Sent to the provider as "sdk_version" in the call extras.
     */
    public int SDK_VERSION = 3;

    /**
     * Lazy holder: the instance is created when Singleton is first loaded, which the JVM does once
     * and thread-safely.
     */
    public static RecommendWearsManager getInstance() {
        return Singleton.INSTANCE;
    }

    public static final class Singleton {
        public static final RecommendWearsManager INSTANCE = new RecommendWearsManager();
    }

    /**
     * 从Recommend生态里提供的卡片列表
     * @return List<WidgetInfo>
     */
    public List<WidgetInfo> getRecommendServices() {
        LogUtil.info(TAG, "getRecommendServices");
        List<WidgetInfo> widgetList = new ArrayList<>();
        String authorities = "content://com.hihonor.assistant.recommend";
        ContentProviderClient client = ContextUtils.getContext()
            .getContentResolver()
            .acquireUnstableContentProviderClient(Uri.parse(authorities));
        // When no provider client can be acquired, the empty list is returned without any call.
        if (null == client) {
            return widgetList;
        }
        // A random id is embedded in the request and logged with the result code, so a request can
        // be matched with its log line.
        String requestId = UUID.randomUUID().toString();
        // The request asks for one widget of card type 4 on page 0, with isNeedAllService set and
        // empty block lists.
        String recommendRequest = "{\"allCount\":1,\"isNeedAllService\":true,\"blockList\":[],\"blockService\":"
            + "[],\"dockAppList\":[],\"innerCount\":0,\"outCount\":1,\"pageApps\":[{\"appList\":[],\"appSize\":1,"
            + "\"cardTypeList\":[4],\"pageId\":0,\"recoWidgets\":[{\"id\":3,\"type\":4}],\"widgetSize\":1}],"
            + "\"requestId\":" + requestId + "}";
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("sdk_version", SDK_VERSION);
            // Resets the calling binder identity to this process before the cross-process call.
            Binder.clearCallingIdentity();
            Bundle result = client.call("getRecommendApps", recommendRequest, bundle);
            if (result == null) {
                client.close();
                LogUtil.info(TAG, "getRecommendServices result is null");
                return new ArrayList<>();
            }
            // The class loader is set so that a Parcelable Response in the bundle can be
            // unmarshalled.
            result.setClassLoader(Response.class.getClassLoader());
            int resultCode = result.getInt("resultCode");
            LogUtil.info(TAG, "getRecommendServices, requestId: " + requestId + "resultCode : " + resultCode);
            // Only result code 100 is parsed; any other code returns the empty list.
            if (resultCode == 100) {
                Object object = result.get("displayResult");
                Response response = new Response();
                // If displayResult is a Response object, the payload is read from the
                // "recommend_resp" store entry, which is then removed. If it is a String, that
                // JSON is parsed directly. Parse failures fall back to an empty Response.
                if (object instanceof Response) {
                    response = JsonUtil.jsonToBean(CommMmKvManager.getInstance().decodeString("recommend_resp"), Response.class).orElse(new Response());
                    CommMmKvManager.getInstance().remove("recommend_resp");
                } else if (object instanceof String) {
                    response = JsonUtil.jsonToBean((String) object, Response.class).orElse(new Response());
                }
                // Only the first result entry is used. A widget with multi-card info contributes
                // its inner cards instead of itself, so a grouped widget holding three cards adds
                // three entries.
                if (response.getResult() != null && response.getResult().size() > 0) {
                    List<WidgetInfo> recoWidgetList = response.getResult().get(0).getRecoWidgetList();
                    if (recoWidgetList != null) {
                        for (WidgetInfo widgetInfo : recoWidgetList) {
                            List<WidgetInfo> multiCardInfo = widgetInfo.getMultiCardInfo();
                            if (multiCardInfo != null) {
                                widgetList.addAll(multiCardInfo);
                            } else {
                                widgetList.add(widgetInfo);
                            }
                        }
                    }
                    // This runs only when the response had results. Ids shown last time but absent
                    // now are reported and their cache entries dropped.
                    disappearCardsReport(saveNewCards(widgetList));
                }
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "getRecommendServices RemoteException");
        } finally {
            LogUtil.info(TAG, "ProviderClient closed");
            client.close();
        }
        return widgetList;
    }

    /**
     * 将曝光过的卡片数据保存下来，在getRecommend之后调用
     * @param recoWidgetList 新获取的卡片数据
     * @return 上次展示、这次未出现的卡片serviceId
     */
    public Set<String> saveNewCards(List<WidgetInfo> recoWidgetList) {
        // This is the id set from the last readyExpose. Each id that also appears in the new list
        // is removed, so what remains are the cards that disappeared. For example, shown {a,b} and
        // new [b,c]: c is cached, b is skipped, and {a} is returned.
        Set<String> shownServiceIds = CommMmKvManager.getInstance().decodeStringSet(CACHE_SHOWING_IDS);
        if (recoWidgetList != null) {
            for (WidgetInfo widgetInfo : recoWidgetList) {
                // A card shown before keeps its existing cache entry, which holds the cardIndex
                // from readyExpose; only unseen cards are written.
                if (shownServiceIds != null && shownServiceIds.remove(widgetInfo.getServiceId())) {
                    continue;
                }
                // Icon bytes are set to null on the widget object before it is serialised.
                widgetInfo.setIconBytes(null);
                widgetInfo.setIconBgBytes(null);
                CommMmKvManager.getInstance().encode(getRecoWidgetKey(widgetInfo.getServiceId()), JsonUtil.beanToJson(widgetInfo));
                LogUtil.info(TAG, "saveNewCardData, serviceId: " + widgetInfo.getServiceId());
            }
        }
        // The result may be null when no showing set was stored; disappearCardsReport accepts
        // null.
        return shownServiceIds;
    }

    /**
     * 清理失效的卡片缓存
     *
     * @param invalidServiceId serviceId
     */
    public void removeInvalidCards(String invalidServiceId) {
        // Only the cached card JSON is removed; the showing-id set is left unchanged.
        CommMmKvManager.getInstance().remove(getRecoWidgetKey(invalidServiceId));
        LogUtil.info(TAG, "removeInvalidCards, serviceId : " + invalidServiceId);
    }

    /**
     * 上报消失的卡片
     *
     * @param disappearServiceIds 已经消失的serviceId
     */
    public void disappearCardsReport(Set<String> disappearServiceIds) {
        // A missing or unparsable cache entry skips the report for that id, but its key is removed
        // either way.
        if (disappearServiceIds != null) {
            disappearServiceIds.forEach(serviceId -> {
                Optional.ofNullable(CommMmKvManager.getInstance().decodeString(getRecoWidgetKey(serviceId)))
                    .flatMap(widgetStr -> JsonUtil.jsonToBean(widgetStr, WidgetInfo.class))
                    .ifPresent(widgetInfo -> {
                        HashMap<String, Object> extend = widgetInfo.getExtend();
                        if (extend == null) {
                            LogUtil.error(TAG, "extend null");
                            extend = new HashMap<>();
                        }
                        // endTime counts only when stored as a Double; any other type, including
                        // the "0" String default, gives 0.
                        Object endTimeObj = extend.getOrDefault("endTime", "0");
                        long endTime = endTimeObj instanceof Double ? ((Double) endTimeObj).longValue() : 0;
                        // This is the position stored by updateCardData during an earlier
                        // readyExpose.
                        Object index = extend.get("cardIndex");
                        // cardIndex is used only when it is a Number; otherwise it is 0.
                        int cardIndex = index instanceof Number ? ((Number) index).intValue() : 0;
                        // The extend "tag" value is sent as serviceType, and isShow "0" marks a
                        // disappearance.
                        RecommendWearReport.reportRecommendCard(
                            String.valueOf(extend.getOrDefault("businessId", "")),
                            String.valueOf(extend.getOrDefault("sessionId", "")),
                            String.valueOf(extend.getOrDefault("fenceId", "")),
                            String.valueOf(extend.getOrDefault("tag", "")),
                            RecommendWearReport.getWidgetPackageName(JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), AppInfo.class)),
                            RecommendWearReport.getType(widgetInfo),
                            cardIndex,
                            endTime,
                            "0");
                    });
                CommMmKvManager.getInstance().remove(getRecoWidgetKey(serviceId));
            });
        }
    }

    /**
     * 分类计算
     * @param recoSynergyCardInfos 待排序的卡片
     * @return first：优先级<100的SynergyCardInfo，second：优先级>=100的SynergyCardInfo
     */
    public Pair<List<SynergyCardInfo>,List<SynergyCardInfo>> serviceSort(List<SynergyCardInfo> recoSynergyCardInfos) {
        // Cards are sorted by ascending priority with a stable sort, so equal priorities keep
        // their input order, and are then split at 100. For example, priorities 5, 120 and 40 give
        // first [5, 40] and second [120].
        Pair<List<SynergyCardInfo>,List<SynergyCardInfo>> result = new Pair<>(new ArrayList<>(), new ArrayList<>());
        List<SynergyCardInfo> fenceCardInfos = recoSynergyCardInfos.stream()
            .sorted((info0, info1) -> (info0.getPriority() - info1.getPriority()) > 0 ? 1 : (info0.getPriority() - info1.getPriority()) < 0 ? -1 : 0)
            .collect(Collectors.toList());

        for (SynergyCardInfo cardInfo : fenceCardInfos) {
            if (cardInfo.getPriority() < 100) {
                result.first.add(cardInfo);
            } else {
                result.second.add(cardInfo);
            }
        }
        LogUtil.info(TAG, "serviceSort, first: " + result.first.size() + " , second : " + result.second.size());
        return result;
    }

    /**
     * 在sendCardList搞完，开始设置缓存
     * @param synergyCardList 全部的卡片
     * @param recoServices recommend卡片，用于上报
     */
    public void readyExpose(List<SynergyCardInfo> synergyCardList, List<SynergyCardInfo> recoServices) {
        // Runs on a pool thread, so callers return before the cache is updated; both lists are
        // read only when the task runs.
        ThreadPoolUtils.execute(
            () -> {
                // With no recommend cards, the showing set is deleted. hasShowingCard then returns
                // false, and the next saveNewCards caches every card and reports no
                // disappearances.
                if (recoServices.isEmpty()) {
                    CommMmKvManager.getInstance().remove(CACHE_SHOWING_IDS);
                    return;
                }
                Set<String> lastShownServiceId = CommMmKvManager.getInstance().decodeStringSet(CACHE_SHOWING_IDS);
                Set<String> shownServiceId = new HashSet<>();
                recoServices.forEach(serviceGroup -> {
                    // The position in the full list is found with equals; a recommend card not in
                    // that list is skipped and left out of the new showing set.
                    int index = synergyCardList.indexOf(serviceGroup);
                    if (index > -1) {
                        BaseBundle extras = serviceGroup.getExtra();
                        if (extras != null) {
                            // The serviceId comes from the card's extra bundle. An empty id is
                            // never reported as new but is still added to the set.
                            String serviceId = extras.getString("serviceId", "");
                            boolean isNewCardShow = isNewCard(lastShownServiceId, serviceId);
                            shownServiceId.add(serviceId);
                            // 更新的同时上报，位置更新后的
                            updateCardData(index, serviceId).ifPresent(widgetInfo -> {
                                if (isNewCardShow) {
                                    // No null check is needed here because updateCardData has just
                                    // attached a map to this same object if it was missing.
                                    HashMap<String, Object> extend = widgetInfo.getExtend();
                                    Object endTimeObj = extend.getOrDefault("endTime", "0");
                                    long endTime = endTimeObj instanceof Double ? ((Double) endTimeObj).longValue() : 0;
                                    RecommendWearReport.reportRecommendCard(
                                        String.valueOf(extend.getOrDefault("businessId", "")),
                                        String.valueOf(extend.getOrDefault("sessionId", "")),
                                        String.valueOf(extend.getOrDefault("fenceId", "")),
                                        String.valueOf(extend.getOrDefault("tag", "")),
                                        RecommendWearReport.getWidgetPackageName(JsonUtil.jsonToBean(widgetInfo.getJumpInfo(), AppInfo.class)),
                                        RecommendWearReport.getType(widgetInfo),
                                        index,
                                        endTime,
                                        "1");
                                }
                            });
                        }
                    }
                });
                // Replaces the previous set, so ids not shown this time drop out and count as new
                // next time.
                CommMmKvManager.getInstance().encode(CACHE_SHOWING_IDS, shownServiceId);
            },
            TAG);
    }

    /**
     * Reads the cached card, creates an extend map if absent, puts cardIndex and writes the JSON
     * back. It returns the parsed card, or an empty Optional with no write when the entry is
     * missing or unparsable.
     */
    public final Optional<WidgetInfo> updateCardData(int index, String serviceId) {
        Optional<WidgetInfo> widgetInfo =
            JsonUtil.jsonToBean(CommMmKvManager.getInstance().decodeString(getRecoWidgetKey(serviceId)), WidgetInfo.class);
        if (widgetInfo.isPresent()) {
            WidgetInfo info = widgetInfo.get();
            HashMap<String, Object> extend = info.getExtend();
            if (extend == null) {
                LogUtil.error(TAG, "extend null");
                extend = new HashMap<>();
                info.setExtend(extend);
            }
            extend.put("cardIndex", index);
            LogUtil.info(TAG, "serviceId : " + serviceId + " , update cardIndex " + index);
            CommMmKvManager.getInstance().encode(getRecoWidgetKey(serviceId), JsonUtil.beanToJson(info));
        }
        return widgetInfo;
    }

    /**
     * An empty or null serviceId is never new, and a null previous set makes every non-empty id
     * new.
     */
    public final boolean isNewCard(Set<String> lastShownServiceId, String serviceId) {
        boolean isNewCard = !TextUtils.isEmpty(serviceId) &&
            (lastShownServiceId == null || !lastShownServiceId.contains(serviceId));
        if (isNewCard) {
            LogUtil.info(TAG, "serviceId : " + serviceId + " , show");
        }
        return isNewCard;
    }

    /**
     * This key is used for every card cache read, write and removal in this class.
     */
    @NonNull
    public final String getRecoWidgetKey(String serviceId) {
        return "reco_" + serviceId;
    }

    /**
     * 是否有recommend卡片在展示
     * @return true || false
     */
    public boolean hasShowingCard() {
        // True only when the set from the last readyExpose exists and is non-empty.
        Set<String> showingCards = CommMmKvManager.getInstance().decodeStringSet(CACHE_SHOWING_IDS);
        boolean hasShowingCard = showingCards != null && !showingCards.isEmpty();
        LogUtil.info(TAG, "hasShowingCard : " + hasShowingCard);
        return hasShowingCard;
    }


}
