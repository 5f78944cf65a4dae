/*
 * Keeps one process-wide hub for the flight business. It caches the card views that the flight SDK
 * pushes for each businessId, split by position (widget, notification, float window), and also
 * writes notification and float-window views to a persistent preference store so they can be read
 * back after the in-memory maps are empty. It talks to the brain through BrainMessageSender: the
 * query methods block the calling thread on a CountDownLatch for up to 10 seconds, and the notify
 * methods send without waiting. It also stores departure and destination details per businessId in
 * shared preferences and refreshes a top-IATA list from a system content provider at most once a
 * day. init must run first, because several methods dereference the cache manager and SDK fields
 * that it sets.
 */
package com.hihonor.assistant.flight.business;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.net.booster.HwCommBoosterServiceManagerEx;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.model.FlightWaitData;
import com.hihonor.assistant.flight.model.RemoteViewDescription;
import com.hihonor.assistant.flight.model.WaitingTimeResp;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.flight.setting.FlightBusinessReceiver;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.flight.util.DynamicDataAdapt;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.norsabex.flightsdk.api.ITravelSkyApi;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.CardImageEntity;
import com.norsabex.flightsdk.model.DestinationSpendInfo;
import com.norsabex.flightsdk.model.InnerPendingIntent;
import com.norsabex.flightsdk.view.adapt.dynamic.AdaptCapsuleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reached only through getInstance. Its fields are public and are written from SDK pushes, brain
 * callbacks and dispatcher callbacks; only cardViewList is a concurrent map, and the other view
 * maps are plain HashMaps.
 */
public class FlightManager {
    /**
     * tag
     */
    public static final String TAG = "FlightManager";

    /**
     * 业务名称
     */
    public static final String FLIGHT_BUSINESS = "flight";

    /**
     * Written as the cardType property of the text-to-speech payload that broadcastMessage builds.
     */
    public static final String FLIGHT_CARD_TYPE = "remind";

    /**
     * Receiver name for the flight-notify messages sent by sendFlightInfoToDiKernel and
     * sendFlightInvalidToDiKernel.
     */
    public static final String BUSINESS_FLIGHT = "DikernelAsm";

    /**
     * Receiver name for flight-notify messages sent by triggerFlightStatusCancelOrRefund and
     * sendAirportFenceEventToSplitScreen.
     */
    public static final String BUSINESS_SPLIT_SCREEN = "SplitScreenBusinessAssembler";

    /**
     * Receiver name used only by sendAirportCodeToScene, together with the scene trigger below.
     */
    public static final String BUSINESS_SCENE = "SceneAsm";

    /**
     * 状态机事件触发器名称_航班状态变化事件
     */
    public static final String TRIGGER_NAME_FLIGHT_STATE_CHANGE =
            "com.hihonor.assistant.FLIGHT_STATE_CHANGED";

    /**
     * The same trigger name goes to two receivers, the split-screen assembler and the flight
     * kernel; the receiver argument decides which one handles it.
     */
    public static final String TRIGGER_NAME_FLIGHT_NOTIFY = "com.hihonor.brain.flight_notify";

    /**
     * Trigger name paired with BUSINESS_SCENE in sendAirportCodeToScene.
     */
    public static final String TRIGGER_NAME_SCENE_NOTIFY = "com.hihonor.brain.scene_notify";

    /**
     * 状态机事件触发器名称_解绑ume账户
     */
    public static final String TRIGGER_NAME_FLIGHT_UNBIND = "com.hihonor.assistant.FLIGHT_UNBIND";

    /**
     * State strings for a refunded or cancelled flight; triggerFlightStatusCancelOrRefund forwards
     * whatever state string it is given, unchanged, in its params map.
     */
    public static final String FLIGHT_STATUS_TO_BRAIN_REFUND = "refund";
    /**
     * Report type code that sendReportToBooster passes with its bundle to the booster service.
     */
    public static final int TYPE_REPORT_DESTCODE = 903;

    public static final String FLIGHT_STATUS_TO_BRAIN_CANCEL = "cancel";

    /**
     * One day in milliseconds, 1000 * 60 * 60 * 24 = 86,400,000. getIataFromBoosetr returns early
     * when less than this has passed since its last stored refresh time.
     */
    public static final long UPDATE_IATA_LIST_PERIOD = 1000 * 60 * 60 * 24;
    /**
     * cardViewList, key: businessId, value RemoteViewsContent-包含主卡RemoteViews
     * 和用户点击事件PendingIntent
     */
    public Map<String, RemoteViewsContent> cardViewList = new ConcurrentHashMap<>();

    /**
     * Filled only on the widget path when dynamic display is supported and at least four views
     * arrive. Read by getRemoteViewDescription and cleared when the widget is removed.
     */
    public Map<String, RemoteViewDescription> dynamicDescription = new HashMap<>();

    /**
     * 过程缓存卡片图片数据，取完就删
     */
    public Map<String, List<ImageEntity>> cardImageList = new HashMap<>();

    /**
     * notificationViewList, key: businessId ,value: RemoteViews
     */
    public Map<String, RemoteViews> notificationViewList = new HashMap<>();

    /**
     * floatballViewList, key: businessId ,value: List RemoteViews
     */
    public Map<String, List<RemoteViews>> floatballViewList = new HashMap<>();

    /**
     * In-memory auth flag. init loads it from the stored "isAuth" value (default false), and
     * setIsAuth overwrites it on every call. It can therefore differ from what getSPIsAuth reads
     * until the stored value is written.
     */
    public boolean mIsAuth;

    /**
     * Loaded in init from shared preferences and replaced by setOpenId, which writes through to
     * the same key.
     */
    public String mOpenId;

    /**
     * Assigned in init; the methods of this class otherwise reach the context through
     * ContextUtils.getContext().
     */
    public Context mContext;

    /**
     * Set only after the SDK, receiver, auth flag, openId and switch queries are set up in init.
     * isFlightMgrInit reports it.
     */
    public boolean isInit;

    /**
     * Null until init runs. judgeRemoteViewsIsExit, queryCardDisplayState, broadcastMessage and
     * the switch callbacks all dereference it.
     */
    public BrainDataCacheManager mBrainDataCacheManager;

    /**
     * SDK singleton, fetched and initialised in init; getTravelSkyApiImp returns null before that.
     */
    public ITravelSkyApi mTravelSkyApiImp;

    /**
     * Appended to the businessId to form the cardViewList key for the second (slave) view, e.g.
     * "F1" becomes "F1_slave".
     */
    public final String SLAVE_CARD_SUFFIX = "_slave";

    /**
     * Appended to the wrapped car-life id for the third view. getCarLifeCardView appends only this
     * suffix, so its callers must pass the already wrapped id.
     */
    public final String CAR_LIFE_CARD_SUFFIX = "_car_life";

    /**
     * 广播接收器
     */
    public final FlightBusinessReceiver mFlightBusinessReceiver = new FlightBusinessReceiver();

    /**
     * The three cache keys below are stored as businessId + "_" + key by saveDeptDestInfo, its
     * getters and deleteDeptDestInfoCache. The openId key is used without a prefix.
     */
    public static final String SP_KEY_DESTCODE = "destCodeCache";

    public static final String SP_KEY_DEPTTIME = "deptTimeCache";

    public static final String SP_KEY_DEPAIRPORTNAME = "depAirportNameCache";

