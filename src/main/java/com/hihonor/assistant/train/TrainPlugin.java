/*
 * Connects the train-travel business to the assistant's plugin host. Construction registers the
 * business, and initAfterAgreeProtocol starts the train manager and subscribes the service to the
 * event bus. Brain data and business-change lists are passed straight to the shared TrainService,
 * and the host obtains notification creators, widgets, the event reporter and the setting hooks
 * through Optional-returning getters. queryBusiness sends named requests such as card removal,
 * display results, capsule removal and switch recovery to the matching handler. Every one of its
 * paths returns an empty Optional, so it works only through side effects such as brain messages,
 * cache and database updates, and calls into TrainManager.
 */
package com.hihonor.assistant.train;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.appwidget.TrainWidget;
import com.hihonor.assistant.train.business.notification.TrainBannerNotificationCreator;
import com.hihonor.assistant.train.business.notification.TrainNotificationCreator;
import com.hihonor.assistant.train.business.report.TrainEventReporter;
import com.hihonor.assistant.train.business.service.TrainService;
import com.hihonor.assistant.train.business.settings.TrainSettingMsgReceiver;
import com.hihonor.assistant.train.business.settings.TrainSwitchHelper;
import com.hihonor.assistant.train.business.voiceremind.TrainRemindMessage;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.TrainNewNode;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 火车出行插件入口
 *
 */
public class TrainPlugin implements YoYoPlugin {
    /**
     * SERVICE_REMOVE_CAPTURE
     */
    public static final String SERVICE_REMOVE_CAPTURE = "serviceRemoveCapture";

    /**
     * BRAIN_BUSINESS
     */
    public static final String BRAIN_BUSINESS = "TrainBusinessAsm";

    /**
     * TRAIN_CAPSULE_REMOVE_EVENT_TYPE
     */
    public static final String TRAIN_CAPSULE_REMOVE_EVENT_TYPE = "com.hihonor.assistant.TRAIN_CAPSULE_REMOVE";

    public static final String TAG = "TrainPlugin";

    /**
     * 大屏卡片更新时间事件
     */
    public static final String TRAIN_SCREEN_REG_UPDATE_TIME = "com.hihonor.assistant.TRAIN_SCREEN_REG_UPDATE_TIME";

    /**
     * Compared with the "reason" int from the capsule-removal extras; any other value ends that
     * request without sending anything.
     */
    public static final int CAPSULE_REMOVE_REASON = 6;

    /**
     * One service per plugin instance, built over the shared brain-data cache. It handles brain
     * data, business changes and, after initAfterAgreeProtocol, event-bus events.
     */
    public final TrainService mTrainService = new TrainService(BrainDataCacheManager.getInstance());

    /**
     * 12306事件上报
     */
    public TrainEventReporter eventReporter = new TrainEventReporter();

    /**
     * Runs once per plugin object. It registers "train" as a sensitive business, registers the
     * voice-remind message class and resets the business switches before the host calls any other
     * method.
     */
    public TrainPlugin() {
        YoYoConfigManager.getInstance().registerSensitiveBusiness("train", true);
        VoiceRemindManager.getInstance().registerRemindMessage(TrainRemindMessage.class);
        TrainSwitchHelper.resetBusinessSwitch();
    }

    /**
     * Starting TrainManager and the event-bus subscription is deferred until the user has agreed
     * to the protocol, so events posted earlier never reach mTrainService.
     */
    @Override
    public void initAfterAgreeProtocol() {
        LogUtil.info(TAG, "train plugin initAfterAgreeProtocol");
        TrainManager.getInstance().init(ContextUtils.getContext());
        EventBusInstance.getInstance().register(mTrainService);
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> infoList) {
        LogUtil.info(TAG, "handleBrainData start");
        mTrainService.handleBrainData(infoList);
    }

