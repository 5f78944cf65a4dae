/*
 * Routes flight messages from the brain, and system change events, to card, notification and
 * float-ball output. handleBrainData first lets FlightBusinessRecorder accept a message. It then
 * copies isAuth, openId and detailType from the message into FlightManager or the entity, and
 * dispatches on type. Fence, update, push and close messages reach the Norsabex module through
 * FlightManager's travel-sky API only while the user is authenticated; other types go to
 * handleDisplayMsg. Display data marked with an isFromNorsabex key is routed by its position
 * field, while other cards are re-sent as phone, watch and car widgets through clones with
 * rewritten business ids. The inherited brainDataCacheManager holds each shown entity, so later
 * disappear, locale and UI-mode events can find it and send it again.
 */
package com.hihonor.assistant.flight.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.flight.business.scene.SceneDestWeather;
import com.hihonor.assistant.flight.business.scene.SceneEasySecurityCheck;
import com.hihonor.assistant.flight.model.AlarmBrainInfo;
import com.hihonor.assistant.flight.model.FlightWaitData;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.flight.util.CalculateUtil;
import com.hihonor.assistant.flight.util.FlightAtomaticReportUtil;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.LanguageUtil;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.norsabex.flightsdk.business.UserFlightState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 航班业务消息处理类
 */
@BusinessAnnotation(business = "flight")
public class FlightService extends AbstractBusinessService {
    public static final String TAG = "FlightService";

    /**
     * Key in the message data that holds the fence id; the fence, in-airport and waiting-time
     * handlers all read it.
     */
    public static final String FENCE_ID = "fenceId";
    public static final String MESSAGE = "message";
    /**
     * Value of the byType field that marks a message as an authorization push. handleBrainData
     * passes a match to handleUpdateMsg, which sends it as first_auth.
     */
    public static final String AUTH_PUSH = "authPush";

    /**
     * The int product 365*24*60*60 is 31,536,000, which fits in an int. The final 1000L makes the
     * last step a long multiplication, giving 31,536,000,000 ms, a value that would overflow an
     * int.
     */
    public static final long ONE_YEAR = 365 * 24 * 60 * 60 * 1000L;

    /**
     * Float-ball lifecycle listener. generateFloatBallMsgEvent creates it on first use, then
     * attaches the same instance to every float-ball event this service builds.
     */
    public FlightFloatLifeCycleListener mFloatBallLifeCycle;

    /**
     * Hands the cache manager to the base class; every method here reads it back through the
     * inherited brainDataCacheManager field.
     */
    public FlightService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    /**
     * 处理航班业务的brain消息
     *
     * @param data 需要处理的消息
     */
    @Override
    public void handleBrainData(BrainDataEntity data) {
        LogUtil.info(TAG, "handleBrainData");
        if (data == null) {
            LogUtil.error(TAG, "brainData is null");
            return;
        }

        // The recorder decides whether the message is processed at all. A false result drops it
        // before any shared state is touched.
        if (!FlightBusinessRecorder.getInstance().recordBrainBusiness(data)) {
            return;
        }
        String type = data.getType();
        boolean isAuthPush = false;
        // These side effects run before dispatch. isAuth updates FlightManager, openId replaces
        // the stored one only when it is non-empty, and detailType is copied onto the entity so
        // that handlers and cached copies see it.
        if (data.getData() != null) {
            JsonElement isAuthElement = data.getData().get("isAuth");
            if (isAuthElement != null) {
                FlightManager.getInstance().setIsAuth(isAuthElement.getAsBoolean(), false);
            }
            JsonElement byType = data.getData().get("byType");
            if (byType != null) {
                // isAuthPush stays false unless byType equals authPush exactly, and only the
                // update branch uses it.
                isAuthPush = TextUtils.equals(byType.getAsString(), AUTH_PUSH);
            }
            JsonElement openIdElement = data.getData().get("openId");
            if (openIdElement != null) {
                String openId = openIdElement.getAsString();
                if (!TextUtils.isEmpty(openId)) {
                    FlightManager.getInstance().setOpenId(openId);
                }
            }

            JsonElement detailTypeElement = data.getData().get("detailType");
            if (detailTypeElement != null) {
                data.setDetailType(detailTypeElement.getAsString());
            }
        }

        LogUtil.info(TAG, "type: " + type);
        // type must be non-null, because a switch on a null String throws NullPointerException.
        // Unlisted types fall to handleDisplayMsg, which then decides by the entity's action.
        switch (type) {
            // Each fence type is forwarded with the type string itself as the fence event name.
            case "timefence":
            case "oncellularfence":
            case "outairportfence":
            case "ridingbusfence":
            case "offcellularfence":
                handleFenceMsg(data);
                break;
            case "update":
                handleUpdateMsg(data, isAuthPush);
                break;
            case "push":
                handlePushMsg(data);
                break;
            case "alarm":
                handleAlarmMsg(data);
                break;
            case "closeBusiness":
                // Cards are ended before the preference store is cleared. The clear runs even when
                // the user is not authenticated, although handleCloseBusinessMsg acts only when
                // authenticated.
                handleCloseBusinessMsg();
                PreferenceDataManager.getInstance().clear();
                break;
            case "outBoardingPageFence":
            case "outLauncherFence":
                // Leaving the boarding page or the launcher asks the float ball to display this
                // business id's card with delay 5. Entering the boarding page asks it to disappear
                // with delay 3.
                FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(
                        "display", 5,
                        data.getBusinessId());
                // 设置卡片来源
                floatBallMsgEvent.setBusiness(data.getBusiness());
                sendFloatBallMsg(floatBallMsgEvent);
                break;
            case "inBoardingPageFence":
                FloatBallMsgEvent floatBallMsgEvent1 = new FloatBallMsgEvent(
                        "disappear", 3,
                        data.getBusinessId());
                // 设置卡片来源
                floatBallMsgEvent1.setBusiness(data.getBusiness());
                sendFloatBallMsg(floatBallMsgEvent1);
                break;
            case "inairportfence":
                // The order matters. The airport check may show a notification and force the
                // action to display, then the fence is forwarded, then the entry time is written
                // as wait data.
                handleInAirportInfo(data);
                handleFenceMsg(data);
                handleWaitingTime(data);
                break;
            default:
                // 处理display和disappear
                handleDisplayMsg(data);
        }
    }

