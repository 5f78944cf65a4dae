/*
 * Dispatches SDK work messages on a looper thread, and each message must carry a Bundle. The
 * handler first resolves the openId: a supplied one is cached in MMKV storage, otherwise the
 * cached one is used. It then switches on msg.what. Push, update and fence messages (1, 2, 3) do
 * their own processing and then schedule a refresh, either over the network (what 4) or from local
 * data (what 7), each delayed 500 ms and sharing the incoming Bundle. A network refresh falls back
 * to a local update when there is no connection. Other codes cover round-robin polling, the
 * big-screen card, clearing state, user operations on a card and trip data handed over on unbind,
 * with card, fence and device work passed to the three injected collaborators.
 */
package com.cr.trainsdk.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.manager.ViewsManager;
import com.cr.trainsdk.model.BigScreenInfoCallBackImp;
import com.cr.trainsdk.model.CRNetUtil;
import com.cr.trainsdk.model.Fence;
import com.cr.trainsdk.model.RequestController;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.model.TicketInfoCallBackImp;
import com.cr.trainsdk.model.TrainDataTransUtil;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.FeedBackUtils;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LanguageUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.NetworkUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class MessageHandler extends Handler {
    public static final String TAG = "MessageHandler";

    public CardManager mCardManager;

    public FenceManager mFenceManager;

    public IDeviceAbility mDeviceAbility;

    /**
     * Binds to the given looper, so handleMessage runs serially on that thread; the three
     * collaborators are stored as given and used by the handlers below.
     */
    public MessageHandler(Looper looper, CardManager cardManager, FenceManager fenceManager,
                          IDeviceAbility deviceAbility) {
        super(looper);
        mCardManager = cardManager;
        mFenceManager = fenceManager;
        mDeviceAbility = deviceAbility;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Every branch reads its parameters from the Bundle, so any other payload is dropped
        // before the openId lookup.
        if (!(msg.obj instanceof Bundle)) {
            LogUtil.error(TAG, "msg.obj type error!");
            return;
        }
        Bundle datas = (Bundle) msg.obj;
        String openId = datas.getString("openId");
        // A supplied openId overwrites the cached one; when absent, the last cached value is used.
        if (openId != null) {
            SDKMmkvUtil.getInstance().encode("trainSdkCacheOpenIdKey", openId);
        } else {
            openId = SDKMmkvUtil.getInstance().decodeString("trainSdkCacheOpenIdKey");
        }
        LogUtil.debug(TAG, "openId: " + (TextUtils.isEmpty(openId) ? "" : CommonUtil.maskOpenId(openId)));
        // 4: 通过网络刷新
        Message newMsg = Message.obtain(this, 4, datas);
        LogUtil.info(TAG, "msg type:" + msg.what);
        switch (msg.what) {
            case 1:
                String action = dealPushMessage(msg);
                LogUtil.info(TAG, "msg action:" + action);
                // Action "2" is the refund case already handled inside dealPushMessage, so no
                // refresh follows; any other result, including the empty string for an invalid
                // push, schedules a network refresh.
                if (!action.equals("2")) {
                    sendRefreshMessage(newMsg);
                }
                break;
            case 2:
                dealUpdateMsg(datas);
                // After the cache and view cleanup in dealUpdateMsg, cards are redrawn from stored
                // data rather than fetched.
                sendRefreshByLocalMessage(newMsg);
                break;
            case 3: {
                String whichKey = datas.getString("message");
                String key = datas.getString("key");
                String fenceType = datas.getString("fenceType");
                // Only a fence event the fence manager accepts leads to a refresh;
                // network-available fences and time fences whose stored type ends with
                // netRetryFence go to the network, and all others redraw locally.
                boolean isMatchFence = mFenceManager.handleFenceEvent(key, fenceType, whichKey);
                LogUtil.debug(TAG, "isMatchFence: " + isMatchFence + ", params:" + whichKey);
                if (!isMatchFence) {
                    break;
                }
                if (isNetRetryFence(datas)) {
                    sendRefreshMessage(newMsg);
                } else {
                    sendRefreshByLocalMessage(newMsg);
                }
                break;
            }
            case 4: {
                // Captured before the request so the callback and the offline update are stamped
                // with the time the refresh started.
                long timeStamp = new Date().getTime();
                if (TextUtils.isEmpty(openId)) {
                    LogUtil.warn(TAG, "openId is empty");
                    break;
                }
                IDeviceAbility iDeviceAbility = CRailwayImpl.getInstance().getmDeviceAbility();
                iDeviceAbility.handlePowerKit(true);
                if (NetworkUtil.isConnectNetwork()) {
                    String whichKey = datas.getString("message", "");
                    LogUtil.info(TAG, "latest:" + CommonUtil.maskOpenId(whichKey));
                    // Example: message "latest" requests type 1; an empty or any other message
                    // requests type 2.
                    int didiType = 2;
                    if (!TextUtils.isEmpty(whichKey) && "latest".equals(whichKey)) {
                        didiType = 1;
                    }
                    CRNetUtil.getDataByTripSdk(openId, didiType,
                        new TicketInfoCallBackImp(timeStamp, null, null, mCardManager, false));
                } else {
                    LogUtil.info(TAG, "network is not connect,request fail");
                    // Offline: the failure is recorded and cards are rebuilt from local data with
                    // the same Bundle.
                    RequestController.handleRequestFail();
                    mCardManager.updateCardByLocalData(timeStamp, datas);
                }
                break;
            }
            case 11:
                handleRoundRobinMsg(openId, datas);
                break;
            case 7:
                // Local refresh, stamped with ContextUtil.getUpdateStamp() rather than the current
                // time.
                mCardManager.updateCardByLocalData(ContextUtil.getUpdateStamp(), datas);
                break;
            case 8:
                handleUpdateScreenCard(datas, openId);
                break;
            case 9:
                mCardManager.clearAllInfo();
                break;
            case 10:
                // Schedules a network refresh, cancelling any pending refresh first.
                sendRefreshMessage(newMsg);
                break;
            case 5:
                ViewsManager.cleanCache(datas.getString("position"));
                break;
            case 6:
                // Fence registrations are dropped before the SDK's MMKV store is cleared.
                mFenceManager.unRegisterAllFenceEvent();
                SDKMmkvUtil.getInstance().clear();
                break;
            case 12:
                handleTrainDataFromUnbind(datas);
                break;
            case 13:
                handleUserOperate(datas);
                break;
            default:
                break;
        }
    }

    /**
     * Applies a user action from a card, given as JSON in "data", to the ticket stored under
     * "businessId". A null bundle, an unknown ticket or a missing operateType ends after a log.
     */
    public final void handleUserOperate(Bundle bundle) {
        if (bundle == null) {
            LogUtil.info(TAG, "handleUserOperate bundle is null!");
            return;
        }
        String businessId = bundle.getString("businessId", "");
        // An absent businessId becomes "", which is looked up like any other key.
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(businessId);
        if (ticketInfo == null) {
            LogUtil.info(TAG, "handleUserOperate businessId:%s ticketInfo is empty", businessId);
            return;
        }
        String operateStr = bundle.getString("data", "");
        JsonObject operateObj = GsonUtil.parseJson(operateStr);
        JsonElement operateTypeEle = operateObj.get("operateType");
        if (operateTypeEle == null) {
            LogUtil.info(TAG, "handleUserOperate operateTypeEle is null");
            return;
        }
        String operateType = operateTypeEle.getAsString();
        // userRemoveCard saves feedback and tears down the widget, notification, float window and
        // stored train info; feedback maps reasonType to a status; userEditDest moves the arrival
        // station and time. Unknown types do nothing.
        switch (operateType) {
            case "userRemoveCard":
                LogUtil.info(TAG, "handleUserOperate user remove Card");
                FeedBackUtils.saveFeedBackInfo(ticketInfo);
                mCardManager.closeWidget(businessId);
                mCardManager.closeNotification(businessId);
                mCardManager.closeFloatWindow(businessId);
                mCardManager.clearTrainInfo(businessId);
                break;
            case "feedback":
                JsonElement reasonTypeEle = operateObj.get("reasonType");
                if (reasonTypeEle == null) {
                    LogUtil.info(TAG, "handleUserOperate reasonTypeEle is null");
                    return;
                }
                int reasonType = reasonTypeEle.getAsInt();
                String status = "";
                // Example: reasonType 1 sets status "c", 2 sets "d"; any other value leaves the
                // status unchanged but still saves feedback and redraws the card.
                switch (reasonType) {
                    case 1:
                        status = "c";
                        break;
                    case 2:
                        status = "d";
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(status)) {
                    ticketInfo.setStatus(status);
                }
                FeedBackUtils.saveFeedBackInfo(ticketInfo);
                mCardManager.updateCard(ticketInfo, new Date().getTime(), new Bundle());
                break;
            case "userEditDest":
                JsonElement destStationEle = operateObj.get("destStation");
                JsonElement destTimeEle = operateObj.get("destTime");
                if (destStationEle == null || destTimeEle == null) {
                    LogUtil.info(TAG, "handleUserOperate destStationEle or destTimeEle is null");
                    return;
                }
                String destStation = destStationEle.getAsString();
                String destTime = destTimeEle.getAsString();
                // The station fence is removed before the name changes and registered again after
                // it, so the new fence follows the new destination.
                if (!TextUtils.isEmpty(destStation)) {
                    // 用户修改到达目的地，移除行程到站围栏
                    mFenceManager.unRegisterFenceByFenceType(ticketInfo, "trainStationFence");
                    ticketInfo.setArrivalStationName(destStation);
                    mFenceManager.registerTrainStationFenceEvent(ticketInfo);
                }
                if (!TextUtils.isEmpty(destTime)) {
                    // destTime arrives in milliseconds and is stored in seconds with truncation,
                    // e.g. "90500" becomes 90; a non-numeric string throws NumberFormatException.
                    long destTimeLong = Long.parseLong(destTime) / 1000;
                    ticketInfo.setArrivalTime(destTimeLong);
                    ticketInfo.setRealArriveTimeStamp(destTimeLong);
                }
                // Redraws the card from the edited ticket, stamped now, with an empty Bundle as
                // extra data.
                mCardManager.updateCard(ticketInfo, new Date().getTime(), new Bundle());
                break;
            default:
                break;
        }
    }

    /**
     * Converts the trip JSON under "data" to ticket infos and hands them to the same kind of
     * callback a network fetch uses, stamped now; a null bundle or empty data only logs.
     */
    public final void handleTrainDataFromUnbind(Bundle datas) {
        String dataMessage = "";
        if (datas != null) {
            dataMessage = datas.getString("data", "");
        }
        if (!TextUtils.isEmpty(dataMessage)) {
            TicketInfoCallBackImp callback =
                new TicketInfoCallBackImp(new Date().getTime(), null, null, mCardManager, false);
            TrainDataTransUtil.trainDataTransTicketInfoList(dataMessage, callback);
        } else {
            LogUtil.info(TAG, "handleTrainDataFromUnbind data is null");
        }
    }

    /**
     * Forwards the previous round's data with the openId to the round-robin request; both must be
     * non-empty, otherwise it only logs.
     */
    public final void handleRoundRobinMsg(String openId, Bundle datas) {
        LogUtil.info(TAG, "handleRoundRobinMsg :");
        String prevRoundData = "";
        if (datas != null) {
            prevRoundData = datas.getString("data", "");
        }
        if (!TextUtils.isEmpty(prevRoundData) && !TextUtils.isEmpty(openId)) {
            CRNetUtil.requestRoundRobin(openId, prevRoundData);
        } else {
            LogUtil.info(TAG, "handleRoundRobinMsg data or openid is null");
        }
    }

    /**
     * True when at least one displayed card id lacks "BigScreenCard_", meaning a card other than a
     * big-screen card is shown. Example: ["BigScreenCard_1", "abc_widget"] gives true; only
     * big-screen ids or an empty list give false.
     */
    public final boolean checkHasTravelCard() {
        List<String> businessIdList = mDeviceAbility.queryDisplayCardBusinessId();
        if (businessIdList.isEmpty()) {
            return false;
        }
        return businessIdList.stream().anyMatch(id -> !id.contains("BigScreenCard_"));
    }

    /**
     * 处理推送消息
     *
     * @param msg 消息
     * @return 消息中的action，无效时为空字符串
     */
    public final String dealPushMessage(Message msg) {
        if (msg.obj instanceof Bundle) {
            Bundle bundle = (Bundle) msg.obj;
            LogUtil.info(TAG, "bundle is ", CommonUtil.maskOpenId(bundle.toString()));
            String whichKey = bundle.getString("message");
            // "message" holds JSON with travelId, action and status; if any of them is missing the
            // result is "".
            if (TextUtils.isEmpty(whichKey)) {
                return "";
            }
            JsonObject messageObj = GsonUtil.parseJson(whichKey);
            JsonElement travelIdEle = messageObj.get("travelId");
            String travelId = travelIdEle == null ? null : travelIdEle.getAsString();
            if (travelId == null) {
                LogUtil.error(TAG, "travelId in push message is null");
                return "";
            }
            JsonElement actionEle = messageObj.get("action");
            JsonElement statusEle = messageObj.get("status");
            if (actionEle == null || statusEle == null) {
                LogUtil.error(TAG, "action or status in push message is null");
                return "";
            }
            String action = actionEle.getAsString();
            String status = statusEle.getAsString();
            LogUtil.info(TAG, "deal push msg action: " + action + " ,status: " + status);

            // For action "2", the stored cards in showCardIdSet are scanned for the first whose
            // travelId matches the push, and that card is closed and its stored info cleared.
            if (action.equals("2")) {
                LogUtil.info(TAG, "ticket status is refunded, will close card and clear mmkv" + travelId);
                Set<String> showSet = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
                if (showSet == null || showSet.isEmpty()) {
                    LogUtil.info(TAG, "ticket delete but showCardIdSet is null");
                    // Returns "" rather than "2" here, so the caller still schedules a network
                    // refresh.
                    return "";
                }
                for (String id : showSet) {
                    TicketInfo mmkvTicketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(id);
                    if (mmkvTicketInfo == null) {
                        continue;
                    }
                    String mmkvTravelId = mmkvTicketInfo.getTravelId();
                    if (TextUtils.isEmpty(mmkvTravelId)) {
                        continue;
                    }
                    if (travelId.equals(mmkvTravelId)) {
                        mCardManager.closeTrainViewByRefund(mmkvTicketInfo.getBusinessId());
                        mCardManager.clearTrainInfo(mmkvTicketInfo.getBusinessId());
                        break;
                    }
                }
            }
            // Any valid action, "2" included, is returned whether or not a matching card was
            // found.
            return action;
        }
        return "";
    }

    /**
     * Handles a change notice: byType selects a data fetch or a night-mode change, and languageTag
     * is checked against the current language.
     */
    public final void dealUpdateMsg(Bundle bundle) {
        String curLanguageTag = bundle.getString("languageTag");
        boolean isLanguageChange = LanguageUtil.getInstance().checkLanguageChange(curLanguageTag);
        String updateType = bundle.getString("byType");
        // 数据变更
        boolean isDataFetch = "dataFetch".equals(updateType);
        // 深色模式变化
        boolean isUiModeNightChanged = "uiModeNightChanged".equals(updateType);
        if (isDataFetch) {
            String[] businessIds = bundle.getStringArray("businessIds");
            if (businessIds != null && businessIds.length > 0 ) {
                for (String businessIdTemp : businessIds) {
                    if (TextUtils.isEmpty(businessIdTemp)) {
                        continue;
                    }
                    // Ids carrying a "_widget" suffix name a card to close, e.g. "T123_widget"
                    // closes "T123"; ids without the suffix are skipped.
                    int businessIdTempIndex = businessIdTemp.indexOf("_widget");
                    if (businessIdTempIndex != -1) {
                        String businessId = businessIdTemp.substring(0, businessIdTempIndex);
                        if (!TextUtils.isEmpty(businessId)) {
                            mCardManager.closTrainView(businessId);
                        }
                    }
                }
            }
        }
        if (isDataFetch || isLanguageChange || isUiModeNightChanged) {
            LogUtil.info(TAG, "isDataFetch: " + isDataFetch
                    + " isLanguageChange: " + isLanguageChange
                    + " isUiModeNightChanged: " + isUiModeNightChanged);
            // Any of the three changes invalidates all cached views so the later local refresh
            // rebuilds them.
            ViewsManager.cleanCache("allPosition");
        }
        if (isUiModeNightChanged) {
            String businessId = bundle.getString("businessId");
            if (!TextUtils.isEmpty(businessId)) {
                // Only the part before the first underscore is kept, e.g. "T123_widget" becomes
                // "T123", and that card's float window and notification remind texts are reset to
                // empty.
                businessId = businessId.split("_")[0];
                SDKMmkvUtil.getInstance().encode(businessId + "_floatWindowRemindText", "");
                SDKMmkvUtil.getInstance().encode(businessId + "_NotificationRemindText", "");
            }
        }
    }

    /**
     * Decides whether a matched fence refreshes over the network: always for
     * networkAvailableFence, for timeFence only when the Fence stored under "key" has a type
     * ending in netRetryFence, otherwise false.
     */
    public final boolean isNetRetryFence(Bundle bundle) {
        String fenceType = bundle.getString("fenceType");
        if ("networkAvailableFence".equals(fenceType)) {
            return true;
        } else if ("timeFence".equals(fenceType)) {
            String key = bundle.getString("key");
            Fence timeFence = SDKMmkvUtil.getInstance().decodeParcelable(key, Fence.class);
            if (timeFence != null) {
                String timeFenceType = timeFence.getType();
                return !TextUtils.isEmpty(timeFenceType)
                        && timeFenceType.endsWith("netRetryFence");
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Retargets the prepared message to a local refresh and posts it after 500 ms; unlike
     * sendRefreshMessage it cancels nothing, so several local refreshes can queue.
     */
    public final void sendRefreshByLocalMessage(Message newMsg) {
        // 7: 通过本地数据刷新
        newMsg.what = 7;
        sendMessageDelayed(newMsg, 500);
    }

    /**
     * Cancels any queued local (7) and network (4) refresh, then posts the message with its what
     * left unchanged after 500 ms, so a burst of triggers collapses into one refresh.
     */
    public final void sendRefreshMessage(Message newMsg) {
        removeMessages(7);
        removeMessages(4);
        sendMessageDelayed(newMsg, 500);
    }

    /**
     * Drives the big-screen card. Auth flag, stop and city are persisted first; "disappear" closes
     * the stored screen card and its notification and forgets its id; "update" continues only if
     * that card's widget still exists; any other action displays.
     */
    public final void handleUpdateScreenCard(Bundle datas, String openId) {
        String cityCode = datas.getString("cityName");
        String stopId = datas.getString("poiName");
        String action = datas.getString("action");
        // getBoolean defaults to false, so a missing IsAuth takes the unauthorized path.
        boolean isAuth = datas.getBoolean("IsAuth");
        SDKMmkvUtil.getInstance().encode("isAuth", isAuth);
        SDKMmkvUtil.getInstance().encode("screenCardPoiName", stopId);
        SDKMmkvUtil.getInstance().encode("screenCardCityName", cityCode);
        if ("disappear".equals(action)) {
            String screenCardId = SDKMmkvUtil.getInstance().decodeString("screenCardId");
            mCardManager.closeBigScreenCard(screenCardId);
            mCardManager.closeBigScreenNotification(screenCardId);
            SDKMmkvUtil.getInstance().removeValueForKey("screenCardId");
            return;
        }
        if ("update".equals(action)) {
            mCardManager.bigScreenAction = "update";
            String srcBusinessIdKey = SDKMmkvUtil.getInstance()
                    .decodeString("screenCardId") + "_widget";
            if(!mDeviceAbility.judgeRemoteViewsIsExit(srcBusinessIdKey, "widget")){
                LogUtil.info(TAG, "UPDATE_SCREEN_CARD no screen card need update");
                return;
            }
        } else {
            mCardManager.bigScreenAction = "display";
        }
        // Unauthorized: query screen info from the service, but not when offline or when a travel
        // card is already shown. Authorized: fetch trip data of type 2 with a callback given the
        // openId and city and flagged true.
        if (!isAuth) {
            CRailwayImpl.getInstance().getmDeviceAbility().handlePowerKit(true);
            if (NetworkUtil.isConnectNetwork()) {
                if (checkHasTravelCard()) {
                    LogUtil.info(TAG, "UPDATE_SCREEN_CARD already display travel card");
                    return;
                }
                CRNetUtil.getTrainScreenInfoByService(openId, stopId, cityCode, "D", new BigScreenInfoCallBackImp(mCardManager));
            } else {
                LogUtil.warn(TAG, "UPDATE_SCREEN_CARD is not connect Network");
            }
        } else {
            CRNetUtil.getDataByTripSdk(openId, 2, new TicketInfoCallBackImp(new Date().getTime(), openId, cityCode, mCardManager, true));
        }
    }
}
