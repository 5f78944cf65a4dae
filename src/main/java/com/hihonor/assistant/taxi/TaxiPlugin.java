/*
 * Implements the taxi plugin that the host calls into: brain data and local business changes go
 * straight to one TaxiService, and the host asks the plugin for a widget, a notification creator,
 * an event reporter, a switch restorer and a settings receiver. Construction registers the taxi
 * business as sensitive, registers the remind message type and resets the business switch, so
 * these side effects happen once per instance. queryBusiness is a request channel keyed by text
 * that routes card removal, card display results and switch-state recovery by business name. Every
 * branch answers with an empty Optional, so callers get effects rather than values.
 */
package com.hihonor.assistant.taxi;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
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
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.taxi.business.appwidget.TaxiAppWidget;
import com.hihonor.assistant.taxi.business.notification.TaxiNotificationCreator;
import com.hihonor.assistant.taxi.business.report.TaxiEventReporter;
import com.hihonor.assistant.taxi.business.service.TaxiService;
import com.hihonor.assistant.taxi.business.settings.TaxiSettingMsgReceiver;
import com.hihonor.assistant.taxi.business.settings.TaxiSwitchHelper;
import com.hihonor.assistant.taxi.model.TaxiRemindMessage;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 插件主入口
 */
public class TaxiPlugin implements YoYoPlugin {
    public static final String TAG = "TaxiPlugin";
    /**
     * The service shares the process-wide brain data cache, which is the same cache queryBusiness
     * updates when a card is reported as displayed.
     */
    public final TaxiService mTaxiService = new TaxiService(BrainDataCacheManager.getInstance());

    /**
     * A single reporter per plugin, which getEventReporter hands out on every call instead of
     * building a new one.
     */
    public TaxiEventReporter eventReporter = new TaxiEventReporter();

    /**
     * 构造函数
     */
    public TaxiPlugin() {
        YoYoConfigManager.getInstance().registerSensitiveBusiness("taxi", true);
        VoiceRemindManager.getInstance().registerRemindMessage(TaxiRemindMessage.class);
        // The switch reset runs on every construction; PluginEntry builds at most one plugin, so
        // it happens once per entry.
        TaxiSwitchHelper.resetBusinessSwitch();
    }

