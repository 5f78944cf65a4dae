/*
 * Turns ticket data into train cards. updateCard and updateCardByLocalData read cached TicketInfo
 * from the SDKMmkvUtil store and pick a StateTrigger from fence state and departure time;
 * showTrainCard then runs that trigger to get a UserTrainState. The state is adjusted for ticket
 * errors or run info (gate change, outage, delay) and sent through showTrainView to the device as
 * a widget, plus a notification, voice reminder and float window for some states. The stored key
 * "showCardIdSet" lists the ids that local refreshes walk, and the close and clear methods undo
 * cards, caches, fences and stored data for one id. A separate path shows a big-screen widget from
 * ScreenInfo with its own stored id and end time.
 */
package com.cr.trainsdk.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.business.voiceremind.CheckTicketStartMessage;
import com.cr.trainsdk.business.voiceremind.ComingTrainStationMessage;
import com.cr.trainsdk.business.voiceremind.VoiceRemindEventHandler;
import com.cr.trainsdk.impl.ShowTrainCardParams;
import com.cr.trainsdk.model.CRNetUtil;
import com.cr.trainsdk.model.Fence;
import com.cr.trainsdk.model.ScreenInfo;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.model.TrainDataTransUtil;
import com.cr.trainsdk.model.state.ArrivalTrigger;
import com.cr.trainsdk.model.state.StartTrigger;
import com.cr.trainsdk.model.state.StateTrigger;
import com.cr.trainsdk.model.state.TravelTrigger;
import com.cr.trainsdk.model.state.UserTrainState;
import com.cr.trainsdk.utils.AppJumpUtils;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.BigScreenNotificationBuilder;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;
import com.cr.trainsdk.view.factory.AppWidgetRemoteViewFactory;
import com.cr.trainsdk.view.factory.FloatRemoteViewFactory;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.brain.Logger;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Holds the device ability plus the fence, cloud-config and notification helpers it builds itself;
 * every card is shown or closed through mDeviceAbility.
 */
public class CardManager {
    public static final String TAG = "CardManager";

    /**
     * Used for cancelling notifications; showTrainCard shows notifications through fresh
     * NotificationBuilder instances instead.
     */
    public NotificationBuilder notificationBuilder;

    public FenceManager mFenceManager;

    /**
     * Supplies the check-time offsets and the end time used when deriving times here; its query is
     * started in the constructor.
     */
    public CloudConfigManager mConfigManager;

    public IDeviceAbility mDeviceAbility;

    public BigScreenNotificationBuilder mBigScreenNotification;

    /**
     * Read by the big-screen methods: the value "update" reuses the stored card id and end time,
     * and any other value, including null, creates new ones.
     */
    public String bigScreenAction;

    /**
     * Builds every helper from the same device ability, then starts the cloud config query, so the
     * config has been requested before the first card update reads it.
     */
    public CardManager(IDeviceAbility deviceAbility) {
        mDeviceAbility = deviceAbility;
        mFenceManager = new FenceManager(mDeviceAbility);
        notificationBuilder = new NotificationBuilder(mDeviceAbility);
        mBigScreenNotification = new BigScreenNotificationBuilder(mDeviceAbility);
        mConfigManager = new CloudConfigManager(mDeviceAbility);
        mConfigManager.queryCloudConfig();
    }

    /**
     * 处理车票状态异常逻辑
     *
     * @param userTrainState userTrainState
     * @param status         status
     * @param businessId     businessId
     * @return userTrainState
     */
    public UserTrainState handleErrorStatusCard(UserTrainState userTrainState, String status, String businessId) {
        // The builder is changed in place and set back. Status "c" gives the error detail
        // "refund", "d" gives "rebook", and anything else an empty detail.
        RemoteViewBuilder.Builder builder = userTrainState.getBuilder();
        builder.setStatus(status);
        switch (status) {
            case "c":
                builder.setTrainErrorStatus("refund");
                break;
            case "d":
                builder.setTrainErrorStatus("rebook");
                break;
            default:
                builder.setTrainErrorStatus("");
                break;
        }
        // Keeps the error card for five minutes from now: 5 * 60 * 1000 = 300000 ms.
        userTrainState.setDeadLine(System.currentTimeMillis() + 5 * 60 * 1000);
        userTrainState.setBuilder(builder);
        // Only the widget stays: the notification and float window are closed, and clearTrainInfo
        // drops the fences, every stored key containing the id, and the id's entry in the stored
        // id set.
        closeNotification(businessId);
        closeFloatWindow(businessId);
        clearTrainInfo(businessId);
        return userTrainState;
    }