    /**
     * Always returns a creator: the banner creator for the "guideBind" type and the standard train
     * creator for every other type, including a null or empty one.
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        final String cardType12306GuideBind = "guideBind";
        String cardType = brainData.getType();
        LogUtil.info(TAG, "getNotificationCreator, type: " + cardType);
        if (!TextUtils.isEmpty(cardType) && cardType12306GuideBind.equals(cardType)) {
            return Optional.of(new TrainBannerNotificationCreator());
        }
        return Optional.of(new TrainNotificationCreator());
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> msgEntities) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mTrainService.handleBusinessChangeData(msgEntities);
    }

    /**
     * Builds a new widget on every call, keyed by the entity's business ID and type.
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        return Optional.of(new TrainWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    /**
     * Returns the same reporter object on every call.
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(eventReporter);
    }

    /**
     * Requests are matched on their business name. An empty name returns at once, and unknown
     * names are only logged.
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> request) {
        if (TextUtils.isEmpty(request.getBusinessName())) {
            LogUtil.warn(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + request.getBusinessName());
        final String removeCard = "cardMgrRemoveCard";
        final String businessRemindDisappear = "cardMgrDisplayResult";
        final String cardDeleteByDisplay = "cardDeleteByDisplay";
        final String wxDownTrainTicketDialog = "trainShowDownWxDialog";
        final String operateTypeUserRemove = "userRemoveCard";
        final String recoveryCallback = "settingStateRecover";
        final String cardOverTimeReason = "cardOverTime";
        final String cardOverMaxExposureTimeReason = "cardOverMaxExposureTime";
        switch (request.getBusinessName()) {
            // Card removal takes three routes depending on "cardDeleteReason": removal through the
            // display, expiry ("cardOverTime"), or reaching the exposure limit
            // ("cardOverMaxExposureTime"). Any other reason falls through with nothing done.
            case removeCard:
                String requestParams = request.getRequestParams();
                LogUtil.info(TAG, "REMOVE_CARD requestParams: " + requestParams);
                JsonObject jsonObject = JsonUtil.parseJson(requestParams);
                String cardRemoveType = JsonUtil.getString(jsonObject, "cardDeleteReason");
                if (!TextUtils.isEmpty(cardRemoveType) && cardDeleteByDisplay.equals(cardRemoveType)) {
                    HashMap<String, Object> map = new HashMap<>();
                    String businessId = JsonUtil.getString(jsonObject, "businessId");
                    if (TextUtils.isEmpty(businessId)) {
                        LogUtil.info(TAG, "REMOVE_CARD businessId is null");
                        return Optional.empty();
                    }
                    map.put("businessId", businessId);
                    // For a new-type card, the negative-feedback message replaces the whole legacy
                    // path. Returning here skips the delete-travel message and the user-operate
                    // report below.
                    if (notify12306BrainNegativeFeedback(businessId, cardRemoveType,
                            JsonUtil.getString(jsonObject, "cardRemoveReason"))) {
                        LogUtil.info(TAG, "send 12306 negative feedback to brain suc");
                        return Optional.empty();
                    }
                    LogUtil.info(TAG, "report " + cardRemoveType);
                    BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_DELETE_TRAVEL", BRAIN_BUSINESS,
                            map, null);
                    // Widget card IDs have "_widget" appended to the travel ID, so everything
                    // after the last underscore is cut: "T100_widget" becomes "T100", and
                    // "a_b_widget" becomes "a_b".
                    String travelId = businessId;
                    if (travelId.endsWith("_widget")) {
                        travelId = travelId.substring(0, travelId.lastIndexOf("_"));
                    }
                    JsonObject userOperateInfo = new JsonObject();
                    userOperateInfo.addProperty("operateType", operateTypeUserRemove);
                    TrainManager.getInstance().getCRailwayApiImp().handleUserOperate(travelId,
                            userOperateInfo.toString());
                } else if (cardOverTimeReason.equals(cardRemoveType)) {
                    String businessId = JsonUtil.getString(jsonObject, "businessId");
                    if (TextUtils.isEmpty(businessId)) {
                        LogUtil.info(TAG, "REMOVE_CARD businessId is null");
                        return Optional.empty();
                    }
                    BrainDataEntity entity = BrainDataDBManager.getInstance().
                            queryBrainDataById(businessId);
                    // Unlike the exposure-limit route, expiry only affects new-type cards; a
                    // legacy card or a missing record ends the request here.
                    if (entity == null || !TrainUtil.isNewBusinessType(entity.getType())) {
                        LogUtil.err(TAG, "cardOverMaxExposureTime queryBrainDataById is null");
                        return Optional.empty();
                    }
                    // The entity is marked "disappear" and put in the cache before it is handed
                    // on. Its display mode is then set to "notification,floatwindow,carlife", so
                    // the service manager takes it down from all three surfaces.
                    entity.setAction("disappear");
                    BrainDataCacheManager.getInstance().add(entity);
                    entity.setDisplayMode(String.format("%s,%s,%s", "notification", "floatwindow",
                            "carlife"));
                    List<BrainDataEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    BusinessServiceManager.getInstance().handleBrainDataList(entities);
                    // Expiry is reported to the brain with an empty feedback reason and the
                    // unchanged business ID.
                    notifyBrain12306CardRemove(businessId, cardRemoveType, "");
                } else if (cardOverMaxExposureTimeReason.equals(cardRemoveType)) {
                    String businessId = JsonUtil.getString(jsonObject, "businessId");
                    if (TextUtils.isEmpty(businessId)) {
                        LogUtil.info(TAG, "cardOverMaxExposureTime businessId is null");
                        return Optional.empty();
                    }
                    BrainDataEntity entity = BrainDataDBManager.getInstance().queryBrainDataById(businessId);
                    if (entity == null) {
                        LogUtil.err(TAG, "cardOverMaxExposureTime queryBrainDataById is null");
                        return Optional.empty();
                    }
                    // Any found entity is marked disappeared here, whatever its type. The brain is
                    // told only when the card is a new type whose current node is a refund or a
                    // ticket-changed refund, and then under the node's own business ID.
                    entity.setAction("disappear");
                    BrainDataCacheManager.getInstance().add(entity);
                    List<BrainDataEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    BusinessServiceManager.getInstance().handleBrainDataList(entities);
                    Optional.of(entity)
                            .filter(brainData -> TrainUtil.isNewBusinessType(brainData.getType()))
                            .map(NewTicketInfo::getNewTicketInfo)
                            .filter(node -> TrainNewNode.REFUND.getType().equals(node.getNodeType())
                                    || TrainNewNode.TICKET_CHANGED_REFUND.getType().equals(node.getNodeType()))
                            .ifPresent(node -> notifyBrain12306CardRemove(node.getBusinessId(), cardRemoveType, ""));
                }
                break;
            case businessRemindDisappear:
                JsonObject params = JsonUtil.parseJson(request.getRequestParams());
                // "displayResults" holds a JSON array serialized as a string, so it is read as a
                // string and parsed a second time into DisplayResult objects.
                if (params == null || params.get("displayResults") == null) {
                    LogUtil.info(TAG, "displayResults is empty");
                    return Optional.empty();
                }
                String jsonString = params.get("displayResults").getAsString();
                List<DisplayResult> resultList = JsonUtil.fromJsonArray(jsonString, DisplayResult.class);
                if (resultList == null || resultList.isEmpty()) {
                    LogUtil.info(TAG, "resultList is empty");
                    return Optional.empty();
                }
                resultList.forEach(displayResult -> {
                    // Only results with code 100 are processed. Each failed check returns from the
                    // lambda, which skips just that result.
                    if (displayResult.getResultCode() == 100) {
                        String businessId = displayResult.getBusinessId();
                        if (TextUtils.isEmpty(businessId)) {
                            LogUtil.info(TAG, "businessId is empty");
                            return;
                        }
                        // The text before the first underscore must be "BigScreenCard":
                        // "BigScreenCard_x1" passes. An ID without an underscore leaves travelId
                        // empty and is skipped.
                        String[] split = businessId.split("_");
                        String travelId = "";
                        if (split.length > 1) {
                            travelId = split[0];
                            LogUtil.info(TAG, "travelId:" + travelId);
                        }
                        if (!"BigScreenCard".equals(travelId)) {
                            LogUtil.info(TAG, "card is not bigScreenCard");
                            return;
                        }
                        // The update-time message is sent only while remote views exist for the
                        // stored "screenCardId" plus "_widget".
                        if (!TrainManager.getInstance().judgeRemoteViewsIsExit(
                                SDKMmkvUtil.getInstance().decodeString(
                                        "screenCardId") + "_widget", "widget")) {
                            LogUtil.info(TAG, "remoteViews is not exit");
                            return;
                        }
                        Map<String, Object> timeMap = new HashMap<>();
                        timeMap.put("businessId", businessId);
                        BrainMessageSender.getInstance().send(TRAIN_SCREEN_REG_UPDATE_TIME,
                                BRAIN_BUSINESS, timeMap, null);
                        LogUtil.info(TAG, "send to brain update time");
                    }
                });
                break;
            case wxDownTrainTicketDialog:
                TrainJumpUtils.showServiceProcessDialog();
                break;
            case SERVICE_REMOVE_CAPTURE:
                BaseBundle bundle = request.getExtraParams();
                if (bundle != null) {
                    // getInt gives 0 when the key is missing, which does not match
                    // CAPSULE_REMOVE_REASON, so such a request stops here.
                    int reason = bundle.getInt("reason");
                    LogUtil.info(TAG, "serviceRemoveCapture Reason is: " + reason);
                    if (CAPSULE_REMOVE_REASON != reason) {
                        LogUtil.info(TAG, "serviceRemoveCapture removeReason is not userRemove");
                        break;
                    }
                    TrainNewNode trainNode = TrainNewNode.getNodeByType(bundle.getString("currNode"));
                    // Of the user-removed capsules, only one whose current node is the departure
                    // reminder is reported to the brain, using the businessId from the extras.
                    if (trainNode == TrainNewNode.DEPARTURE_REMIND) {
                        Map<String, Object> dataMap = new HashMap<>();
                        dataMap.put("businessId", bundle.getString("businessId"));
                        LogUtil.info(TAG, "dataMap is " + dataMap);
                        BrainMessageSender.getInstance().send(TRAIN_CAPSULE_REMOVE_EVENT_TYPE, BRAIN_BUSINESS,
                                dataMap, null);
                    }
                } else {
                    LogUtil.err(TAG, "serviceRemoveCapture ExtraParams has null ");
                }
                break;
            case recoveryCallback:
                // Switch recovery only syncs switch state on supported devices, the same check
                // getSettingProfileMsgReceiver uses.
                if (TrainUtil.isDeviceSupport()) {
                    TrainSwitchHelper.syncSwitchState();
                }
                break;
            default:
                LogUtil.info(TAG, request.getBusinessName() + " not found!! ");
                break;
        }
        return Optional.empty();
    }

    /**
     * Returns true only when the stored record for the full ID exists and is a new business type;
     * otherwise nothing is sent. The database lookup uses the ID as received, and only the ID sent
     * to the brain has its "_hiboard" suffix removed, so "T7_hiboard" is looked up as is but
     * reported as "T7".
     */
    public final boolean notify12306BrainNegativeFeedback(String businessId, String cardRemoveType,
                                                     String feedbackCheckedReason) {
        BrainDataEntity entity = BrainDataDBManager.getInstance().queryBrainDataById(businessId);
        if (entity != null && TrainUtil.isNewBusinessType(entity.getType())) {
            if (businessId.endsWith("_hiboard")) {
                businessId = businessId.split("_hiboard")[0];
                notifyBrain12306CardRemove(businessId, cardRemoveType, feedbackCheckedReason);
            } else {
                notifyBrain12306CardRemove(businessId, cardRemoveType, feedbackCheckedReason);
            }
            return true;
        }
        LogUtil.err(TAG, "notify12306BrainNegativeFeedback queryBrainDataById is null or not 12306 card");
        return false;
    }

    /**
     * Sends the card-removal event to the brain with the ID, the deletion reason and the feedback
     * reason. Callers pass an empty string when there is no feedback reason.
     */
    public final void notifyBrain12306CardRemove(String businessId, String cardDeleteUserReason,
                                            String feedbackCheckedReason) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("cardDeleteReason", cardDeleteUserReason);
        map.put("feedbackCheckedReason", feedbackCheckedReason);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_CARD_REMOVE", BRAIN_BUSINESS, map, null);
    }

    /**
     * 提供本插件开关设置项
     *
     * @return PluginSwitchRestorer 业务开关恢复对象
     */
    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A new restorer is built on each call. Its business ID "train" matches the key registered
        // as sensitive in the constructor.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The switches are created before the list is read, so the returned list reflects
                // freshly built items.
                TrainSwitchHelper.createBusinessSwitch();
                return TrainSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "train";
            }
        });
    }

    /**
     * 获取插件开关设置消息接收器
     *
     * @return Optional Optional of SettingProfileMsgReceiver
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Unsupported devices get no receiver, so the host has no train setting messages to
        // deliver.
        if (TrainUtil.isDeviceSupport()) {
            return Optional.of(new TrainSettingMsgReceiver());
        }
        return Optional.empty();
    }
}
