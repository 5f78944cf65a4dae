/*
 * Keeps the RemoteViews that the railway SDK produces for widget cards, notifications and the
 * floatball, and hands them back by business id, along with related train services. init sets up
 * the SDK implementation and reads the bind status. cacheRemoteviews then fills the in-memory
 * maps, and notification and floatball views are also written to PreferenceDataManager, so their
 * getters can fall back to that store when memory has no entry. The class also forwards SDK data
 * into the business pipeline, speaks reminder text, sends trip times as a brain message, reports
 * SDK query results and fills capsule data on a RemoteViews. All state lives in one process-wide
 * singleton held in plain HashMaps, and only handleSdkData is synchronized.
 */
package com.hihonor.assistant.train.business;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.cr.trainsdk.api.ICRailwayApi;
import com.cr.trainsdk.impl.CRailwayImpl;
import com.cr.trainsdk.impl.ShowTrainCardParams;
import com.cr.trainsdk.model.CardImageEntity;
import com.cr.trainsdk.model.InnerPendingIntent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.business.voiceremind.TrainRemindMessage;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.PreferenceDataManager;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.tts.VoiceSpeaker;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 火车管家数据管理类
 */

public class TrainManager {

    public static final String TAG = "TrainManager";

    /**
     * Key of the auth flag in the "common_service_sp" preferences of "service_process"; setIsAuth
     * writes it and getSPIsAuth reads it.
     */
    public static final String SP_KEY_ISAUTH = "isAuth";

    //大卡片远端view缓存的key后缀
    public static final String SLAVE_CARD_SUFFIX = "_slave";
    /**
     * Suffix added to the business id for the third widget view (list index 2).
     */
    public static final String TRAIN_CAR_LIFE = "_carLife";
    /**
     * Suffix for the fourth widget view (list index 3); the matching appClipDataList entry uses
     * the same key.
     */
    public static final String DYNAMIC_SUFFIX = "_dynamic";

    /**
     * Passed as both arguments of CapsuleData.setIcon in setHnCapData.
     */
    public static final String TRAIN_CAP_LOGO = "train_capsule_logo";

    /**
     * The singleton is built once, when this holder class is first initialized, which happens on
     * the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final TrainManager HOLDER = new TrainManager();
    }

    /**
     * Widget views keyed by the bare business id or by the id plus SLAVE_CARD_SUFFIX,
     * TRAIN_CAR_LIFE or DYNAMIC_SUFFIX. cacheRemoteviews fills it and removeRemoteviews clears it.
     */
    public Map<String, RemoteViewsContent> cardViewList = new HashMap<>();
    /**
     * Image lists per business id. getImageEntities removes the entry as it returns it, so each
     * cached list is handed out once.
     */
    public Map<String, List<ImageEntity>> cardImageList = new HashMap<>();
    /**
     * Notification views keyed by the bare business id; a copy is persisted under the same key.
     */
    public Map<String, RemoteViews> notificationViewList = new HashMap<>();
    /**
     * Floatball view lists per business id; each view is also persisted under businessId_0,
     * businessId_1 and so on.
     */
    public Map<String, List<RemoteViews>> floatballViewList = new HashMap<>();

    /**
     * Clip data keyed by businessId + DYNAMIC_SUFFIX, written only when the widget list has more
     * than three views.
     */
    public Map<String, AppClipData> appClipDataList = new HashMap<>();
    /**
     * Capsule main text used by setHnCapData when bound; when it is null or empty, a string
     * resource is used instead.
     */
    public String authCapContent;
    public String unAuthCapContent;

    public Context mContext;

    //离线sdk imp
    public ICRailwayApi mCRailwayApiImp;
    /**
     * True only when the persisted "train_bind_state" equals 4 at init, or after setIsAuth(true).
     */
    public boolean mIsAuth;
    /**
     * Set at the very end of init, so isTrainMgrInit reports true only after the SDK and switch
     * queries have been started.
     */
    public boolean isInit;