    public static final String SP_KEY_OPENID = "openId";

    /**
     * Private so that the holder class creates the only instance.
     */
    private FlightManager() {
    }

    /**
     * The holder class is initialised on the first call, and the JVM's class-initialisation rules
     * make that single construction happen once even under concurrent first calls.
     */
    public static FlightManager getInstance() {
        return FlightManager.InstanceHolder.HOLDER;
    }

    /**
     * 初始化 注册广播监听
     *
     * @param context              context
     * @param brainDataCacheManager brainDataCacheManager
     */
    public void init(Context context, BrainDataCacheManager brainDataCacheManager) {
        LogUtil.info(TAG, "init FlightManager. elapsedRealtime "
                + SystemClock.elapsedRealtime());
        // Context and cache manager are stored before anything below runs, because the switch
        // callbacks started at initNotificationAndFloatball read mBrainDataCacheManager.
        mContext = context;
        mBrainDataCacheManager = brainDataCacheManager;
        HiLogUtils.authPrintf("init", HiLogUtils.getNetworkStateInfo());
        // The SDK gets a DeviceAbility so it can query device features; cacheRemoteviews builds
        // its own DeviceAbility for the same dynamic-support check.
        mTravelSkyApiImp = TravelSkyApiImp.getInstance();
        mTravelSkyApiImp.init(mContext, new DeviceAbility());
        // Registers the files-deleted receiver each time init runs; a second init registers the
        // same receiver again.
        registerBroadcast();
        mIsAuth = PreferenceDataManager.getInstance().decodeBool("isAuth", false);
        mOpenId = SharePreferenceUtil
                .getString(ContextUtils.getContext(), "common_service_sp", SP_KEY_OPENID,
                        "service_process");
        // Only dispatches two asynchronous queries; their callbacks may replay cached entries
        // after init has already returned.
        initNotificationAndFloatball();
        // The flag is set before the IATA refresh. getIataFromBoosetr can make a synchronous
        // content-provider call on this thread, and a failure there is only logged.
        isInit = true;
        getIataFromBoosetr();
        LogUtil.info(TAG, "init FlightManager end");
    }

    /**
     * Only broadcasts from senders holding the given permission are delivered to
     * mFlightBusinessReceiver, and only for the files-deleted action.
     */
    public final void registerBroadcast() {
        LogUtil.info(TAG, "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hihonor.assistant.files.deleted");
        // From API 33 registerReceiver takes an exported or not-exported flag, and newer targets
        // must supply one. Here RECEIVER_EXPORTED admits other apps' broadcasts, subject to the
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext().registerReceiver(mFlightBusinessReceiver, intentFilter,
                    "com.hihonor.assistant.permission.FILES_DELETED_ACTION", null, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(mFlightBusinessReceiver, intentFilter,
                    "com.hihonor.assistant.permission.FILES_DELETED_ACTION", null);
        }
    }

    /**
     * Handle norsabex data
     *
     * @param data brain data entity
     */
    public synchronized void handleNorsabexData(BrainDataEntity data) {
        // Synchronized on the manager, so concurrent callers, such as the two switch callbacks,
        // hand entities over one at a time. Each call wraps the single entity in a one-element
        // list for the business service.
        LogUtil.info(TAG, "handleNorsabexData");
        List<BrainDataEntity> entities = new ArrayList<>();
        entities.add(data);
        BusinessServiceManager.getInstance().handleBrainDataList(entities);
    }

    /**
     * norsabex push msg processing flightcard parameters
     *
     * @param params params
     */
    public void cacheRemoteviews(ShowFlightCardParams params) {
        String businessId = params.getBusinessId();
        String position = params.getPosition();
        List<RemoteViews> remoteViews = params.getViews();
        List<InnerPendingIntent> pendingIntents = params.getInnerPendingIntents();
        List<CardImageEntity> cardImages = params.getCardImageEntities();

        LogUtil.info(TAG, "cacheRemoteviews businessId: " + businessId + ", position: " + position);
        // A null view list aborts before anything is cached. An empty list stores nothing for
        // widget or notification, but for floatWindow it still stores an empty list and clears the
        // persisted indexed entries.
        if (remoteViews == null) {
            LogUtil.error(TAG, "cacheRemoteviews error, remoteviews is null");
            return;
        }

        // Widget view slots: index 0 is the main card, 1 the slave card and 2 the car-life card;
        // on the dynamic path, 3 is the dynamic description view and 4 the launch view. Missing or
        // null optional slots are skipped.
        if ("widget".equals(position)) {
            // The dynamic branch reads this bundle without a null check, so senders must supply
            // extras whenever the device supports dynamic display.
            Bundle bundle = params.getExtraInfo();
            DeviceAbility dynamicAbility = new DeviceAbility();
            if (dynamicAbility.querySupportDynamic("querySupportDynamic")) {
                // The typed getParcelable(String, Class) overload exists from API 33. The adapted
                // capsule it returns is converted and kept only in the RemoteViewDescription built
                // for slot 3.
                AdaptCapsuleData adaptCapsuleData = bundle
                        .getParcelable("dynamicCapsuleData", AdaptCapsuleData.class);
                CapsuleData data = DynamicDataAdapt.transAdapt2CapsuleData(adaptCapsuleData);
                // A separate capsule that carries just the flight logo icon. It is attached as
                // extra data to the main and slave views, and handed to setMainRemoteViews for the
                // launch view.
                CapsuleData launchCapsuleData = new CapsuleData();
                launchCapsuleData.setIcon("flight_logo_card_capsule", "flight_logo_card_capsule");
                if (remoteViews.size() >= 1) {
                    // More than four views means index 4 exists; a list of exactly four views has
                    // no launch view.
                    if (remoteViews.size() > 4) {
                        LogUtil.info(TAG, "set launch RemoteViews " + businessId);
                        DynamicDataAdapt.setMainRemoteViews(remoteViews.get(4), launchCapsuleData);
                    }
                    RemoteViewsEx.setHnExtraData(remoteViews.get(0), launchCapsuleData);
                    // Each RemoteViewsContent gets its own list converted from the same pending
                    // intents. The list must be non-null, because getClickPendingIntent iterates
                    // it.
                    RemoteViewsContent remoteViewsContent =
                            new RemoteViewsContent(remoteViews.get(0), getClickPendingIntent(pendingIntents));
                    cardViewList.put(businessId, remoteViewsContent);
                    // The slave view is stored only when slot 1 exists and is non-null; otherwise
                    // any earlier slave entry for this id stays in the map.
                    if (remoteViews.size() > 1 && remoteViews.get(1) != null) {
                        RemoteViewsEx.setHnExtraData(remoteViews.get(1), launchCapsuleData);
                        remoteViewsContent =
                                new RemoteViewsContent(remoteViews.get(1), getClickPendingIntent(pendingIntents));
                        cardViewList.put(businessId + SLAVE_CARD_SUFFIX, remoteViewsContent);
                    }
                    if (remoteViews.size() > 2 && remoteViews.get(2) != null) {
                        // The car-life card is stored without click intents, under the wrapped id
                        // plus suffix: if wrapping "F1" gives W, the key is W + "_car_life".
                        remoteViewsContent =
                                new RemoteViewsContent(remoteViews.get(2), null);
                        cardViewList.put(FlightHelper.wrappingToCarLifeBusinessId(businessId)
                                + CAR_LIFE_CARD_SUFFIX, remoteViewsContent);

                    }
                    if (remoteViews.size() > 3) {
                        // Bundle.getLong returns 0 when "dynamicEndTime" is absent, so a
                        // description can carry an end time of 0.
                        RemoteViewDescription remoteViewDescription =
                                new RemoteViewDescription(businessId, params.getType(), remoteViews.get(3),
                                        data, bundle.getLong("dynamicEndTime"),
                                        bundle.getString("dynamicDegree"),bundle.getByteArray("dynamicWatchData"));
                        dynamicDescription.put(businessId, remoteViewDescription);
                    }
                    // Images are cached only when at least one view arrived, and they replace any
                    // earlier images for the id.
                    cacheRemoteImages(businessId, cardImages);
                }

            } else {
                // Without dynamic support, only slots 0 to 2 are used and no capsule data is
                // attached; slots 3 and 4 are ignored.
                if (remoteViews.size() >= 1) {
                    RemoteViewsContent remoteViewsContent =
                            new RemoteViewsContent(remoteViews.get(0), getClickPendingIntent(pendingIntents));
                    cardViewList.put(businessId, remoteViewsContent);
                    if (remoteViews.size() > 1 && remoteViews.get(1) != null) {
                        remoteViewsContent =
                                new RemoteViewsContent(remoteViews.get(1), getClickPendingIntent(pendingIntents));
                        cardViewList.put(businessId + SLAVE_CARD_SUFFIX, remoteViewsContent);
                    }
                    if (remoteViews.size() > 2 && remoteViews.get(2) != null) {
                        remoteViewsContent =
                                new RemoteViewsContent(remoteViews.get(2), null);
                        cardViewList.put(FlightHelper.wrappingToCarLifeBusinessId(businessId)
                                + CAR_LIFE_CARD_SUFFIX, remoteViewsContent);

                    }
                    cacheRemoteImages(businessId, cardImages);
                }
            }
        } else if ("notification".equals(position)) {
            // Only the first view is kept. It is stored in memory and also persisted under the
            // bare businessId, so getNotificationView can recover it when the memory map is empty.
            if (remoteViews.size() >= 1) {
                notificationViewList.put(businessId, remoteViews.get(0));
                PreferenceDataManager.getInstance().encode(businessId, remoteViews.get(0));
            }
        } else if ("floatWindow".equals(position)) {
            // The whole list is kept in memory, and each view is persisted separately below.
            floatballViewList.put(businessId, remoteViews);
            // Earlier persisted entries named id_<digits> are removed before rewriting, so a
            // shorter list leaves no stale tail. For example, with three old views id_0..id_2 and
            // two new views, id_2 would otherwise remain.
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
            // Views are written as id_0, id_1, ... in list order; these are the keys the cleanup
            // above matches.
            for (int i = 0; i < remoteViews.size(); i++) {
                PreferenceDataManager.getInstance().encode(businessId + "_" + i, remoteViews.get(i));
            }
        } else {
            // Any other position caches nothing.
            LogUtil.error(TAG, "unknown position");
        }
    }

