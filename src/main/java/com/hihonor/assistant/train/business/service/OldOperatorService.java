/*
 * Dispatches train-trip messages from the assistant's data feed to handlers that do several jobs:
 * bind and unbind the rail account, forward fence, push and screen events to the rail API, store
 * cloud switches, and show or hide trip cards. Most card work passes through doAction. doAction
 * merges each entry with its cached copy in BrainDataCacheManager and then sends it to
 * TrainService as a widget, notification or float-ball message for each comma-separated display
 * mode. Dynamic capsule instances are registered, synced, updated and stopped through
 * YoYoInteractionUtils, and their ids and degree levels are kept in the entry's data JSON. Bind
 * state, openId and the set of pending delayed capsule messages are shared through
 * TrainMmkvManager. A lazily created Handler applies a degree change to a capsule 15 seconds after
 * it is first shown.
 */
package com.hihonor.assistant.train.business.service;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.appwidget.OldWidgetImpl;
import com.hihonor.assistant.train.business.floatball.TrainFloatLifeCycleListener;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainCloudConfigUtil;
import com.hihonor.assistant.train.utils.TrainDataHelper;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.train.view.FloatRemoteViewFactory;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Train operator implementing OperatorInterface. Its three overridden entry points are
 * handleBrainData for incoming entries, handleBusinessChangeData for UI-mode, locale and card-apk
 * changes, and handleBusinessSwitchEvent, which does nothing here. Throughout the class a stored
 * bind state of 4 counts as authorized (bound), and every unbind path writes 3.
 */
public class OldOperatorService implements OperatorInterface {
    public static final String TAG = "OldTrainService";

    /**
     * Data-JSON key that holds the framework instance id of an entry's dynamic capsule. doAction
     * copies it from the cached copy to each new version of the entry, and stopDisplayMsg removes
     * it so the next display registers a fresh instance.
     */
    public static final String DYNAMIC_INSTANCE_ID = "dynamicInstanceId";

    /**
     * Data-JSON key that holds the capsule degree level string, for example "L31" or "L44".
     * startDisplayMsg compares the stored value with a fresh getDegreeLevel result to decide
     * whether to push a state update.
     */
    public static final String DEGREE_LEVEL = "degreeLevel";