    private TrainManager() {
    }

    public static TrainManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * Must run before isClickGoToBindView, setIsAuth or getCRailwayApiImp are used, because
     * mCRailwayApiImp stays null until this method assigns it. Calling it again replaces the
     * context and re-inits the SDK instance.
     */
    public void init(Context context) {
        LogUtil.info(TAG, "init TrainManager");
        mContext = context;
        HiLogUtils.authPrintf("init", HiLogUtils.getNetworkStateInfo());
        mCRailwayApiImp = CRailwayImpl.getInstance();
        mCRailwayApiImp.init(mContext, new DeviceAbility());
        // mIsAuth comes from the persisted bind status, not from the preference flag that
        // getSPIsAuth reads.
        mIsAuth = TrainMmkvManager.getInstance().getBindStatus("train_bind_state") == 4;
        initNotificationAndFloatball();
        isInit = true;
        LogUtil.info(TAG, "init TrainManager end, isAuth is " + mIsAuth);
    }

    /**
     * Sends two requests to SettingRoute.querySwitchByBusiness, one for "notification" and one for
     * "floatwindow". Both callbacks only log a result of "1" and ignore failures, so no field of
     * this class changes.
     */
    public final void initNotificationAndFloatball() {
        LogUtil.info(TAG, "initNotificationAndFloatball");
        // Request params become {"business":"train","type":"notification"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", "train");
        jsonObject.addProperty("type", "notification");
        String notificationUrl = new Dispatcher.UrlBuilder()
            .setModuleName("SettingRoute")
            .setMethodName("querySwitchByBusiness")
            .setRequestParams(jsonObject.toString())
            .build();

        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), notificationUrl,
            new IModuleDispatcherCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.info(TAG, "getSwitchStates onSuccess result: " + result);
                    if ("1".equals(result)) {
                        LogUtil.info(TAG, "notification state is true");
                    }
                }

                @Override
                public void onFail(String result) {
                    //无需处理
                }
            });

        // Same request as above, with type "floatwindow".
        JsonObject jsonObjectFloatWindow = new JsonObject();
        jsonObjectFloatWindow.addProperty("business", "train");
        jsonObjectFloatWindow.addProperty("type", "floatwindow");
        String floatWindowUrl = new Dispatcher.UrlBuilder()
            .setModuleName("SettingRoute")
            .setMethodName("querySwitchByBusiness")
            .setRequestParams(jsonObjectFloatWindow.toString())
            .build();
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), floatWindowUrl,
            new IModuleDispatcherCallback() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.info(TAG, "getSwitchStates onSuccess result: " + result);
                    if ("1".equals(result)) {
                        LogUtil.info(TAG, "floatwindow state is true");
                    }
                }

                @Override
                public void onFail(String result) {
                    //无需处理
                }
            });
    }

    /**
     * Delegates straight to the SDK; init must have run first.
     */
    public boolean isClickGoToBindView(int lowVersion) {
        return mCRailwayApiImp.isClickGoToBindView(lowVersion);
    }

    /**
     * 设置授权状态，与sp中的授权状态不一致时写入sp并同步给sdk。
     *
     * @param isAuth true:已授权  false:未授权
     */
    public void setIsAuth(boolean isAuth) {
        // The in-memory flag is always updated. The preference and the SDK are only touched when
        // the stored value differs. For example, with false stored, setIsAuth(true) writes true
        // and notifies the SDK, and a second setIsAuth(true) only sets mIsAuth again.
        mIsAuth = isAuth;
        if (getSPIsAuth() != isAuth) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(),
                    "common_service_sp",
                    SP_KEY_ISAUTH,
                    isAuth,
                    "service_process");
            mCRailwayApiImp.setIsAuth(isAuth);
        }
    }

    public boolean getSPIsAuth() {
        return SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "common_service_sp", SP_KEY_ISAUTH,
                "service_process");
    }

    /**
     * Wraps the single entity in a one-element list for BusinessServiceManager. Synchronized on
     * the singleton, so concurrent callers hand their data over one at a time.
     */
    public synchronized void handleSdkData(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "handleSdkData");
        List<BrainDataEntity> brainDataList = new ArrayList<>();
        brainDataList.add(brainDataEntity);
        BusinessServiceManager.getInstance().handleBrainDataList(brainDataList);
    }

    /**
     * 缓存sdk返回的远端view
     *
     * @param showTrainCardParams params
     */
    public void cacheRemoteviews(ShowTrainCardParams showTrainCardParams) {
        // The position value chooses the cache: "widget", "notification" or "floatWindow". Any
        // other value is only logged.
        String businessId = showTrainCardParams.getBusinessId();
        String position = showTrainCardParams.getPosition();
        List<RemoteViews> remoteviews = showTrainCardParams.getViews();
        List<InnerPendingIntent> innerPendingIntents =
            showTrainCardParams.getInnerPendingIntents();

        LogUtil.info(TAG, "cacheRemoteviews businessId: " + businessId + ", position: "
            + position);
        // A null view list returns before any cache is touched. An empty list stores nothing for
        // widget or notification, but for floatWindow it stores an empty list and clears the
        // persisted indexed keys.
        if (remoteviews == null) {
            LogUtil.err(TAG, "cacheRemoteviews error, remoteviews is null");
            return;
        }

        List<CardImageEntity> cardImageEntities = showTrainCardParams.getCardImageEntities();
        //缓存卡片view
        if ("widget".equals(position)) {
            // Views are assigned by list index: 0 is the main card under the bare id, 1 the slave
            // card, 2 the car-life card and 3 the dynamic card. For example, three views for "T1"
            // give the keys "T1", "T1_slave" and "T1_carLife".
            if (remoteviews.size() >= 1) {
                //大卡view
                RemoteViewsContent remoteViewsContent = new RemoteViewsContent(
                        remoteviews.get(0),
                        getClickPendingIntent(innerPendingIntents));
                // Each stored content gets its own ClickPendingIntent list, built again from the
                // same innerPendingIntents.
                cardViewList.put(businessId, remoteViewsContent);
                //从车卡view
                if (remoteviews.size() > 1) {
                    RemoteViewsContent cardRemoteViewsContent = new RemoteViewsContent(
                            remoteviews.get(1),
                            getClickPendingIntent(innerPendingIntents));
                    cardViewList.put(businessId + SLAVE_CARD_SUFFIX, cardRemoteViewsContent);
                }

                if (remoteviews.size() > 2) {
                    RemoteViewsContent carLifeViewsContent = new RemoteViewsContent(
                            remoteviews.get(2),
                            getClickPendingIntent(innerPendingIntents));
                    cardViewList.put(businessId + TRAIN_CAR_LIFE, carLifeViewsContent);
                }

                if (remoteviews.size() > 3) {
                    RemoteViewsContent dynamicViewsContent = new RemoteViewsContent(
                            remoteviews.get(3),
                            getClickPendingIntent(innerPendingIntents));
                    cardViewList.put(businessId + DYNAMIC_SUFFIX, dynamicViewsContent);

                    // Takes the first AppClipData of the params, or a new empty AppClipData when
                    // the list is null or empty, so the dynamic key always gets a value.
                    AppClipData appClipData = Optional.ofNullable(showTrainCardParams)
                            .map(ShowTrainCardParams::getAppClipDataList)
                            .filter(list -> !list.isEmpty())
                            .map(list -> list.get(0))
                            .orElse(new AppClipData());
                    appClipDataList.put(businessId + DYNAMIC_SUFFIX, appClipData);
                }

                // Images are cached only on the widget path and only when at least one view
                // arrived.
                cacheRemoteImages(businessId, cardImageEntities);
            }

        } else if ("notification".equals(position)) {
            if (remoteviews.size() >= 1) {
                // Kept in memory and persisted under the bare id, so getNotificationView can still
                // find it when the map has no entry.
                notificationViewList.put(businessId, remoteviews.get(0));
                PreferenceDataManager.getInstance().encode(businessId, remoteviews.get(0));
            }

        } else if ("floatWindow".equals(position)) {
            // The whole list is replaced in memory, and the persisted indexed keys of the old list
            // are removed first.
            floatballViewList.put(businessId, remoteviews);
            // Only keys of the form prefix plus digits are removed. For id "T1", the keys "T1_0"
            // and "T1_12" go, while "T1_slave" and the bare "T1" stay.
            String indexPrefix = businessId + "_";
            String[] oldKeys = PreferenceDataManager.getInstance().allKeys();
            if (oldKeys != null) {
                for (String key : oldKeys) {
                    if (key.startsWith(indexPrefix)
                            && TextUtils.isDigitsOnly(key.substring(indexPrefix.length()))) {
                        PreferenceDataManager.getInstance().removeValueForKey(key);
                    }
                }
            }
            //保存floatball
            for (int i = 0; i < remoteviews.size(); i++) {
                // The list index becomes the key suffix. A two-view list is stored as "T1_0" and
                // "T1_1".
                PreferenceDataManager.getInstance().encode(businessId + "_" + i, remoteviews.get(i));
            }
        } else {
            LogUtil.err(TAG, "unknown position");
        }
    }

    /**
     * Copies intent, type and view id from each SDK InnerPendingIntent into a ClickPendingIntent.
     * A null list gives an empty list, and null items are skipped, so the result can be shorter
     * than the input.
     */
    public final List<ClickPendingIntent> getClickPendingIntent(List<InnerPendingIntent> innerPendingIntents) {
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();
        if (innerPendingIntents == null) {
            LogUtil.info(TAG, "innerPendingIntents is null");
            return pendingIntents;
        }
        for (InnerPendingIntent item : innerPendingIntents) {
            if (item == null) {
                LogUtil.info(TAG, "item is null");
                continue;
            }
            ClickPendingIntent clickPendingIntent = new ClickPendingIntent();
            clickPendingIntent.setIntent(item.getIntent());
            clickPendingIntent.setType(item.getType());
            clickPendingIntent.setViewId(item.getViewId());
            pendingIntents.add(clickPendingIntent);
        }
        return pendingIntents;
    }

    /**
     * For widget, every cardViewList key that contains the business id is removed, which covers
     * the bare id and all suffixed entries; appClipDataList and cardImageList are left as they
     * are. For notification, both the memory and persisted copies under the bare id are removed.
     */
    public void removeRemoteviews(String businessId, String position) {
        LogUtil.info(TAG, "removeRemoteviews businessId: " + businessId + ", position: " + position);
        if ("widget".equals(position)) {
            cardViewList.keySet().removeIf(key -> key.contains(businessId));
        } else if ("notification".equals(position)) {
            notificationViewList.remove(businessId);
            PreferenceDataManager.getInstance().removeValueForKey(businessId);
        } else if ("floatWindow".equals(position)) {
            // Removes the memory list and every persisted key that contains the id, except the
            // bare id, which holds the notification view.
            floatballViewList.remove(businessId);
            String[] allKeys = PreferenceDataManager.getInstance().allKeys();
            if (allKeys != null && allKeys.length > 0) {
                for (String key : allKeys) {
                    if (key.contains(businessId) && !key.equals(businessId)) {
                        PreferenceDataManager.getInstance().removeValueForKey(key);
                    }
                }
            }
        } else {
            LogUtil.err(TAG, "unknown position");
        }
    }

    /**
     * 缓存sdk传过来的图片数据
     *
     * @param businessId         业务id
     * @param cardImageEntities  图片数据实体
     */
    public void cacheRemoteImages(String businessId, List<CardImageEntity> cardImageEntities) {
        // A null list leaves any earlier entry for the id in place; an empty list replaces it with
        // an empty list. Each CardImageEntity becomes an ImageEntity built from its view id and
        // image bytes.
        if (cardImageEntities != null) {
            List<ImageEntity> imageEntityList = new ArrayList<>();

            for (CardImageEntity imageEntity : cardImageEntities) {
                imageEntityList.add(new ImageEntity(imageEntity.getViewId(), imageEntity.getImageBytes()));
            }
            this.cardImageList.put(businessId, imageEntityList);
        }
    }

    /**
     * 取出并删除缓存的图片数据
     *
     * @param businessId 业务id
     * @return 缓存的图片数据实体
     */
    public List<ImageEntity> getImageEntities(String businessId) {
        // Returns null when nothing was cached or the list was already taken by an earlier call.
        return this.cardImageList.remove(businessId);
    }

    /**
     * 通过businessId获取大卡远端view
     *
     * @param businessId 业务id
     * @return 远端view
     */
    @Nullable
    public RemoteViewsContent getCardView(String businessId) {
        // Matches the exact key, so only the main card under the bare id is returned. businessId
        // must not be null, because equals is called on it.
        LogUtil.info(TAG, "getCardView businessId: " + businessId);
        for (Map.Entry<String, RemoteViewsContent> entry : cardViewList.entrySet()) {
            if (businessId.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * 获取动态消息数据
     * @param businessId 业务id
     * @return AppClipData
     */
    @Nullable
    public AppClipData getAppClipData(String businessId) {
        // Entries written by cacheRemoteviews are keyed with DYNAMIC_SUFFIX, so those entries are
        // found only when the caller passes for example "T1_dynamic", not "T1".
        LogUtil.info(TAG, "getAppClipData businessId: " + businessId);
        for (Map.Entry<String, AppClipData> clipDataEntry : appClipDataList.entrySet()) {
            if (businessId.equals(clipDataEntry.getKey())) {
                return clipDataEntry.getValue();
            }
        }
        return null;
    }

    /**
     * 通过businessId获取从车卡远端view
     *
     * @param businessId 业务id
     * @return 远端view
     */
    @Nullable
    public RemoteViews getSlaveCardView(String businessId) {
        // Looks up businessId + "_slave" and returns only its RemoteViews, without the click
        // intents stored beside it.
        for (Map.Entry<String, RemoteViewsContent> entry : cardViewList.entrySet()) {
            if ((businessId + SLAVE_CARD_SUFFIX).equals(entry.getKey())) {
                return entry.getValue().getRremoteViews();
            }
        }
        return null;
    }

    /**
     * 通过businessId获取车联卡远端view
     *
     * @param businessId 业务id
     * @return 远端view
     */
    @Nullable
    public RemoteViews getCarLifeCardView(String businessId) {
        // Same lookup as the slave card, using the "_carLife" key.
        for (Map.Entry<String, RemoteViewsContent> entry : cardViewList.entrySet()) {
            if ((businessId + TRAIN_CAR_LIFE).equals(entry.getKey())) {
                return entry.getValue().getRremoteViews();
            }
        }
        return null;
    }

    /**
     * 通过businessId获取通知中心远端view
     *
     * @param businessId 业务id
     * @return 远端view
     */
    public RemoteViews getNotificationView(String businessId) {
        // Reads memory first; when memory has no entry, falls back to the persisted copy that
        // cacheRemoteviews wrote under the bare id.
        LogUtil.info(TAG, "getNotificationView businessId: " + businessId);
        Set<Map.Entry<String, RemoteViews>> entry = notificationViewList.entrySet();
        if (!entry.isEmpty()) {
            for (Map.Entry<String, RemoteViews> item : entry) {
                if (businessId.equals(item.getKey())) {
                    return item.getValue();
                }
            }
        }

        // Reached when the in-memory map has no matching entry, for example when it is empty while
        // the persisted store still holds the view.
        LogUtil.info(TAG, "read from MMKV");
        return PreferenceDataManager.getInstance()
            .decodeParcelable(businessId, RemoteViews.class);
    }

    /**
     * A null or empty position, or an unknown one, gives false. Widget checks only the main card
     * key, notification also counts a persisted view, and floatWindow needs a non-empty list.
     */
    public boolean judgeRemoteViewsIsExit(String businessId, String position) {
        LogUtil.info(TAG, "judgeRemoteViewsIsExit businessId: " + businessId
            + " position: " + position);
        boolean isExit = false;
        if (TextUtils.isEmpty(position)) {
            LogUtil.warn(TAG, "judgeRemoteViewsIsExit position is null");
            return false;
        }
        switch (position) {
            case "widget":
                if (getCardView(businessId) != null) {
                    isExit = true;
                }
                break;
            case "notification":
                if (getNotificationView(businessId) != null) {
                    isExit = true;
                }
                break;
            case "floatWindow":
                // getFloatballView may read the persisted store, so this can be true even when
                // floatballViewList is empty.
                List<RemoteViews> floatBall = getFloatballView(businessId);
                if (floatBall != null && floatBall.size() != 0) {
                    isExit = true;
                }
                break;
            default:
                break;
        }
        LogUtil.info(TAG, "judgeRemoteViewsIsExit isExit: " + isExit);

        return isExit;
    }

    /**
     * 通过businessId获取floatBall远端view
     *
     * @param businessId 业务id
     * @return 远端view
     */
    @Nullable
    public List<RemoteViews> getFloatballView(String businessId) {
        LogUtil.info(TAG, "getFloatballView businessId: " + businessId);
        Set<Map.Entry<String, List<RemoteViews>>> entry = floatballViewList.entrySet();

        // MMKV is read when the in-memory map holds no entry for this id.
        if (!floatballViewList.containsKey(businessId)) {
            LogUtil.info(TAG, "read from MMKV");
            // Returns null when the store has no keys. When it has keys but none match, it returns
            // an empty list, which judgeRemoteViewsIsExit treats as absent.
            String[] allKeys = PreferenceDataManager.getInstance().allKeys();
            //从MMKV里面获取气泡数据
            if (allKeys != null && allKeys.length > 0) {
                List<RemoteViews> floatballRemoteViews = new ArrayList<>();
                for (String key : allKeys) {
                    // Keys are matched by substring, so every persisted entry whose key contains
                    // businessId, except the bare id holding the notification view, is decoded
                    // into the returned list.
                    if (key.contains(businessId) && !key.equals(businessId)) {
                        floatballRemoteViews.add(PreferenceDataManager.getInstance()
                                .decodeParcelable(key, RemoteViews.class));
                    }
                }
                // The list order follows the order of allKeys, not the numeric suffix of each key.
                return floatballRemoteViews;
            } else {
                return null;
            }
        }

        // Reached only when the map holds the id. Its stored list is returned, which may be empty
        // if an empty list was cached.
        for (Map.Entry<String, List<RemoteViews>> item : entry) {
            if (businessId.equals(item.getKey())) {
                return item.getValue();
            }
        }
        return null;
    }

    /**
     * True only when cached brain data exists for the id, has a cardStamp equal to
     * currentTimeStamp, and has isDisplay set to true. For example, with cardStamp 1000 and
     * isDisplay true, asking with 1000 gives true and asking with 999 gives false.
     */
    public boolean queryCardDisplayState(String businessId, long currentTimeStamp) {
        if (BrainDataCacheManager.getInstance().get(businessId).isPresent()) {
            JsonObject cardInfo = BrainDataCacheManager.getInstance().get(businessId).get().getData();
            JsonElement cardStampElement = cardInfo.get("cardStamp");
            if (cardStampElement == null) {
                LogUtil.info(TAG, "queryCardDisplayState cardStampElement == null, return false");
                return false;
            }
            if (cardStampElement.getAsLong() != currentTimeStamp) {
                LogUtil.info(TAG, "queryCardDisplayState cardStamp != timeStamp, return false");
                return false;
            }
            JsonElement isDisplayElement = cardInfo.get("isDisplay");
            if (isDisplayElement == null) {
                LogUtil.info(TAG, "queryCardDisplayState isDisplayElement == null, return false");
                return false;
            }

            return isDisplayElement.getAsBoolean();
        } else {
            LogUtil.info(TAG, "queryCardDisplayState card info is not present, return false");
            return false;
        }
    }

    /**
     * 语音播报提醒消息
     * @param bundle bundle
     */
    public void broadcastMessage(Bundle bundle) {
        // Missing keys default to an empty string, so nothing is spoken when both the main and
        // delay texts are absent.
        String message = bundle.getString("audio_message", "");
        String delayMessage = bundle.getString("audio_message_delay", "");
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(delayMessage)) {
            return;
        }
        String businessId = bundle.getString("business_id", "");

        BrainDataEntity brainDataEntity = new BrainDataEntity();
        brainDataEntity.setBusinessId(businessId);
        brainDataEntity.setBusiness("train");
        brainDataEntity.setType("textToSpeech");
        brainDataEntity.setAction("speak");
        JsonObject dataObject = new JsonObject();
        // The id is the string form of the main text's hashCode, so two reminders with the same
        // main text share an id.
        dataObject.addProperty("id", String.valueOf(message.hashCode()));
        dataObject.addProperty("text", message);
        dataObject.addProperty("delayText", delayMessage);
        brainDataEntity.setData(dataObject);

        // Audio focus defaults to AUDIOFOCUS_GAIN_TRANSIENT when "audio_gain" is missing, and
        // delayed posting defaults to false.
        RemindMessage remindMessage = new TrainRemindMessage(brainDataEntity);
        boolean isDelay = bundle.getBoolean("isDelay", false);
        remindMessage.setFocusGain(bundle.getInt("audio_gain", AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
        remindMessage.setDelayPost(isDelay);
        VoiceSpeaker.getInstance().speakText(remindMessage);
    }

    /**
     * deptTime must hold a date and a time separated by a space. A value "A B" gives departDate A
     * and departTime B, and any tokens after the second are ignored. Without deptTime, or with
     * only one token, nothing is sent.
     */
    public void sendToDikernel(Bundle bundle) {
        Map<String, Object> params = new HashMap<>();

        String departDateAndTime = bundle.getString("deptTime");
        if (TextUtils.isEmpty(departDateAndTime)) {
            LogUtil.warn(TAG, "sendToDikernel departDateAndTime is empty");
            return;
        }
        String[] departDateTimeArray = departDateAndTime.split(" ");
        if (departDateTimeArray.length < 2) {
            LogUtil.warn(TAG, "sendToDikernel departDateAndTime is illegal");
            return;
        }
        params.put("departDate", departDateTimeArray[0]);
        params.put("departTime", departDateTimeArray[1]);

        String destDateAndTime = bundle.getString("destTime");
        // destTime is optional and is added only when it splits into at least two tokens.
        if (!TextUtils.isEmpty(destDateAndTime)) {
            String[] destDateTimeArray = destDateAndTime.split(" ");
            if (destDateTimeArray.length > 1) {
                params.put("destDate", destDateTimeArray[0]);
                params.put("destTime", destDateTimeArray[1]);
            }
        }

        params.put("business", "train");
        // The business id sent is the bundle's "businessId" value with "_widget" appended.
        params.put("businessId", bundle.getString("businessId")
                + "_widget");
        params.put("departStation",
                bundle.getString("depStationName"));
        params.put("destStation",
                bundle.getString("destStationName"));
        params.put("trainNo", bundle.getString("trainNumber"));
        // The parameters are logged only when LogUtil reports a debuggable build.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "send poi fence event to Dikernel: " + params.toString());
        }
        BrainMessageSender.getInstance().send("com.hihonor.brain.train_notify",
                "DikernelAsm", params, null);
    }

    /**
     * 处理离线sdk的查询结果并上报
     * @param reportObject json数据
     */
    public void handleSdkQueryReport(JsonObject reportObject) {
        // queryType 1 sends the order report plus a result tagged "service", and queryType 2 sends
        // a result tagged "real". After that, every non-null queryType also reports a data source
        // when code is "0", or a card failure otherwise.
        JsonElement queryTypeElement = reportObject.get("queryType");
        if (queryTypeElement.isJsonNull()) {
            LogUtil.info(TAG, "queryType is null");
            return;
        }

        // A JSON null code or msg becomes an empty string.
        String code = reportObject.get("code").isJsonNull()
                ? "" : reportObject.get("code").getAsString();
        String desc = reportObject.get("msg").isJsonNull()
                ? "" : reportObject.get("msg").getAsString();
        if (queryTypeElement.getAsInt() == 1) {
            TrainReportUtil.reportSdkRequestOrder(reportObject);
            TrainReportUtil.reportRequestResult(code, desc, "service");
        }
        if (queryTypeElement.getAsInt() == 2) {
            LogUtil.info(TAG, "sdk real-time query, yoyo report");
            TrainReportUtil.reportRequestResult(code, desc, "real");
        }
        if ("0".equals(code)) {
            TrainReportUtil.reportTrainDataSource("\u56fd\u94c1\u5409\u8bafpush\u6570\u636e",
                    "\u56fd\u94c1\u5409\u8bafpush\u6570\u636e");
        } else {
            // The failure detail is msg when it is non-empty, otherwise the code.
            TrainReportUtil.reportIssueCardFailed("\u8bf7\u6c42\u56fd\u94c1\u7968\u52a1\u63a5\u53e3",
                    TextUtils.isEmpty(desc) ? code : desc);
        }
    }

    /**
     * 设置胶囊内容
     *
     * @param remoteViews views
     * @param isBind      是否绑定状态
     */
    public void setHnCapData(RemoteViews remoteViews, Boolean isBind) {
        // Leaves the RemoteViews unchanged when dynamic capsules are not supported.
        if (!YoYoInteractionUtils.isSupportDynamic()) {
            LogUtil.info(TAG, "not support capsule");
            return;
        }
        try {
            CapsuleData capsuleData = new CapsuleData();
            capsuleData.setIcon(TRAIN_CAP_LOGO, TRAIN_CAP_LOGO);

            String authCapsuleMainContent;
            // The bind flag chooses between the bound and unbound texts; getInstance() returns
            // this same singleton.
            if (isBind) {
                authCapsuleMainContent = getInstance().getAuthCapsuleMainContent();
            } else {
                authCapsuleMainContent = getInstance().getUnAuthCapContent();
            }
            // 内容为空时使用默认文案资源
            capsuleData.setMainContent(new String[]{TextUtils.isEmpty(authCapsuleMainContent)
                ? ContextUtils.getContext().getString(2131822658)
                : authCapsuleMainContent});
            // Attaches the capsule data to the caller's RemoteViews object.
            RemoteViewsEx.setHnExtraData(remoteViews, capsuleData);
        } catch (NoClassDefFoundError e) {
            // Catching NoClassDefFoundError lets devices whose framework lacks these capsule
            // classes log and return instead of failing.
            LogUtil.err(TAG, "setHnExtraData NoClassDefFoundError");
        }
    }

    public String getAuthCapsuleMainContent() {
        return authCapContent;
    }

    /**
     * Null until init has run.
     */
    public ICRailwayApi getCRailwayApiImp() {
        return mCRailwayApiImp;
    }

    public boolean getIsAuth() {
        return mIsAuth;
    }

    public String getUnAuthCapContent() {
        return unAuthCapContent;
    }

    public boolean isTrainMgrInit() {
        return isInit;
    }

    /**
     * setHnCapData reads the new text on its next call; views that were already filled are not
     * updated here.
     */
    public void setAuthCapsuleMainContent(String authCapContent) {
        this.authCapContent = authCapContent;
    }

    public void setUnAuthCapContent(String unAuthCapContent) {
        this.unAuthCapContent = unAuthCapContent;
    }

}
