/*
 * Connects the violation reminder business to the plugin host. Brain data and business-change
 * messages are forwarded to a ViolationService built over the shared brain-data cache.
 * queryBusiness dispatches named requests (card removal, switch-state recovery and card display
 * results) and returns an empty Optional on every path. Constructing the plugin registers the
 * business as sensitive, registers its voice remind message type and resets its switch. The plugin
 * also supplies an app widget per entity, one shared event reporter, a switch restorer and, on
 * supported devices only, a settings receiver; it never supplies a notification creator.
 */
package com.hihonor.assistant.violationremind;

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
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;
import com.hihonor.assistant.violationremind.business.appwidget.ViolationAppWidget;
import com.hihonor.assistant.violationremind.business.model.ViolationRemindMessage;
import com.hihonor.assistant.violationremind.business.report.ViolationEventReporter;
import com.hihonor.assistant.violationremind.business.service.ViolationService;
import com.hihonor.assistant.violationremind.business.settings.ViolationSettingMsgReceiver;
import com.hihonor.assistant.violationremind.business.settings.ViolationSwitchHelper;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 实现违章业务逻辑
 */
public class ViolationPlugin implements YoYoPlugin {
    public static final String TAG = "ViolationPlugin";
    /**
     * Built over the BrainDataCacheManager singleton, which is the same cache that the
     * display-result branch of queryBusiness updates.
     */
    public final ViolationService mService;
    /**
     * One reporter per plugin, returned by every call to getEventReporter.
     */
    public final ViolationEventReporter mEventReporter;