    /**
     * Types that may show a dynamic capsule. The order is significant: getDegreeLevel reads two
     * characters at index times two from the importance string. So "ticketinfo" reads characters 0
     * and 1, and "arrivetrainstation", at index 8, reads characters 16 and 17. Inserting or
     * reordering entries shifts every later type's slice.
     */
    public static final List<String> BIND_INTERACTION_TYPE_LIST = Arrays.asList("ticketinfo",
            "suggestgolow", "suggestgohigh", "suggestnorest", "wait", "checkticketstart", "checkticketend",
            "comingtrainstation", "arrivetrainstation");

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000). generateUri subtracts it so the alarm
     * fires ten minutes before the computed time.
     */
    public static final long TEN_MINUTE_MILLISECONDS = 10 * 60 * 1000;

    /**
     * Delay in milliseconds between building the spoken text and handing the entry to
     * VoiceRemindManager on the main looper.
     */
    public static final long VOICE_DELAY_TIME = 1000L;

    /**
     * Created on first use by initHandler, from sendDelayMsg, on the looper of the thread making
     * that first call. Every later delayed message is posted to that same looper.
     */
    public Handler mHandler = null;

    /**
     * Receives every widget, notification and float-ball message this class produces.
     */
    public TrainService mTrainService;

    /**
     * Cache of the latest entry per businessId. doAction and the capsule methods read the previous
     * copy from it and then write the updated entry back.
     */
    public BrainDataCacheManager mBrainDataCacheManager;

    /**
     * Created lazily by generateFloatBallMsgEvent. One instance is shared by every float-ball
     * event built afterwards.
     */
    public TrainFloatLifeCycleListener mFloatBallLifeCycle;

    /**
     * Takes the service that receives outgoing messages and grabs the shared cache singleton.
     * mHandler stays null until a delayed capsule message is first needed.
     */
    public OldOperatorService(TrainService trainService) {
        mTrainService = trainService;
        mBrainDataCacheManager = BrainDataCacheManager.getInstance();
    }

    /**
     * Checks the action before the type, so an entry with action "speak" always goes to voice
     * handling, whatever its type. Otherwise it switches on the type, which must be non-null
     * because switching on a null String throws NullPointerException. Types not listed fall
     * through to handlerCard, which handles ordinary card display and disappearance.
     */
    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        // Tags the entry's appInfo in place, so every downstream consumer of this same entry
        // object sees the provider property.
        if (brainData.getAppInfo() != null) {
            brainData.getAppInfo().addProperty("provider", "BROWSER");
        }

        LogUtil.info(TAG, "handleBrainData businessId :%s ,type:%s,action:%s,displayMode:%s,detailType:%s",
                brainData.getBusinessId(), brainData.getType(), brainData.getAction(),
                brainData.getDisplayMode(), brainData.getDetailType());

        if ("speak".equalsIgnoreCase(brainData.getAction())) {
            handleVoiceRemindMsg(brainData);
            return;
        }
        switch (brainData.getType()) {
            case "trainDataFromUnBind":
                handleTrainDataFromUnbind(brainData);
                break;
            case "queryAccountInfo":
                handleQueryAccountInfo(false);
                break;
            case "openBusiness":
                handleOpenTrainBusinessMsg();
                break;
            case "closeBusiness":
                handleCloseTrainBusinessMsg();
                // After the rail API has cleaned its own cache and MMKV data, the SDK's separate
                // MMKV store is wiped as well.
                SDKMmkvUtil.getInstance().clear();
                break;
            case "pullLatestTrip":
                // pullLatestTrip, roundRobin and queryOrder follow the same pattern. They use the
                // stored openId if there is one. Otherwise they fetch it asynchronously, store it,
                // and act inside the callback, so with an empty store the API call happens later
                // or, if no openId comes back, never.
                String openId = TrainMmkvManager.getInstance().getOpenId("openId");
                if (!TextUtils.isEmpty(openId)) {
                    TrainManager.getInstance().getCRailwayApiImp().handlePullLatestTripMessage(openId);
                } else {
                    TrainAccountInfoUtil.tryGetOpenId((account, response, data) -> {
                        if (account == null || TextUtils.isEmpty(account.getOpenId())) {
                            LogUtil.info(TAG, "pull latest trip get openId is null");
                            return;
                        }
                        // Stored so the next message of this kind takes the synchronous branch
                        // instead of another lookup.
                        TrainMmkvManager.getInstance().saveOpenId("openId", account.getOpenId());
                        TrainManager.getInstance().getCRailwayApiImp().handlePullLatestTripMessage(account.getOpenId());
                    });
                }
                break;
            case "timeFence":
            case "trainStationFence":
            case "deptRemindFence":
            case "desktopRefreshFence":
                handleFenceMsg(brainData);
                break;
            case "guideBind":
                // The guide-bind notification is shown only when the stored bind switch reads
                // exactly "1". Any other value, including an empty one, drops the message.
                if ("1".equals(TrainMmkvManager.getInstance().getBindSwitchStatus())) {
                    LogUtil.info(TAG, "train bind switch is true and guide bind run BusinessId " + brainData.getBusinessId());
                    // The entry is cached, and its businessId is remembered under the guide-bind
                    // key. localeChange uses that key to re-send the notification, and
                    // extractedRemoveBindNotificationKey clears it. The notification is sent
                    // directly rather than through doAction.
                    mBrainDataCacheManager.add(brainData);
                    TrainMmkvManager.getInstance()
                            .saveBindNotificationBusinessId("guideBindNotificationKey", brainData.getBusinessId());
                    mTrainService.sendNotificationMessage(brainData);
                }
                break;
            case "trainCloudConfig":
                handleConfigData(brainData);
                break;
            case "notification":
                handleNotifyMsg(brainData);
                break;
            case "screenNotify":
                handleScreenNotifyMsg(brainData);
                break;
            case "roundRobin":
                String openId1 = TrainMmkvManager.getInstance().getOpenId("openId");
                // roundRobin checks for data before looking at the openId, because the data is
                // serialized into the API call on both branches.
                JsonObject jsonData = brainData.getData();
                if (jsonData == null) {
                    LogUtil.info(TAG, "round robin jsonData is null");
                    return;
                }
                if (!TextUtils.isEmpty(openId1)) {
                    TrainManager.getInstance().getCRailwayApiImp().handleRoundRobinMsg(openId1, jsonData.toString());
                } else {
                    TrainAccountInfoUtil.tryGetOpenId((account, response1, data) -> {
                        if (account == null || TextUtils.isEmpty(account.getOpenId())) {
                            LogUtil.info(TAG, "round robin get openId is null");
                            return;
                        }
                        TrainMmkvManager.getInstance().saveOpenId("openId", account.getOpenId());
                        TrainManager.getInstance().getCRailwayApiImp().handleRoundRobinMsg(account.getOpenId(), jsonData.toString());
                    });
                }
                break;
            case "queryOrder":
                String openId2 = TrainMmkvManager.getInstance().getOpenId("openId");
                if (!TextUtils.isEmpty(openId2)) {
                    // Passes null push data, whereas the orderPush branch of handleNotifyMsg
                    // passes the whole message JSON.
                    TrainManager.getInstance().getCRailwayApiImp().handlePushMessage(openId2, null);
                } else {
                    TrainAccountInfoUtil.tryGetOpenId((account, response1, data) -> {
                        if (account == null || TextUtils.isEmpty(account.getOpenId())) {
                            LogUtil.info(TAG, "query order get openId is null");
                            return;
                        }
                        TrainMmkvManager.getInstance().saveOpenId("openId", account.getOpenId());
                        TrainManager.getInstance().getCRailwayApiImp().handlePushMessage(account.getOpenId(), null);
                    });
                }
                break;
            case "accountNotify":
                // Updates the bind state first. The screen-card check runs right after and only
                // acts when the status is not the exact string "true".
                handleAccountNotify(brainData);
                checkIsAuthRefreshScreenCard(brainData);
                break;
            case "abandoned_guotie":
                handleAbandonedGuotie();
                break;
            case "networkAvailableFence":
                handleFenceMsg(brainData);
                break;
            default:
                // Any other type is treated as a card and routed by its action.
                handlerCard(brainData);
                break;
        }
    }

    /**
     * Hides old-format trip cards stored as displayed. Entries of the new business type and
     * entries without data are left alone. User-added entries flagged isFromSdk are also skipped,
     * while other user-added ones still disappear. Example with three old entries, one userAdd
     * from the SDK, one userAdd not from the SDK and one sms: skipCount 2, sdkSkipCount 1,
     * fallbackCount 2.
     */
    public final void handleAbandonedGuotie() {
        List<BrainDataEntity> guotieData = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?", new Object[] {"train", "display"});
        if (guotieData == null || guotieData.isEmpty()) {
            LogUtil.info(TAG, "handleAbandonedGuotie no history data");
            return;
        }
        int skipCount = 0;
        int fallbackCount = 0;
        int sdkSkipCount = 0;
        for (BrainDataEntity entity : guotieData) {
            if (TrainUtil.isNewBusinessType(entity.getType())) {
                continue;
            }
            JsonObject data = entity.getData();
            if (data == null) {
                continue;
            }
            String dataSource = JsonUtil.getString(data, "dataSource");
            String smsType = JsonUtil.getString(data, "smsType");
            if ("userAdd".equals(dataSource) || "TRAIN_USER_ADD".equals(smsType)) {
                skipCount++;
                if (JsonUtil.getBoolean(data, "isFromSdk", false)) {
                    sdkSkipCount++;
                    continue;
                }
            }
            // Changing the action to disappear before calling doAction makes every display mode in
            // the entry send a disappear message instead of a display.
            entity.setAction("disappear");
            doAction(entity);
            fallbackCount++;
        }
        LogUtil.info(TAG, "handleAbandonedGuotie %s, %s, %s", fallbackCount, skipCount, sdkSkipCount);
    }

    /**
     * Routes change events by mode. A null mode throws in the String switch, and any unknown mode
     * is only logged.
     */
    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUiModeChange(businessChangeMsgEntity);
                break;
            case "localeChange":
                // On a locale change, every still-displayed entry with the remembered guide-bind
                // businessId is re-sent through the notification path. handleChange then refreshes
                // the cards listed in the message.
                String bindBusinessId = TrainMmkvManager.getInstance().getBindNotificationBusinessId("guideBindNotificationKey");
                if (!TextUtils.isEmpty(bindBusinessId)) {
                    List<BrainDataEntity> bindNotificationListValue = BrainDataDBManager.getInstance()
                            .queryBrainData("businessId=? AND action=?", new Object[] {bindBusinessId, "display"});
                    for (BrainDataEntity bindNotificationValue : bindNotificationListValue) {
                        mTrainService.sendNotificationMessage(bindNotificationValue);
                    }
                } else {
                    LogUtil.info(TAG, "handleBusinessChangeData bindBusinessId is null");
                }
                handleChange(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.err(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * Forwards fence events to the rail API only when the bind state is 4, so events received
     * while unbound are dropped. The data must hold a fenceId, because getAsString on the missing
     * element would throw.
     */
    public final void handleFenceMsg(BrainDataEntity brainData) {
        boolean isAuth = TrainMmkvManager.getInstance().getBindStatus("train_bind_state") == 4;
        LogUtil.info(TAG, "handle Fence Msg, isAuth is %s", isAuth);
        if (!isAuth) {
            return;
        }
        String businessType = brainData.getType();
        JsonObject jsonData = brainData.getData();
        String fenceId = jsonData.get("fenceId").getAsString();
        String params = "";
        // params is sent as the JSON text of the element, or as an empty string when absent. A
        // string param therefore arrives with its quotes.
        if (jsonData.get("params") != null) {
            params = jsonData.get("params").toString();
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "fenceId: " + fenceId + " params: " + params);
        }
        // The entry type is passed along so the API can tell time, station, departure-reminder,
        // desktop-refresh and network fences apart.
        TrainManager.getInstance().getCRailwayApiImp().handleFenceEvent(fenceId, businessType, params);
    }

    /**
     * Passes the unbind-side trip data to the rail API as JSON text. Entries without data are
     * ignored.
     */
    public final void handleTrainDataFromUnbind(BrainDataEntity brainData) {
        JsonElement jsonData = brainData.getData();
        if (jsonData == null) {
            LogUtil.info(TAG, "handleTrainDataFromUnbind, data is null");
            return;
        }
        TrainManager.getInstance().getCRailwayApiImp().handleTrainDataFromUnbind(jsonData.toString());
    }

    /**
     * Cancels the train notification, clears the API cache for every position and then the train
     * MMKV data. The same sequence also runs on logout from handleAccountNotify.
     */
    public final void handleCloseTrainBusinessMsg() {
        LogUtil.info(TAG, "handle Close TrainBusiness Msg");
        TrainManager.getInstance().getCRailwayApiImp().cancelNotification();
        TrainManager.getInstance().getCRailwayApiImp().cleanCache("allPosition");
        TrainManager.getInstance().getCRailwayApiImp().cleanTrainMmkv();
    }

    /**
     * Opening the business re-queries the bind state with isPullData true. Once authorization
     * yields an openId, a push-message pull follows.
     */
    public final void handleOpenTrainBusinessMsg() {
        LogUtil.info(TAG, "handle open TrainBusiness Msg");
        handleQueryAccountInfo(true);
    }

    /**
     * businessParams picks the branch. A null entry or a missing value becomes an empty string and
     * reaches the default branch. Messages without data, or without an "openid" field in the data,
     * are dropped before the switch.
     */
    public final void handleNotifyMsg(BrainDataEntity brainData) {
        String businessParams = Optional.ofNullable(brainData)
            .map(BrainDataEntity::getBusinessParams).orElse("");
        Optional<JsonObject> jsonObtional = Optional.ofNullable(brainData)
            .map(BrainDataEntity::getData);
        LogUtil.info(TAG, "handleNotifyMsg in");
        if (!jsonObtional.isPresent()) {
            LogUtil.info(TAG, "receive push msg is null");
            return;
        }
        Optional<String> openIdOptinal = Optional.ofNullable(jsonObtional.get().get("openid"))
            .map(JsonElement::getAsString);
        if (!openIdOptinal.isPresent()) {
            LogUtil.info(TAG, "receive push msg openId is null");
            return;
        }
        // Bind success: reports, hides non-screen cards and marks the screen card authorized. Only
        // after that does it save state 4. So the doAction calls made while hiding cards still
        // read the previous bind state in parseReportData and in the cardstack report check.
        switch (businessParams) {
            case "bind":
                LogUtil.info(TAG, "get message bind success");
                TrainReportUtil.reportAuthLogin("", "2");
                TrainReportUtil.reportBindSuc(1);
                disappearAllCards(false);
                refreshScreenCard(true);
                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", 4);
                String openId = openIdOptinal.get();
                if (!TextUtils.isEmpty(openId)) {
                    TrainManager.getInstance().getCRailwayApiImp().handlePullLatestTripMessage(openId);
                } else {
                    LogUtil.info(TAG, "openId is empty");
                }
                break;
            // Forwards the whole data JSON, including the openid field, as the push payload.
            case "orderPush":
                LogUtil.info(TAG, "get message order success");
                String pushData = jsonObtional.get().toString();
                TrainManager.getInstance().getCRailwayApiImp().handlePushMessage(openIdOptinal.get(), pushData);
                break;
            // When 12306 support is on, abandoned-card data is saved before the state drops to 3.
            // The API is then told about the unbind, all cards except the big screen card
            // disappear, and the screen card is refreshed as unauthorized.
            case "unBind":
                LogUtil.info(TAG, "get message unbind success");
                TrainReportUtil.reportBindSuc(0);
                if (TrainCloudConfigUtil.isSupport12306()) {
                    TrainUtil.saveAbandonedGuotie();
                }
                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", 3);
                TrainManager.getInstance().getCRailwayApiImp().handleUnBindMsg(openIdOptinal.get());
                disappearAllCards(false);
                refreshScreenCard(false);
                break;
            default:
                LogUtil.info(TAG, "msg type:" + businessParams + " not support");
                break;
        }
    }

    /**
     * Resolves the city and POI for the big screen card. For any action other than "update" it
     * reads cityName and poiName from the businessParams JSON. For "update" it reuses the values
     * last stored in the SDK MMKV store. Example: businessParams {"cityName":"X"} gives cityName
     * "X" and poiName "".
     */
    public final void handleScreenNotifyMsg(BrainDataEntity brainData) {
        String action = Optional.ofNullable(brainData)
            .map(BrainDataEntity::getAction).orElse("");
        String cityName;
        String poiName;
        if (!TextUtils.equals("update", action)) {
            String businessParams = Optional.ofNullable(brainData)
                .map(BrainDataEntity::getBusinessParams).orElse("");
            // Empty businessParams yields an empty object. The Optional chains below turn a null
            // parse result or a missing key into an empty string.
            JsonObject businessParamsJson = TextUtils.isEmpty(businessParams)
                ? new JsonObject() : JsonUtil.parseJson(businessParams);
            cityName = Optional.ofNullable(businessParamsJson)
                .map(json -> json.get("cityName"))
                .map(JsonElement::getAsString).orElse("");
            poiName = Optional.ofNullable(businessParamsJson)
                .map(json -> json.get("poiName"))
                .map(JsonElement::getAsString).orElse("");
        } else {
            cityName = SDKMmkvUtil.getInstance().decodeString("screenCardCityName");
            poiName = SDKMmkvUtil.getInstance().decodeString("screenCardPoiName");
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "handleScreenNotifyMsg cityName:" + cityName + " poiName:" + poiName + " action:" + action
                + " IsAuth:" + TrainManager.getInstance().getSPIsAuth());
        }
        TrainManager.getInstance().getCRailwayApiImp().handleScreenMessage(cityName, poiName,
            action, TrainManager.getInstance().getSPIsAuth());
    }

    /**
     * Stores the cloud bind switches and persists the whole appInfo JSON to shared preferences
     * under train_cloud_config. Messages without appInfo or without bindSwitch change nothing.
     * subBindSwitch is read first because it may be absent, and it defaults to an empty string.
     */
    public final void handleConfigData(BrainDataEntity brainData) {
        JsonObject appInfoJson = brainData.getAppInfo();
        String subBindSwitch = Optional.ofNullable(appInfoJson).map(json -> json.get("subBindSwitch"))
                .map(element -> element.getAsString()).orElse("");
        if (appInfoJson == null || appInfoJson.get("bindSwitch") == null) {
            return;
        }
        String bindSwitch = appInfoJson.get("bindSwitch").getAsString();
        LogUtil.info(TAG, "bindSwitch : " + bindSwitch + " , subBindSwitch : " + subBindSwitch);
        TrainMmkvManager.getInstance().saveBindSwitch(bindSwitch);
        TrainMmkvManager.getInstance().saveSubBindSwitch(subBindSwitch);
        // The check reads the switches back from storage. If neither reads "1" (for example
        // bindSwitch "0" and subBindSwitch ""), the bind state is forced to 3 and the manager is
        // marked unauthorized.
        if (!"1".equals(TrainMmkvManager.getInstance().getBindSwitchStatus())) {
            if (!"1".equals(TrainMmkvManager.getInstance().getSubBindSwitch())) {
                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", 3);
                TrainManager.getInstance().setIsAuth(false);
            }
        }
        SharePreferenceUtil.putString(ContextUtils.getContext(), "common_service_sp",
                "train_cloud_config", appInfoJson.toString(), "service_process");
    }

    /**
     * Turns a voice-reminder entry into a textToSpeech entry. Only the "checkticketstart" type
     * gets a sentence. Any other type is still converted and handed on, with empty text. The entry
     * must carry data, because the text is added to it in place.
     */
    public final void handleVoiceRemindMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "#handleVoiceRemindMsg");
        TrainDataParser trainDataParser = TrainDataParser.newTrainDataParser(brainData.getData());
        String trainNo = trainDataParser.getTrainNo();
        String cardSeat = TrainUtil.parseSite(trainDataParser.getCardSeat());
        // A blank parsed seat falls back to a localized string resource.
        if (TextUtils.isEmpty(cardSeat.trim())) {
            cardSeat = ContextUtils.getContext().getString(2131823125);
        }
        String wicket = trainDataParser.getWicket();
        // Underscores are stripped from the wicket. An empty result selects the sentence format
        // that has no wicket argument.
        wicket = wicket.replace("_", "");
        String text = "";
        String updatedReason = brainData.getType();
        long depTime = TrainUtil.getDepartTimestamp(brainData);
        LogUtil.info(TAG, "updatedReason " + updatedReason);
        switch (updatedReason) {
            case "checkticketstart":
                // The time spoken is the departure timestamp minus the cloud-configured check-end
                // offset, formatted as a clock time.
                String departTime = TrainDateFormatUtil.getFormatTime(
                        depTime - TrainCloudConfigUtil.getCloudEndCheckTime());
                if (!TextUtils.isEmpty(wicket)) {
                    text = ContextUtils.getContext().getString(
                            2131823186, trainNo, departTime,
                            wicket, cardSeat, ContextUtils.getContext().getString(2131823224));
                } else {
                    text = ContextUtils.getContext().getString(
                            2131823187, trainNo, departTime, cardSeat,
                            ContextUtils.getContext().getString(2131823224));
                }
                break;
            default:
                LogUtil.info(TAG, "generate() called: updatedReason is empty");
                break;
        }
        brainData.getData().add("text", new JsonPrimitive(text));
        // The type is rewritten only after the switch above has used the original type.
        brainData.setType("textToSpeech");
        // Posted to the main looper after VOICE_DELAY_TIME, so the call returns before the
        // reminder is handled.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            VoiceRemindManager.getInstance().handleVoiceRemind(brainData);
        }, VOICE_DELAY_TIME);
    }

    /**
     * "display" first hides the big screen card when needed and then runs doAction. "disappear"
     * without a businessId hides every displayed train card, the screen card included. "disappear"
     * with an id handles only that entry. Other actions are just logged.
     */
    public final void handlerCard(BrainDataEntity brainData) {
        String brainDataAction = brainData.getAction();
        switch (brainDataAction) {
            case "display":
                closeTrainBigScreenCard(brainData);
                doAction(brainData);
                break;
            case "disappear":
                if (TextUtils.isEmpty(brainData.getBusinessId())) {
                    disappearAllCards(true);
                } else {
                    doAction(brainData);
                }
                break;
            default:
                LogUtil.info(TAG, "unexpected brainDataAction " + brainDataAction);
                break;
        }
    }

    /**
     * Showing a trip card hides the big screen card. This is skipped when the entry is itself a
     * screen card, or when no widget with the stored screen-card id plus "_widget" exists. The
     * disappear message is sent with empty city and POI.
     */
    public final void closeTrainBigScreenCard(BrainDataEntity brainData) {
        if (brainData.getBusinessId().contains("BigScreenCard")) {
            LogUtil.info(TAG, "closeTrainBigScreenCard not need close");
            return;
        }
        String screenCardId = SDKMmkvUtil.getInstance().decodeString("screenCardId")
                + "_widget";
        if (!TrainManager.getInstance().judgeRemoteViewsIsExit(screenCardId, "widget")) {
            LogUtil.info(TAG, "closeTrainBigScreenCard screen card not display");
            return;
        }
        LogUtil.info(TAG, "closeTrainBigScreenCard need to disappear screen card");
        TrainManager.getInstance().getCRailwayApiImp().handleScreenMessage("", "",
            "disappear", TrainManager.getInstance().getSPIsAuth());
    }

    /**
     * Queries the bind state asynchronously and stores it. Moving into state 4 from any other
     * state hides all cards, including the screen card. The screen card is then refreshed with the
     * new auth flag. When the state is 4, an OAuth handler chain fetches the openId. isPullData
     * decides whether a push-message pull follows.
     */
    public final void handleQueryAccountInfo(boolean isPullData) {
        TrainAccountInfoUtil.queryBindStatus(true, false, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> params) {
                LogUtil.info(TAG, "brain query bind state " + params);
                if (params == null || !params.containsKey("state")) {
                    return;
                }
                Object bindStateObj = params.get("state");
                // Only an Integer state is accepted. A Long or Double leaves the stored state
                // unchanged.
                if (!(bindStateObj instanceof Integer)) {
                    return;
                }
                int state = (int) bindStateObj;
                int preState = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", state);
                // Example: stored 3 and new 4 hides the cards. Stored 4 and new 4 skips this and
                // only refreshes the screen card.
                if (state == 4 && preState != state) {
                    disappearAllCards(true);
                }
                refreshScreenCard(state == 4);
                if (state == 4) {
                    // The completion listener must be attached to the root handler before
                    // AccountHandlerManager.start() runs the chain.
                    AccountHandlerManager.initRoot(new CpOauthHandler(false, false))
                            .setCompletedListener((acccount, response1, data) -> {
                                if (acccount == null || TextUtils.isEmpty(acccount.getOpenId())) {
                                    LogUtil.info(TAG, "get cpAuthInfo openId is null");
                                    return;
                                }
                                TrainMmkvManager.getInstance().saveOpenId("openId",
                                        acccount.getOpenId());
                                if (isPullData) {
                                    TrainManager.getInstance().getCRailwayApiImp()
                                            .handlePushMessage(acccount.getOpenId(), null);
                                }
                            });
                    AccountHandlerManager.start();
                }
            }
        });
    }

    /**
     * Handles account login and logout. The status string goes through Boolean.parseBoolean, so
     * anything other than "true", in any letter case, counts as logout. A missing status, or a
     * message without data, is logged and ignored.
     */
    public final void handleAccountNotify(BrainDataEntity brainData) {
        LogUtil.info(TAG, "handleAccountNotifyIn");
        final JsonObject loginStatus = brainData.getData();
        String status = null;
        if ((loginStatus != null) && (loginStatus.get("status") != null)) {
            status = loginStatus.get("status").getAsString();
        }
        if (status == null) {
            LogUtil.err(TAG, "login status in accountNotify is empty");
            return;
        }
        // Logout: if the account was bound, cards from the SDK are hidden, the business is closed
        // and the SDK store is cleared. In every logout case the bind state and openId keys are
        // then removed.
        if (!Boolean.parseBoolean(status)) {
            LogUtil.info(TAG, "accountNotify is logout");
            if (TrainMmkvManager.getInstance().getBindStatus("train_bind_state") == 4) {
                disappearAllBindCards();
                handleCloseTrainBusinessMsg();
                SDKMmkvUtil.getInstance().clear();
            }
            TrainMmkvManager.getInstance().remove("train_bind_state");
            TrainMmkvManager.getInstance().remove("openId");
            return;
        }
        LogUtil.info(TAG, "accountNotify is login");
        // Login: the bind state is re-queried asynchronously and stored, then the screen card is
        // refreshed. When bound, non-screen cards are hidden before the auth info and trips are
        // fetched again.
        TrainAccountInfoUtil.queryBindStatus(true, false, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> params) {
                LogUtil.info(TAG, "brain query bind state in accountNotify " + params);
                if (params == null || params.get("state") == null) {
                    LogUtil.info(TAG, "bind state is empty");
                    return;
                }
                Object object = params.get("state");
                if (!(object instanceof Integer)) {
                    return;
                }
                int state = (int) object;
                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", state);
                refreshScreenCard(state == 4);
                if (state == 4) {
                    disappearAllCards(false);
                    TrainAccountInfoUtil.getCpAuthInfoAndPullTrips();
                }
            }
        });
    }

    /**
     * Refreshes the screen card as unauthorized when an accountNotify status is present, non-empty
     * and not exactly "true". The comparison is case-sensitive, so "TRUE" counts as login in
     * handleAccountNotify but still triggers an unauthorized refresh here.
     */
    public final void checkIsAuthRefreshScreenCard(BrainDataEntity brainData) {
        if (!TextUtils.equals(brainData.getType(), "accountNotify")) {
            return;
        }
        JsonObject jsonData = brainData.getData();
        if (jsonData == null) {
            LogUtil.warn(TAG, "checkIsAuthRefreshScreenCard data is null");
            return;
        }
        if (jsonData.get("status") == null) {
            LogUtil.warn(TAG, "checkIsAuthRefreshScreenCard data no status msg");
            return;
        }
        String status = jsonData.get("status").getAsString();
        if (TextUtils.isEmpty(status)) {
            LogUtil.warn(TAG, "checkIsAuthRefreshScreenCard status is empty");
            return;
        }
        LogUtil.info(TAG, "checkIsAuthRefreshScreenCard status is %s", status);
        if (!TextUtils.equals("true", status)) {
            refreshScreenCard(false);
        }
    }

    /**
     * Stores the flag on TrainManager first, then compares it with getSPIsAuth(). Nothing more
     * happens when they are equal. Otherwise, if the screen widget exists, the stored city and POI
     * are re-sent with action "display" and the value from getSPIsAuth().
     */
    public final void refreshScreenCard(boolean isAuth) {
        TrainManager.getInstance().setIsAuth(isAuth);
        if (TrainManager.getInstance().getSPIsAuth() == isAuth) {
            return;
        }
        LogUtil.info(TAG, "refreshScreenCard refresh isAuth:%s", isAuth);
        String screenCardId = SDKMmkvUtil.getInstance().decodeString("screenCardId")
                + "_widget";
        if (TrainManager.getInstance().judgeRemoteViewsIsExit(screenCardId, "widget")) {
            LogUtil.info(TAG, "refreshScreenCard has display screen card");
            String cityName = SDKMmkvUtil.getInstance().decodeString("screenCardCityName");
            String poiName = SDKMmkvUtil.getInstance().decodeString("screenCardPoiName");
            TrainManager.getInstance().getCRailwayApiImp().handleScreenMessage(cityName, poiName,
                    "display", TrainManager.getInstance().getSPIsAuth());
        }
    }

    /**
     * 相同车次行程卡隐藏旧格式行程
     *
     * @param brainData               行程信息
     */
    public final void handleSame12306GuideCardDisappear(BrainDataEntity brainData) {
        // Acts only on displayed entries whose data has a non-null dataSource equal to "crPush".
        // Any other entry returns here, which includes every disappear passed in by doAction.
        if (!TextUtils.equals(brainData.getAction(), "display")) {
            return;
        }
        Optional<JsonObject> optionalJson = Optional.ofNullable(brainData.getData())
            .filter(json -> json.has("dataSource") && !json.get("dataSource").isJsonNull())
            .filter(json -> TextUtils.equals("crPush", json.get("dataSource").getAsString()));
        if (!optionalJson.isPresent()) {
            LogUtil.info(TAG, "handleSame12306GuideCardDisappear, curr not guoTie push card");
            return;
        }
        // 获取车次信息
        String factor = "";
        // The match key is built only for widget ids. Example: "abc_widget" loses its last
        // underscore part to give the card id "abc", which is used to load the ticket stored in
        // the SDK MMKV store.
        if (brainData.getBusinessId().endsWith("_widget")) {
            String cardId = brainData.getBusinessId()
                .substring(0, brainData.getBusinessId().lastIndexOf("_"));
            TicketInfo ticketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(cardId);
            if (ticketInfo != null) {
                String trainNo = ticketInfo.getTrainNumber();
                // The dashes in the train date become slashes, so the key matches the first
                // space-separated token of a new-type card's depTime.
                String departureDate = ticketInfo.getTrainDate().replace("-", "/");
                String departureStation = ticketInfo.getDepartureStationName();
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "handleSame12306GuideCardDisappear, " + JsonUtil.beanToJson(ticketInfo));
                }
                // Key = train number + date + departure station. An empty key, because the id is
                // not a widget or no ticket was stored, ends the method.
                factor = trainNo + departureDate + departureStation;
            }
        }
        if (TextUtils.isEmpty(factor)) {
            return;
        }
        List<BrainDataEntity> allTrainCard = BrainDataDBManager.getInstance()
            .queryBrainData("business=? AND action=?", new Object[] {"train", "display"});
        for (BrainDataEntity guotieCard : allTrainCard) {
            if (!TrainUtil.isNewBusinessType(guotieCard.getType())) {
                continue;
            }
            NewTicketInfo ticketInfo = NewTicketInfo.getNewTicketInfo(guotieCard);
            if (ticketInfo == null) {
                continue;
            }
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "factor: " + factor + " ; ticketInfo: " + ticketInfo);
            }
            String cardSource = ticketInfo.getDataSource();
            // Only sms or user-added new-type cards with the same key are hidden. They go straight
            // to the widget path with action "disappear" rather than through doAction, so no
            // capsule or report handling runs for them.
            if ((TextUtils.equals("sms", cardSource) || TextUtils.equals("userAdd", cardSource))
                && TextUtils.equals(factor, ticketInfo.getTrainNo()
                    + ticketInfo.getDepTime().split(" ")[0] + ticketInfo.getDepStation())) {
                LogUtil.info(TAG, "handleSame12306GuideCardDisappear: " + guotieCard.getBusinessId());
                guotieCard.setAction("disappear");
                mBrainDataCacheManager.add(guotieCard);
                mTrainService.sendAppWidgetMessage(guotieCard);
            }
        }
    }

    /**
     * Central path for showing or hiding an entry. It hides duplicate old-format cards, adds
     * report fields to data not from the SDK, and copies the capsule id and degree from the cached
     * copy. It marks the entry repeatable when type and detailType match the cached copy, and
     * caches the result. Then it runs each comma-separated display mode in order.
     */
    private void doAction(BrainDataEntity brainData) {
        LogUtil.info(TAG, "doAction in businessId: " + brainData.getBusinessId()
                + " type: " + brainData.getType() + " action: " + brainData.getAction());
        JsonObject data = brainData.getData();
        // 相同车次行程卡隐藏旧格式行程
        handleSame12306GuideCardDisappear(brainData);
        // Only data with no isFromSdk key gets report fields. The same report JSON string is
        // stored under three keys, and report_provider is "userAdd" only for the exact smsType
        // TRAIN_USER_ADD.
        if (data != null && !data.has("isFromSdk")) {
            JsonObject reportData = parseReportData(data);
            data.addProperty("reportHADailyOperateContent", reportData.toString());
            data.addProperty("reportHAComcLizeContent",  reportData.toString());
            data.addProperty("reportHAOperateContent",  reportData.toString());
            String smsType = JsonUtil.getString(data, "smsType");
            if (!TextUtils.isEmpty(smsType) && "TRAIN_USER_ADD".equals(smsType)) {
                data.addProperty("report_provider", "userAdd");
            } else {
                data.addProperty("report_provider", "sms");
            }
            brainData.setData(data);
        }
        // The cache is read before this entry is added further down, so these checks compare
        // against the previous version of the same businessId.
        Optional<BrainDataEntity> cacheBrainDataOptional = mBrainDataCacheManager.get(brainData.getBusinessId());
        if (cacheBrainDataOptional.isPresent() && cacheBrainDataOptional.get().getData().get(DYNAMIC_INSTANCE_ID) != null) {
            String dynamicInstanceId = cacheBrainDataOptional.get().getData().get(DYNAMIC_INSTANCE_ID).getAsString();
            brainData.getData().addProperty(DYNAMIC_INSTANCE_ID, dynamicInstanceId);
        }
        if (cacheBrainDataOptional.isPresent() && cacheBrainDataOptional.get().getData().get(DEGREE_LEVEL) != null) {
            String degreeLevel = cacheBrainDataOptional.get().getData().get(DEGREE_LEVEL).getAsString();
            brainData.getData().addProperty(DEGREE_LEVEL, degreeLevel);
        }
        // Example: a cached "ticketinfo" entry followed by another "ticketinfo" with the same
        // detailType marks this one isRepeatable. That gives it degree L31 and stops a second
        // 15-second delayed message.
        if (cacheBrainDataOptional.isPresent() && TextUtils.equals(brainData.getType(), cacheBrainDataOptional.get().getType())
                && TextUtils.equals(brainData.getDetailType(), cacheBrainDataOptional.get().getDetailType())) {
            brainData.getData().addProperty("isRepeatable", true);
        }
        // Writing the merged entry back lets later capsule calls, such as startDisplayMsg and
        // stopDisplayMsg, find the instance id under this businessId.
        mBrainDataCacheManager.add(brainData);
        boolean isFromSdk = Optional.ofNullable(brainData).map(BrainDataEntity::getData)
                .map(json -> json.get("isFromSdk"))
                .map(JsonElement::getAsBoolean)
                .orElse(false);
        // Example: "cardstack,floatwindow" runs the widget branch and then the float-ball branch.
        // A null mode string runs nothing, and names are not trimmed.
        this.getDisplayMode(brainData.getDisplayMode()).ifPresent((modes) -> {
            Stream.of(modes).forEach((mode) -> {
                LogUtil.info(TAG, "doAction in mode: " + mode);
                switch (mode) {
                    case "cardstack":
                        // The guide-bind report runs only while unbound. The capsule is updated
                        // before the widget message is sent.
                        if (TrainMmkvManager.getInstance().getBindStatus("train_bind_state") != 4) {
                            TrainReportUtil.reportGuideBind("0");
                        }
                        cascadeYoYoInteraction(brainData);
                        LogUtil.info(TAG, "sort params: %s",
                            JsonUtil.getJsonObject(brainData.getBusinessParams())
                                .map(json -> json.getAsJsonObject("dynamicParams"))
                                .orElse(new JsonObject()));
                        mTrainService.sendAppWidgetMessage(brainData);
                        LogUtil.info(TAG, "send msg finish");
                        break;
                    case "notification":
                        // Displaying the remembered guide-bind notification through this path
                        // clears its stored key before sending.
                        extractedRemoveBindNotificationKey(brainData);
                        mTrainService.sendNotificationMessage(brainData);
                        break;
                    case "floatwindow":
                        // Entries from the SDK are switched to disappear when the device supports
                        // dynamic capsules, unless their type is "ontheway", so the capsule
                        // replaces the float ball.
                        if (isFromSdk && YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()
                                && !TextUtils.equals(brainData.getType(), "ontheway")) {
                            // 智慧显支持动态胶囊则不展示悬浮窗
                            // 闹钟提醒不受影响
                            brainData.setAction("disappear");
                        }
                        mTrainService.sendFloatBallMessage(generateFloatBallMsgEvent(brainData));
                        break;
                    default:
                        LogUtil.info(TAG, "handleBrainData others mode:" + mode);
                        break;
                }
            });
        });
    }

    /**
     * Builds the report flags as "0" or "1" strings. The ticket-gate flag is set by a non-empty
     * wicket, and the seat flag by a non-empty seatNos array. The destination flag is cleared by
     * cardType destMiss or destinationMiss, and isAuth follows bind state 4. Example: wicket "3",
     * no seatNos, cardType "destMiss", bound gives hasTicketGate "1", hasSeatNo "0",
     * hasDestStation "0", isAuth "1", ticketFrom "sms".
     */
    public final JsonObject parseReportData(JsonObject brainDataInfo) {
        boolean isAuth = TrainMmkvManager.getInstance().getBindStatus("train_bind_state") == 4;
        int hasJsonIntValue = 0;
        // When present, seatNos must be a JSON array, because getAsJsonArray casts it.
        int hasSeatNo = (brainDataInfo.has("seatNos") && !brainDataInfo.getAsJsonArray("seatNos").isEmpty()) ? 1 : 0;
        int hasDestStation = (TextUtils.equals(JsonUtil.getString(brainDataInfo, "cardType"), "destMiss")
                || TextUtils.equals(JsonUtil.getString(brainDataInfo, "cardType"), "destinationMiss")) ? 0 : 1;
        int hasTicketGate = !TextUtils.isEmpty(JsonUtil.getString(brainDataInfo, "wicket")) ? 1 : 0;
        JsonObject reportData = new JsonObject();
        reportData.addProperty("hasTicketGate", hasTicketGate == hasJsonIntValue ? "0" : "1");
        reportData.addProperty("hasSeatNo", hasSeatNo == hasJsonIntValue ? "0" : "1");
        reportData.addProperty("hasDestStation", hasDestStation == hasJsonIntValue ? "0" : "1");
        reportData.addProperty("isAuth", isAuth ? "1" : "0");
        String smsType = JsonUtil.getString(brainDataInfo, "smsType");
        if (!TextUtils.isEmpty(smsType) && "TRAIN_USER_ADD".equals(smsType)) {
            reportData.addProperty("ticketFrom", "userAdd");
        } else {
            reportData.addProperty("ticketFrom", "sms");
        }
        return reportData;
    }

    /**
     * When a display of the remembered guide-bind entry passes through doAction's notification
     * mode, the stored key is removed, so later locale changes no longer re-send it.
     */
    public final void extractedRemoveBindNotificationKey(BrainDataEntity brainData) {
        if ("display".equals(brainData.getAction())) {
            String bindBusinessId = TrainMmkvManager.getInstance().getBindNotificationBusinessId("guideBindNotificationKey");
            if (!TextUtils.isEmpty(bindBusinessId) && bindBusinessId.equals(brainData.getBusinessId())) {
                TrainMmkvManager.getInstance().removeBindNotificationKey("guideBindNotificationKey");
            }
        }
    }

    /**
     * Drives the dynamic capsule, only for entries from the SDK on devices that support it.
     * isFromSdk defaults to false and isShowDynamic to true. An outage detailType is handled
     * first, whatever the type. Otherwise the capsule stops on disappear, on unlisted types, when
     * isShowDynamic is false, or on rebook and refund. A display starts or updates it.
     */
    public final void cascadeYoYoInteraction(BrainDataEntity brainDataEntity) {
        Optional<JsonObject> brainJsonOptional = Optional.ofNullable(brainDataEntity).map(BrainDataEntity::getData);
        boolean isFromSdk = brainJsonOptional.map(json -> json.get("isFromSdk"))
            .map(JsonElement::getAsBoolean)
            .orElse(false);
        boolean isShowDynamic = brainJsonOptional.map(json -> json.get("isShowDynamic"))
                .map(JsonElement::getAsBoolean)
                .orElse(true);
        if (YoYoInteractionUtils.isSupportDynamic() && isFromSdk) {
            String brainDataType = brainDataEntity.getType();
            String brainDataAction = brainDataEntity.getAction();
            String detailType = brainDataEntity.getDetailType();
            boolean isRepeatable = brainJsonOptional.map(json -> json.get("isRepeatable"))
                    .map(JsonElement::getAsBoolean)
                    .orElse(false);

            // Outage: disappear stops the capsule. Any other action starts it, and a
            // non-repeatable one also schedules the delayed message.
            if ("outage".equals(detailType)) {
                LogUtil.info(TAG, "supportDynamic,handle %s dynamic: %s", brainDataAction, detailType);
                if (TextUtils.equals(brainDataAction, "disappear")) {
                    stopDisplayMsg(brainDataEntity);
                } else {
                    startDisplayMsg(brainDataEntity);
                    if (isRepeatable) {
                        return;
                    }
                    sendDelayMsg(brainDataEntity);
                }
                return;
            }

            // 改签、退票同样关闭动态胶囊
            if (TextUtils.equals(brainDataAction, "disappear")
                || !BIND_INTERACTION_TYPE_LIST.contains(brainDataType)
                || !isShowDynamic
                || TextUtils.equals(detailType, "rebook")
                || TextUtils.equals(detailType, "refund")) {
                LogUtil.info(TAG, "supportDynamic,disappear dynamic %s", brainDataType);
                stopDisplayMsg(brainDataEntity);
                return;
            }

            if (TextUtils.equals(brainDataAction, "display")) {
                startDisplayMsg(brainDataEntity);
                // && binds tighter than ||, so the method returns for repeatable entries and for
                // any type other than ticketinfo or comingtrainstation. Example: a first
                // "ticketinfo" display schedules the delayed message, while "wait" only starts the
                // capsule.
                if (!TextUtils.equals(brainDataType, "ticketinfo")
                        && !TextUtils.equals(brainDataType, "comingtrainstation")
                        || isRepeatable) {
                    return;
                }
                sendDelayMsg(brainDataEntity);
            }
        }
    }

    /**
     * Schedules the delayed capsule update for this entry 15 seconds ahead. Its businessId is
     * first added to the persisted send_disappear_msg_set, and isTempDynamicRepeatShow checks that
     * set to skip repeat displays while the message is pending.
     */
    public final void sendDelayMsg(BrainDataEntity brainDataEntity) {
        Message message = Message.obtain();
        message.obj = brainDataEntity;
        message.what = 1;
        // The handler is created on the calling thread's looper the first time one is needed.
        if (mHandler == null) {
            initHandler();
        }
        Set<String> msgSet = TrainMmkvManager.getInstance().decodeStringSet("send_disappear_msg_set");
        if (msgSet == null) {
            msgSet = new HashSet<>();
        }
        msgSet.add(brainDataEntity.getBusinessId());
        TrainMmkvManager.getInstance().encode("send_disappear_msg_set", msgSet);
        LogUtil.info(TAG, "sendDelayMsg msgSet:%s", msgSet.toString());
        mHandler.sendMessageDelayed(message, 15000L);
    }

    /**
     * Handles the delayed message. Entries of type ticketinfo or comingtrainstation, or with
     * detailType outage, have their capsule set to L31 when dynamic display is supported. Their id
     * is then removed from the pending set, even when the capsule was not updated. Other entries
     * return without touching the set. message.what is not checked.
     */
    public final void initHandler() {
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                if (message == null) {
                    return;
                }
                Object obj = message.obj;
                if (!(obj instanceof BrainDataEntity)) {
                    return;
                }
                BrainDataEntity brainDataEntity = (BrainDataEntity) message.obj;
                String type = brainDataEntity.getType();
                String detailType = brainDataEntity.getDetailType();
                boolean supportTypeModel = TextUtils.equals(type, "ticketinfo")
                        || TextUtils.equals(type, "comingtrainstation") || "outage".equals(detailType);
                if (supportTypeModel) {
                    if (YoYoInteractionUtils.isSupportDynamic()) {
                        LogUtil.info(TAG, "disappear delayed");
                        updateDisplayStateMsg(brainDataEntity);
                    }
                } else {
                    return;
                }
                Set<String> msgSet = TrainMmkvManager.getInstance().decodeStringSet("send_disappear_msg_set");
                if (msgSet == null) {
                    return;
                }
                msgSet.remove(brainDataEntity.getBusinessId());
                TrainMmkvManager.getInstance().encode("send_disappear_msg_set", msgSet);
            }
        };
    }

    /**
     * Shows or refreshes an entry's capsule. Repeat shows that are still pending are skipped. The
     * instance id comes from the cache, or else from the framework, and if neither has one a new
     * instance is registered and the method returns. If the cached id is gone from the framework,
     * a new instance is registered too. The remote views and the degree level are then updated.
     */
    public final void startDisplayMsg(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "start dynamic event display," + "businessId: %s", brainDataEntity.getBusinessId());
        Optional<String> instanceIdOptional = mBrainDataCacheManager.get(brainDataEntity.getBusinessId()).map(BrainDataEntity::getData)
                .map(json -> json.get(DYNAMIC_INSTANCE_ID))
                .map(JsonElement::getAsString);
        String instanceId;
        String degreeLevel;

        if (isTempDynamicRepeatShow(brainDataEntity)) {
            LogUtil.info(TAG, "startDisplayMsg not display twice in style change or refresh card");
            return;
        }

        if (!instanceIdOptional.isPresent()) {
            // 新生成的展示可能不在缓存中同步框架数据刷新
            instanceId = syncFrameworkInstance(brainDataEntity);
            if (TextUtils.isEmpty(instanceId)) {
                LogUtil.info(TAG, "data not exist instanceId,register new dynamic instance");
                registerDynamicInstance(brainDataEntity);
                return;
            }
            mBrainDataCacheManager.add(brainDataEntity);
        } else {
            instanceId = instanceIdOptional.get();
            // 缓存中存在节点判断框架是否还存在
            InteractionMessage interactionMessage = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
            if (interactionMessage == null) {
                LogUtil.info(TAG, "framework instanceId destroyed:%s,register new dynamic instance", instanceId);
                registerDynamicInstance(brainDataEntity);
                return;
            }
        }
        String businessId = brainDataEntity.getBusinessId();
        TrainManager instance = TrainManager.getInstance();
        RemoteViewsContent dynamicRemoteViewsContent = instance.getCardView(businessId + "_dynamic");
        // Without a dynamic RemoteViews for businessId plus "_dynamic" nothing is updated, not
        // even the degree level.
        if (dynamicRemoteViewsContent == null || dynamicRemoteViewsContent.getRremoteViews() == null) {
            LogUtil.info(TAG, "get dynamic remoteView is null");
            return;
        }
        RemoteViews dynamicRemoteView = dynamicRemoteViewsContent.getRremoteViews();
        AppClipData interactionData = instance.getAppClipData(businessId + "_dynamic");
        if (interactionData == null) {
            LogUtil.info(TAG, "appClipData is null,update displayData failed");
        } else {
            LogUtil.info(TAG, "update dynamic displayData");
            interactionData.setRemoteViews(dynamicRemoteView);
            YoYoInteractionUtils.updateDisplayData(instanceId, interactionData);
        }

        // The data's DEGREE_LEVEL was copied from the cache by doAction. Example: stored "L44" and
        // a repeatable ticketinfo computing "L31" pushes a state update and caches "L31".
        degreeLevel = getDegreeLevel(brainDataEntity);
        String cacheDegreeLevel = Optional.ofNullable(brainDataEntity).map(BrainDataEntity::getData)
                .map(json -> json.get(DEGREE_LEVEL))
                .map(JsonElement::getAsString)
                .orElse("");
        if (!TextUtils.equals(cacheDegreeLevel, degreeLevel)) {
            LogUtil.info(TAG, "update %s dynamic instance degree %s to %s", instanceId, cacheDegreeLevel, degreeLevel);
            InteractionMessage notifyMessage = new InteractionMessage();
            notifyMessage.setDegreeLevel(degreeLevel);
            YoYoInteractionUtils.updateDisplayState(instanceId, notifyMessage);
            brainDataEntity.getData().addProperty(DEGREE_LEVEL, degreeLevel);
            mBrainDataCacheManager.add(brainDataEntity);
        }
    }

    /**
     * True only for ticketinfo, comingtrainstation or outage entries that are repeatable and whose
     * businessId is still in the pending set. Example: a repeat display 5 seconds after the first
     * returns true. Once the delayed message has removed the id, it returns false again.
     */
    public final boolean isTempDynamicRepeatShow(BrainDataEntity brainDataEntity) {
        String brainDataType = brainDataEntity.getType();
        String detailType = brainDataEntity.getDetailType();
        if (!TextUtils.equals(brainDataType, "ticketinfo")
                && !TextUtils.equals(brainDataType, "comingtrainstation")
                && !TextUtils.equals("outage", detailType)) {
            return false;
        }

        boolean isRepeatable = Optional.ofNullable(brainDataEntity).map(BrainDataEntity::getData)
                .map(json -> json.get("isRepeatable"))
                .map(JsonElement::getAsBoolean)
                .orElse(false);
        Set<String> msgSet = TrainMmkvManager.getInstance().decodeStringSet("send_disappear_msg_set");
        boolean isSendMessage = msgSet != null && msgSet.contains(brainDataEntity.getBusinessId());
        LogUtil.info(TAG, "isRepeatable: %s, isSendMessage:%s", isRepeatable, isSendMessage);
        if (isRepeatable && isSendMessage) {
            return true;
        }
        return false;
    }

    /**
     * Registers a new capsule instance with service name "train" and the businessId as service id.
     * It also sets the computed degree, the app clip info, the opened and closed child switches,
     * and a report bundle. The entry's data must be non-null, because the id and report content
     * are written into it before it is cached.
     */
    public final void registerDynamicInstance(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "new brainDataEntity instance,create instanceId");
        InteractionMessage message = new InteractionMessage();
        message.setServiceName("train");
        message.setServiceName("train");
        message.setServiceId(brainDataEntity.getBusinessId());

        String degreeLevel = getDegreeLevel(brainDataEntity);
        message.setDegreeLevel(degreeLevel);
        message.setAppClipInfo(AppClipManager.queryAppClipInfo("YOUR_APP_CLIP_ID"));

        // 设置开关
        ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo("train");
        Pair<ServiceSwitch[], ServiceSwitch[]> switchArrays = TrainUtil.queryChildSwitchStatus();
        // queryChildSwitchStatus returns a pair whose first array goes to the opened switches and
        // second to the closed switches.
        serviceSwitchInfo.addOpenedSwitch(switchArrays.first);
        serviceSwitchInfo.addClosedSwitch(switchArrays.second);
        message.setServiceSwitchInfo(serviceSwitchInfo);

        // 设置打点参数
        Bundle bundle = new Bundle();
        bundle.putString("businessId", brainDataEntity.getBusinessId());
        bundle.putBoolean("interaction.extra.APP_MUTUAL_EXCLUSION", false);
        bundle.putBundle("repoInfo",
                TrainDataHelper.buildReportBundle("train", brainDataEntity.getBusinessId(),
                        "com.telsalia.ilife"));
        message.setExtra(bundle);

        // 注册失败时从框架同步已有实例
        InteractionResult interactionResult = YoYoInteractionUtils.display(message);
        // If the framework returns no instance id, an existing instance is looked up instead. Its
        // id is written into the data but not cached here, so the next doAction will not carry it
        // over.
        if (interactionResult == null || TextUtils.isEmpty(interactionResult.getInstanceId())) {
            LogUtil.err(TAG, "register interactionResult callback is null,sync from framework");
            syncFrameworkInstance(brainDataEntity);
            return;
        }
        String instanceId = interactionResult.getInstanceId();
        brainDataEntity.getData().addProperty(DYNAMIC_INSTANCE_ID, instanceId);
        brainDataEntity.getData().addProperty(DEGREE_LEVEL, degreeLevel);
        JsonObject reportNewMediaContent = new JsonObject();
        reportNewMediaContent.addProperty("sessionId", "train" + "_" + brainDataEntity.getBusinessId());
        reportNewMediaContent.addProperty("traceUID", brainDataEntity.getBusinessId());
        reportNewMediaContent.addProperty("provider", "GUOTIE");
        reportNewMediaContent.addProperty("serviceUID", "YOUR_SERVICE_UID");
        reportNewMediaContent.addProperty("appPackageName", "com.hihonor.assistant");
        reportNewMediaContent.addProperty("cardType", "remind");
        reportNewMediaContent.addProperty("business", "train");
        // The new-media report content is attached before reportDisplay reads the data.
        brainDataEntity.getData().add("reportNewMediaContent", reportNewMediaContent);
        YoYoInteractionReportUtil.reportDisplay("train", brainDataEntity.getData());

        JsonObject reportHAComcLizeContent = new JsonObject();
        reportHAComcLizeContent.addProperty("dynamicInstanceId", instanceId);
        reportHAComcLizeContent.addProperty(DEGREE_LEVEL, degreeLevel);
        reportHAComcLizeContent.addProperty("traceUID", brainDataEntity.getBusinessId());
        // This replaces any earlier value under this key with the capsule id, degree and trace id
        // before the commercial report reads it.
        brainDataEntity.getData().addProperty("reportHAComcLizeContent", reportHAComcLizeContent.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("train", brainDataEntity.getData());
        mBrainDataCacheManager.add(brainDataEntity);
        LogUtil.info(TAG, "businessId: %s, instanceId is %s,degree: %s", brainDataEntity.getBusinessId(),
                brainDataEntity.getData().get(DYNAMIC_INSTANCE_ID).getAsString(),
                brainDataEntity.getData().get(DEGREE_LEVEL).getAsString());
    }

    /**
     * 同步框架场上数据
     *
     * @param brainDataEntity 服务中心数据
     * @return instanceId
     */
    public String syncFrameworkInstance(BrainDataEntity brainDataEntity) {
        // Searches the framework's started capsule messages for one whose service name equals the
        // entry's business and whose service id equals its businessId. The first match in map
        // iteration order wins. Its id and degree are written into the entry's data when it has
        // data, and the id is returned. An empty or missing map, or no match, returns an empty
        // string.
        String instanceId = "";
        LogUtil.info(TAG, "sync instance from framework by businessId:%s", brainDataEntity.getBusinessId());
        Map<String, InteractionMessage> startedInteractionMsg = InteractionDisplayManager.getStartedInteractionMessage();
        if (startedInteractionMsg == null || startedInteractionMsg.size() == 0) {
            LogUtil.warn(TAG, "current not show dynamicCard");
            return instanceId;
        }
        for (Map.Entry<String, InteractionMessage> entry : startedInteractionMsg.entrySet()) {
            InteractionMessage interactionMessage = entry.getValue();
            LogUtil.info(TAG, "serviceId:%s,businessId:%s", interactionMessage.getServiceId(),
                    brainDataEntity.getBusinessId());
            if (!TextUtils.equals(interactionMessage.getServiceName(), brainDataEntity.getBusiness())
                    || !TextUtils.equals(interactionMessage.getServiceId(), brainDataEntity.getBusinessId())) {
                continue;
            }
            instanceId = entry.getKey();
            String degreeLevel = interactionMessage.getDegreeLevel();
            JsonObject brainJsonObject = brainDataEntity.getData();
            if (brainJsonObject != null) {
                brainJsonObject.addProperty(DEGREE_LEVEL, degreeLevel);
                brainJsonObject.addProperty(DYNAMIC_INSTANCE_ID, instanceId);
                LogUtil.info(TAG, "sync instance id:%s  degree:%s from framework", instanceId, degreeLevel);
            }
            break;
        }
        return instanceId;
    }

    /**
     * Chooses the capsule degree level. Repeatable ticketinfo, comingtrainstation or outage
     * entries get "L31", and other outage entries "L34". Everything else takes a two-character
     * slice of the importance string at its list index times two. If the string is empty or too
     * short for that slice, "L44" is used.
     */
    public final String getDegreeLevel(BrainDataEntity brainDataEntity) {
        String brainDataType = brainDataEntity.getType();
        String detailType = brainDataEntity.getDetailType();
        if (TextUtils.equals("ticketinfo", brainDataType)
                || TextUtils.equals("comingtrainstation", brainDataType)
                || TextUtils.equals("outage", detailType)) {
            if (brainDataEntity.getData() != null && brainDataEntity.getData().has("isRepeatable")
                    && brainDataEntity.getData().get("isRepeatable").getAsBoolean()) {
                return "L31";
            }
        }
        if (TextUtils.equals("outage", detailType)) {
            return "L34";
        }
        // 获取云控数据
        String cloudConfigImportance = TrainCloudConfigUtil.getDynamicImportance();
        // 非国铁推送的行程使用默认关注度
        if (brainDataEntity.getData() != null && brainDataEntity.getData().get("dataSource") != null) {
            String dataSource = brainDataEntity.getData().get("dataSource").getAsString();
            LogUtil.info(TAG, "getDegreeLevel dataSource: " + dataSource);
            // Any non-empty dataSource that does not contain crPush swaps in the fixed string
            // below instead of the cloud value. That string has eighteen characters, enough for
            // all nine list entries.
            if (!TextUtils.isEmpty(dataSource) && !dataSource.contains("crPush")) {
                cloudConfigImportance = "313131313234313431";
            }
        }
        // 获取关注度
        String degreeLevel = "L44";
        // 每种类型在关注度字符串中占两位
        int startIndex = BIND_INTERACTION_TYPE_LIST.indexOf(brainDataType) * 2;
        int endIndex = startIndex + 2;
        LogUtil.info(TAG, "index start:%d end:%d,importance: %s", startIndex, endIndex,
                cloudConfigImportance);
        if (!TextUtils.isEmpty(cloudConfigImportance) && cloudConfigImportance.length() >= endIndex) {
            degreeLevel = "L" + cloudConfigImportance.substring(startIndex,
                    BIND_INTERACTION_TYPE_LIST.indexOf(brainDataType) * 2 + 2);
        }
        return degreeLevel;
    }

    /**
     * Stops the framework instance whose id is cached for this businessId, if any. It then removes
     * the id from the passed entry's data and caches it, so the next startDisplayMsg registers a
     * fresh instance. The degree level stays in the data.
     */
    public final void stopDisplayMsg(BrainDataEntity brainDataEntity) {
        // 当有实例通知框架退出实例
        mBrainDataCacheManager.get(brainDataEntity.getBusinessId()).map(BrainDataEntity::getData)
            .map(json -> json.get(DYNAMIC_INSTANCE_ID))
            .map(JsonElement::getAsString)
            .ifPresent((instanceId) -> {
                LogUtil.info(TAG, "stop DisplayMsg,disappear dynamic event %s", instanceId);
                DfxLog.write(TAG, "stopDisplay " + instanceId);
                YoYoInteractionUtils.stopDisplay(instanceId);
            });
        // 移除本地缓存
        Optional.ofNullable(brainDataEntity).map(BrainDataEntity::getData)
            .ifPresent(json -> json.remove(DYNAMIC_INSTANCE_ID));
        mBrainDataCacheManager.add(brainDataEntity);
    }

    /**
     * Sets the cached instance to L31, the same level getDegreeLevel gives repeatable entries. It
     * reuses the framework's own message when one exists so its other fields stay as they are.
     * Nothing happens when no id is cached.
     */
    public final void updateDisplayStateMsg(BrainDataEntity brainDataEntity) {
        mBrainDataCacheManager.get(brainDataEntity.getBusinessId()).map(BrainDataEntity::getData)
                .map(json -> json.get(DYNAMIC_INSTANCE_ID))
                .map(JsonElement::getAsString)
                .ifPresent((instanceId) -> {
                    // 优先复用框架中的消息
                    InteractionMessage notifyMessage = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
                    if (notifyMessage == null) {
                        notifyMessage = new InteractionMessage();
                    }
                    notifyMessage.setDegreeLevel("L31");
                    LogUtil.info(TAG, "updateDisplayStateMsg,disappear dynamic event %s", instanceId);
                    YoYoInteractionUtils.updateDisplayState(instanceId, notifyMessage);
                });
    }

    /**
     * True when at least one activity can handle a VIEW intent for the URI. The float-ball click
     * uses this to choose between the alarm deep link and launching the clock app directly.
     */
    private boolean isCanOpenClockDeepLink(Context context, String uri) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    /**
     * Builds the float-ball event. Here isFromSdk means only that the key exists, whatever its
     * value. With two or more views, view 0 is the subtitle and views 1 and 2 are titles. With
     * fewer than two views, both lists stay empty. A null entry returns null.
     */
    @Nullable
    public final FloatBallMsgEvent generateFloatBallMsgEvent(BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.err(TAG, "brainData can not be null!!");
            return null;
        }
        JsonObject jsonObject = brainData.getData() == null ? new JsonObject() : brainData.getData();
        boolean isFromSdk = jsonObject.get("isFromSdk") != null;
        List<RemoteViews> titleViewList = new ArrayList<>();
        List<RemoteViews> subTitleViewList = new ArrayList<>();
        List<RemoteViews> floatBallViewList;
        if (isFromSdk) {
            floatBallViewList = TrainManager.getInstance().getFloatballView(brainData.getBusinessId());
        } else {
            floatBallViewList = FloatRemoteViewFactory.getFloatRemoteView(brainData);
        }

        if (floatBallViewList != null && floatBallViewList.size() > 1) {
            subTitleViewList.add(floatBallViewList.get(0));
            titleViewList.add(floatBallViewList.get(1));
            LogUtil.info(TAG, "generateFloatBallMsgEvent() called with: FLOAT_DELAY flag = [ ]");
            if (floatBallViewList.size() > 2) {
                titleViewList.add(floatBallViewList.get(2));
            }
        }

        // State 2 for display and for any unrecognised action, and 4 for disappear.
        int state = 2;
        if (!"display".equals(brainData.getAction())) {
            if ("disappear".equals(brainData.getAction())) {
                state = 4;
            }
        }
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(brainData.getAction(), state,
                brainData.getBusinessId());

        floatBallMsgEvent.setSubTitleRemoteViews(subTitleViewList);
        LogUtil.info(TAG, "generateFloatBallMsgEvent() size " + subTitleViewList.size());
        floatBallMsgEvent.setTitleRemoteViews(titleViewList);
        floatBallMsgEvent.setBusiness(brainData.getBusiness());
        floatBallMsgEvent.setIconRes(2131234762);
        floatBallMsgEvent.setBusinessName(ContextUtils.getContext().getString(2131823725));
        if (mFloatBallLifeCycle == null) {
            mFloatBallLifeCycle = new TrainFloatLifeCycleListener();
        }
        floatBallMsgEvent.setLifeCycle(mFloatBallLifeCycle);
        boolean finalIsFromSdk = isFromSdk;
        floatBallMsgEvent.setClickCallback(new ClickCallback() {
            @Override
            public void onClick(String moduleName, Bundle bundle) {
                // Clicking an "ontheway" ball opens the alarm-creation link if it resolves, or
                // else launches the clock app's main activity. The ball is then hidden. For
                // entries not from the SDK, the same entry is then shown as a cardstack widget.
                // Other types jump by auth for SDK data, or through the old widget otherwise.
                if ("ontheway".equals(brainData.getType())) {
                    if (!isCanOpenClockDeepLink(ContextUtils.getContext(), generateUri(brainData, finalIsFromSdk))) {
                        try {
                            ComponentName componentName = new ComponentName(
                                    "com.hihonor.deskclock", "com.android.deskclock.AlarmsMainActivity");
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setComponent(componentName);
                            ContextUtils.getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtil.err(TAG, "clock jump, no activity found to handle Intent");
                        }
                    } else {
                        jumpToCreateAlarmClock(brainData, finalIsFromSdk);
                    }
                    brainData.setAction("disappear");
                    mTrainService.sendFloatBallMessage(generateFloatBallMsgEvent(brainData));
                    if (!finalIsFromSdk) {
                        brainData.setDisplayMode("cardstack");
                        brainData.setAction("display");
                        mTrainService.sendAppWidgetMessage(brainData);
                    }
                } else {
                    if (finalIsFromSdk) {
                        clickBindFloatBall(brainData, moduleName);
                    } else {
                        OldWidgetImpl.jump(brainData, "floatWindow");
                    }
                }
            }
        });
        return floatBallMsgEvent;
    }

    /**
     * Opens the alarm-creation deep link built by generateUri for this entry.
     */
    public final void jumpToCreateAlarmClock(BrainDataEntity brainData, boolean isFromSdk) {
        TrainJumpUtils.jumpToCreateAlarmClock(generateUri(brainData, isFromSdk));
    }

    /**
     * Builds the SetAlarm deep link with a localized title. For SDK data the time is endTime minus
     * the cloud end offset minus ten minutes, formatted as hour and minute. Example: an end offset
     * of 20 minutes gives an alarm 30 minutes before endTime. Other data uses the alarm hour and
     * minute parsed from the entry.
     */
    public final String generateUri(BrainDataEntity brainData, boolean isFromSdk) {
        String alarmTitle = ContextUtils.getContext().getString(2131823055);
        String alarmHour;
        String alarmMinute;
        if (isFromSdk) {
            long times = brainData.getEndTime() - TrainCloudConfigUtil.getCloudEndTime() - TEN_MINUTE_MILLISECONDS;
            alarmHour = TrainDateFormatUtil.getFormatTimeHH(times);
            alarmMinute = TrainDateFormatUtil.getFormatTimeMM(times);
        } else {
            alarmHour = TrainDataParser.newTrainDataParser(brainData.getData()).getAlarmHour();
            alarmMinute = TrainDataParser.newTrainDataParser(brainData.getData()).getAlarmMinute();
        }
        return String.format(Locale.ENGLISH,
                "setalarm://com.hihonor.deskclock/SetAlarm?alarmTitle=%1$s&alarmHour=%2$s&alarmMinute=%3$s",
                alarmTitle, alarmHour, alarmMinute);
    }

    /**
     * Passes the entry's dataSource, or an empty string, with an empty bundle and the
     * "floatWindow" source to the auth-based jump.
     */
    public final void clickBindFloatBall(BrainDataEntity brainData, String moduleName) {
        String dataSource = brainData.getData() != null && brainData.getData().get("dataSource") != null
                ? brainData.getData().get("dataSource").getAsString() : "";
        OldWidgetImpl.jumpByAuth(new Bundle(), moduleName, "floatWindow", dataSource);
    }

    /**
     * Hides every train entry stored as displayed by running doAction with action disappear. When
     * the flag is false, big screen cards are skipped. When 12306 support is on, new business
     * types are skipped too. Example: with the flag false, an id containing "BigScreenCard" stays
     * shown.
     */
    private void disappearAllCards(boolean isIncludeScreenCard) {
        LogUtil.info(TAG, "disappearAllCards in, isIncludeScreenCard:%s", isIncludeScreenCard);
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?", new Object[]{"train", "display"});
        if (!brainDataList.isEmpty()) {
            boolean isSupportGuotie = TrainCloudConfigUtil.isSupport12306();
            for (BrainDataEntity brainData : brainDataList) {
                if (!isIncludeScreenCard && brainData.getBusinessId().contains("BigScreenCard")) {
                    continue;
                }
                if (isSupportGuotie && TrainUtil.isNewBusinessType(brainData.getType())) {
                    continue;
                }
                LogUtil.info(TAG, "disappearAllCards id = " + brainData.getBusinessId());
                brainData.setAction("disappear");
                doAction(brainData);
            }
        } else {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
        }
    }

    /**
     * Hides only the displayed entries whose isFromSdk is true. Other cards stay shown on logout.
     */
    public final void disappearAllBindCards() {
        LogUtil.info(TAG, "disappear all bind cards");
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND action=?", new Object[]{"train", "display"});
        if (!brainDataList.isEmpty()) {
            for (BrainDataEntity brainData : brainDataList) {
                boolean isFromSdk = Optional.ofNullable(brainData).map(BrainDataEntity::getData)
                        .map(json -> json.get("isFromSdk"))
                        .map(JsonElement::getAsBoolean)
                        .orElse(false);
                if (isFromSdk) {
                    LogUtil.info(TAG, "disappear bind card id = " + brainData.getBusinessId());
                    brainData.setAction("disappear");
                    doAction(brainData);
                }
            }
        } else {
            LogUtil.info(TAG, "disappearAllCards : data is empty");
        }
    }

    /**
     * Splits the mode list on commas without trimming. "cardstack, notification" yields "
     * notification", which doAction treats as an unknown mode. A null input gives an empty
     * Optional, so doAction sends nothing.
     */
    public final Optional<String[]> getDisplayMode(String displayMode) {
        return (Optional) Optional.ofNullable(displayMode).map((mode) -> {
            return Optional.of(mode.split(","));
        }).orElse(Optional.empty());
    }

    /**
     * When bound, the first businessId ending in "_widget" triggers a single language updateCard
     * call carrying languageTag, which must be present in the data. When unbound, each cached
     * entry named in businessIds is replayed through doAction. A missing or empty array does
     * nothing.
     */
    public final void handleChange(BusinessChangeMsgEntity brainDataEntity) {
        JsonObject data = brainDataEntity.getData();
        JsonArray jsonArray = data.getAsJsonArray("businessIds");
        if (jsonArray != null && jsonArray.size() > 0) {
            LogUtil.info(TAG, "businessIds : " + jsonArray.toString());
            int bindStatus = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
            if (bindStatus == 4) {
                for (JsonElement jsonElement : jsonArray) {
                    String businessId = jsonElement.getAsString();
                    if (businessId.endsWith("_widget")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("languageTag", data.get("languageTag").getAsString());
                        bundle.putString("changeMode", "languageChange");
                        TrainManager.getInstance().getCRailwayApiImp().updateCard(bundle);
                        break;
                    }
                }
            } else {
                jsonArray.forEach((element) -> {
                    mBrainDataCacheManager.get(element.getAsString()).ifPresent((brainData) -> {
                        LogUtil.info(TAG, "brainData : " + brainData.getBusinessId());
                        doAction(brainData);
                    });
                });
            }
        }
    }

    /**
     * Acts only on a cached entry whose action is display. When bound, only widget ids get an
     * updateCard call with the night-mode reason. When unbound, the cached entry is replayed
     * through doAction.
     */
    public final void handleUiModeChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        Optional<BrainDataEntity> cacheBrainDataOptional = mBrainDataCacheManager.get(businessChangeMsgEntity.getBusinessId());
        LogUtil.info(TAG, "uiModeNightChanged = [" + businessChangeMsgEntity.getBusinessId() + "]");
        if (!cacheBrainDataOptional.isPresent()) {
            return;
        }
        BrainDataEntity cacheBrainData = cacheBrainDataOptional.get();
        LogUtil.info(TAG, "uiModeNightChanged = [" + cacheBrainData.toString() + "]");
        if (!TextUtils.equals("display", cacheBrainData.getAction())) {
            return;
        }
        int bindStatus = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
        if (bindStatus == 4) {
            if (!cacheBrainData.getBusinessId().endsWith("_widget")) {
                LogUtil.info(TAG, "businessId is not end widget");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("byType", "uiModeNightChanged");
            bundle.putString("businessId", cacheBrainData.getBusinessId());
            bundle.putString("changeMode", "uiChange");
            TrainManager.getInstance().getCRailwayApiImp().updateCard(bundle);
        } else {
            cacheBrainDataOptional.ifPresent((brainData) -> {
                LogUtil.info(TAG, "brainData : " + brainData.getBusinessId());
                doAction(brainData);
            });
        }

    }

    /**
     * If the cloud bind switch is "0" while still authorized by either flag, the account is first
     * unbound: state 3, an API unbind with the stored openId, and every card hidden. The "content"
     * string is then parsed for businessIds. Because of that unbind step, the bound branch below
     * cannot run in the same call.
     */
    public final void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject dataApkUpdate = businessChangeMsgEntity.getData();
        LogUtil.info(TAG, "businessChangeMsgEntity： " + businessChangeMsgEntity);
        String bindSwitchStatus = TrainMmkvManager.getInstance().getBindSwitchStatus();
        if ("0".equals(bindSwitchStatus)
                && (TrainManager.getInstance().getIsAuth()
                || 4 == TrainMmkvManager.getInstance().getBindStatus("train_bind_state"))) {
            TrainManager.getInstance().setIsAuth(false);
            TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", 3);
            String openId = TrainMmkvManager.getInstance().getOpenId("openId");
            TrainManager.getInstance().getCRailwayApiImp().handleUnBindMsg(openId);
            disappearAllCards(true);
        }
        if (dataApkUpdate == null) {
            LogUtil.warn(TAG, "dataApkUpdate is empty");
            return;
        }
        JsonElement contentJson = dataApkUpdate.get("content");
        if (contentJson == null) {
            LogUtil.warn(TAG, "content is empty");
            return;
        }
        JsonObject data = JsonUtil.parseJson(contentJson.getAsString());
        if (data == null) {
            LogUtil.warn(TAG, "contentJson is empty");
            return;
        }
        JsonArray jsonArray = data.getAsJsonArray("businessIds");
        LogUtil.info(TAG, "businessIds： " + jsonArray);
        if (jsonArray != null && jsonArray.size() > 0) {
            LogUtil.info(TAG, "businessIds : " + jsonArray.toString());
            int bindStatus = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
            if (bindStatus == 4) {
                int size = jsonArray.size();
                String[] businessIds = new String[size];
                for (int i = 0; i < size; i++) {
                    final JsonElement jsonElement = jsonArray.get(i);
                    if (jsonElement != null) {
                        // Null elements leave a null slot, so the array length always equals the
                        // JSON array size.
                        businessIds[i] = jsonElement.getAsString();
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("byType", "dataFetch");
                bundle.putStringArray("businessIds", businessIds);
                TrainManager.getInstance().getCRailwayApiImp().updateCard(bundle);
            } else {
                jsonArray.forEach((element) -> {
                    mBrainDataCacheManager.get(element.getAsString())
                            .ifPresent((brainData) -> {
                                LogUtil.info(TAG, "brainData : " + brainData.getBusinessId());
                                TrainDataParser trainDataParser =
                                    TrainDataParser.newTrainDataParser(brainData.getData());
                                JsonObject newBusinessParams = JsonUtil.getJsonObject(brainData.getBusinessParams())
                                        .orElse(new JsonObject());
                                // When unbound, each cached entry gets a fresh intraBusinessRank
                                // in businessParams.dynamicParams, computed from its departure
                                // time, before it is replayed through doAction.
                                Long rank = TrainDateFormatUtil.getRank(trainDataParser.getCardDepartDateTime());
                                JsonObject dynamicParams = new JsonObject();
                                dynamicParams.addProperty("intraBusinessRank", rank);
                                newBusinessParams.add("dynamicParams", dynamicParams);
                                brainData.setBusinessParams(newBusinessParams.toString());
                                doAction(brainData);
                            });
                });
            }
        }
    }

    @Override
    public void handleBusinessSwitchEvent(BusinessSwitchEvent businessSwitchEvent) {
        // 老版本场景，不需要用到这个，故为空
    }

}
