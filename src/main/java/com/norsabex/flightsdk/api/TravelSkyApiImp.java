/*
 * Single entry point of the flight card module. Callers obtain the shared instance, call init
 * once, and then route push messages, card updates, fence events and cache clearing through it.
 * init creates a HandlerThread and a MessageHandler on its looper. Several entry points wrap their
 * arguments in a Bundle and post it with a distinct what code, so that work runs one item at a
 * time on that thread. Click handling, notification cancelling and binding run directly on the
 * caller's thread. The IDeviceAbility given to init is shared with the card manager, fence
 * manager, notification builder and message handler, and it also answers airport travel-time
 * lookups, which are cached per airport for 30 seconds.
 */
package com.norsabex.flightsdk.api;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.norsabex.android.sdk.net.UmeRequestListener;
import com.norsabex.android.sdk.net.NorsaBex;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;
import com.norsabex.android.sdk.net.entity.s2c.S2cUserBind;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.model.DestinationSpendInfo;
import com.norsabex.flightsdk.model.NorsabexNetUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.ThreadPoolUtils;
import com.norsabex.flightsdk.view.builder.FlightWearCardInfoBuilder;
import com.norsabex.flightsdk.view.builder.NotificationBuilder;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.util.HashMap;
import java.util.Optional;

public class TravelSkyApiImp implements ITravelSkyApi {

    public static final String TAG = "TravelSkyApiImp";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile TravelSkyApiImp instance;
    public IDeviceAbility mDeviceAbility;
    public HandlerThread mHandlerThread;
    public MessageHandler mMessageHandler;
    public CardManager mCardManager;
    public NotificationBuilder mNotificationBuilder;
    /**
     * Maps an airport name to the wall-clock time of its last lookup in milliseconds and that
     * lookup's result. It is created lazily and, being static, is shared by all instances.
     */
    public volatile static HashMap<String, Pair<Long, DestinationSpendInfo>> mDestinationSpendInfos;