    // 在机场获取航班信息
    public final void handleInAirportInfo(BrainDataEntity data) {
        LogUtil.info(TAG, "handleInAirportInfo");
        // fenceId and airPortName must both be present in the data. The cached departure airport
        // name for this fence must equal the reported airport name, otherwise nothing is sent.
        String fenceId = data.getData().get(FENCE_ID).getAsString();
        FlightManager flightManager = FlightManager.getInstance();
        if (flightManager.getDepAirportNameCache(fenceId) == null) {
            LogUtil.error(TAG, "getDepAirportNameCache is null");
            return;
        }
        // 检查当前机场名称是否和缓存的一致
        if (!flightManager.getDepAirportNameCache(fenceId)
                .equals(data.getData().get("airPortName").getAsString())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "getDepAirportNameCache not equal curAirPortName: "
                        + flightManager.getDepAirportNameCache(fenceId));
            }
            return;
        }
        String destCodeCache = flightManager.getDestCodeCache(fenceId);
        if (destCodeCache == null) {
            LogUtil.error(TAG, "getDestCodeCache is null");
            return;
        }
        // Only a destination in the top IATA list triggers a booster report. The report uses the
        // cached departure time as begin and an empty end, and the entity is then shown as a
        // notification.
        if (flightManager.isInTopIataList(destCodeCache)) {
            String beginTime = flightManager.getDeptTimeCache(fenceId);
            flightManager.sendReportToBooster(destCodeCache, beginTime, "");
            // The action is overwritten on the incoming entity itself, so handleFenceMsg and
            // handleWaitingTime, which run after this, see display.
            data.setAction("display");
            sendNotificationMsg(data);
        } else {
            LogUtil.info(TAG, "handleInAirportInfo is not InTopIataList");
        }
    }

    // 处理待机信息
    public final void handleWaitingTime(BrainDataEntity data) {
        // A missing fenceId is only logged; the preference lookup below still runs with the empty
        // default key.
        JsonElement fenceIdElement = data.getData().get(FENCE_ID);
        String fenceIdClone = "";
        if (fenceIdElement != null) {
            fenceIdClone = fenceIdElement.getAsString();
        } else {
            LogUtil.error(TAG, "fenceId is null");
        }
        // The preference store maps a fence id to the business id of its card. With no mapping, no
        // wait data is written.
        String businessId = PreferenceDataManager.getInstance().decodeString(fenceIdClone);
        if (TextUtils.isEmpty(businessId)) {
            return;
        }
        String finalBusinessId = businessId;
        // Nothing happens when no cached entity exists for the id.
        BrainDataCacheManager.getInstance().get(businessId).ifPresent(entity -> {
            String detailTypeClone = entity.getDetailType();
            String typeClone = entity.getType();
            FlightWaitData flightWaitData = new FlightWaitData();
            // 已值机时为1，否则为0
            String isCheckIn = "0";
            // Example: a detailType containing WithCard or ckiAlready, or a type of ckiAlready,
            // gives isCheckIn 1; every other combination gives 0. detailType must be non-null,
            // since contains is called on it.
            if (detailTypeClone.contains("WithCard") || detailTypeClone.contains("ckiAlready") ||
                    TextUtils.equals(typeClone, "ckiAlready")) {
                isCheckIn = "1";
            }
            flightWaitData.setIsCheckIn(isCheckIn);
            // The entry time is the current epoch milliseconds, stored as a decimal string.
            flightWaitData.setEnterAirportTime(System.currentTimeMillis() + "");
            flightWaitData.setBusinessId(finalBusinessId);
            LogUtil.info(TAG, "handleWaitingTime: type: %s, detailType: %s, waitData %s",
                    entity.getType(), entity.getDetailType(), flightWaitData);
            FlightManager.getInstance().putDataToBrain(flightWaitData, 1);
        });
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base class handles the change first. The recorder can then drop it before any
        // flight-specific handling.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        if (!FlightBusinessRecorder.getInstance().recordChangeBusiness(businessChangeMsgEntity)) {
            return;
        }

        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        // changeMode must be non-null for the switch. An unknown mode is logged and ignored.
        switch (changeMode) {
            case "uiModeNightChanged":
                handleUIModeChange(businessChangeMsgEntity);
                break;
            case "localeChange":
                handleLocalChange(businessChangeMsgEntity);
                break;
            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }
    }

    /**
     * Forwards the content string of a card package update to the assembler. Missing data or a
     * missing content field ends the method without output.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject data = businessChangeMsgEntity.getData();
        if (data == null) {
            return;
        }
        JsonElement contentElement = data.get("content");
        if (contentElement == null) {
            return;
        }
        String content = contentElement.getAsString();
        sendCardApkUpdateMsgToBrain(businessChangeMsgEntity.getBusiness(),
                "FlightTravelBusinessAssembler", content);
    }

    private void handleUIModeChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // 如果是watch或者carLife的businessId无需处理
        String businessId = businessChangeMsgEntity.getBusinessId();
        boolean isWatchBusinessId = FlightHelper.isWatchBusinessId(businessId);
        boolean isCarLifeBusinessId = FlightHelper.isCarLifeBusinessId(businessId);
        if (isWatchBusinessId || isCarLifeBusinessId) {
            LogUtil.info(TAG, "uiModeNightChanged, watch/carLife card");
            return;
        }
        // Nothing is redrawn when the card's id is not in the cache.
        Optional<BrainDataEntity> optional =
                brainDataCacheManager.get(businessChangeMsgEntity.getBusinessId());
        LogUtil.info(TAG, "uiModeNightChanged = [" + businessChangeMsgEntity.getBusinessId() + "]");
        if (optional.isPresent()) {
            BrainDataEntity brainDataEntity = optional.get();
            // Only cards currently displayed are refreshed. Norsabex cards are rebuilt by the
            // Norsabex module through updateCard; other cards are re-sent through handleDisplayMsg.
            if (!TextUtils.equals("display", brainDataEntity.getAction())) {
                return;
            }
            if (brainDataEntity.getData() != null
                    && brainDataEntity.getData().get("isFromNorsabex") != null) {
                // Asks the Norsabex module to rebuild its cards, using the current openId, an
                // empty updateId, byType uiModeNightChanged and first_auth false.
                Bundle bundle = new Bundle();
                bundle.putString("openId", FlightManager.getInstance().getOpenId());
                bundle.putString("updateId", "");
                bundle.putString("byType", "uiModeNightChanged");
                bundle.putBoolean("first_auth", false);
                FlightManager.getInstance().getTravelSkyApiImp().updateCard(bundle);
                return;
            }
            // Re-running the display path resends the intent donation and all widget copies. It
            // also adds one to the unauthenticated update counter.
            handleDisplayMsg(brainDataEntity);
        }
    }

    private void handleLocalChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // data must be non-null here, since getAsJsonArray is called on it directly.
        JsonObject data = businessChangeMsgEntity.getData();
        JsonArray businessIds = data.getAsJsonArray("businessIds");

        // 语言没有改变的话，无需再更新
        JsonElement languageTagElement = data.get("languageTag");
        // A missing languageTag does not stop the update. Only a tag the local language check
        // reports as unchanged returns early.
        if (languageTagElement != null
                && !LanguageUtil.isLocalLanguageChanged(languageTagElement.getAsString())) {
            return;
        }

        // 如果是watch或者carLife的businessId无需处理
        if (businessIds != null && businessIds.size() > 0) {
            LogUtil.info(TAG, "businessIds : " + businessIds.toString());
            for (JsonElement businessIdElement : businessIds) {
                String businessId = businessIdElement.getAsString();
                boolean isWatchBusinessId = FlightHelper.isWatchBusinessId(businessId);
                boolean isCarLifeBusinessId = FlightHelper.isCarLifeBusinessId(businessId);
                // A watch or carLife id is skipped, and ids later in the array are still
                // processed.
                if (isWatchBusinessId || isCarLifeBusinessId) {
                    LogUtil.info(TAG, "handleLocalChange, watch/carLife card");
                    continue;
                }
                // Float window ids are skipped. For each other cached id, an alarm card goes back
                // through handleAlarmMsg with its stored action. Every other card sends the whole
                // change data to the assembler, so n such ids send the same message n times.
                if (!businessId.contains("floatWindow")) {
                    brainDataCacheManager.get(businessId).ifPresent(brainData -> {
                        if ("alarm".equals(brainData.getType())) {
                            handleAlarmMsg(brainData);
                        } else {
                            sendLocaleChangeMsgToBrain(businessChangeMsgEntity.getBusiness(),
                                    "FlightTravelBusinessAssembler",
                                    businessChangeMsgEntity.getData().toString());
                        }
                    });
                }
            }
        }
    }

    /**
     * Only display and disappear actions are acted on; any other action is ignored.
     */
    public final void handleAlarmMsg(BrainDataEntity brainData) {
        String action = brainData.getAction();
        if ("display".equals(action)) {
            handleAlarmAction(brainData);
        } else if ("disappear".equals(action)) {
            // Example: a disappear with an empty businessId and a data reason R ends every
            // displayed flight alarm card with reason R. If the data does not parse as
            // AlarmBrainInfo, the reason keeps its empty default.
            if (TextUtils.isEmpty(brainData.getBusinessId())) {
                // 没有businessId时取消所有告警卡片
                Optional<AlarmBrainInfo> alarmBrainInfo =
                        JsonUtil.jsonToBean(brainData.getData(), AlarmBrainInfo.class);
                AtomicReference<String> reason = new AtomicReference<>("");
                alarmBrainInfo.ifPresent(alarmBrain -> reason.set(alarmBrain.getReason()));
                disappearAllAlarmCards(reason.get());
            } else {
                handleAlarmAction(brainData);
            }
        }
    }

    public final void handleAlarmAction(BrainDataEntity brainData) {
        // Data that does not parse as AlarmBrainInfo is rejected before caching. Otherwise the
        // entity is cached first, so its stored action follows each display or disappear.
        Optional<AlarmBrainInfo> alarmBrainInfo =
                JsonUtil.jsonToBean(brainData.getData(), AlarmBrainInfo.class);
        if (!alarmBrainInfo.isPresent()) {
            LogUtil.info(TAG, "handleAlarmDisplay() called with: alarmBrainInfo is empty");
            return;
        }
        brainDataCacheManager.add(brainData);
        // 状态栏卡片
        if ("notification".equals(brainData.getDisplayMode())) {
            sendNotificationMsg(brainData);
        } else if ("cardstack".equals(brainData.getDisplayMode())) {  // 桌面卡片
            sendAppWidgetMsg(brainData);
        } else {
            LogUtil.info(TAG, "handleAlarmAction called with: unknown displayMode");
        }
    }

    public final void disappearAllAlarmCards(String reason) {
        LogUtil.info(TAG, "disappearAllAlarmCards() called");
        // 从数据库中找到所有正在显示的告警卡片
        String sql = "business=? AND type=? AND action=?";
        Object[] params = {
                "flight", "alarm", "display"
        };
        List<BrainDataEntity> brainDataEntityList =
                BrainDataDBManager.getInstance().queryBrainData(sql, params);
        if (brainDataEntityList.isEmpty()) {
            LogUtil.warn(TAG, "disappearAllAlarmCards : data is empty");
            return;
        }
        for (BrainDataEntity data : brainDataEntityList) {
            LogUtil.info(TAG,
                    "disappearAllAlarmCards businessId = " + data.getBusinessId());
            // Each row is switched to disappear and given the reason before it goes back through
            // handleAlarmMsg. A row with a businessId is then cached and sent by handleAlarmAction
            // with its new action.
            data.setAction("disappear");
            JsonObject jsonObject = data.getData();
            if (jsonObject != null) {
                jsonObject.addProperty("reason", reason);
            }
            handleAlarmMsg(data);
        }
    }

    @Nullable
    public final FloatBallMsgEvent generateFloatBallMsgEvent(BrainDataEntity brainData) {
        // Returns null when the entity or its data is null. Otherwise it always builds an event,
        // even with empty view lists.
        if (brainData == null) {
            LogUtil.error(TAG, "brainData can not be null!!");
            return null;
        }
        JsonObject brainJson = brainData.getData();
        if (brainJson == null) {
            LogUtil.error("FloatBallMsgEvent", "data is null!");
            return null;
        }
        List<RemoteViews> titleRemoteViews = new ArrayList<>();
        List<RemoteViews> subTitleRemoteViews = new ArrayList<>();
        Bundle extra = new Bundle();
        // The card's float-ball views are split into one subtitle view and the title views. With
        // fewer than two views, both lists stay empty and float_delay is not put into the extra.
        List<RemoteViews> floatBallView =
                FlightManager.getInstance().getFloatballView(brainData.getBusinessId());
        if (floatBallView != null && floatBallView.size() > 1) {
            JsonElement floatDelayElement = brainJson.get("float_delay");
            LogUtil.info(TAG,
                    "generateFloatBallMsgEvent() called with: FLOAT_DELAY flag = ["
                            + floatDelayElement + "]");
            // Example with views [A, B, C, D]: when float_delay is true, the subtitle is D, A goes
            // into the extra as float_delay_sub and the titles are B and C. Otherwise the subtitle
            // is A and the titles are B, C and D.
            if (floatDelayElement != null && floatDelayElement.getAsBoolean()) {
                extra.putBoolean("float_delay", true);
                subTitleRemoteViews.add(floatBallView.get(floatBallView.size() - 1));
                extra.putParcelable("float_delay_sub", floatBallView.get(0));
                titleRemoteViews.addAll(floatBallView.subList(1, floatBallView.size() - 1));
            } else {
                subTitleRemoteViews.add(floatBallView.get(0));
                extra.putBoolean("float_delay", false);
                titleRemoteViews.addAll(floatBallView.subList(1, floatBallView.size()));
            }
        }

        // A disappear uses delay 4; display and any other action use 2.
        int delayTime;
        if ("display".equals(brainData.getAction())) {
            delayTime = 2;
        } else if ("disappear".equals(brainData.getAction())) {
            delayTime = 4;
        } else {
            delayTime = 2;
        }
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(
                brainData.getAction(), delayTime, brainData.getBusinessId());
        floatBallMsgEvent.setSubTitleRemoteViews(subTitleRemoteViews);
        floatBallMsgEvent.setTitleRemoteViews(titleRemoteViews);
        // 设置卡片来源
        floatBallMsgEvent.setBusiness(brainData.getBusiness());
        // 设置通用的卡片的图标
        floatBallMsgEvent.setIconRes(FlightManager.getInstance().getTravelSkyApiImp().getTravelSkyIcon());
        // 设置扩展数据
        floatBallMsgEvent.setExtra(extra);
        // 设置条件
        floatBallMsgEvent.setCondition(new FlightCondition());
        // 设置业务名称
        floatBallMsgEvent.setBusinessName(
                ContextUtils.getContext().getString(2131821192));
        if (mFloatBallLifeCycle == null) {
            mFloatBallLifeCycle = new FlightFloatLifeCycleListener();
        }
        floatBallMsgEvent.setLifeCycle(mFloatBallLifeCycle);

        // Each event gets its own click callback, bound to this entity.
        floatBallMsgEvent.setClickCallback(new FlightClickCallBackImpl(brainData));
        return floatBallMsgEvent;
    }

    public final void handlePushMsg(BrainDataEntity brainData) {
        // Does nothing unless authenticated. data must be non-null. A missing message field is
        // logged and the push is still forwarded with the empty default; only a present message is
        // reported.
        boolean isAuth = FlightManager.getInstance().getIsAuth();
        LogUtil.info(TAG, "handlePushMsg isAuth is " + isAuth);
        if (isAuth) {
            String openId = FlightManager.getInstance().getOpenId();
            String message = "";
            JsonElement messageElement = brainData.getData().get(MESSAGE);
            if (messageElement != null) {
                message = messageElement.getAsString();
                FlightReportUtil.reportFlightPush(brainData, message);
            } else {
                LogUtil.error(TAG, "message is null");
            }
            HiLogUtils.authPrintf("handlePushMsg", HiLogUtils.getNetworkStateInfo());

            // The stored openId and the message text go to the Norsabex module, which handles the
            // push.
            FlightManager.getInstance().getTravelSkyApiImp().handlePushMessage(openId, message);
        }
    }

    public final void handleFenceMsg(@NonNull BrainDataEntity brainData) {
        // Acts only when authenticated, and data must be non-null. The fence id, or its empty
        // default when missing, is reported and then forwarded with the message type as the event.
        boolean isAuth = FlightManager.getInstance().getIsAuth();
        LogUtil.info(TAG, "handleFenceMsg isAuth is " + isAuth);
        if (isAuth) {
            String openId = FlightManager.getInstance().getOpenId();
            JsonElement fenceIdElement = brainData.getData().get(FENCE_ID);
            String fenceId = "";
            if (fenceIdElement != null) {
                fenceId = fenceIdElement.getAsString();
            } else {
                LogUtil.error(TAG, "fenceId is null");
            }
            FlightReportUtil.reportFlightFence(brainData, fenceId);
            FlightManager.getInstance().getTravelSkyApiImp()
                    .handleFenceEvent(openId, fenceId, brainData.getType());
        }
    }

    /**
     * 处理display和disappear消息，带有飞常准字段的走飞常准流程，
     * 否则发送桌面、手表和车机卡片
     *
     * @param brainData brainData
     */
    private void handleDisplayMsg(BrainDataEntity brainData) {
        // There are three paths by action: display, disappear, and anything else, which only logs.
        LogUtil.info(TAG, "handleDisplayMsg businessId：%s, action：%s",
                brainData.getBusinessId(), brainData.getAction());
        if ("display".equals(brainData.getAction())) {
            // A card the user chose to stop reminding about is neither cached nor sent.
            if (FlightHelper.checkNoLongerRemindByUser(brainData.getBusinessId())) {
                return;
            }
            // The local language is refreshed before any card content is built.
            LanguageUtil.updateLocalLanguage();
            if (brainData.getData() == null) {
                LogUtil.error(TAG, "data is null ,returns");
                return;
            }

            // The card is cached before any output, so later UI-mode, locale and disappear events
            // can find it by business id.
            brainDataCacheManager.add(brainData);
            // Only the presence of isFromNorsabex matters, whatever its value.
            if (brainData.getData().get("isFromNorsabex") != null) {
                // 来自飞常准的数据
                registerObserverFence();
                FlightModeBroadCastSender.sendFlightStateBroadCast(brainData.getType(),
                        brainData.getDetailType());
                // 航班取消时上报取消状态
                triggerCancelOrDelayToBrain(brainData);

                // Routes the card by its position field, then bumps the authenticated counter. The
                // counter is read and written back to the shared preference, once per Norsabex
                // display.
                handleNorsabexDisplayMsg(brainData);
                // 认证状态下更新卡片的次数
                long updateTimes = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                        "common_service_sp",
                        "authenticated_update_times",
                        "service_process");
                SharePreferenceUtil.putLong(ContextUtils.getContext(),
                        "common_service_sp",
                        "authenticated_update_times",
                        updateTimes + 1,
                        "service_process");
            } else {
                // 发送卡片意图
                sendIntentDonate(brainData);
                BrainDataEntity carLifeBrainData;
                // 发送桌面资源卡片
                sendAppWidgetMsg(brainData);
                // 发送手表卡片
                carLifeBrainData = cloneCarLifeBrainData(brainData,
                        FlightHelper.wrappingToWatchBusinessId(brainData.getBusinessId()));
                sendAppWidgetMsg(carLifeBrainData);
                // 目的地天气
                SceneDestWeather.sendDestWeatherMsg(brainData);
                // 便捷安检
                SceneEasySecurityCheck.sendEasySecurityCheckMsg(brainData);
                carLifeBrainData = cloneCarLifeBrainData(brainData,
                        FlightHelper.wrappingToCarLifeBusinessId(brainData.getBusinessId()));
                carLifeBrainData = exchangeEndTime(carLifeBrainData);
                // 发送车机卡片
                sendAppWidgetMsg(carLifeBrainData);
                // 非认证状态下更新卡片的次数
                long updateTimes = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                        "common_service_sp",
                        "unauthenticated_update_times",
                        "service_process");
                SharePreferenceUtil.putLong(ContextUtils.getContext(),
                        "common_service_sp",
                        "unauthenticated_update_times",
                        updateTimes + 1,
                        "service_process");

                // 登机口类型的卡片，向booster上报航班起降信息
                if (brainData.getType() != null && brainData.getType().contains("boardingGate")) {
                    JsonElement arrCityCodeElement = brainData.getData().get("arrCityCode");
                    if (arrCityCodeElement == null || arrCityCodeElement.isJsonNull()) {
                        LogUtil.error(TAG, "arrCityCode is null");
                        // Returning here skips only the booster report and the notification. The
                        // widgets and counter above have already been sent.
                        return;
                    }
                    String arrCityCode = arrCityCodeElement.getAsString();
                    if (FlightManager.getInstance().isInTopIataList(arrCityCode)) {
                        String beginTime = brainData.getData().get("depDate").getAsString()
                                + " " + brainData.getData().get("planDepTime").getAsString();
                        String endTime = brainData.getData().get("arrDate").getAsString()
                                + " " + brainData.getData().get("planArrTime").getAsString();
                        FlightManager.getInstance()
                                .sendReportToBooster(arrCityCode, beginTime, endTime);

                        // 发送状态栏卡片
                        sendNotificationMsg(brainData);
                    }
                }
            }
        } else if ("disappear".equals(brainData.getAction())) {
            // A disappear with no data and no sessionId is a full reset. It cancels the
            // notification, ends every Norsabex card, clears caches and marks the user
            // unauthenticated. With a sessionId, only this card is ended and synced to the watch
            // and car.
            if (brainData.getData() == null) {
                if (TextUtils.isEmpty(brainData.getSessionId())) {
                    FlightManager.getInstance().getTravelSkyApiImp().cancelNotification();
                    disappearShowCards();
                    FlightManager.getInstance().getTravelSkyApiImp().cleanCache("allPosition");
                    FlightManager.getInstance().getTravelSkyApiImp().cleanNorsaBexMmkv();
                    // 置为未认证
                    FlightManager.getInstance().setIsAuth(false, true);
                } else {
                    // 将缓存中的卡片置为消失，并同步到手表和车机
                    BrainDataEntity dataFromCacheManager = convertDbDisplay2Disappear(brainData);
                    // The dynamic float display stops before the disappear is cached and sent.
                    FlightDynamicManager.getInstance().stopDisplay(dataFromCacheManager.getBusinessId());
                    brainDataCacheManager.add(dataFromCacheManager);
                    sendAppWidgetMsg(dataFromCacheManager);
                    BrainDataEntity carLifeBrainData = cloneCarLifeBrainData(dataFromCacheManager,
                            FlightHelper
                                    .wrappingToWatchBusinessId(dataFromCacheManager.getBusinessId()));
                    sendAppWidgetMsg(carLifeBrainData);
                    carLifeBrainData = cloneCarLifeBrainData(dataFromCacheManager,
                            FlightHelper
                                    .wrappingToCarLifeBusinessId(dataFromCacheManager.getBusinessId()));
                    sendAppWidgetMsg(carLifeBrainData);
                }
            } else {

                // With data present, the isFromNorsabex key on the incoming message, not on the
                // cached card, picks the path.
                JsonElement element = brainData.getData().get("isFromNorsabex");
                // 从缓存中取出卡片并置为消失
                BrainDataEntity dataFromCacheManager = convertDbDisplay2Disappear(brainData);
                if (element != null) {
                    FlightDynamicManager.getInstance().stopDisplay(dataFromCacheManager.getBusinessId());
                    // 飞常准卡片走生命周期结束逻辑
                    brainDataCacheManager.add(dataFromCacheManager);
                    // The Norsabex card is routed again by its position, now with action
                    // disappear, and its updateId, if any, is sent on.
                    handleNorsabexDisplayMsg(dataFromCacheManager);
                    // 解除围栏监听
                    unRegisterObserveFence();
                } else {
                    // Scene cards tied to this card are dismissed before the card itself and its
                    // watch and car copies.
                    SceneDestWeather.handleHonorDestWeatherDisappear(dataFromCacheManager);
                    SceneEasySecurityCheck
                            .matchCacheIdDisappearEasySecurityCheck(dataFromCacheManager.getBusinessId());
                    brainDataCacheManager.add(dataFromCacheManager);
                    // 同步到手机、手表和车机
                    sendAppWidgetMsg(dataFromCacheManager);
                    BrainDataEntity carLifeBrainData = cloneCarLifeBrainData(dataFromCacheManager,
                            FlightHelper
                                    .wrappingToWatchBusinessId(dataFromCacheManager.getBusinessId()));
                    sendAppWidgetMsg(carLifeBrainData);
                    carLifeBrainData = cloneCarLifeBrainData(dataFromCacheManager,
                            FlightHelper
                                    .wrappingToCarLifeBusinessId(dataFromCacheManager.getBusinessId()));
                    sendAppWidgetMsg(carLifeBrainData);
                }

            }
        } else {
            LogUtil.info(TAG, "other action type");
        }
    }

    @NonNull
    public final BrainDataEntity convertDbDisplay2Disappear(BrainDataEntity data) {
        BrainDataEntity dataFromCacheManager = getBrainDataFromCacheManager(data.getBusinessId());
        if (dataFromCacheManager != null) {
            dataFromCacheManager.setAction("disappear");
            return dataFromCacheManager;
        }
        return data;
    }

    public final void sendIntentDonate(BrainDataEntity brainData) {

        // Example: a type of flightCancel sends action cancel; any other type, including null,
        // sends add.
        String type = brainData.getType();
        String businessId = brainData.getBusinessId();
        String detailType = brainData.getDetailType();
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("type", type);
        params.put("detailType", detailType);
        params.put("action", TextUtils.equals("flightCancel", type)
                ? "cancel" : "add");
        LogUtil.info(TAG, "sendIntentDonate,type is " + type);
        // Sent through BrainMessageSender to DikernelAsm with no callback, carrying the
        // businessId, type and detailType.
        BrainMessageSender.getInstance().send("com.hihonor.brain.flight_notify", "DikernelAsm",
                params, null);
    }

    // 车机卡片的结束时间设置为计划起飞时间
    public final BrainDataEntity exchangeEndTime(BrainDataEntity carLifeBrainData) {
        // A missing depDate or planDepTime becomes an empty string. When CalculateUtil cannot
        // build a date, the end time is left as it was. The same entity is returned, changed in
        // place.
        JsonObject jsonObject = carLifeBrainData.getData();
        if (jsonObject != null) {
            JsonElement depDateElement = jsonObject.get("depDate");
            String depDate = depDateElement != null ? depDateElement.getAsString() : "";
            JsonElement planDepTimeElement = jsonObject.get("planDepTime");
            String planDepTime = planDepTimeElement != null ? planDepTimeElement.getAsString() : "";
            Optional<Date> optional = CalculateUtil.dateTimeFormat(depDate, planDepTime);
            optional.ifPresent(date -> carLifeBrainData.setEndTime(date.getTime()));
        }
        return carLifeBrainData;
    }

    /**
     * 克隆卡片数据并替换businessId，以便再次发送brain数据
     *
     * @param brainData    brain数据源
     * @param businessId   重新封装后的businessId
     * @return brainData
     */
    public final BrainDataEntity cloneCarLifeBrainData(BrainDataEntity brainData, String businessId) {
        // A field-by-field reflection copy of the fields declared directly on BrainDataEntity.
        // Inherited fields are not copied, and object fields are copied as references, so the
        // clone shares them with the source.
        BrainDataEntity returnData = new BrainDataEntity();
        Field[] fields = BrainDataEntity.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(brainData);
                // Only a String-valued businessId field is replaced. When the source businessId is
                // null, instanceof fails and the clone keeps null, not the new id.
                if (TextUtils.equals("businessId", field.getName())
                        && value instanceof String) {
                    field.set(returnData, businessId);
                } else {
                    field.set(returnData, value);
                }
            }
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException ERROR!");
        }
        return returnData;
    }

    public final void unRegisterObserveFence() {
        // Runs on the thread pool, so the caller returns before the fence state changes.
        // Unregisters only when the flag is set and no Norsabex card is left in the cache.
        ThreadPoolUtils.execute(() -> {
            // 已注册且没有飞常准数据时解除注册
            if (SharePreferenceUtil.getBooleanServicePro("register_launcher_fence") &&
                    brainDataCacheManager.getNorsabexData().isEmpty()) {
                FenceEventTransfer.getInstance().registerFloatObserveFence(false);
            } else {
                LogUtil.info(TAG,
                        "do not need register or unRegister! , now state is false");
            }
        }, TAG);
    }

    /**
     * Runs on the thread pool and registers only while the register_launcher_fence flag is unset.
     * The flag itself is not written by this method.
     */
    public final void registerObserverFence() {
        ThreadPoolUtils.execute(() -> {
            // 避免重复注册围栏
            if (SharePreferenceUtil.getBooleanServicePro("register_launcher_fence")) {
                LogUtil.info(TAG, "has registered");
                return;
            }
            FenceEventTransfer.getInstance().registerFloatObserveFence(true);
        }, TAG);
    }

    public final void disappearShowCards() {
        // For each cached Norsabex id, the card is set to disappear, its dynamic float display is
        // stopped and it is written back to the cache. It is then routed by position, so each
        // card's own target is ended.
        LogUtil.info(TAG, "disappearShowCards");
        List<String> list = brainDataCacheManager.getNorsabexData();
        for (String businessId : list) {
            Optional<BrainDataEntity> optional =
                    brainDataCacheManager.get(businessId);
            // Assumes every id from getNorsabexData is present in the cache; an empty Optional
            // throws NoSuchElementException here.
            BrainDataEntity entity = optional.get();
            entity.setAction("disappear");
            FlightDynamicManager.getInstance().stopDisplay(businessId);
            brainDataCacheManager.add(entity);
            handleNorsabexDisplayMsg(entity);
        }
    }

    @Nullable
    public final BrainDataEntity getBrainDataFromCacheManager(String businessId) {
        BrainDataEntity result = null;
        if (!TextUtils.isEmpty(businessId)) {
            Optional<BrainDataEntity> optional = brainDataCacheManager.get(businessId);
            if (optional.isPresent()) {
                result = optional.get();
            }
        }
        return result;
    }

    public final void handleNorsabexDisplayMsg(BrainDataEntity brainData) {
        // 按位置分发飞常准数据
        LogUtil.info(TAG, "handleNorsabexDisplayMsg");
        // data must be non-null. A missing position skips the routing, but notifyUpdateId still
        // runs.
        JsonElement positionElement = brainData.getData().get("position");
        if (positionElement != null) {
            String position = positionElement.getAsString();
            switch (position) {
                case "widget":
                    // 发送桌面资源卡片
                    sendAppWidgetMsg(brainData);
                    // The flight status is reported only for phone cards, not for watch or car
                    // copies.
                    if (!FlightHelper.isCarLifeBusinessId(brainData.getBusinessId()) &&
                            !FlightHelper.isWatchBusinessId(brainData.getBusinessId())) {
                        // 上报航班状态
                        FlightAtomaticReportUtil.sendStatusMsgToBrain(brainData.getType());
                    }
                    break;
                case "notification":
                    sendNotificationMsg(brainData);
                    break;
                case "floatWindow":
                    // 设置悬浮球持续时间
                    JsonElement floatDuration =
                            brainData.getData().get("float_duration");
                    // A missing or zero float_duration leaves the float ball's duration unchanged.
                    // A non-zero value is sent as a setDurTime call before the event.
                    if (floatDuration != null && floatDuration.getAsLong() != 0) {
                        Bundle extra = new Bundle();
                        extra.putString("type", "setDurTime");
                        extra.putLong("time", floatDuration.getAsLong());
                        FloatBallBridgeManager.getInstance().call(extra);
                    }
                    sendFloatBallMsg(generateFloatBallMsgEvent(brainData));
                    break;
                default:
                    LogUtil.error(TAG, "unknown position");
            }
        }
        notifyUpdateId(brainData);
    }

    // 带有updateId时，将updateId发给Assembler
    public final void notifyUpdateId(BrainDataEntity brainData) {
        LogUtil.info(TAG, "notifyUpdateId");
        // data must be non-null. Without an updateId, nothing is sent.
        JsonElement updateIdElement = brainData.getData().get("updateId");
        if (updateIdElement != null) {
            JsonObject data2Brain = new JsonObject();
            data2Brain.addProperty("sessionId", "");

            JsonObject item = new JsonObject();
            item.addProperty("businessId", brainData.getBusinessId());
            item.addProperty("business", "flight");
            item.addProperty("type", brainData.getType());
            item.addProperty("action", brainData.getAction());

            JsonObject jsonObjectData = new JsonObject();
            jsonObjectData.addProperty("updateId", updateIdElement.getAsString());

            item.add("data", jsonObjectData);

            JsonArray jsonArray = new JsonArray();
            jsonArray.add(item);

            // Example for updateId U: the params string is
            // {"sessionId":"","items":[{"businessId":...,"business":"flight","type":...,"action":...,"data":{"updateId":"U"}}]}.
            data2Brain.add("items", jsonArray);
            LogUtil.info(TAG, "jsonString: " + JsonUtil.beanToJson(data2Brain));
            Map<String, Object> params = new HashMap<>();
            params.put("params",
                    JsonUtil.beanToJson(data2Brain));
            LogUtil.info(TAG, "executeTrigger FLIGHT_CARD_DISPLAY");
            BrainMessageSender.getInstance().send("com.hihonor.assistant.FLIGHT_CARD_DISPLAY",
                    "FlightTravelBusinessAssembler", params, null);
        }
    }


    /**
     * 飞常准数据更新
     *
     * @param data 需要传递消息
     * @param isFirstUntilAuth  是否首次直到认证
     */
    public final void handleUpdateMsg(BrainDataEntity data, boolean isFirstUntilAuth) {
        // Does nothing unless authenticated. Missing string fields default to empty strings, and
        // an absent or empty businessIds array leaves the bundle's array null.
        boolean isAuth = FlightManager.getInstance().getIsAuth();
        LogUtil.info(TAG, "handleUpdateMsg isAuth is " + isAuth);
        if (isAuth) {
            String openId = FlightManager.getInstance().getOpenId();
            String languageTag = "";
            String updateId = "";
            JsonObject jsonObject = data.getData();
            String byType = "";
            String[] businessIds = null;
            if (jsonObject != null) {
                JsonElement updateIdElement = jsonObject.get("updateId");
                if (updateIdElement != null) {
                    updateId = updateIdElement.getAsString();
                } else {
                    LogUtil.error(TAG, "updateId is null");
                }
                JsonElement languageTagElement = jsonObject.get("languageTag");
                if (languageTagElement != null) {
                    languageTag = languageTagElement.getAsString();
                }
                JsonElement byTypeElement = jsonObject.get("byType");
                if (byTypeElement != null) {
                    byType = byTypeElement.getAsString();
                }
                JsonElement businessIdsElement = jsonObject.get("businessIds");
                if (businessIdsElement != null) {
                    JsonArray businessIdsArray = businessIdsElement.getAsJsonArray();
                    if (businessIdsArray != null) {
                        int size = businessIdsArray.size();
                        if (size > 0) {
                            businessIds = new String[size];
                            // Entries keep their positions from the JSON array.
                            for (int ii = 0; ii < size; ii++) {
                                JsonElement element = businessIdsArray.get(ii);
                                if (element != null) {
                                    businessIds[ii] = element.getAsString();
                                }
                            }
                        }
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("openId", openId);
            bundle.putString("updateId", updateId);
            bundle.putString("languageTag", languageTag);
            bundle.putString("byType", byType);
            bundle.putStringArray("businessIds", businessIds);
            // first_auth carries the authPush match computed in handleBrainData.
            bundle.putBoolean("first_auth", isFirstUntilAuth);
            FlightManager.getInstance().getTravelSkyApiImp().updateCard(bundle);
        }
    }

    /**
     * 业务关闭删除卡片
     */
    public final void handleCloseBusinessMsg() {
        // The same teardown as a disappear with no data and no sessionId, except that the user is
        // not marked unauthenticated. It runs only when the user is authenticated.
        boolean isAuth = FlightManager.getInstance().getIsAuth();
        LogUtil.info(TAG, "handleCloseBusinessMsg isAuth is " + isAuth);
        if (isAuth) {
            FlightManager.getInstance().getTravelSkyApiImp().cancelNotification();
            disappearShowCards();
            FlightManager.getInstance().getTravelSkyApiImp().cleanCache("allPosition");
            FlightManager.getInstance().getTravelSkyApiImp().cleanNorsaBexMmkv();
        }
    }

    public final void triggerCancelOrDelayToBrain(BrainDataEntity brainDataEntity) {
        // Only the flight-cancel type from the SDK triggers a report, with status cancel; every
        // other type does nothing.
        if (UserFlightState.FLIGHT_CANCEL.getType().equals(brainDataEntity.getType())) {
            FlightManager.getInstance()
                    .triggerFlightStatusCancelOrRefund(brainDataEntity.getBusinessId(),
                            "cancel");
        }
    }

    @Override
    public void handleBusinessSwitchEvent(BusinessSwitchEvent event) {
        LogUtil.info(TAG, "handleBusinessSwitchEvent " + event);
        // 只处理flight
        if (event == null || !event.getBusiness().equals("flight")) {
            return;
        }
        // State 1 is logged as true and state 0 as false; any other state is only logged.
        if (event.getState() == 1) {
            LogUtil.info(TAG, "flight business and state is true");
            if ("notification".equals(event.getType())) {
                LogUtil.info(TAG, "notification state is true");
                // 打开开关，通知卡片消息传递给飞常准模块
                Bundle bundle = new Bundle();
                bundle.putString("openId", FlightManager.getInstance().getOpenId());
                bundle.putString("updateId", "");
                bundle.putString("byType", "flightNotificationSwitch");
                FlightManager.getInstance().getTravelSkyApiImp().updateCard(bundle);
            } else if ("floatwindow".equals(event.getType())) {
                LogUtil.info(TAG, "floatwindow state is true");
                // 重新展示未过期的悬浮窗卡片
                List<String> list = brainDataCacheManager.getNorsabexData();
                for (String businessId : list) {
                    if (businessId.contains("floatWindow")) {
                        Optional<BrainDataEntity> optional =
                                brainDataCacheManager.get(businessId);
                        BrainDataEntity data = optional.get();
                        if (data != null && (data.getEndTime() > System
                                .currentTimeMillis())) {
                            FlightManager.getInstance().handleNorsabexData(data);
                        }
                    }
                }
            } else {
                LogUtil.error(TAG, "unExpect state: " + event.getState());
            }
        } else if (event.getState() == 0) {
            LogUtil.info(TAG, "flight business and state is false," +
                    "type is " + event.getType());
            if ("notification".equals(event.getType())) {
                // 状态栏
                FlightManager.getInstance().getTravelSkyApiImp().cancelNotification();
            } else {
                LogUtil.info(TAG, "unExpect type");
            }
        } else {
            LogUtil.error(TAG, "unExpect State");
        }
    }

}
