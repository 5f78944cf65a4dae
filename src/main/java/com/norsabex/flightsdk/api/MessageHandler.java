/*
 * Runs flight card work in order on one Looper thread: each incoming Message carries a Bundle, and
 * its what code selects push, update, fence, refresh, cache-clean or storage-clear handling. Event
 * cases apply their side effects first, then queue a refresh message built from the same Bundle,
 * delayed 500 ms so bursts collapse into one. A network refresh (GET_DATA_FRESH_CARD) fetches data
 * for the openId and falls back to local data when offline. A local refresh
 * (GET_LOCAL_DATA_FRESH_CARD) redraws from stored data and is dropped whenever a network refresh
 * is already pending.
 */
package com.norsabex.flightsdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.model.Fence;
import com.norsabex.flightsdk.model.MobileCardInfoCallbackImp;
import com.norsabex.flightsdk.model.RequestController;
import com.norsabex.flightsdk.model.NorsabexNetUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.NetworkUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.util.Date;
import java.util.List;

public class MessageHandler extends Handler {

    public static final String TAG = "MessageHandler";

    public CardManager mCardManager;

    public FenceManager mFenceManager;

    public IDeviceAbility mDeviceAbility;

    /**
     * All three collaborators are used from handleMessage on the looper's thread, and none is
     * checked for null.
     */
    public MessageHandler(Looper looper, CardManager cardManager, FenceManager flightControl, IDeviceAbility deviceApi) {
        super(looper);
        this.mCardManager = cardManager;
        this.mFenceManager = flightControl;
        this.mDeviceAbility = deviceApi;
    }

    @Override
    public void handleMessage(Message inputMessage) {
        Object object = inputMessage.obj;
        // Every message type needs a Bundle, so anything else is logged and dropped before
        // dispatch.
        if (!(object instanceof Bundle)) {
            LogUtil.err(TAG, "msg.obj type error!");
            return;
        }
        Bundle data = (Bundle) object;
        String openId = data.getString("openId");
        String byId = data.getString("updateId");
        // Pre-built refresh message sharing the incoming Bundle, so openId and updateId travel
        // with it; the local path later rewrites its what code.
        Message message = Message.obtain(this, MessageType.GET_DATA_FRESH_CARD, data);
        LogUtil.info(TAG, "msg type:" + inputMessage.what);
        switch (inputMessage.what) {
            case MessageType.PUSH_MESSAGE:
                dealPushMessage(inputMessage);
                sendRefreshMessage(message);
                break;
            case MessageType.UPDATE_FLIGHT_CARD:
                dealUpdateMsg(data);
                String byType = data.getString("byType");
                // For these four byTypes, cards are redrawn from local data when RequestController
                // reports no request is needed; any other byType, or a due request, queues a
                // network refresh.
                if (("desktop".equals(byType)
                        || "uiModeNightChanged".equals(byType)
                        || "flightNotificationSwitch".equals(byType)
                        || "taxiDriving".equals(byType))
                        && !RequestController.needRequest()) {
                    sendRefreshByLocalMessage(message);
                } else {
                    sendRefreshMessage(message);
                }
                break;
            case MessageType.FLIGHT_FENCE_TRIGGER:
                mFenceManager.handleFenceEvent(data.getString("key"), data.getString("fenceType"));
                // Only a cycle time fence can take the local path, and isCycleTimeFence runs only
                // when no request is needed, so its timestamp write happens only then.
                if (!RequestController.needRequest() && isCycleTimeFence(data)) {
                    LogUtil.info(TAG, "isCycleTimeFence");
                    sendRefreshByLocalMessage(message);
                } else {
                    sendRefreshMessage(message);
                }
                break;
            case MessageType.GET_DATA_FRESH_CARD:
                // The same stamp is stored in ContextUtil and passed both to the fetch callback
                // and to the offline local update.
                long tmpStamp = new Date().getTime();
                ContextUtil.setUpdateStamp(tmpStamp);
                boolean isFirst = data.getBoolean("first_auth", false);
                // Without an openId nothing is fetched, and the method returns before the
                // local-changed flag is reset.
                if (TextUtils.isEmpty(openId)) {
                    LogUtil.warn(TAG, "openId is empty");
                    return;
                }
                TravelSkyApiImp.getInstance().getmDeviceAbility().handlePowerKit(true);
                if (NetworkUtil.isConnectNetwork()) {
                    NorsabexNetUtil.getDataByFlightServer(ContextUtil.getContext(),
                            openId, new MobileCardInfoCallbackImp(tmpStamp,
                                    mCardManager, byId, isFirst));
                } else {
                    LogUtil.info(TAG, "network is not connect,request fail");
                    // When offline, the failure is recorded with RequestController, cards are
                    // redrawn from local data with this stamp, and launcher fence handling is
                    // switched on.
                    RequestController.handleRequestFail();
                    mCardManager.updateCardByLocalData(byId, tmpStamp);
                    mCardManager.handleLauncherFence(true);
                }
                // Cleared as soon as the fetch is started or the local redraw is done, not when
                // the fetch completes.
                mCardManager.setCurrLocalChanged(false);
                break;
            case MessageType.CLEAN_CACHE:
                RemoteViewBuilder.cleanCache(data.getString("position"));
                break;
            case MessageType.CLEAN_NORSABEX_MMKV:
                // Removes fence registrations and all stored preferences, including the Fence
                // entries read by isCycleTimeFence and the cycleTime_ entry.
                mFenceManager.unRegisterAllFenceEvent();
                PrefDataManager.getInstance().clear();
                break;
            case MessageType.GET_LOCAL_DATA_FRESH_CARD:
                // Reuses the stamp of the last network refresh instead of taking a new time.
                mCardManager.updateCardByLocalData(byId, ContextUtil.getUpdateStamp());
                mCardManager.setCurrLocalChanged(false);
                break;
            default:
                break;
        }
    }

