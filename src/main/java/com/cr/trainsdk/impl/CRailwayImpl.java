/*
 * Exposes the SDK's public entry points and turns most of them into Messages handled on one
 * background HandlerThread. init must run first: it stores the context and device ability, creates
 * the notification builder, starts the thread, and builds the MessageHandler on that thread's
 * looper together with a CardManager and a FenceManager. Each queuing method packs its arguments
 * into a Bundle sent as the Message obj with a numeric what code, so the work is processed in
 * order on that thread. The notification, float ball, auth flag, card click and feedback calls run
 * directly on the caller's thread instead.
 */
package com.cr.trainsdk.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cr.trainsdk.R;
import com.cr.trainsdk.api.ICRailwayApi;
import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.manager.ViewsManager;
import com.cr.trainsdk.model.CRNetUtil;
import com.cr.trainsdk.model.TrainCoreInfo;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.FeedBackUtils;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;

/**
 * 铁路无感卡接口对外实现类
 *
 */
public class CRailwayImpl implements ICRailwayApi {
    public static final String TAG = "CRailwayImpl";
    /**
     * Volatile, together with the double-checked lock in getInstance, keeps other threads from
     * seeing a half-built instance; only the first caller constructs it.
     */
    public static volatile CRailwayImpl instance;

    public static CRailwayImpl getInstance() {
        if (instance == null) {
            synchronized (CRailwayImpl.class) {
                if (instance == null) {
                    instance = new CRailwayImpl();
                }
            }
        }
        return instance;
    }


    public NotificationBuilder mNotificationBuilder;
    public CardManager mCardManager;
    public MessageHandler mMessageHandler;
    public HandlerThread mHandlerThread;
    public IDeviceAbility mDeviceAbility;


    @Override
    public void init(Context context, IDeviceAbility deviceAbility) {
        LogUtil.info(TAG, "init");
        ContextUtil.setContext(context);
        mDeviceAbility = deviceAbility;
        CRNetUtil.init();
        
        mNotificationBuilder = new NotificationBuilder(mDeviceAbility);
        
        // Every message sent below is handled one at a time on this thread, because MessageHandler
        // is bound to its looper.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mCardManager = new CardManager(deviceAbility);
        mMessageHandler = new MessageHandler(mHandlerThread.getLooper(), mCardManager,
            new FenceManager(deviceAbility), deviceAbility);
        // Clearing overdue card info runs on the shared thread pool, not on the handler thread,
        // and is skipped entirely while the startup page is showing.
        if (!mDeviceAbility.isOnStartupPage(context)) {
            ThreadPoolUtils.execute(new Runnable() {
                @Override
                public void run() {
                    SDKMmkvUtil.getInstance().clearOverdueCardInfo(mCardManager);
                }
            }, TAG);
        } else {
            LogUtil.info(TAG, "isOnStartupPage");
        }
    }

    @Override
    public void release() {
        LogUtil.info(TAG, "release");
        // quitSafely lets messages that are already due finish and drops delayed ones; after this
        // the queuing methods have no handler to send to until init runs again.
        mMessageHandler = null;
        mHandlerThread.quitSafely();
    }

    /**
     * 推送消息
     *
     * @param openId  用户标识
     * @param message 传入消息
     */
    @Override
    public void handlePushMessage(String openId, String message) {
        LogUtil.info(TAG, "handle Push Message");
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        // Empty or null text leaves the message key absent, so the handler then finds no message
        // entry at all.
        if (!TextUtils.isEmpty(message)) {
            bundle.putString("message", message);
        }
        // Message.obtain places the Bundle in obj rather than in the data field, and sets what
        // code 1, which MessageHandler dispatches on.
        Message pushMsg = Message.obtain(mMessageHandler, 1, bundle);
        mMessageHandler.sendMessage(pushMsg);
    }