    /**
     * norsabex push msg processing remove flightcard parameters
     *
     * @param businessId businessId
     * @param position   position
     */
    public void removeRemoteviews(final String businessId, final String position) {
        LogUtil.info(TAG, "removeRemoteviews businessId: " + businessId + ", position: " + position);
        // Removes every card key that contains businessId as a substring, which covers the main
        // and slave keys and the car-life key when the wrapped id contains the original one. It
        // then drops the dynamic description and stops the dynamic display.
        if ("widget".equals(position)) {
            cardViewList.keySet().removeIf(key -> key.contains(businessId));
            dynamicDescription.remove(businessId);
            FlightDynamicManager.getInstance().stopDisplay(businessId);
        } else if ("notification".equals(position)) {
            // Clears both the memory copy and the persisted copy, so getNotificationView no longer
            // finds the view in either place.
            notificationViewList.remove(businessId);
            PreferenceDataManager.getInstance().removeValueForKey(businessId);
        } else if ("floatWindow".equals(position)) {
            // Every persisted key containing businessId is removed, including the indexed
            // float-window entries.
            floatballViewList.remove(businessId);
            String[] keysString = PreferenceDataManager.getInstance().allKeys();
            if (keysString != null && keysString.length > 0) {
                for (String key : keysString) {
                    if (key.contains(businessId)) {
                        PreferenceDataManager.getInstance().removeValueForKey(key);
                    }
                }
            }
        } else {
            LogUtil.error(TAG, "unknown position");
        }
    }

    /**
     * get card view by businessId
     *
     * @param businessId businessId
     * @return remoteviews
     */
    @Nullable
    public RemoteViewsContent getCardView(String businessId) {
        // Matches by exact key equality and returns only the main card. There is no fallback to
        // persistent storage, and null is returned when the id was never cached or was removed.
        LogUtil.info(TAG, "getCardView businessId: " + businessId);
        for (Map.Entry<String, RemoteViewsContent> cardView : cardViewList.entrySet()) {
            if (businessId.equals(cardView.getKey())) {
                return cardView.getValue();
            }
        }
        return null;
    }

    /**
     * get slave card view by businessId
     *
     * @param businessId businessId
     * @return remoteviews
     */
    @Nullable
    public RemoteViews getSlaveCardView(String businessId) {
        for (Map.Entry<String, RemoteViewsContent> cardView : cardViewList.entrySet()) {
            // Looks up the key businessId + "_slave" and returns only its view, without the click
            // intents.
            if ((businessId + SLAVE_CARD_SUFFIX).equals(cardView.getKey())) {
                return cardView.getValue().getRremoteViews();
            }
        }
        return null;
    }

    @Nullable
    public RemoteViews getCarLifeCardView(String businessId) {
        for (Map.Entry<String, RemoteViewsContent> cardView : cardViewList.entrySet()) {
            // Appends only the car-life suffix, so the caller must pass the already wrapped id
            // that cacheRemoteviews used.
            if ((businessId + CAR_LIFE_CARD_SUFFIX).equals(cardView.getKey())) {
                return cardView.getValue().getRremoteViews();
            }
        }
        return null;
    }

    public RemoteViewDescription getRemoteViewDescription(String businessId) {
        // Null unless the widget arrived on the dynamic path with at least four views and has not
        // been removed since.
        return dynamicDescription.get(businessId);
    }

    /**
     * get notification view by businessId
     *
     * @param businessId businessId
     * @return remoteviews
     */
    public RemoteViews getNotificationView(String businessId) {
        LogUtil.info(TAG, "getNotificationView businessId: " + businessId);
        // The memory map is checked first. When it has no entry, for example after a restart, the
        // persisted copy written by cacheRemoteviews is decoded instead.
        Set<Map.Entry<String, RemoteViews>> cardViews = notificationViewList.entrySet();
        if (!cardViews.isEmpty()) {
            for (Map.Entry<String, RemoteViews> cardView : cardViews) {
                if (businessId.equals(cardView.getKey())) {
                    return cardView.getValue();
                }
            }
        }
        LogUtil.info(TAG, "read from MMKV");
        return PreferenceDataManager.getInstance().decodeParcelable(businessId, RemoteViews.class);
    }