    /**
     * 处理服务端数据
     *
     * @param brainData 服务端数据
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> brainData) {
        LogUtil.info(TAG, "handleBrainData start");
        mTaxiService.handleBrainData(brainData);
    }

    /**
     * 处理本地变化数据
     *
     * @param businessChangeData 本地变化数据
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeData) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mTaxiService.handleBusinessChangeData(businessChangeData);
    }

    /**
     * 获取appwidget
     *
     * @param brainData 服务端数据
     * @return AssistantAppWidget
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget start");
        // A fresh widget is built on each call, keyed by the entity's business id and type;
        // brainData must be non-null because its getters are called directly.
        return Optional.of(new TaxiAppWidget(brainData.getBusinessId(),
                brainData.getType()));
    }

    /**
     * 获取通知
     *
     * @param brainData 服务端的数据
     * @return NotificationCreatorInterface
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getNotificationCreator");
        }
        return Optional.of(new TaxiNotificationCreator());
    }

    /**
     * 获取事件上报器
     *
     * @return event reporter
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(eventReporter);
    }

    /**
     * 主动查询brain
     *
     * @param params 请求参数
     * @return data
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // Requests without a business name are dropped before the switch, which also keeps a null
        // name out of the string switch.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!!"
                + " methodName: " + params.getBusinessName()
                + "  jsonParams: " + params.getRequestParams());
        // By this point params is non-null and has a name, so the flatMap body alone decides the
        // outcome, and every path through it returns empty.
        return Optional.ofNullable(params)
                .filter(requestParams -> !TextUtils.isEmpty(requestParams.getBusinessName()))
                .flatMap(requestParams -> {
                    LogUtil.info(TAG, "dispatch in. deal this request!!"
                            + " methodName: " + params.getBusinessName()
                            + "  jsonParams: " + params.getRequestParams());
                    switch (params.getBusinessName()) {
                        case "cardMgrRemoveCard":
                            return onRemoveCard(params);
                        case "cardMgrDisplayResult":
                            if (LogUtil.isDebuggable()) {
                                LogUtil.debug(TAG, "cardMgrDisplayResult");
                            }
                            // The request JSON must hold displayResults as a string field whose
                            // text is itself a JSON array of DisplayResult, which is why
                            // getAsString is called before the array parse.
                            JsonObject jsonParams = JsonUtil.parseJson(params.getRequestParams());
                            if (jsonParams == null || jsonParams.get("displayResults") == null) {
                                return Optional.empty();
                            }
                            List<DisplayResult> resultList = JsonUtil.fromJsonArray(jsonParams.get(
                                            "displayResults").getAsString(),
                                    DisplayResult.class);
                            if (resultList == null || resultList.isEmpty()) {
                                return Optional.empty();
                            }
                            resultList.forEach(result -> {
                                // Only results with code 100 and a non-empty business id touch the
                                // cache; all other results are skipped silently.
                                if (result.getResultCode() == 100) {
                                    String businessId = result.getBusinessId();
                                    if (TextUtils.isEmpty(businessId)) {
                                        return;
                                    }
                                    // The cached entity gets displayStatus "1" in its data and is
                                    // written back with add, so later cache reads for that
                                    // business see the flag; if its data is null, it is re-added
                                    // unchanged.
                                    BrainDataCacheManager.getInstance().get(businessId).ifPresent(
                                            data -> {
                                                JsonObject dataObj = data.getData();
                                                if (dataObj != null) {
                                                    dataObj.addProperty("displayStatus", "1");
                                                    data.setData(dataObj);
                                                }
                                                BrainDataCacheManager.getInstance().add(data);
                                            });
                                }
                            });
                            break;
                        case "settingStateRecover":
                            // Switch-state recovery is skipped on unsupported devices, using the
                            // same check that withholds the settings receiver.
                            if (!TaxiUtil.isDeviceSupport()) {
                                return Optional.empty();
                            }
                            TaxiSwitchHelper.syncSwitchState();
                            break;
                        default:
                            LogUtil.err(TAG, params.getBusinessName() + " not found!! ");
                    }
                    return Optional.empty();
                });
    }
    /**
     * 开关恢复
     * @return switch restorer
     */
    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // createBusinessSwitch runs before getAllSwitch, so on each restore the list is
                // read only after creation has been attempted.
                TaxiSwitchHelper.createBusinessSwitch();
                return TaxiSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "taxi";
            }
        });
    }

    /**
     * 获取设置页消息的接收器
     *
     * @return receiver, empty if the device is not supported
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Unsupported devices get an empty Optional, and no receiver is built.
        if (!TaxiUtil.isDeviceSupport()) {
            return Optional.empty();
        }
        return Optional.of(new TaxiSettingMsgReceiver());
    }

    /**
     * Handles a card-removal notice. It parses the request JSON and ignores anything not addressed
     * to the taxi business, then reads the remove reasons; the user reason comes from a nested
     * JSON string in extras. Only for user-driven removals does it delete the stored brain data
     * and broadcast the ignore-card message. The result is always empty.
     */
    private <T> Optional<T> onRemoveCard(PluginRequestParams<T> params) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "cardMgrRemoveCard");
        }
        JsonObject jsonParams = JsonUtil.parseJson(params.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        String business = JsonUtil.getString(jsonParams, "business");
        if (!"taxi".equals(business)) {
            return Optional.empty();
        }
        String businessId = JsonUtil.getString(jsonParams, "businessId");
        String callingPackage = JsonUtil.getString(jsonParams, "callingPackage");
        String cardDeleteReason = JsonUtil.getString(jsonParams, "cardDeleteReason");
        String cardRemoveReason = JsonUtil.getString(jsonParams, "cardRemoveReason");
        String extras = JsonUtil.getString(jsonParams, "extras");
        // This stays empty when extras is missing or cannot be parsed, which rules out the slide
        // and long-click checks below.
        String userRemoveReason = "";
        if (!TextUtils.isEmpty(extras)) {
            Optional<JsonObject> jsonObject = JsonUtil.getJsonObject(extras);
            if (jsonObject.isPresent()) {
                userRemoveReason = JsonUtil.getString(jsonObject.get(), "userRemoveReason");
            }
        }
        LogUtil.info(TAG, "dispatch: %s, %s, %s, %s, %s", businessId, callingPackage,
                cardDeleteReason, cardRemoveReason, userRemoveReason);
        // These system-side remove reasons end handling without touching storage; for example, a
        // card removed for INTERACTION_REMOVE_REASON_PACKAGE_STOPPED keeps its brain data row.
        if (TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_UNKNOWN")
                || TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT")
                || TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED")
                || TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED")
                || TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED")
                || TextUtils.equals(cardRemoveReason,
                "INTERACTION_REMOVE_REASON_CLEAR_DATA")) {
            return Optional.empty();
        }
        // Deletion needs a business id plus either a slide or long-click user reason, or the
        // cardDeleteByDisplay delete reason when dynamic interaction is unsupported. For example,
        // userRemoveReason "slideRemove" with businessId "b1" deletes b1 and sends the ignore
        // message carrying b1.
        if (!TextUtils.isEmpty(businessId) && (TextUtils.equals(userRemoveReason,
                "slideRemove") || TextUtils.equals(userRemoveReason,
                "longClickRemove") || (!YoYoInteractionUtils.isSupportDynamic()
                && TextUtils.equals(cardDeleteReason, "cardDeleteByDisplay")))) {
            // The database row is removed first, and then the broadcast tells listeners which
            // business id was ignored.
            BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            HashMap<String, Object> messageExtras = new HashMap<>();
            messageExtras.put("businessId", businessId);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.TAXI_IGNORE_CARD",
                    "TaxiAsm", messageExtras, null);
        }
        return Optional.empty();
    }
}