    /**
     * 拉取消息
     *
     * @param openId 用户标识
     */
    @Override
    public void handlePullLatestTripMessage(String openId) {
        LogUtil.info(TAG, "handle Push Message");
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        // The fixed text latest under the message key, together with what code 10, sets this pull
        // apart from a push, which uses code 1.
        bundle.putString("message", "latest");
        Message message = Message.obtain(mMessageHandler, 10, bundle);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 处理围栏事件
     *
     * @param key       围栏标识
     * @param fenceType 围栏类型
     * @param message   消息内容
     */
    @Override
    public void handleFenceEvent(String key, String fenceType, String message) {
        LogUtil.info(TAG, "handleFenceEvent:  key： " + key + " fenceType: " + fenceType);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("fenceType", fenceType);
        bundle.putString("message", message);
        Message fenceMsg = Message.obtain(mMessageHandler, 3, bundle);
        mMessageHandler.sendMessage(fenceMsg);
    }

    /**
     * 处理父 app 传过来的信息
     *
     * @param bundle 传入信息
     */
    @Override
    public void updateCard(Bundle bundle) {
        LogUtil.info(TAG, "updateCard");
        // The caller's Bundle is forwarded as is under code 2, so whatever keys the parent app put
        // in it reach the handler unchanged.
        Message message = Message.obtain(mMessageHandler, 2, bundle);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 清除卡片缓存的信息
     * @param position 卡片位置
     */
    @Override
    public void cleanCache(String position) {
        // Only position is checked here; when it is empty nothing is queued and the call returns
        // after logging.
        if (TextUtils.isEmpty(position)) {
            LogUtil.error(TAG, "when cleanCache, position || openId is null");
            return;
        }
        LogUtil.info(TAG, "remove:" + position + ",remoteview from CACHE_INFO_HASH_MAP, when cleanCache");
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        Message message = Message.obtain(mMessageHandler, 5, bundle);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 清除本地存储的用户信息
     */
    @Override
    public void cleanTrainMmkv() {
        LogUtil.info(TAG, "cleanTrainMmkv");
        Bundle bundle = new Bundle();
        // Code 6 carries no arguments, so the what value alone selects the action.
        Message message = Message.obtain(mMessageHandler, 6, bundle);
        mMessageHandler.sendMessage(message);
    }

    /**
     * 取消卡片创建的通知
     */
    @Override
    public void cancelNotification() {
        LogUtil.info(TAG, "cancelNotification");
        // Runs synchronously on the caller's thread, passing null to both calls.
        mNotificationBuilder.cancelNotification(null);
        NotificationBuilder.cleanNotificationCache(null);
    }

    @Override
    public void userDeleteFloatBall(String businessId) {
        LogUtil.info(TAG, "userDeleteFloatBall " + businessId);
        ViewsManager.builderPersistence(businessId);
    }

    @Override
    public void handleScreenMessage(String cityName, String poiName, String action, boolean IsAuth) {
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putString("poiName", poiName);
        bundle.putString("action", action);
        bundle.putBoolean("IsAuth", IsAuth);
        Message msg = Message.obtain(mMessageHandler, 8, bundle);
        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void setIsAuth(boolean isAuth) {
        // Written straight to storage under the key isAuth, bypassing the handler queue.
        SDKMmkvUtil.getInstance().encode("isAuth", isAuth);
    }

    @Override
    public void handleUnBindMsg(String openId) {
        Bundle bundle = new Bundle();
        bundle.putString("openId", openId);
        // Code 9 carries only the openId.
        Message msg = Message.obtain(mMessageHandler, 9, bundle);
        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void handleRoundRobinMsg(String openId, String jsonData) {
        LogUtil.info(TAG, "handleRoundRobinMsg Message");
        Bundle bundle = new Bundle();
        bundle.putString("data", jsonData);
        bundle.putString("openId", openId);
        // Code 11 carries the raw JSON under data plus the openId; parsing is left to the handler.
        Message msg = Message.obtain(mMessageHandler, 11, bundle);
        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void handleTrainDataFromUnbind(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        Message msg = Message.obtain(mMessageHandler, 12, bundle);
        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void handleUserOperate(String businessId, String jsonData) {
        Bundle bundle = new Bundle();
        bundle.putString("businessId", businessId);
        bundle.putString("data", jsonData);
        Message msg = Message.obtain(mMessageHandler, 13, bundle);
        mMessageHandler.sendMessage(msg);
    }

    @Override
    public void handleCardClickEvent(String businessId, Bundle extras) {
        // Handled directly on the caller's thread rather than queued.
        mCardManager.handleClickEvent(businessId, extras);
    }

    @Override
    public String queryFeedBackMsg() {
        // Returns the feedback travel data stored under the feedBackTravelInfo key.
        return SDKMmkvUtil.getInstance().decodeString("feedBackTravelInfo");
    }

    @Override
    public void updateFeedBackMsg(String feedBackMsg) {
        // feedBackMsg is expected to be a JSON array of TrainCoreInfo objects; the parsed list is
        // passed to FeedBackUtils.
        List<TrainCoreInfo> trainCoreInfoList = JsonUtil.fromJsonArray(feedBackMsg, TrainCoreInfo.class);
        LogUtil.info(TAG, "updateFeedBackMsg oldPhoneTrainCoreInfoList size : %s", trainCoreInfoList.size());
        FeedBackUtils.updateFeedBackList(trainCoreInfoList);
    }

    @Override
    public int getTrainIcon() {
        // Always returns 0 here.
        return 0;
    }

    public CardManager getCardManager() {
        return mCardManager;
    }

    public IDeviceAbility getmDeviceAbility() {
        return mDeviceAbility;
    }


    @Override
    public boolean isClickGoToBindView(int viewId) {
        // True only for the bind_text view id; every other id returns false.
        if (viewId == R.id.bind_text) {
            return true;
        }
        return false;
    }
}