    /**
     * 更新车票卡片
     *
     * @param ticketInfo ticketInfo
     * @param updateTime 上报时间
     */
    public void updateCard(TicketInfo ticketInfo, long updateTime, Bundle bundle) {
        if (ticketInfo == null) {
            LogUtil.info(TAG, "cardInfo is null when updateCard");
            return;
        }
        boolean isStyleChange = false;
        boolean isNeedToRefresh = false;
        // Being inside either departure-station fence counts as arrived and forces the
        // TravelTrigger below, whatever the departure time.
        boolean isArrived = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "inDeptStationFence")
                || mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "inDeptDestPreStationFence");
        Date current = new Date();
        // The real departure time is kept in seconds, so it is multiplied by 1000 for Date and for
        // the check-time math.
        Date depDate = new Date(ticketInfo.getRealDepartureTimeStamp() * 1000);
        TicketInfo cacheInfo = SDKMmkvUtil.getInstance().decodeCardInfo(ticketInfo.getBusinessId());
        HashSet<Fence> fencesIds = new HashSet<>();
        // Fences on the incoming ticket are replaced by the ones already stored for this id, so
        // the write below keeps registered fences; an id with nothing stored starts with an empty
        // set.
        ticketInfo.setFences(cacheInfo != null ? cacheInfo.getFences() : fencesIds);
        long departureTime = ticketInfo.getRealDepartureTimeStamp() * 1000;
        // Missing or zero check times are derived as departure minus the configured offset,
        // subtracted in milliseconds and turned back into seconds. Example: departure 1700000000 s
        // and an offset of 1800000 ms give (1700000000000 - 1800000) / 1000 = 1699998200 s.
        if (ticketInfo.getStartCheckTime() == null || ticketInfo.getStartCheckTime() == 0) {
            ticketInfo.setStartCheckTime((departureTime - mConfigManager.getStartCheckTime()) / 1000);
        }
        if (ticketInfo.getStopCheckTime() == null || ticketInfo.getStopCheckTime() == 0) {
            ticketInfo.setStopCheckTime((departureTime - mConfigManager.getEndCheckTime()) / 1000);
        }

        // Stored before the trigger runs, so handleTrainRunInfo and later local refreshes read the
        // merged ticket with its fences and check times.
        SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
        long diff = CalculateUtil.calculateTimeDifference(current, depDate);

        StateTrigger trigger;
        // A fence hit always selects TravelTrigger; without one, diff <= 0 selects StartTrigger
        // and any positive diff selects ArrivalTrigger.
        if (diff <= 0 && !isArrived) {
            trigger = new StartTrigger(mDeviceAbility, mConfigManager);
        } else if (isArrived) {
            trigger = new TravelTrigger(mDeviceAbility, mConfigManager);
        } else {
            trigger = new ArrivalTrigger(mDeviceAbility, mConfigManager);
        }
        // A null bundle leaves both flags false. A change mode of languageChange or uiChange marks
        // a style change, which showTrainView passes on only for the widget; isNeedToRefresh
        // forces a run-info query in showTrainCard.
        if (bundle != null) {
            String changeMode = bundle.getString("changeMode");
            if (TextUtils.equals(changeMode, "languageChange") || TextUtils.equals(changeMode, "uiChange")) {
                LogUtil.info(TAG, "update by style change");
                isStyleChange = true;
            }
            isNeedToRefresh = bundle.getBoolean("isNeedToRefresh");
            LogUtil.info(TAG, "updateCard isNeedToRefresh:%s", isNeedToRefresh);
        }
        showTrainCard(ticketInfo, trigger, updateTime, isStyleChange, isNeedToRefresh);
    }

    /**
     * 根据状态展示车票卡片
     *
     * @param cardInfo  cardInfo
     * @param trigger   trigger
     * @param startTime startTime
     */
    public void showTrainCard(TicketInfo cardInfo, StateTrigger trigger, long startTime, boolean isStyleChange,
                              boolean isNeedToRefresh) {
        // The trigger decides the state from the ticket and startTime; an empty result means
        // nothing is shown or closed.
        final Optional<UserTrainState> stateOptional = trigger.trigger(cardInfo, startTime);
        if (!stateOptional.isPresent()) {
            LogUtil.info(TAG, "showTrainView ticketInfo stateOptional is null");
            return;
        }
        UserTrainState userTrainState = stateOptional.get();
        // Refunded ("c") or rebooked ("d") tickets skip the run-info query and reminders, and
        // become an error widget with a five-minute deadline.
        if ("c".equals(cardInfo.getStatus())
                || "d".equals(cardInfo.getStatus())) {
            userTrainState = handleErrorStatusCard(userTrainState, cardInfo.getStatus(), cardInfo.getBusinessId());
            showTrainView(cardInfo, userTrainState, "widget", startTime, isStyleChange);
            return;
        }
        // A query happens for the listed states, within a minute of departure, or when the caller
        // asked for a refresh; otherwise the ticket is used as is, with no re-trigger.
        boolean isNeedQueryTrainRunInfo = isNeedToQueryTrainRunInfo(userTrainState);
        if (isNeedQueryTrainRunInfo || isNeedToRefresh) {
            // first tells whether the ticket data changed and second whether its times changed;
            // the second makes handleTrainRunInfo drop time fences and rerun the trigger on the
            // stored ticket.
            Pair<Boolean, Boolean> info = CRNetUtil.getTrainRunInfo(cardInfo);
            boolean updateInfo = info.first;
            boolean updateTime = info.second;
            LogUtil.info(TAG, "showTrainCard isUpdate:%s, isUpdateTime:%s", updateInfo, updateTime);
            if (updateInfo) {
                // Same fence merge as in updateCard, so the updated ticket is written back without
                // losing the stored fences.
                TicketInfo cacheInfo = SDKMmkvUtil.getInstance().decodeCardInfo(cardInfo.getBusinessId());
                HashSet<Fence> fencesIds = new HashSet<>();
                cardInfo.setFences(cacheInfo != null ? cacheInfo.getFences() : fencesIds);
                SDKMmkvUtil.getInstance().encodeCardInfo(cardInfo);
            }
            userTrainState = handleTrainRunInfo(cardInfo, userTrainState, trigger, startTime, updateTime);
        } else {
            userTrainState = handleTrainRunInfo(cardInfo, userTrainState, trigger, startTime, false);
        }
        // A stopped train gets only the widget, with the outage detail that handleTrainRunInfo
        // set; no notification, reminder or float window follows.
        if (cardInfo.getTrainStop() != null && cardInfo.getTrainStop()) {
            showTrainView(cardInfo, userTrainState, "widget", startTime, isStyleChange);
            return;
        }
        // Checked against the possibly re-triggered state. WAIT shows a notification and float
        // window only when both check point and seats are known, and the two reminder states also
        // post a voice reminder. Every path here ends with the widget update below.
        if (UserTrainState.WAIT.getType().equals(userTrainState.getType())) {
            if (!TextUtils.isEmpty(cardInfo.getCheckPoint()) && !TextUtils.isEmpty(cardInfo.getTrainSeats())) {
                new NotificationBuilder(mDeviceAbility).showNotification(cardInfo, UserTrainState.WAIT);
                showTrainFloatBall(cardInfo, userTrainState, startTime);
            }
        } else if (UserTrainState.CHECK_TICKET_START.getType().equals(userTrainState.getType())) {
            new NotificationBuilder(mDeviceAbility).showNotification(cardInfo, UserTrainState.CHECK_TICKET_START);
            // The reminder message gets the configured end-check offset along with the ticket.
            VoiceRemindEventHandler.getInstance()
                    .postRemindEvent(new CheckTicketStartMessage(cardInfo, mConfigManager.getEndCheckTime()),
                            CommonUtil.getRemindMessageConsumer(cardInfo, mDeviceAbility));
            showTrainFloatBall(cardInfo, userTrainState, startTime);
        } else if (UserTrainState.COMING_TRAIN_STATION.getType().equals(userTrainState.getType())) {
            new NotificationBuilder(mDeviceAbility).showNotification(cardInfo, UserTrainState.COMING_TRAIN_STATION);
            VoiceRemindEventHandler.getInstance()
                    .postRemindEvent(new ComingTrainStationMessage(cardInfo),
                            CommonUtil.getRemindMessageConsumer(cardInfo, mDeviceAbility));
            showTrainFloatBall(cardInfo, userTrainState, startTime);
        }
        LogUtil.info(TAG, "showTrainCard: " + cardInfo.getBusinessId() + " state is " + userTrainState.getType());
        showTrainView(cardInfo, userTrainState, "widget", startTime, isStyleChange);
    }

    /**
     * 展示浮窗卡片
     *
     * @param cardInfo  cardInfo
     * @param state     state
     * @param startTime startTime
     */
    public void showTrainFloatBall(TicketInfo cardInfo, UserTrainState state, long startTime) {
        // Float windows never carry a style change flag.
        LogUtil.info(TAG, "showTrainFloatBall: " + cardInfo.getBusinessId() + " UserTrainState is " + state);
        showTrainView(cardInfo, state, "floatWindow", startTime, false);
    }

    /**
     * 展示卡片样式
     */
    public final void showTrainView(TicketInfo cardInfo, UserTrainState userTrainState, String type, long startTime,
                               boolean isStyleChange) {
        // An empty list or a null first view ends the call before anything is sent or cached.
        List<RemoteViews> list = getRemoteViews(type, userTrainState);
        if (list == null || list.size() == 0 || list.get(0) == null) {
            LogUtil.info(TAG, "this is same as last remoteView!");
            return;
        }
        // Card ids join the business id and the view type: "T123" and "widget" give "T123_widget".
        // The close methods build the same form.
        String cardId = cardInfo.getBusinessId() + "_" + type;
        // The state priority is passed as the card level.
        int lightLightLevel = userTrainState.getPriority();
        ShowTrainCardParams params = new ShowTrainCardParams(cardId, type, list, lightLightLevel);
        // Capsule and watch data are added only when dynamic display is supported.
        if (CommonUtil.isSupportDynamic()) {
            AppClipData appClipData = new AppClipData();
            appClipData.setCapsuleData(AppWidgetRemoteViewFactory.getCapsuleData(ContextUtil.getContext(), userTrainState));
            appClipData.setWatchData(AppWidgetRemoteViewFactory.getWatchData(ContextUtil.getContext(), userTrainState));
            params.setAppClipDataList(Arrays.asList(appClipData));
        }
        // Cached click intents and images for this card id are attached when present; missing ones
        // are left unset.
        CardClickIntentCacheManager.getInstance().getClickIntents(cardId)
                .ifPresent(params::setInnerPendingIntents);
        CardImageEntityCacheManager.getInstance().getCardImages(cardId)
                .ifPresent(params::setCardImageEntities);
        // A non-empty error detail, such as the refund, rebook, outage or late values set in this
        // class, becomes the detail type.
        String errorType = userTrainState.getBuilder().getTrainErrorStatus();
        if (!TextUtils.isEmpty(errorType)) {
            params.setDetailType(errorType);
        }
        // The rank is derived from the real departure time and sent as intraBusinessRank inside
        // the business params.
        Long rank = CalculateUtil.getRank(cardInfo.getRealDepartureTimeStamp());
        LogUtil.debug(TAG, "sdk departure time: %d, userTrainState is %s", cardInfo.getRealDepartureTimeStamp(), userTrainState);
        JsonObject dynamicParams = new JsonObject();
        dynamicParams.addProperty("intraBusinessRank", rank);
        JsonObject business = new JsonObject();
        // WAIT, CHECK_TICKET_START, CHECK_TICKET_END and TRAIN_ON_THE_WAY ask to be pinned to the
        // top for 60000 ms, with the state type as reason; other states send only the rank.
        switch (userTrainState) {
            case WAIT:
            case CHECK_TICKET_START:
            case CHECK_TICKET_END:
            case TRAIN_ON_THE_WAY:
                dynamicParams.addProperty("isPinToTop", true);
                dynamicParams.addProperty("pinToTopReason", userTrainState.getType());
                dynamicParams.addProperty("pinToTopTime", 60 * 1000L);
                break;
            default:
                break;
        }
        business.add("dynamicParams", dynamicParams);
        params.setBusinessParams(business.toString());
        params.setType(userTrainState.getType());
        // The end time is the state deadline, which the error and outage paths set to five minutes
        // ahead.
        params.setCardStamp(startTime);
        params.setEndTime(userTrainState.getDeadLine());
        Bundle extraInfo = params.getExtraInfo();
        // TRAVEL_15D cards are limited to region "hiBoard"; all other states use "all".
        if (UserTrainState.TRAVEL_15D.getType().equals(userTrainState.getType())) {
            extraInfo.putString("cardRegion", "hiBoard");
        } else {
            extraInfo.putString("cardRegion", "all");
        }
        if (TextUtils.equals(type, "floatWindow")) {
            // Float windows are shown for 5000 ms.
            extraInfo.putLong("float_duration", 5000L);
        }
        extraInfo.putInt("dynamic_card_id", 2131299003);
        extraInfo.putInt("dynamic_btn_id", 2131298962);
        // A widget in CHECK_TICKET_END with no seat on the ticket is sent with isShowDynamic
        // false.
        if (userTrainState == UserTrainState.CHECK_TICKET_END
                && TextUtils.equals(type, "widget")
                && TextUtils.isEmpty(cardInfo.getTrainSeats())) {
            extraInfo.putBoolean("isShowDynamic", false);
        }
        if (TextUtils.equals(type, "widget")) {
            extraInfo.putBoolean("isStyleChange", isStyleChange);
        }

        // The three has* flags are the strings "0" or "1". Seats count as missing when empty or
        // the literal text "null", the gate when empty or equal to a string resource, and the
        // destination when empty or ending with 方向.
        String seats = userTrainState.getBuilder().getTrainSeats();
        extraInfo.putString("hasSeatNo",
                TextUtils.isEmpty(seats) || TextUtils.equals("null", seats) ? "0" : "1");
        String ticketGate = userTrainState.getBuilder().getTicketGate();
        extraInfo.putString("hasTicketGate",
                TextUtils.isEmpty(ticketGate) || TextUtils.equals(ticketGate,
                        ContextUtil.getContext().getString(2131823125)) ? "0" : "1");
        String destStation = userTrainState.getBuilder().getArrivalStationName();
        extraInfo.putString("hasDestStation",
                TextUtils.isEmpty(destStation) || destStation.endsWith("方向") ? "0" : "1");
        extraInfo.putString("dataSource", cardInfo.getDataSource());

        // Views are cached under the business id and type before the device call.
        ViewsManager.cacheInfo(cardInfo.getBusinessId(), type, list);
        mDeviceAbility.showTrainCard(params);
    }

    /**
     * Maps the view type to its factory. Unknown types give an empty list, which showTrainView
     * treats as nothing to show.
     */
    public final List<RemoteViews> getRemoteViews(String type, UserTrainState userTrainState) {
        if (TextUtils.equals(type, "floatWindow")) {
            return FloatRemoteViewFactory.getFloatRemoteView(userTrainState);
        } else if (TextUtils.equals(type, "widget")) {
            return AppWidgetRemoteViewFactory.getAppWidgetRemoteViews(userTrainState, null, null);
        }
        return new ArrayList<>();
    }

    /**
     * 清除和车次相关的本地数据
     *
     * @param travelId travelId
     */
    public void clearTrainInfo(String travelId) {
        // Empty ids return before fences or stored keys are touched.
        if (TextUtils.isEmpty(travelId)) {
            LogUtil.info(TAG, "TravelId is null when clearMmkv");
            return;
        }
        // Fences are removed first, even when the store turns out to have no keys.
        mFenceManager.unRegisterAllFenceEvent(travelId);
        String[] allKeys = SDKMmkvUtil.getInstance().allKeys();
        if (allKeys == null || allKeys.length == 0) {
            LogUtil.info(TAG, "MMKV is null,when clear MMKV");
            return;
        }
        // Any stored key whose text contains the id is removed, so data kept under several keys
        // for one trip is dropped together.
        for (String key : allKeys) {
            if (key.contains(travelId)) {
                SDKMmkvUtil.getInstance().remove(key);
                LogUtil.info(TAG, "remove mmkv value of key: " + key);
            }
        }
        // The id is also taken out of the stored id set that local refreshes walk; the set is
        // written back only if it was non-empty.
        Set<String> preShowCardIdSet = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
        if (preShowCardIdSet != null && !preShowCardIdSet.isEmpty()) {
            preShowCardIdSet.remove(travelId);
            SDKMmkvUtil.getInstance().encode("showCardIdSet", preShowCardIdSet);
        }
    }

    /**
     * 关闭卡片
     *
     * @param travelId travelId
     */
    public void closeTrainViewByRefund(String travelId) {
        // Closes the widget, float window and notification in that order; unlike clearTrainInfo,
        // it leaves stored data and fences alone.
        if (TextUtils.isEmpty(travelId)) {
            LogUtil.info(TAG, "close train view cardId is Empty");
            return;
        }
        closeWidget(travelId);
        closeFloatWindow(travelId);
        closeNotification(travelId);
    }

    /**
     * 关闭卡片
     *
     * @param cardId cardId
     */
    public void closTrainView(String cardId) {
        // Same close sequence as closeTrainViewByRefund; closeBigScreenCard also uses it with
        // big-screen ids.
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.info(TAG, "close train view cardId is Empty");
            return;
        }
        closeWidget(cardId);
        closeFloatWindow(cardId);
        closeNotification(cardId);
    }

    /**
     * Refreshes one card when the bundle has a "key", otherwise every id in the stored set. For a
     * key, only the part before the first "&" is used, so "T1&T2" refreshes T1 only. The bundle
     * must not be null.
     */
    public void updateCardByLocalData(long startTime, Bundle bundle) {
        String businessId = bundle.getString("key");
        if (!TextUtils.isEmpty(businessId)) {
            String[] businessIds = businessId.split("&");
            businessId = businessIds[0];
            updateCardByBusinessId(businessId, startTime, bundle);
            return;
        }
        Set<String> preShowCardIdSet = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
        if (preShowCardIdSet == null || preShowCardIdSet.size() == 0) {
            LogUtil.info(TAG, "preShowCardIdSet is null");
            return;
        }
        String byType = bundle.getString("byType", "");
        boolean isDataFromUnbindUpdate = SDKMmkvUtil.getInstance()
                .decodeBoolean("data_from_unbind_update");
        // A "dataFetch" run made before data_from_unbind_update is set moves entries whose ids do
        // not start with "train_sdk". Each one is read, cleared and removed from the set, and the
        // collected tickets go to verifyTicketInfoList with source "crPush". Each returned ticket
        // is stored and its business id added to the set. Entries with no stored ticket are
        // skipped but stay in the set.
        if (!TextUtils.isEmpty(byType) && "dataFetch".equals(byType)
                && !isDataFromUnbindUpdate) {
            List<TicketInfo> cardInfoList = new ArrayList<>();
            for (Iterator<String> iterator = preShowCardIdSet.iterator(); iterator.hasNext(); ) {
                String preShowCardId = iterator.next();
                if (TextUtils.isEmpty(preShowCardId)) {
                    LogUtil.info(TAG, "preShowCardId in preShowCardIdSet is null");
                } else if (!preShowCardId.startsWith("train_sdk")) {
                    LogUtil.info(TAG, "apk update, remove old travel data");
                    TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(preShowCardId);
                    if (ticketInfo == null) {
                        LogUtil.info(TAG, "apk update ticketInfo is null");
                        continue;
                    }
                    // Fences are reset because clearTrainInfo below unregisters them.
                    ticketInfo.setFences(new HashSet<>());
                    cardInfoList.add(ticketInfo);
                    clearTrainInfo(preShowCardId);
                    iterator.remove();
                }
            }
            List<TicketInfo> verifiedTicketInfos = TrainDataTransUtil
                    .verifyTicketInfoList(cardInfoList, "crPush");
            if (!verifiedTicketInfos.isEmpty()) {
                for (TicketInfo ticketInfo : verifiedTicketInfos) {
                    preShowCardIdSet.add(ticketInfo.getBusinessId());
                    if (ticketInfo.getFences() == null) {
                        ticketInfo.setFences(new HashSet<>());
                    }
                    SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
                }
            }
            // The set and the flag are written after the loop, so this migration runs only once
            // while the flag stays stored.
            SDKMmkvUtil.getInstance().encode("showCardIdSet", preShowCardIdSet);
            SDKMmkvUtil.getInstance().encode("data_from_unbind_update", true);
        }
        // Every id, migrated or not, goes through the same per-id refresh with the same bundle.
        for (String preShowCardId : preShowCardIdSet) {
            updateCardByBusinessId(preShowCardId, startTime, bundle);
        }
    }

    /**
     * Loads the stored ticket and either tears down an expired card or passes it to updateCard.
     * The bundle is changed in place: a fenceType of desktopRefreshFence sets isNeedToRefresh,
     * which forces a run-info query.
     */
    public final void updateCardByBusinessId(String businessId, long startTime, Bundle bundle) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "preShowCardId in preShowCardIdSet is null");
            return;
        }
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(businessId);
        if (ticketInfo == null) {
            LogUtil.info(TAG, "preShowCardId:" + businessId + ",MobileCardInfo is null");
            return;
        }
        LogUtil.info(TAG, "updateCardByLocalData:%s", ticketInfo.getBusinessId());
        // Expired cards are closed and their fences dropped, but their stored data stays.
        if (isTrainCardExpired(ticketInfo)) {
            LogUtil.info(TAG, "updateCardByLocalData,trainCard is expired.");
            closeFloatWindow(ticketInfo.getBusinessId());
            closeNotification(ticketInfo.getBusinessId());
            closeWidget(ticketInfo.getBusinessId());
            mFenceManager.unRegisterAllFenceEvent(ticketInfo.getBusinessId());
            return;
        }
        String fenceType = bundle.getString("fenceType");
        if (TextUtils.equals(fenceType, "desktopRefreshFence")) {
            bundle.putBoolean("isNeedToRefresh", true);
        }
        updateCard(ticketInfo, startTime, bundle);
    }

    /**
     * Without a real arrival time (0), the card end time is used directly as a millisecond
     * deadline. Otherwise the arrival seconds are turned into milliseconds and the configured end
     * time is added. Example: arrival 1700000000 s and an end time of 3600000 ms expire at
     * 1700003600000 ms, and the card counts as expired from that instant on.
     */
    public final boolean isTrainCardExpired(TicketInfo cardInfo) {
        long expiredTime;
        if (cardInfo.getRealArriveTimeStamp() == 0) {
            expiredTime = cardInfo.getCardEndTime();
        } else {
            long realArrivalTime = cardInfo.getRealArriveTimeStamp() * 1000;
            expiredTime = realArrivalTime + mConfigManager.getEndTime();
        }
        return new Date().getTime() >= expiredTime;
    }

    /**
     * Asks the device ability whether a card with this id and type is present.
     */
    public boolean judgeRemoteViewsIsExit(String cardId, String cardType) {
        return mDeviceAbility.judgeRemoteViewsIsExit(cardId, cardType);
    }

    /**
     * 关闭Widget卡片
     *
     * @param businessId travel_id
     */
    public void closeWidget(String businessId) {
        LogUtil.info(TAG, "closeWidget of: " + businessId);
        // Widget ids take the "_widget" suffix, while the widget cache is cleared by the bare
        // business id.
        String cardId = businessId + "_widget";
        mDeviceAbility.closeTrainCard(cardId, "widget");
        ViewsManager.cleanWidgetCache(businessId);
    }

    /**
     * 取消展示通知
     *
     * @param businessId travel_id
     */
    public void closeNotification(String businessId) {
        LogUtil.info(TAG, "closeNotification of: " + businessId);
        // Cancels through the shared builder, then clears the builder's static cache for the id.
        notificationBuilder.cancelNotification(businessId);
        NotificationBuilder.cleanNotificationCache(businessId);
    }

    /**
     * 取消展示浮窗
     *
     * @param businessId travel_id
     */
    public void closeFloatWindow(String businessId) {
        LogUtil.info(TAG, "closeFloatWindow of: %s", businessId);
        // Float window ids take the "_floatWindow" suffix, and that full id is used for the cache
        // too.
        String cardId = businessId + "_floatWindow";
        mDeviceAbility.closeTrainCard(cardId, "floatWindow");
        ViewsManager.cleanFloatWindowCache(cardId);
    }

    /**
     * 根据本地数据更新大屏卡片
     *
     * @param bigScreenInfo 大屏场景信息
     */
    public void updateBigScreenCardByLocalData(ScreenInfo bigScreenInfo) {
        // Empty input returns before the old big-screen card is closed.
        if (bigScreenInfo == null || bigScreenInfo.getData() == null || bigScreenInfo.getData().isEmpty()) {
            LogUtil.info(TAG, "updateBigScreenCardByLocalData data is null");
            return;
        }
        // The stored big-screen card is closed first in both cases, so an update closes and then
        // reshows under the same id.
        closeBigScreenCard(SDKMmkvUtil.getInstance().decodeString("screenCardId"));
        String cardId;
        if ("update".equals(bigScreenAction)) {
            cardId = SDKMmkvUtil.getInstance().decodeString("screenCardId");
        } else {
            // A new id uses the current time in milliseconds, such as
            // "BigScreenCard_1700000000000". It is stored and gets its notification before the
            // card is shown; the update path shows no new notification.
            cardId = "BigScreenCard_" + System.currentTimeMillis();
            SDKMmkvUtil.getInstance().encode("screenCardId", cardId);
            mBigScreenNotification.showBigScreenNotification(bigScreenInfo, cardId);
        }
        showBigScreenCard(bigScreenInfo, cardId);
    }

    /**
     * 关闭大屏通知
     *
     * @param cardId cardId
     */
    public void closeBigScreenNotification(String cardId) {
        LogUtil.info(TAG, "closeBigScreenNotification of: " + cardId);
        mBigScreenNotification.cancelNotification(cardId);
        BigScreenNotificationBuilder.cleanNotificationCache(cardId);
    }

    /**
     * 关闭卡片
     *
     * @param cardId cardId
     */
    public void closeBigScreenCard(String cardId) {
        // Runs the train close sequence on the big-screen id, then cancels its notification.
        closTrainView(cardId);
        closeBigScreenNotification(cardId);
    }

    /**
     * 展示大屏卡片
     */
    public final void showBigScreenCard(ScreenInfo bigScreenInfo, String cardId) {
        LogUtil.info(TAG, "showBigScreenCard");
        if (bigScreenInfo == null || bigScreenInfo.getData() == null || bigScreenInfo.getData().isEmpty()) {
            LogUtil.info(TAG, "showBigScreenCard bigScreenInfoList is null not show card");
            return;
        }
        // The widget id adds "_widget" to the big-screen id, matching what closeWidget builds, so
        // closeBigScreenCard can remove it.
        String newCardId = cardId + "_widget";
        List<RemoteViews> remoteViews = AppWidgetRemoteViewFactory
                .getAppWidgetRemoteViews(null, bigScreenInfo, newCardId);
        if (remoteViews == null || remoteViews.size() == 0 || remoteViews.get(0) == null) {
            LogUtil.info(TAG, "this is same as last remoteView!");
            return;
        }
        // Big-screen cards use level 1, no detail type and type "screenInfo".
        ShowTrainCardParams params = new ShowTrainCardParams(newCardId, "widget",
                remoteViews, 1);
        params.setDetailType("");
        params.setType("screenInfo");
        // Times are taken from the local date-time read as UTC+8.
        params.setCardStamp(LocalDateTime.now().toInstant(ZoneOffset.of("+8")).toEpochMilli());
        long endTime;
        // An update reuses the stored end time; otherwise the card ends two hours from now, and
        // that time is stored for later updates.
        if ("update".equals(bigScreenAction)) {
            endTime = SDKMmkvUtil.getInstance().decodeLong("screenCardEndTime");
        } else {
            endTime = LocalDateTime.now()
                    .plusHours(2L)
                    .toInstant(ZoneOffset.of("+8")).toEpochMilli();
            SDKMmkvUtil.getInstance().encode("screenCardEndTime", endTime);
        }
        params.setEndTime(endTime);
        Bundle extraInfo = params.getExtraInfo();
        extraInfo.putString("cardRegion", "all");
        params.setExtraInfo(extraInfo);
        CardClickIntentCacheManager.getInstance().getClickIntents(newCardId)
                .ifPresent(params::setInnerPendingIntents);
        // The view cache is keyed by the id without the "_widget" suffix.
        ViewsManager.cacheInfo(cardId, "widget", remoteViews);
        mDeviceAbility.showTrainCard(params);
    }

    /**
     * Closes and clears every non-empty id in the stored set; clearTrainInfo also drops each id
     * from the stored set.
     */
    public void clearAllInfo() {
        Set<String> preShowCardIdSet = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
        if (preShowCardIdSet == null || preShowCardIdSet.size() == 0) {
            LogUtil.info(TAG, "clearAllInfo preShowCardIdSet is null");
            return;
        }
        LogUtil.info(TAG, "clearAllInfo preShowCard size:%s", preShowCardIdSet.size());
        for (String preShowCardId : preShowCardIdSet) {
            if (TextUtils.isEmpty(preShowCardId)) {
                LogUtil.info(TAG, "clearAllInfo preShowCardId in preShowCardIdSet is null");
                continue;
            }
            closTrainView(preShowCardId);
            clearTrainInfo(preShowCardId);
        }
    }

    /**
     * True for TICKET_INFO, WAIT, CHECK_TICKET_START, COMING_TRAIN_STATION and
     * ARRIVE_TRAIN_STATION, or when the builder's departure time (in seconds) is within 60000 ms
     * of now on either side. Example: a departure 45 s ago gives |-45000| <= 60000, so the result
     * is true in any state.
     */
    public final boolean isNeedToQueryTrainRunInfo(UserTrainState userTrainState) {
        return (userTrainState.getType().equals(UserTrainState.TICKET_INFO.getType()))
                || (userTrainState.getType().equals(UserTrainState.WAIT.getType()))
                || (userTrainState.getType().equals(UserTrainState.CHECK_TICKET_START.getType()))
                || (userTrainState.getType().equals(UserTrainState.COMING_TRAIN_STATION.getType()))
                || (userTrainState.getType().equals(UserTrainState.ARRIVE_TRAIN_STATION.getType()))
                || (Math.abs(CalculateUtil.calculateTimeDifference(new Date(),
                new Date(userTrainState.getBuilder().getDepartureTime() * 1000L)))
                <= 60000L);
    }

    /**
     * Applies run info in order: gate change, outage, optional re-trigger, then delay. An outage
     * returns early, so it is never also marked late.
     */
    public final UserTrainState handleTrainRunInfo(TicketInfo ticketInfo, UserTrainState userTrainState,
                                              StateTrigger stateTrigger, long startTime, boolean isUpdateTime) {
        RemoteViewBuilder.Builder builder = userTrainState.getBuilder();
        // The gate is replaced only when both values exist and differ; a null builder gate is left
        // as is.
        if (ticketInfo.getCheckPoint() != null && builder.getTicketGate() != null
                && !ticketInfo.getCheckPoint().equals(builder.getTicketGate())) {
            builder.setTicketGate(ticketInfo.getCheckPoint());
            userTrainState.setBuilder(builder);
        }
        if (ticketInfo.getTrainStop() != null && ticketInfo.getTrainStop()) {
            LogUtil.info(TAG, "train is outage, travelId: " + ticketInfo.getBusinessId());
            builder = userTrainState.getBuilder();
            builder.setTrainErrorStatus("outage");
            // Outage cards stay for five minutes. The notification, float window and all fences
            // are removed, and the widget is left for showTrainCard to update.
            userTrainState.setDeadLine(System.currentTimeMillis() + 5 * 60 * 1000);
            userTrainState.setBuilder(builder);
            closeNotification(ticketInfo.getBusinessId());
            closeFloatWindow(ticketInfo.getBusinessId());
            mFenceManager.unRegisterAllFenceEvent(ticketInfo.getBusinessId());
            return userTrainState;
        }
        // When times changed, the desktop refresh fence and time fences are removed and the
        // trigger is rerun on the stored ticket, whose fields may differ from the one passed in. A
        // missing stored ticket or an empty trigger result returns the state unchanged.
        if (isUpdateTime) {
            mFenceManager.unRegisterFenceByFenceType(ticketInfo, "desktopRefreshFence");
            String businessId = ticketInfo.getBusinessId();
            mFenceManager.unRegisterAllTimeFenceEvent(businessId);
            ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(businessId);
            if (ticketInfo == null) {
                LogUtil.info(TAG, "businessId %s no cache ticketInfo", businessId);
                return userTrainState;
            }
            Optional<UserTrainState> optional = stateTrigger.trigger(ticketInfo, startTime);
            if (optional.isPresent()) {
                userTrainState = optional.get();
            } else {
                LogUtil.info(TAG, "trigger new ticketInfo fail");
                return userTrainState;
            }
        }
        // The train is late when real departure or real arrival is after the scheduled value.
        // Example: scheduled departure 1000 and real 1120 give 120 > 0, so the detail becomes
        // "late".
        boolean isDelay = (ticketInfo.getRealDepartureTimeStamp() - ticketInfo.getDepartureTime()) > 0
                || (ticketInfo.getRealArriveTimeStamp() - ticketInfo.getArrivalTime()) > 0;
        LogUtil.info(TAG, "handle Train Run Info, isDelay : %s", isDelay);
        if (isDelay) {
            builder = userTrainState.getBuilder();
            builder.setTrainErrorStatus("late");
            userTrainState.setBuilder(builder);
        }
        return userTrainState;
    }

    /**
     * Click ids may carry a view suffix, which is cut at the last underscore: "train_sdk_1_widget"
     * becomes "train_sdk_1".
     */
    public void handleClickEvent(String businessId, Bundle callingExtras) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.info(TAG, "handleClickEvent businessId is null");
            return;
        }
        String newBusinessId = businessId;
        if (businessId.endsWith("_widget")
                || businessId.endsWith("_floatWindow")) {
            newBusinessId = businessId.substring(0, businessId.lastIndexOf("_"));
        }
        TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(newBusinessId);
        if (ticketInfo == null) {
            LogUtil.info(TAG, "handleClickEvent ticketInfo is null");
            return;
        }
        String travelId = ticketInfo.getTravelId();
        String dataSource = ticketInfo.getDataSource();
        // A non-empty data source without "crPush" opens the ticket deep link through the web jump
        // helper. Empty sources and those containing "crPush" use the SDK jump built from the
        // travel id.
        if (!TextUtils.isEmpty(dataSource) && !dataSource.contains("crPush")) {
            String jumpUrl = AppJumpUtils.getTrainDeepLink(ticketInfo);
            if (TextUtils.isEmpty(jumpUrl)) {
                LogUtil.info(TAG, "handleClickEvent deeplink is null");
            }
            Logger.debug(TAG, "handleClickEvent jump brower res is"
                    + AppJumpUtils.isJumpAppByWeb(jumpUrl));
        } else {
            AppJumpUtil.jumpAppBySdk(AppJumpUtils.generateDefaultWxJumpInfo(travelId));
        }
    }

    public CloudConfigManager getCloudConfigManager() {
        return this.mConfigManager;
    }

    public FenceManager getFenceManager() {
        return this.mFenceManager;
    }
}