    /**
     * Expects message to hold JSON like
     * {"content":{"parameters":"{\"cardId\":\"A1\",\"showCard\":0}"}}, where parameters is itself
     * a JSON string that is parsed a second time; each missing level is logged and ends the
     * method.
     */
    public final void dealPushMessage(Message inputMessage) {
        Object object = inputMessage.obj;
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            String input_message = bundle.getString("message");
            if (null == input_message) {
                LogUtil.err(TAG, "push message is null");
                return;
            }
            JsonObject messageJsonObject = GsonUtil.parseJson(input_message);
            if (null == messageJsonObject) {
                LogUtil.err(TAG, "messageJsonObject in push message is null");
                return;
            }
            JsonObject contentJsonObject = messageJsonObject.getAsJsonObject("content");
            if (null == contentJsonObject) {
                LogUtil.err(TAG, "contentJsonObject in push message is null");
                return;
            }
            JsonElement parametersJsonObject = contentJsonObject.get("parameters");
            if (null == parametersJsonObject) {
                LogUtil.err(TAG, "parametersJsonObject in push message is null");
                return;
            }
            String parameters = parametersJsonObject.getAsString();
            if (null == parameters) {
                LogUtil.err(TAG, "parameters in push message is null");
                return;
            }
            JsonObject parametersJsonObject1 = GsonUtil.parseJson(parameters);
            if (null == parametersJsonObject1) {
                LogUtil.err(TAG, "parametersJsonObject1 in push message is null");
                return;
            }
            JsonElement cardIdJsonElement = parametersJsonObject1.get("cardId");
            if (null == cardIdJsonElement) {
                LogUtil.err(TAG, "cardIdJsonElement in push message is null");
                return;
            }
            JsonElement showCardJsonElement = parametersJsonObject1.get("showCard");
            if (null == cardIdJsonElement || null == showCardJsonElement) {
                LogUtil.err(TAG, "cardIdJsonElement|showCardJsonElement is null");
                return;
            }
            String cardId = cardIdJsonElement.getAsString();
            // Only showCard 0 acts: card A1 is closed as refunded and its stored data is cleared,
            // while any other value leaves the card alone.
            if (0 == showCardJsonElement.getAsInt()) {
                LogUtil.info(TAG, "showCard in push message is 0, will close card and clear mmkv" + cardId);
                mCardManager.closeFlightViewByRefund(cardId);
                mCardManager.clearMmkv(cardId);
            }
        }
    }

    /**
     * Runs before the refresh is queued and prepares state for it. Depending on byType and the
     * languageTag, it closes widgets on a data fetch, marks local config changes, clears cached
     * views and caches taxi status.
     */
    public final void dealUpdateMsg(Bundle data) {
        String languageTag = data.getString("languageTag");
        boolean isLanguageChange = LanguageUtil.getInstance().checkLanguageChange(languageTag);
        String byType = data.getString("byType");
        boolean isDataFetch = "dataFetch".equals(byType);
        boolean isUiModeNightChanged = "uiModeNightChanged".equals(byType);
        // On a data fetch with an unchanged language, each business id containing _widget names a
        // card to close, so F123_widget becomes F123; ids without _widget, or starting with it,
        // are skipped.
        if (isDataFetch && !isLanguageChange) {
            String[] businessUUIds = data.getStringArray("businessIds");
            if (businessUUIds != null && businessUUIds.length > 0) {
                int indexOf;
                for (String businessUUId : businessUUIds) {
                    if (!TextUtils.isEmpty(businessUUId)
                            && -1 != (indexOf = businessUUId.indexOf("_widget"))) {
                        String flightCardId = businessUUId.substring(0, indexOf);
                        if (!TextUtils.isEmpty(flightCardId)) {
                            mCardManager.closeFlightView(flightCardId);
                        }
                    }
                }
            }
        }
        if (isDataFetch || isLanguageChange || isUiModeNightChanged) {
            LogUtil.info(TAG, "isDataFetch: " + isDataFetch + " isLanguageChange: " + isLanguageChange + " isUiModeNightChanged: " + isUiModeNightChanged);
            if (isLanguageChange || isUiModeNightChanged) {
                //语言或深色模式变更时，标记本地配置已变化.
                mCardManager.setCurrLocalChanged(true);
            }
            // Any of the three changes drops all cached remote views so the coming refresh
            // rebuilds them.
            RemoteViewBuilder.cleanCache("allPosition");
        }
        if ("taxiDriving".equals(byType)) {
            mFenceManager.cacheTaxingStatus();
        }
        if ("other".equals(byType)) {
            // A null result is treated like an empty list, so the cache is cleared in that case
            // too.
            List<String> result = mDeviceAbility.queryDisplayingDynamic();
            LogUtil.err(TAG, "other event, queryDisplayingDynamic " + result);
            //队列里面有内容，不清除缓存
            if (!(null == result || result.isEmpty())) {
                return;
            }
            RemoteViewBuilder.cleanCache("allPosition");
        }
    }

    /**
     * True only when fenceType is exactly timefence, a Fence is stored under the key, and its type
     * ends with cycleDeptFence or cycleDestFence. A true result also records the current time
     * under cycleTime_.
     */
    public final boolean isCycleTimeFence(Bundle data) {
        String fenceType = data.getString("fenceType");
        boolean isTimeFence = "timefence".equals(fenceType);
        if (isTimeFence) {
            String key = data.getString("key");
            Fence timeFence = PrefDataManager.getInstance().decodeParcelable(key, Fence.class);
            if (null != timeFence) {
                String type = timeFence.getType();
                if (TextUtils.isEmpty(type)) {
                    return false;
                }
                if (type.endsWith("cycleDeptFence") || type.endsWith("cycleDestFence")) {
                    PrefDataManager.getInstance().encode("cycleTime_", System.currentTimeMillis());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 使用本地数据刷新卡片.
     * 第一 仅在GET_DATA_FRESH_CARD无消息在消息队列里才生效.
     * 第二 延迟消息防抖
     */
    public final void sendRefreshByLocalMessage(Message message) {
        // The incoming message is reused with its what code changed to the local refresh; earlier
        // local refreshes are removed, so only the last one within 500 ms runs.
        if (!hasMessages(MessageType.GET_DATA_FRESH_CARD)) {
            message.what = MessageType.GET_LOCAL_DATA_FRESH_CARD;
            removeMessages(MessageType.GET_LOCAL_DATA_FRESH_CARD);
            sendMessageDelayed(message, 500L);
        }
    }

    public final void sendRefreshMessage(Message message) {
        /**
         * 移除待处理的GET_LOCAL_DATA_FRESH_CARD与GET_DATA_FRESH_CARD，只保留本次刷新.
         */
        removeMessages(MessageType.GET_LOCAL_DATA_FRESH_CARD);
        // For example, three updates 200 ms apart each cancel the previous pending refresh, so a
        // single network refresh runs 500 ms after the last one.
        removeMessages(MessageType.GET_DATA_FRESH_CARD);
        sendMessageDelayed(message, 500L);
    }
}