    /**
     * judgeRemoteViewsIsExit
     *
     * @param businessId businessId
     * @param position   widget notification floatWindow
     * @return Exit
     */
    public boolean judgeRemoteViewsIsExit(String businessId, String position) {
        LogUtil.info(TAG,
                "judgeRemoteViewsIsExit businessId: " + businessId + " position: " + position);
        // A null or empty position reports false before the switch, which would otherwise fail on
        // a null string.
        if (TextUtils.isEmpty(position)) {
            return false;
        }
        switch (position) {
            case "widget":
                // For widgets, existence is judged by the brain cache's id collection, not by
                // cardViewList. A card that is cached as a view but absent from the brain cache
                // reports false.
                return mBrainDataCacheManager.getNorsabexData().contains(businessId);
            case "notification":
                return getNotificationView(businessId) != null;
            case "floatWindow":
                List<RemoteViews> remoteViews = getFloatballView(businessId);
                // Counts as existing only with at least one view. The persisted fallback returns
                // an empty list when no key matches, and that gives false here.
                return remoteViews != null && remoteViews.size() != 0;
            default:
                return false;
        }
    }

    /**
     * Gets the remoteviews list
     *
     * @param businessId businessId
     * @return remoteviews
     */
    @Nullable
    public List<RemoteViews> getFloatballView(String businessId) {
        LogUtil.info(TAG, "getFloatballView businessId: " + businessId);
        Set<Map.Entry<String, List<RemoteViews>>> cardViews = floatballViewList.entrySet();
        // Storage is consulted when the in-memory map holds no entry for this id.
        if (!floatballViewList.containsKey(businessId)) {
            LogUtil.info(TAG, "read from MMKV");
            // When the map has no entry, this collects the decoded value of every persisted key
            // containing businessId, in the order allKeys yields them. It returns an empty list
            // when none match and null when the store has no keys at all.
            String[] keysString = PreferenceDataManager.getInstance().allKeys();
            if (keysString != null && keysString.length > 0) {
                List<RemoteViews> remoteViewsList = new ArrayList<>();
                for (String key : keysString) {
                    if (key.contains(businessId)) {
                        remoteViewsList.add(PreferenceDataManager.getInstance()
                                .decodeParcelable(key, RemoteViews.class));
                    }
                }
                return remoteViewsList;
            }
        } else {
            // Reached only when the key is present, so the loop returns the stored list, which may
            // be empty.
            for (Map.Entry<String, List<RemoteViews>> cardView : cardViews) {
                if (businessId.equals(cardView.getKey())) {
                    return cardView.getValue();
                }
            }
        }
        return null;
    }

    /**
     * setIsAuth
     */
    public void setIsAuth(boolean auth, boolean forseNotify) {
        LogUtil.error(TAG, "setIsAuth");
        DfxLog.write(TAG, "setIsAuth" + auth);
        // Memory is always updated. The stored value is written and the settings side is notified
        // only when the value changes or forseNotify is set. For example, with stored false and
        // auth true, the first call writes and notifies, and a repeat call does neither.
        mIsAuth = auth;
        boolean spAuth = getSPIsAuth();
        if (forseNotify || spAuth != auth) {
            PreferenceDataManager.getInstance().encode("isAuth", auth);
            notifyFlightSettingBindChange(auth);
        }

    }

    /**
     * getSPIsAuth
     */
    public boolean getSPIsAuth() {
        // Reads the persisted flag with default false; unlike getIsAuth, this is the value that
        // survives a restart.
        return PreferenceDataManager.getInstance().decodeBool("isAuth", false);
    }

    /**
     * getIsAuth
     *
     * @return boolean
     */
    public boolean getIsAuth() {
        return mIsAuth;
    }

    /**
     * get openId
     */
    public String getOpenId() {
        return mOpenId;
    }

    /**
     * set openId
     */
    public void setOpenId(String openId) {
        // Updates memory and shared preferences under the same key that init reads; no one is
        // notified.
        mOpenId = openId;
        SharePreferenceUtil.putString(ContextUtils.getContext(),
                "common_service_sp", SP_KEY_OPENID,
                openId, "service_process");
    }