    /**
     * These registrations are side effects of construction. The key "violationRemind" is the same
     * one that onRemoveCard checks and that the switch restorer reports.
     */
    public ViolationPlugin() {
        mService = new ViolationService(BrainDataCacheManager.getInstance());
        mEventReporter = new ViolationEventReporter();
        YoYoConfigManager.getInstance().registerSensitiveBusiness("violationRemind", true);
        VoiceRemindManager.getInstance().registerRemindMessage(ViolationRemindMessage.class);
        ViolationSwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDatas) {
        LogUtil.info(TAG, "handleBrainData start");
        mService.handleBrainData(brainDatas);

    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> msgEntities) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mService.handleBusinessChangeData(msgEntities);
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getNotificationCreator");
        }
        // Always empty, so the host gets no notification creator for this business.
        return Optional.empty();
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity entity) {
        LogUtil.info(TAG, "getAppWidget start");
        // A new widget is built on each call from the entity's business id and type. The entity
        // must be non-null because it is dereferenced here.
        return Optional.of(new ViolationAppWidget(entity.getBusinessId(),
                entity.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(mEventReporter);
    }

    /**
     * 插件处理接口
     * @param pluginRequestParams pluginRequestParams
     * @return result
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // A null or empty business name ends the request before dispatch.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        } else {
            LogUtil.info(TAG,
                    "dispatch in. deal this request!! methodName: " + pluginRequestParams.getBusinessName());
            // Only card removal returns from its own handler. The other branches break out and
            // reach the shared empty return below.
            switch (pluginRequestParams.getBusinessName()) {
                case "cardMgrRemoveCard":
                    return onRemoveCard(pluginRequestParams);
                case "settingStateRecover":
                    // On unsupported devices the switch state is not synced.
                    if (!ViolationUtil.isDeviceSupport()) {
                        return Optional.empty();
                    }
                    ViolationSwitchHelper.syncSwitchState();
                    break;
                case "cardMgrDisplayResult": {
                    // The params must be a JSON object whose "displayResults" member is a string
                    // that itself holds a JSON array, for example {"displayResults":"[{...}]"}.
                    // That is why getAsString is used before parsing the array.
                    JsonObject json = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                    if (json == null || json.get("displayResults") == null) {
                        LogUtil.info(TAG, "json is null or displayResults is null");
                        return Optional.empty();
                    }
                    String displayResults = json.get("displayResults").getAsString();
                    List<DisplayResult> resultList = JsonUtil.fromJsonArray(displayResults, DisplayResult.class);
                    if (resultList == null || resultList.isEmpty()) {
                        LogUtil.info(TAG, "resultList is null");
                        return Optional.empty();
                    }
                    resultList.forEach(
                            result -> {
                                // Only results with code 100 are acted on; any other code is
                                // ignored. The return inside this lambda skips only the current
                                // result, not the rest of the list.
                                if (result.getResultCode() == 100) {
                                String businessId = result.getBusinessId();
                                if (TextUtils.isEmpty(businessId)) {
                                    LogUtil.info(TAG, "businessId is null");
                                    return;
                                }
                                // If the business id is cached, its data gets "displayStatus" set
                                // to "1". The entity is then passed back to add, and this call
                                // happens even when its data is null.
                                BrainDataCacheManager.getInstance().get(businessId).ifPresent(data -> {
                                    JsonObject data1 = data.getData();
                                    if (data1 != null) {
                                        data1.addProperty("displayStatus", "1");
                                        data.setData(data1);
                                    }
                                    BrainDataCacheManager.getInstance().add(data);
                                });
                            }
                        });
                    break;
                }
                default:
                    LogUtil.info(TAG, pluginRequestParams.getBusinessName() + " not found!! ");
                    break;
            }
            return Optional.empty();
        }
    }

    private <T> Optional<T> onRemoveCard(PluginRequestParams<T> pluginRequestParams) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "cardMgrRemoveCard");
        }
        // Request params that do not parse as JSON end the request with no deletion.
        JsonObject jsonParams = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        String business = JsonUtil.getString(jsonParams, "business");
        // Removal requests for other businesses are ignored; a missing "business" value also fails
        // this check because equals is called on the constant.
        if (!"violationRemind".equals(business)) {
            return Optional.empty();
        }
        String businessId = JsonUtil.getString(jsonParams, "businessId");
        final String cardDeleteReason = JsonUtil.getString(jsonParams, "cardDeleteReason");
        final String extras = JsonUtil.getString(jsonParams, "extras");
        // Defaults to empty, so when extras are absent, unparseable or lack the key, only
        // cardDeleteReason can trigger deletion.
        String userRemoveReason = "";
        if (!TextUtils.isEmpty(extras)) {
            Optional<JsonObject> extrasJson = JsonUtil.getJsonObject(extras);
            if (extrasJson.isPresent()) {
                userRemoveReason = JsonUtil.getString(extrasJson.get(), "userRemoveReason");
            }
        }
        // Deletion needs a non-empty businessId plus one of five reasons: slide or long-click
        // removal from extras, or display, over-max-exposure or over-time deletion from
        // cardDeleteReason. For example,
        // {"business":"violationRemind","businessId":"b1","cardDeleteReason":"cardOverTime"}
        // deletes b1, while cardDeleteReason "other" with no extras does nothing.
        if (!TextUtils.isEmpty(businessId) && (TextUtils.equals(userRemoveReason,
                "slideRemove") || TextUtils.equals(userRemoveReason,
                "longClickRemove") || TextUtils.equals(cardDeleteReason,
                "cardDeleteByDisplay") || TextUtils.equals(
                cardDeleteReason, "cardOverMaxExposureTime")
                || TextUtils.equals(cardDeleteReason, "cardOverTime"))) {
            // The stored brain data is deleted first. The removal is then announced with the
            // businessId through BrainMessageSender to "ViolationAsm".
            BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            HashMap<String, Object> mapData = new HashMap<>();
            mapData.put("businessId", businessId);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.VIOLATION_REMIND_REMOVE_CARD",
                    "ViolationAsm", mapData, null);
        }
        // Always empty, whether or not a card was removed.
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // Each call returns a new anonymous restorer.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The business switch is created before the list is read, so the returned list is
                // gathered after that step.
                ViolationSwitchHelper.createBusinessSwitch();
                return ViolationSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Matches the key registered as a sensitive business in the constructor.
                return "violationRemind";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Uses the same device-support check as settingStateRecover, so unsupported devices get
        // neither a settings receiver nor a switch sync.
        return ViolationUtil.isDeviceSupport() ? Optional.of(new ViolationSettingMsgReceiver()) : Optional.empty();
    }

}