    public TravelSkyApiImp() {

    }
    /**
     * The outer check avoids taking the lock once the instance exists, and the inner check stops
     * two racing threads from each creating one.
     */
    public static TravelSkyApiImp getInstance() {
        if (null == instance) {
            synchronized (TravelSkyApiImp.class) {
                if (null == instance) {
                    instance = new TravelSkyApiImp();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化接口
     *
     * @param context
     * @param deviceAbility
     */
    @Override
    public void init(Context context, IDeviceAbility deviceAbility) {
        LogUtil.info(TAG, "init");
        ContextUtil.setContext(context);
        mDeviceAbility = deviceAbility;

        // 初始化基础
        mNotificationBuilder = new NotificationBuilder(deviceAbility);

        mHandlerThread = new HandlerThread("TravelSkyApi");
        // The thread is started before the handler is built, because getLooper on a HandlerThread
        // that has not started returns null.
        mHandlerThread.start();
        mCardManager = new CardManager(deviceAbility);

        // 初始化UmeTripNetUtil
        ThreadPoolUtils.runInMainThreadDelay(new Runnable() {
            @Override
            public void run() {
                NorsabexNetUtil.init(context.getApplicationContext());
            }
        }, 30*1000 - SystemClock.elapsedRealtime());

        mMessageHandler = new MessageHandler(mHandlerThread.getLooper(), mCardManager, new FenceManager(deviceAbility), deviceAbility);

        // Overdue cards are cleared on a pool thread, and only when the startup page is not
        // showing.
        if (!deviceAbility.isOnStartupPage(context)){
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    PrefDataManager.getInstance().clearOverdueCardInfo(mCardManager);
                }
            });
        } else {
            LogUtil.info(TAG, "isOnStartupPage");
        }

    }

    /**
     * 用户授权接口
     *
     * @param context
     */
    @Override
    public void startUmeAuth(Context context) {
        LogUtil.info(TAG, "startUmeAuth");
        NorsabexNetUtil.startUmeAuth(context);
    }

    /**
     * 查询下载配置
     *
     * @param context
     */
    @Override
    public void queryDownloadInfo(Context context, UmeRequestListener<S2cDownloadInfo> umeRequestListener){
        LogUtil.info(TAG, "queryDownloadInfo");
        if (null == umeRequestListener) {
            LogUtil.warn(TAG, "listener is null");
            return;
        }
        NorsabexNetUtil.queryDownloadInfo(context, umeRequestListener);
    }

    /**
     * 释放 模块内进行资源的释放
     */
    @Override
    public void release() {
        LogUtil.info(TAG, "release");
        mMessageHandler = null;
        // quitSafely lets messages that are already due finish and drops delayed ones; the handler
        // reference is cleared before that.
        mHandlerThread.quitSafely();
    }

    /**
     * 处理透传消息
     *
     * @param openId
     * @param message
     */
    @Override
    public void handlePushMessage(String openId, String message) {
        LogUtil.info(TAG, "handlePushMessage");
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        bundle.putString("message", message);
        // what 1 with a Bundle holding openId and message; the push is handled later on the
        // handler thread, not before this method returns.
        Message message1 = Message.obtain(mMessageHandler, 1, bundle);
        mMessageHandler.sendMessage(message1);
    }

    /**
     * 更新卡片
     *
     * @param params
     */
    @Override
    public void updateCard(Bundle params) {
        LogUtil.info(TAG, "updateCard");
        // what 2; the caller's Bundle is passed through uncopied, so the handler sees any later
        // changes the caller makes to it.
        Message message = Message.obtain(mMessageHandler, 2, params);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 地理围栏
     *
     * @param openId
     * @param key
     * @param type
     */
    @Override
    public void handleFenceEvent(String openId, String key, String type) {
        LogUtil.info(TAG, "handleFenceEvent: " + openId + " key： " + key + " fenceType: " + type);
        Bundle params = new Bundle();
        params.putString("key", key);
        params.putString("openId", openId);
        params.putString("fenceType", type);
        // what 3 with key, openId and fenceType in the Bundle.
        Message message = Message.obtain(mMessageHandler, 3, params);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 处理卡片点击事件
     *
     * @param openId 授权码
     * @param cardId 卡片ID
     * @param params 其他参数
     */
    @Override
    public void handleCardClickEvent(String openId, String cardId, Bundle params) {
        LogUtil.info(TAG, "handleCardClickEvent openId: " + openId + " cardId： " + cardId);
        // Runs on the caller's thread, unlike the events that are posted to the handler.
        mCardManager.handleClickEvent(openId, cardId, params);
    }

    /**
     * 判断航班是否支持，当前固定返回false
     *
     * @param flightCode
     * @return
     */
    @Override
    public boolean isFlightSupport(String flightCode) {
        LogUtil.info(TAG, "isFlightSupport");
        return false;
    }

    /**
     * 曝光时长通知
     *
     * @param exposureTime
     */
    @Override
    public void exposureTimeNotify(String cardId, String type, int exposureTime) {
        LogUtil.info(TAG, "exposureTimeNotify");
    }

    /**
     * 获取图标
     *
     * @return
     */
    @Override
    public int getTravelSkyIcon() {
        LogUtil.info(TAG, "getTravelSkyIcon");
        return R.drawable.bitmap_flight_batch_share;
    }

    /**
     * 计算到机场的耗时
     * @param airportName    机场名称
     * @return DestinationSpendInfo 耗时数据
     */
    public DestinationSpendInfo calculateToAirportTime(String airportName) {
        LogUtil.info(TAG, "calculateToAirportTime："+airportName);
        if (null == mDeviceAbility) {
            LogUtil.err(TAG, "calculateToAirportTime");
            return new DestinationSpendInfo();
        }

        //30秒内请求，直接从缓存数据中取
        if (null != mDestinationSpendInfos && mDestinationSpendInfos.containsKey(airportName)) {
            Pair<Long, DestinationSpendInfo> pair = mDestinationSpendInfos.get(airportName);
            long now = System.currentTimeMillis();
            if (pair!=null && now > pair.first && now - pair.first < 30 * 1000) {
                LogUtil.info(TAG, "The call returns cached data within 30 seconds. lastRequestTm: " + pair.first + " , cachedData: " + pair.second);
                return pair.second;
            }
        }

        // 不同调用方生成不同的实现类
        DestinationSpendInfo data = mDeviceAbility.calculateToAirportTime(airportName);

        // 保存最近一次耗时信息到pref
        saveLatestSpendInfo(airportName, data);

        //数据缓存
        if (null == mDestinationSpendInfos) {
            mDestinationSpendInfos = new HashMap<>();
        }
        // The timestamp is taken after the lookup finishes, so the 30-second window starts when
        // the result is available.
        mDestinationSpendInfos.put(airportName, Pair.create(System.currentTimeMillis(), data));
        return data;
    }

    /**
     * 保存最近一次耗时信息到pref
     * @param spendInfo
     */
    public final void saveLatestSpendInfo(String airportName, DestinationSpendInfo spendInfo) {
        // Null and invalid infos are dropped. Otherwise the Gson JSON is stored under a
        // per-airport key, overwriting the previous entry; for example, airport ABC uses
        // key_latest_spend_info_ABC.
        Optional.ofNullable(spendInfo)
                .filter(DestinationSpendInfo::isValidSpendInfo)
                .map(GsonUtil::beanToJson)
                .ifPresent(json -> {
                    PrefDataManager.getInstance().encode("key_latest_spend_info_" + airportName, json);
                    LogUtil.info(TAG, "save latest spend info time:" + System.currentTimeMillis());
                });
    }

    /**
     * SDK埋点上报
     *
     * @param item : string 类型上报内容
     * @param content 事件信息
     * @param params 其他序列化对象，比如Map
     */
    public void dfxLog(String item, String content, Object... params) {
        // Before init there is no device ability, so the event is dropped after a log line.
        if (null == mDeviceAbility) {
            LogUtil.info(TAG, "DeviceAbility no initialization");
            return;
        }
        mDeviceAbility.dfxLog(item, content, params);
    }

    /**
     * 清空对应卡片缓存
     *
     * @param position 对应的卡片位置
     */
    @Override
    public void cleanCache(String position) {
        // An empty or null position is rejected before anything is posted.
        if (TextUtils.isEmpty(position)) {
            LogUtil.err(TAG, "when cleanCache, position || openId is null");
            return;
        }
        LogUtil.info(TAG, "remove:" + position + ",remoteview from CACHE_INFO_HASH_MAP, when cleanCache");
        Bundle params = new Bundle();
        params.putString("position", position);
        // what 5 with the position whose cache is to be cleared.
        Message message = Message.obtain(mMessageHandler, 5, params);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 清除ume_trip_mmkv
     */
    @Override
    public void cleanNorsaBexMmkv() {
        LogUtil.info(TAG, "cleanNorsaBexMmkv");
        Bundle params = new Bundle();
        // what 6 with an empty Bundle, so clearing runs on the handler thread, whereas
        // closeNorsaBexMmkv below closes the store directly on the caller's thread.
        Message message = Message.obtain(mMessageHandler, 6, params);
        mMessageHandler.sendMessage(message);
    }

    @Override
    public void closeNorsaBexMmkv() {
        LogUtil.info(TAG, "closeNorsaBexMmkv");
        PrefDataManager.getInstance().close();
    }

    /**
     * 请求用户绑定
     *
     * @param authCode
     * @param openId
     * @param listener
     */
    @Override
    public void userBind(String authCode, String openId, UmeRequestListener<S2cUserBind> listener) {
        LogUtil.info(TAG, "userBind");
        // If either value is empty, the method returns without invoking the listener.
        if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(openId)){
            LogUtil.err(TAG, "authCode or openId: is null");
            return;
        }
        NorsaBex.doUserBind(authCode, "UME_APP_ID_PLACEHOLDER", openId, "honor_sq_card", listener);
    }

    /**
     * 用户选择删除悬浮球
     * @param businessId 业务id
     */
    @Override
    public void userDeleteFloatBall(String businessId) {
        LogUtil.info(TAG, "userDeleteFloatBall " + businessId);
        RemoteViewBuilder.builderPersistence(businessId);
    }

    /**
     * 取消通知
     */
    @Override
    public void cancelNotification() {
        LogUtil.info(TAG, "cancelNotification");
        mNotificationBuilder.cancelNotification(null);
        NotificationBuilder.cleanNotificationCache(null);
    }

    @Override
    public Optional<String> buildWearCardInfo(String businessId) {
        LogUtil.info(TAG, "buildWearCardInfo");
        String flightWearCardInfo = FlightWearCardInfoBuilder.buildFlightWearCardInfo(businessId);
        // Optional.of throws NullPointerException when the builder returns null, so an empty
        // Optional is never returned.
        return Optional.of(flightWearCardInfo);
    }

    public CardManager getCardManager() {
        return mCardManager;
    }

    public IDeviceAbility getmDeviceAbility(){
        return mDeviceAbility;
    }
}