    /**
     * query openId
     */
    public String queryCurrentOpenId() {
        // A one-element array lets the callback write the result, which a captured local variable
        // could not. It stays "" on timeout, on interruption, or when the reply's openId is not a
        // String.
        final String[] openId = {""};
        CountDownLatch latch = new CountDownLatch(1);
        BrainMessageSender.MsgCallback callback = new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> brainEntityMap) {
                Object getObj = brainEntityMap.get("openId");
                if (getObj instanceof String) {
                    openId[0] = (String) getObj;
                }
                // Counting down on both the result and the timeout paths lets await return as soon
                // as either happens, instead of always waiting the full 10 seconds.
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                latch.countDown();
            }
        };
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.FLIGHT_GET_OPENID", "FlightUnBindAsm",
                        null, callback, 10000L);

        try {
            // Blocks the calling thread for up to 10 seconds. On interruption the exception is
            // only logged and the interrupt status is not restored.
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
        return openId[0];
    }

    /**
     * 查询用户绑定账户登录状态
     *
     * @param callback callback
     */
    public void queryUserBindInfo(BrainMessageSender.MsgCallback callback) {
        // The same trigger and receiver as queryCurrentOpenId, but asynchronous with a 9-second
        // timeout; the caller's callback gets the raw reply map.
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.FLIGHT_GET_OPENID", "FlightUnBindAsm",
                        null, callback, 9000L);
    }

    /**
     * 开始执行解绑uemtrip账户
     *
     * @param callback callback
     */
    public void startUnBindNorsabex(BrainMessageSender.MsgCallback callback) {
        // Asynchronous; the outcome reaches only the caller's callback after at most 10 seconds.
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.FLIGHT_UNBIND", "FlightUnBindAsm", null,
                        callback, 10000L);
    }

    /**
     * 获取是否在机场
     *
     * @return String 空字符串表示不在机场内，其他结果是机场code
     */
    public String isAtAirport() {
        LogUtil.info(TAG, "isAtAirport");
        // Blocking query. The return value is the airportCode from the reply, or "" when the key
        // is absent or the wait times out or is interrupted.
        final String[] airportCode = {""};
        CountDownLatch latch = new CountDownLatch(1);
        BrainMessageSender.MsgCallback callback = new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map result) {
                for (Object o : result.entrySet()) {
                    // Every entry is treated as a String-to-String pair. Only airportCode sets the
                    // result, and airportName is written only to the debug log.
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
                    String key = entry.getKey();
                    if ("airportCode".equals(key)) {
                        airportCode[0] = entry.getValue();
                        LogUtil.info(TAG, "airportCode: " + airportCode[0]);
                    }
                    if ("airportName".equals(key) && LogUtil.isDebuggable()) {
                        LogUtil.debug(TAG, "airportName: " + entry.getValue());
                    }
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                latch.countDown();
            }
        };
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.NORMAL_IS_AT_AIRPORT", "FlightTravelBusinessAssembler",
                        null, callback, 10000L);

        try {
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
        return airportCode[0];
    }

    /**
     * 查询前往目的地的耗时、距离和路线
     *
     * @param airportName 机场名
     * @return DestinationSpendInfo 目的地花费信息（距离和时间）
     */
    public DestinationSpendInfo calculateToAirportTime(String airportName) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "calculateToAirportTime " + airportName);
        }
        // A new DestinationSpendInfo is always returned; any field not set by the reply keeps its
        // default value when the reply is null, lacks the key, or times out.
        DestinationSpendInfo destinationSpendInfo = new DestinationSpendInfo();
        CountDownLatch latch = new CountDownLatch(1);
        Map<String, Object> params = new HashMap<>();
        params.put("destination", airportName);
        BrainMessageSender.MsgCallback callback =
                new BrainMessageSender.MsgCallback() {
                    @Override
                    public void onResult(Map mresult) {
                        if (mresult != null) {
                            LogUtil.info(TAG, "executeTrigger DESTINATION_SPENDTIME onResult " + mresult.toString());
                            for (Object o : mresult.entrySet()) {
                                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) o;
                                String key = entry.getKey();
                                if ("spendtime".equals(key)) {
                                    // The (int) casts require Integer values for spendtime,
                                    // distance and line in the reply map.
                                    destinationSpendInfo.setSpendtime((int) entry.getValue());
                                    LogUtil.info(TAG, "spendTime " + destinationSpendInfo.getSpendtime());
                                }
                                if ("distance".equals(key)) {
                                    destinationSpendInfo.setDistance((int) entry.getValue());
                                }
                                if ("line".equals(key)) {
                                    destinationSpendInfo.setLine((int) entry.getValue());
                                }
                            }
                        }
                        latch.countDown();
                    }

                    @Override
                    public void onTimeout() {
                        latch.countDown();
                    }
                };
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.DESTINATION_SPENDTIME",
                        "FlightTravelBusinessAssembler", params, callback, 10000L);

        try {
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
        return destinationSpendInfo;
    }

    /**
     * 获取等待时长
     *
     * @param depType   出发机场代码
     * @param isCheckIn 是否已经安检
     * @return 登机时长
     */
    public WaitingTimeResp getWaitingTime(String depType, boolean isCheckIn) {
        WaitingTimeResp resp = new WaitingTimeResp();
        CountDownLatch latch = new CountDownLatch(1);
        Map<String, Object> params = new HashMap<>();
        // The boolean is sent as "1" for checked in and "0" otherwise.
        params.put("isCheckIn", isCheckIn ? "1" : "0");
        params.put("depAirportCode", depType);
        BrainMessageSender.MsgCallback callback = new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map mResult) {
                if (mResult != null) {
                    LogUtil.info(TAG, "executeTrigger getWaitingTime onResult errorCode"
                            + mResult.get("errorCode"));
                    LogUtil.info(TAG, "executeTrigger getWaitingTime onResult value"
                            + mResult.get("value"));
                    // code and value are copied only when they arrive as Integer; otherwise they
                    // keep the WaitingTimeResp defaults.
                    Object result = mResult.get("errorCode");
                    if (result instanceof Integer) {
                        resp.code = (int) result;
                    }

                    result = mResult.get("value");
                    if (result instanceof Integer) {
                        resp.value = (int) result;
                    }
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                latch.countDown();
            }
        };
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.QUERY_FLIGHT_WAITING_TIME",
                        "FlightTravelBusinessAssembler", params, callback, 10000L);

        try {
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
        return resp;
    }

    /**
     * putDataToBrain
     *
     * @param flightWaitData flight wait data
     * @param dataUpdateType dataUpdateType
     */
    public void putDataToBrain(FlightWaitData flightWaitData, int dataUpdateType) {
        LogUtil.info(TAG, "putDataToBrain: ");
        CountDownLatch latch = new CountDownLatch(1);
        Map params = new HashMap();
        params.put("id", flightWaitData.getBusinessId());
        // The update type is sent as its decimal string, e.g. 2 becomes "2".
        params.put("dataStage", dataUpdateType + "");
        params.put("enterAirportTime", flightWaitData.getEnterAirportTime());
        params.put("planDepTime", flightWaitData.getPlanDepTime());
        params.put("depAirportCode", flightWaitData.getDepAirportCode());
        params.put("isCheckIn", flightWaitData.getIsCheckIn());
        BrainMessageSender.MsgCallback callback = new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map result) {
                if (result != null) {
                    LogUtil.info(TAG, "executeTrigger putDataToBrain onResult " + result.get("code"));
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                latch.countDown();
            }
        };
        BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.TRANS_FLIGHT_WAITING_TIME_INFO",
                        "FlightTravelBusinessAssembler",
                        params, callback, 10000L);

        // Blocks until the brain answers or 10 seconds pass; the reply code is only logged and
        // nothing is returned.
        try {
            latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "InterruptedException");
        }
    }

    /**
     * 通知brain鉴权调用
     *
     * @param callingPkg 调用者包名
     */
    public void notifyAuthentication(String callingPkg) {
        // Runs on the thread pool and passes no callback, so the caller returns at once and never
        // sees the result.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("callingPkg", callingPkg);
                BrainMessageSender.getInstance()
                        .send("com.hihonor.assistant.FLIGHT_AUTHENTICATION",
                                "FlightTravelBusinessAssembler",
                                params, null);
            }
        }, TAG);
    }

    public void notifyUserIgnoreGuideAuthCard() {
        // Fire-and-forget on the thread pool, with no parameters and no callback.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                BrainMessageSender.getInstance()
                        .send("com.hihonor.assistant.FLIGHT_USER_IGNORE_GUIDE_AUTH_CARD",
                                "FlightTravelBusinessAssembler",
                                null, null);
            }
        }, TAG);
    }

    public void notifyClickUnAuthCard() {
        // Fire-and-forget on the thread pool, with no parameters and no callback.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                BrainMessageSender.getInstance()
                        .send("com.hihonor.assistant.FLIGHT_USER_CLICK_UNAUTH_CARD",
                                "FlightTravelBusinessAssembler",
                                null, null);
            }
        }, TAG);
    }

    /**
     * Converts one for one and keeps the order. A null list throws a NullPointerException from the
     * for-each loop, so callers must pass a list, possibly empty.
     */
    public final List<ClickPendingIntent> getClickPendingIntent(List<InnerPendingIntent> pendingIntents) {
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        for (InnerPendingIntent innerPendingIntent : pendingIntents) {
            ClickPendingIntent clickPendingIntent = new ClickPendingIntent();
            clickPendingIntent.setIntent(innerPendingIntent.getIntent());
            clickPendingIntent.setType(innerPendingIntent.getType());
            clickPendingIntent.setViewId(innerPendingIntent.getViewId());
            clickPendingIntents.add(clickPendingIntent);
        }
        return clickPendingIntents;
    }

    /**
     * cacheRemoteImages
     *
     * @param businessId  businessId
     * @param cardImages  cardImages
     */
    public void cacheRemoteImages(String businessId, List<CardImageEntity> cardImages) {
        // A null list leaves any earlier images for this id untouched; a non-null list, even an
        // empty one, replaces them.
        if (cardImages != null) {
            List<ImageEntity> cardImageList = new ArrayList<>();
            for (CardImageEntity cardImage : cardImages) {
                cardImageList.add(new ImageEntity(cardImage.getViewId(), cardImage.getImageBytes()));
            }
            this.cardImageList.put(businessId, cardImageList);
        }
    }

    /**
     * getImageEntities
     *
     * @param businessId businessId
     * @return List<ImageEntity>
     */
    public List<ImageEntity> getImageEntities(String businessId) {
        // Removing the entry makes this a one-time read: a second call for the same id returns
        // null until cacheRemoteviews stores images again.
        return cardImageList.remove(businessId);
    }

    /**
     * Sends two asynchronous switch queries, one for notification and one for float window. When a
     * switch reports "1", cached entries whose id contains that position and whose end time is
     * still ahead are replayed through handleNorsabexData.
     */
    public final void initNotificationAndFloatball() {
        LogUtil.info(TAG, "initNotificationAndFloatball");
        JsonObject notificationBody = new JsonObject();
        notificationBody.addProperty("business", FlightManager.FLIGHT_BUSINESS);
        notificationBody.addProperty("type", "notification");
        // The request body is JSON of the form {"business":"flight","type":"notification"}, sent
        // to the SettingRoute module's querySwitchByBusiness method through the dispatcher.
        String getSwitchUrl = new Dispatcher.UrlBuilder().setModuleName("SettingRoute")
                .setMethodName("querySwitchByBusiness")
                .setRequestParams(notificationBody.toString())
                .build();

        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), getSwitchUrl, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(final String result) {
                LogUtil.info(TAG, "getSwitchStates onSuccess result: " + result);
                // Only the exact reply "1" counts as switched on; any other reply, and any
                // failure, leaves everything unchanged.
                if ("1".equals(result)) {
                    // Replays cached entries whose id contains "notification" and whose end time
                    // is still ahead. For example, an end time of 10:00 checked at 09:30 is
                    // replayed, and one checked at 10:30 is skipped.
                    for (String businessId : mBrainDataCacheManager.getNorsabexData()) {
                        if (businessId.contains("notification")) {
                            Optional<BrainDataEntity> entity = mBrainDataCacheManager.get(businessId);
                            BrainDataEntity targetEntity = entity.get();
                            if (targetEntity != null && targetEntity.getEndTime() > System.currentTimeMillis()) {
                                handleNorsabexData(targetEntity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(final String result) {
            }
        });

        JsonObject body = new JsonObject();
        body.addProperty("business", FlightManager.FLIGHT_BUSINESS);
        // The request uses the type "floatwindow", while the cached ids below are matched on
        // "floatWindow" with a capital W.
        body.addProperty("type", "floatwindow");
        String getSwitchesUrl = new Dispatcher.UrlBuilder().setModuleName("SettingRoute")
                .setMethodName("querySwitchByBusiness")
                .setRequestParams(body.toString())
                .build();

        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), getSwitchesUrl, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(final String result) {
                LogUtil.info(TAG, "getSwitchStates onSuccess result: " + result);
                if ("1".equals(result)) {
                    // This callback can run alongside the notification one; handleNorsabexData is
                    // synchronized, so the replays are handed on one at a time.
                    for (String businessId : mBrainDataCacheManager.getNorsabexData()) {
                        if (businessId.contains("floatWindow")) {
                            Optional<BrainDataEntity> entity = mBrainDataCacheManager.get(businessId);
                            BrainDataEntity targetEntity = entity.get();
                            if (targetEntity != null && targetEntity.getEndTime() > System.currentTimeMillis()) {
                                handleNorsabexData(targetEntity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(final String result) {
            }
        });
    }

    // 查询卡片当前显示状态
    // return cardStamp匹配时，返回上次处理后的显示状态，cardStamp未匹配时，返回false
    public boolean queryCardDisplayState(String businessId, long cardStamp) {
        // Returns true only when the cached data has a cardStamp equal to the argument and an
        // isDisplay that is true. For example, stored cardStamp 1700 with isDisplay true gives
        // true for a query of 1700 and false for 1701.
        if (mBrainDataCacheManager.get(businessId).isPresent()) {
            BrainDataEntity entity = mBrainDataCacheManager.get(businessId).get();
            JsonObject data = entity.getData();
            JsonElement jsonElementCardStamp = data.get("cardStamp");
            if (jsonElementCardStamp == null) {
                LogUtil.info(TAG, "queryCardDisplayState cardStampElement == null, return false");
                return false;
            }
            if (jsonElementCardStamp.getAsLong() != cardStamp) {
                LogUtil.info(TAG, "queryCardDisplayState cardStamp != timeStamp, return false");
                return false;
            } else {
                JsonElement jsonElementIsDisplay = data.get("isDisplay");
                if (jsonElementIsDisplay == null) {
                    LogUtil.info(TAG, "queryCardDisplayState isDisplayElement == null, return false");
                    return false;
                } else {
                    return jsonElementIsDisplay.getAsBoolean();
                }
            }
        }
        LogUtil.info(TAG, "queryCardDisplayState card info is not present, return false");
        return false;
    }

    public void triggerFlightStatusCancelOrRefund(final String businessId, final String state) {
        // The same map goes on a background thread to two receivers: the travel assembler with the
        // state-change trigger, and the split-screen assembler with the flight-notify trigger.
        LogUtil.info(TAG, "triggerFlightStatusCancelOrRefund in businessId: " + businessId + "  ,state: " + state);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramas = new HashMap<>();
                paramas.put("businessId", businessId);
                paramas.put("state", state);
                BrainMessageSender.getInstance()
                        .send(TRIGGER_NAME_FLIGHT_STATE_CHANGE,
                                "FlightTravelBusinessAssembler",
                                paramas,
                                null);
                BrainMessageSender.getInstance()
                        .send(TRIGGER_NAME_FLIGHT_NOTIFY,
                                BUSINESS_SPLIT_SCREEN,
                                paramas,
                                null);
            }
        }, TAG);
    }

    /**
     * 给充电电子围栏发送，通知消息中心是否注册对应地理围栏
     *
     * @param action   动作：是否注册
     * @param key      地理围栏业务key
     * @param seatTime 开始时间
     * @param endTime  结束时间
     */
    public void sendRegisterAirportFenceEventToBrain(boolean action, String key, String seatTime, String endTime) {
        // Runs on the caller's thread with no callback. The title is always empty, and startTime
        // and endTime are included only when they are non-empty.
        Map<String, Object> params = new HashMap<>();
        params.put("business", "flight");
        params.put("msgVer", "1");
        // true is sent as "add" and false as "cancel".
        params.put("action", action ? "add" : "cancel");
        params.put("businessId", key);
        params.put("title", "");
        if (!TextUtils.isEmpty(seatTime)) {
            params.put("startTime", seatTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        BrainMessageSender.getInstance().send("com.hihonor.brain.CHARGE_OUTGOING_EVENT_FENCE", "PersonalChargeAsm", params, null);
    }

    /**
     * sendAirportFenceEventToSplitScreen
     *
     * @param action       action
     * @param key          key
     * @param airportCode  airportCode
     * @param airportName  airportName
     * @param status       status
     * @param businessId   businessId
     * @param startTime    startTime
     * @param vibratedTime vibratedTime
     */
    public void sendAirportFenceEventToSplitScreen(boolean action, String key,
                                                   String airportCode, String airportName, String status,
                                                   String businessId, Date startTime, Long vibratedTime) {
        // Also sent on the caller's thread without a callback.
        Map<String, Object> params = new HashMap<>();
        params.put("business", "flight");
        params.put("action", action ? "add" : "cancel");
        params.put("key", key);
        params.put("airportCode", airportCode);
        params.put("airportName", airportName);
        params.put("status", status);
        params.put("businessId", businessId);
        // startTime travels as a Date object, and the vibratedTime argument is sent under the name
        // deptTime as a Long.
        params.put("startTime", startTime);
        params.put("deptTime", vibratedTime);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "send airport fence event to split screen: " + params.toString());
        }
        BrainMessageSender.getInstance().send(TRIGGER_NAME_FLIGHT_NOTIFY, BUSINESS_SPLIT_SCREEN, params, null);
    }

    /**
     * sendAirportCodeToScene
     *
     * @param action    action
     * @param key       key
     * @param businessId businessId
     * @param deptCode   airportCode
     */
    public void sendAirportCodeToScene(boolean action, String key, String businessId, String deptCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("business", "flight");
        // Here false maps to "delete", whereas the fence and split-screen messages use "cancel".
        params.put("action", action ? "add" : "delete");
        params.put("key", key);
        params.put("businessId", businessId);
        // The departure code is nested in an "extra" map instead of sitting at the top level of
        // the params.
        Map<String, String> extra = new HashMap<>();
        extra.put("deptCode", deptCode);
        params.put("extra", extra);
        LogUtil.info(TAG, "send airport code to scene: " + params.toString());
        BrainMessageSender.getInstance().send(TRIGGER_NAME_SCENE_NOTIFY, BUSINESS_SCENE, params, null);

    }

    public void broadcastMessage(Bundle compondData) {
        // Missing keys read as ""; with both texts empty, nothing is spoken or reported.
        String text = compondData.getString("audio_message", "");
        String delayText = compondData.getString("audio_message_delay", "");
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(delayText)) {
            return;
        }
        String businessIdEx = compondData.getString("business_id", "");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setSessionId(FlightHelper.getSessionId(businessIdEx));
        entity.setBusinessId(businessIdEx);
        entity.setBusiness("flight");
        entity.setType("textToSpeech");
        entity.setAction("speak");
        entity.setAppInfo(getAppInfo());
        JsonObject object = new JsonObject();
        // The id is derived from the text's hashCode, so identical texts give identical ids.
        object.addProperty("id", String.valueOf(text.hashCode()));
        object.addProperty("text", text);
        object.addProperty("delayText", delayText);
        object.addProperty("traceUID", FlightHelper.getTraceUId(businessIdEx));
        object.addProperty("sessionID", FlightHelper.getSessionId(businessIdEx));
        object.addProperty("cardType", FLIGHT_CARD_TYPE);
        entity.setData(object);
        // When the flight is cached, the speech entity ends one day (86,400,000 ms) before the
        // flight entity's end time. When it is not cached, the end time is left unset.
        BrainDataCacheManager.getInstance().get(businessIdEx)
                .ifPresent(brainDataEntity -> entity.setEndTime(brainDataEntity.getEndTime() - 1000 * 60 * 60 * 24));
        VoiceRemindManager.getInstance().handleVoiceRemind(entity);

        // map is used only for its side effect. The report with event code 10 is sent only when
        // the entity is cached and its business params parse, and both results are discarded.
        mBrainDataCacheManager.get(businessIdEx).map(brainDataEntity -> {
            JsonUtil.jsonToBean(brainDataEntity.getBusinessParams(), BusinessParams.class).map(bParam -> {
                String type =
                        CommonLibTools.getBusinessType(brainDataEntity.getBusiness(), brainDataEntity.getType(),
                                brainDataEntity.getDetailType());
                LogUtil.info(TAG, "report broadcastMessage start");
                FlightReportUtil.reportFlightEvent(
                        10, businessIdEx,
                        "headset_remind", type,
                        true, bParam.getUrgentImportance(), bParam.getTime().getExpectedDuration(),
                        "Reminder", "", "");
                return bParam;
            });
            return brainDataEntity;
        });

    }

    public final JsonObject getAppInfo() {
        // Builds JSON of the form {"infos":[{"cpPackage":..., "provider":..., "serviceId":...}]},
        // where only cpPackage depends on the device.
        JsonObject appInfo = new JsonObject();
        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("cpPackage", getCpPackageName());
        object.addProperty("provider", "NORSABEX");
        object.addProperty("serviceId", "YOUR_SERVICE_ID");
        array.add(object);
        appInfo.add("infos", array);
        return appInfo;
    }

    public final String getCpPackageName() {
        // If the first package is installed, the result is that name alone, or both names joined
        // by a comma when the second is also installed. Otherwise the second name is returned
        // without checking whether it is installed.
        if (CommonLibTools.isInstallApp("com.norsabex.android.msky.huawei", 0L)) {
            return CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0L)
                    ? "com.norsabex.android.msky.huawei,com.norsabex.android.msky.app"
                    : "com.norsabex.android.msky.huawei";
        }
        return "com.norsabex.android.msky.app";
    }

    public final void notifyFlightSettingBindChange(boolean isBind) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "pushAuth:%s", isBind));
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString("moduleName",
                "flight");
        bundle.putString("methodName",
                "flightUpdateBindStatus");
        // A synchronous provider call. The method is flightUpdateBindStatus, the argument is
        // "true" or "false", and the bundle repeats the module and method names.
        resolver.call(Uri.parse("content://com.hihonor.assistant.yoyoBusiness"), "flightUpdateBindStatus",
                String.valueOf(isBind), bundle);
    }

    public void saveDeptDestInfo(String businessId, String airportName, String destCode, String deptTime) {
        // Writes three entries such as "F1_destCodeCache", "F1_deptTimeCache" and
        // "F1_depAirportNameCache" for businessId "F1"; the getters below and
        // deleteDeptDestInfoCache use the same names.
        SharePreferenceUtil
                .putString(ContextUtils.getContext(), "common_service_sp", businessId + "_"
                                + SP_KEY_DESTCODE, destCode,
                        "service_process");
        SharePreferenceUtil
                .putString(ContextUtils.getContext(), "common_service_sp",
                        businessId + "_" + SP_KEY_DEPTTIME,
                        deptTime, "service_process");
        SharePreferenceUtil
                .putString(ContextUtils.getContext(), "common_service_sp",
                        businessId + "_" + SP_KEY_DEPAIRPORTNAME,
                        airportName, "service_process");
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "saveDeptDestInfo: key = " + businessId + ", airportNameCache "
                    + airportName + ", destCodeCache = " + destCode + ", deptTimeCache" + deptTime);
        }
    }

    /**
     * sendReportToBooster
     */
    public void sendReportToBooster(String destCode, String deptTime, String destTime) {
        LogUtil.info(TAG, "sendReportToBooster");
        Bundle bundle = new Bundle();
        bundle.putString("destCode", destCode);
        bundle.putString("deptTime", deptTime);
        bundle.putString("destTime", destTime);
        // An IllegalArgumentException from the booster service is logged and swallowed, so callers
        // get no signal that the report failed.
        try {
            HwCommBoosterServiceManagerEx.reportBoosterPara("com.hihonor.assisant",
                    TYPE_REPORT_DESTCODE,
                    bundle);
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtil.info(TAG, "sendReportToBooster fail");
        }
    }

    /**
     * get Iata From Boosetr
     */
    public void getIataFromBoosetr() {
        // Devices below system SDK level 38 never query the booster, so the top-IATA set is never
        // written on them.
        if (com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT < 38) {
            LogUtil.info(TAG, "Magic os lower than 8.0, not support Iata");
            return;
        }
        Date date = new Date();
        long curTime = date.getTime();
        long oldUpdateTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "common_service_sp", "updateIataListTime", "service_process");
        LogUtil.info(TAG, "getIataFromBoosetr curTime = " + curTime + ", oldUpdateTime = " + oldUpdateTime);
        // Throttles to once per day. For example, a last refresh at 1,000,000 ms and a current
        // time of 50,000,000 ms gives a difference of 49,000,000, which is less than 86,400,000,
        // so the method returns.
        if (curTime - oldUpdateTime < UPDATE_IATA_LIST_PERIOD) {
            return;
        }

        // The timestamp is stored before the query, so a null bundle, a missing list or an
        // exception still blocks another attempt for a day.
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
                "common_service_sp", "updateIataListTime", curTime,
                "service_process");

        try {
            ContentResolver resolver = ContextUtils.getContext().getContentResolver();
            Bundle backBundle = resolver.call(
                    Uri.parse("content://com.hihonor.systemserver.booster.flightmodenetselprovider"),
                    "flightRomingInfo", null, null);
            if (backBundle == null) {
                LogUtil.info(TAG, "getIataFromBoosetr backbundle is null");
                return;
            }
            String[] iataList = backBundle.getStringArray("topIata");
            if (iataList == null) {
                LogUtil.error(TAG, "iataList is null");
                return;
            }
            Set<String> iataSet = new HashSet<>();
            // The set drops duplicate codes. The old set is cleared before the new one is stored,
            // so the result is exactly the latest list.
            iataSet.addAll(Arrays.asList(iataList));
            SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                    "common_service_sp", "topIataList");
            SharePreferenceUtil.putStringSet(ContextUtils.getContext(),
                    "common_service_sp", "topIataList", iataSet,
                    "service_process");

        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtil.info(TAG, "illegalArgumentException when query booster");
        }
    }

    /**
     * isInTopIataList
     *
     * @param destCode destCode
     * @return is in list
     */
    public Boolean isInTopIataList(String destCode) {
        Set<String> iataList = SharePreferenceUtil.getStringSet(ContextUtils.getContext(),
                "common_service_sp", "topIataList", "service_process");
        // A missing set gives false, so before the first successful refresh every code reports as
        // not in the list.
        if (iataList == null) {
            LogUtil.error(TAG, "getStringSet topIataList is null");
            return false;
        }
        // Exact, case-sensitive match against the stored codes.
        return iataList.contains(destCode);
    }

    public String getDestCodeCache(String businessId) {
        // Reads the entry that saveDeptDestInfo wrote for this businessId; a missing entry gets
        // whatever default SharePreferenceUtil returns.
        String destCode = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", businessId + "_" + SP_KEY_DESTCODE,
                "service_process");
        return destCode;
    }

    public String getDeptTimeCache(String businessId) {
        // Reads the entry that saveDeptDestInfo wrote for this businessId; a missing entry gets
        // whatever default SharePreferenceUtil returns.
        String depTime = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", businessId + "_" + SP_KEY_DEPTTIME,
                "service_process");
        return depTime;
    }

    public String getDepAirportNameCache(String businessId) {
        // Reads the entry that saveDeptDestInfo wrote for this businessId; a missing entry gets
        // whatever default SharePreferenceUtil returns.
        String airportName = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "common_service_sp", businessId + "_" + SP_KEY_DEPAIRPORTNAME,
                "service_process");
        return airportName;
    }

    public void deleteDeptDestInfoCache(String key) {
        // The key must be the same businessId passed to saveDeptDestInfo, because the suffixes are
        // added here in the same way.
        LogUtil.info(TAG, "deleteDeptDestInfoCache: key = " + key);
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "common_service_sp", key + "_" + SP_KEY_DESTCODE);
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "common_service_sp", key + "_" + SP_KEY_DEPTTIME);
        SharePreferenceUtil.cleanDataByKey(ContextUtils.getContext(),
                "common_service_sp", key + "_" + SP_KEY_DEPAIRPORTNAME);
    }

    public void sendFlightInfoToDiKernel(FlightCardBean data, ShowFlightCardParams params,
                                         String flightInfoUseOfPurpose) {
        // The base fields are always sent, with the key equal to the businessId.
        Map<String, Object> trigParams = new HashMap<>();
        String businessId = params.getBusinessId();
        trigParams.put("businessId", businessId);
        trigParams.put("business", FlightManager.FLIGHT_BUSINESS);
        trigParams.put("type", params.getType());
        trigParams.put("detailType", params.getDetailType());
        trigParams.put("action", "add");
        trigParams.put("key", businessId);

        // Only the purposes "dep" and "arr" add airport fields, and only with a non-empty
        // businessId; any other purpose sends the base fields alone.
        if (!TextUtils.isEmpty(businessId)
                && TextUtils.equals("dep", flightInfoUseOfPurpose)) {
            trigParams.put("status", "dep");
            trigParams.put("airportCode", data.getDepCityCode());
            trigParams.put("airportName", data.getDepAirport());
            trigParams.put("deptCityName", data.getDepCityName());
            // deptTime (and arrTime below) is added as epoch milliseconds only when the date and
            // time strings parse; otherwise the field is omitted.
            CalculateUtil.dateTimeFormat(data.getDepDate(), data.getPlanDepTime())
                    .ifPresent(date -> trigParams.put("deptTime", date.getTime()));
        }

        if (!TextUtils.isEmpty(businessId)
                && TextUtils.equals("arr", flightInfoUseOfPurpose)) {
            trigParams.put("status", "arr");
            trigParams.put("airportCode", data.getArrCityCode());
            trigParams.put("airportName", data.getArrAirport());
            trigParams.put("destCityName", data.getArrCityName());
            CalculateUtil.dateTimeFormat(data.getArrDate(), data.getPlanArrTime())
                    .ifPresent(date -> trigParams.put("arrTime", date.getTime()));
        }

        LogUtil.info(TAG, "regFlightSink action=%s, key=%s, status=%s, businessId=%s",
                trigParams.get("action"),
                trigParams.get("key"), trigParams.get("status"),
                trigParams.get("businessId"));

        BrainMessageSender.getInstance()
                .send(TRIGGER_NAME_FLIGHT_NOTIFY, BUSINESS_FLIGHT, trigParams, null);
    }

    public void sendFlightInvalidToDiKernel(String businessId) {
        // The cancel message carries just the id, as both businessId and key, with no business or
        // type.
        Map<String, Object> trigParams = new HashMap<>();
        trigParams.put("businessId", businessId);
        trigParams.put("key", businessId);
        trigParams.put("action", "cancel");

        LogUtil.info(TAG, "unRegDiKernelFlightSink action=%s, key=%s",
                trigParams.get("action"),
                trigParams.get("key"));

        BrainMessageSender.getInstance()
                .send(TRIGGER_NAME_FLIGHT_NOTIFY, BUSINESS_FLIGHT, trigParams, null);
    }

    /**
     * Get NorsaBexApi instance
     *
     * @return NorsaBexApi instance
     */
    public ITravelSkyApi getTravelSkyApiImp() {
        // Null until init has run.
        return mTravelSkyApiImp;
    }

    public boolean isFlightMgrInit() {
        // False before init; init sets it, and nothing in this class ever clears it.
        return isInit;
    }

    /**
     * 静态内部类
     */
    public static final class InstanceHolder {
        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        public static final FlightManager HOLDER = new FlightManager();
    }
}
