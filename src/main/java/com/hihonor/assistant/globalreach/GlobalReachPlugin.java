/*
 * Connects the global reach business to the host plugin interface. Brain data and business-change
 * lists go straight to one static GlobalReachService, and the host also pulls an event reporter,
 * app widgets, notification creators, a switch restorer and a settings receiver from here.
 * Building an instance has side effects: it registers "globalReach" as a sensitive business,
 * resets its switch, registers a receiver for device connection-state broadcasts, runs a pull-up
 * step with the app context and reports place "1". queryBusiness dispatches on a business name and
 * always returns an empty Optional, so every query acts only through side effects such as cache
 * writes or a sent brain message.
 */
package com.hihonor.assistant.globalreach;

import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.business.appwidget.GlobalReachAppWidget;
import com.hihonor.assistant.globalreach.business.notification.GlobalReachNotificationCreator;
import com.hihonor.assistant.globalreach.business.report.GlobalReachEventReporter;
import com.hihonor.assistant.globalreach.business.service.GlobalReachService;
import com.hihonor.assistant.globalreach.business.settings.GlobalReachSettingMsgReceiver;
import com.hihonor.assistant.globalreach.business.settings.GlobalReachSwitchHelper;
import com.hihonor.assistant.globalreach.business.watch.DeviceConnectedStatusReceiver;
import com.hihonor.assistant.globalreach.utils.GlobalReachDataHelper;
import com.hihonor.assistant.globalreach.utils.GlobalReachReportUtils;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachWatchMMKVManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * class for GlobalReachPlugin.
 *
 */
public class GlobalReachPlugin implements YoYoPlugin {
    public static final String TAG = "GlobalReachPlugin";
    /**
     * Static, so it is built once when the class initializes and is shared by every plugin
     * instance and by getGlobalReachService.
     */
    public static final GlobalReachService mLsService =
            new GlobalReachService(BrainDataCacheManager.getInstance());
    /**
     * Created once in the constructor; getEventReporter hands out this same instance on every
     * call.
     */
    public final GlobalReachEventReporter mEventReporter;

    /**
     * The steps run in the order written, so the switch reset happens before the connection
     * receiver is registered. The stored "keyKvYOYOTemplateValid" int is read here only to be
     * logged.
     */
    public GlobalReachPlugin() {
        mEventReporter = new GlobalReachEventReporter();
        YoYoConfigManager.getInstance().registerSensitiveBusiness("globalReach",
            true);
        GlobalReachSwitchHelper.resetBusinessSwitch();
        registerBleConnectedStatusListener();
        GlobalReachUtil.handlePullUpSportsHealthCommunicationProcess(ContextUtils.getContext());
        LogUtil.info(TAG, "loadPlugin in: completed broadcast registration and monitoring of "
                        + "global reach and wearable service connection status--"
                        + GlobalReachWatchMMKVManager.getInstance().decodeInt("keyKvYOYOTemplateValid"));
        GlobalReachReportUtils.reportWatchAbilityReportPlace("1");
    }

    /* Register a receiver for wearable device connection state changes */
    private void registerBleConnectedStatusListener() {
        // Each call builds and registers its own receiver instance; the constructor makes one such
        // call per plugin instance.
        DeviceConnectedStatusReceiver deviceConnectedStatusReceiver = new DeviceConnectedStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hihonor.health.device.action.CONNECTION_STATE_CHANGED");
        // The action filter and the permission string are handed to GlobalReachDataHelper
        // together, with the null and true arguments forwarded unchanged.
        GlobalReachDataHelper.registerReceiver(ContextUtils.getContext(),
                deviceConnectedStatusReceiver, filter,
                "com.hihonor.health.permission.CONNECT_STATE_CHANGED",
                null, true);
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        LogUtil.info(TAG, "handleBrainData start");
        // Forwards the list unchanged, so handling of a null or empty list is left to the service.
        mLsService.handleBrainData(brainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgList) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mLsService.handleBusinessChangeData(businessChangeMsgList);
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(mEventReporter);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        // Each call builds a new widget keyed by the entity's business id and type; a null entity
        // throws here before any Optional is built.
        return Optional.of(new GlobalReachAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        LogUtil.debug(TAG, "getNotificationCreator");
        // The entity argument is not used; each call returns a fresh creator.
        return Optional.of(new GlobalReachNotificationCreator());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // An empty or null business name ends the query at once with an empty result.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }

        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: "
            + pluginRequestParams.getBusinessName());
        switch (pluginRequestParams.getBusinessName()) {
            // Restores switch state only on supported devices; otherwise nothing happens and
            // control reaches the final empty result.
            case "settingStateRecover":
                if (GlobalReachUtil.isDeviceSupport()) {
                    GlobalReachSwitchHelper.syncSwitchState();
                }
                break;
            case "cardMgrRemoveCard":
                // Returns whatever onRemoveCard returns, which is empty on every path.
                return onRemoveCard(pluginRequestParams);
            case "cardMgrDisplayResult":
                // The request params must be a JSON object whose "displayResults" member is itself
                // a string holding a JSON array, hence getAsString followed by a second parse.
                JsonObject json = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                if (json == null || json.get("displayResults") == null) {
                    LogUtil.error(TAG, "json is null or displayResults is null");
                    return Optional.empty();
                }
                List<DisplayResult> resultList = JsonUtil.fromJsonArray(
                        json.get("displayResults").getAsString(), DisplayResult.class);
                if (resultList == null || resultList.isEmpty()) {
                    LogUtil.error(TAG, "resultList is null");
                    return Optional.empty();
                }
                resultList.forEach(displayResult -> {
                    // Only results with code 100 mark the card as displayed, and other codes are
                    // ignored. For example, results for ids "a" (code 100) and "b" (code 0) update
                    // only the cached entity for "a".
                    if (displayResult.getResultCode() == 100) {
                        String businessKey = displayResult.getBusinessId();
                        if (TextUtils.isEmpty(businessKey)) {
                            LogUtil.error(TAG, "businessId is null");
                            // This return leaves only the lambda, so the loop moves on to the next
                            // result.
                            return;
                        }
                        Optional<BrainDataEntity> brainDataEntity = GlobalReachDataHelper.getBrainDataEntity(businessKey);
                        brainDataEntity.ifPresent(entity -> {
                            JsonObject rootJson = entity.getData();
                            if (rootJson != null) {
                                rootJson.addProperty("displayStatus", "1"); // 设置展示状态为1
                                entity.setData(rootJson);
                            }
                            // The entity is written back to the cache even when its data was null;
                            // in that case it is stored without the status change.
                            BrainDataCacheManager.getInstance().add(entity);
                        });
                    }
                });
                break;
                // Unknown names are logged and fall through to the empty result.
                default:
                    LogUtil.info(TAG, pluginRequestParams.getBusinessName() + " not found!! ");
                    break;
        }

        return Optional.empty();
    }

    /**
     * Handles a card-removal request. It ignores other businesses, removals for the listed reasons
     * and entries without a business id, and otherwise sends the remove-card brain message. Every
     * path returns an empty Optional.
     */
    private <T> Optional<T> onRemoveCard(PluginRequestParams<T> pluginRequestParams) {
        LogUtil.debug(TAG, "cardMgrRemoveCard");
        JsonObject jsonObject = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        if (jsonObject == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        String businessCard = JsonUtil.getString(jsonObject, "business");
        // The constant is on the left, so a null "business" value simply fails the check.
        if (!"globalReach".equals(businessCard)) {
            return Optional.empty();
        }
        String businessId = JsonUtil.getString(jsonObject, "businessId");
        String callingPackage = JsonUtil.getString(jsonObject, "callingPackage");
        String cardDeleteReason = JsonUtil.getString(jsonObject, "cardDeleteReason");
        String cardRemoveReason = JsonUtil.getString(jsonObject, "cardRemoveReason");
        // cardDeleteReason is only logged, while the filter below checks cardRemoveReason. A null
        // cardRemoveReason matches none of the listed reasons, so that card is still reported.
        LogUtil.info(TAG, "dispatch: " + businessId + "," + callingPackage + "," + cardDeleteReason);
        // Cards removed for these reasons are not reported back
        if (TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_UNKNOWN")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_CLEAR_DATA")) {
            return Optional.empty();
        }
        if (TextUtils.isEmpty(businessId)) {
            return Optional.empty();
        }
        // The message carries the business id plus the whole request JSON as a string, so the
        // receiver gets every field, including both reasons.
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("data", jsonObject.toString());
        BrainMessageSender.getInstance().send("com.hihonor.assistant.GLOBAL_REACH_REMOVE_CARD",
                "SceneSolutionAsm", params, null);
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // getAllSwitches creates the business switch before reading the list, so the list is read
        // only after that switch exists.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                GlobalReachSwitchHelper.createBusinessSwitch();
                return GlobalReachSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "globalReach";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Unsupported devices get no settings receiver; supported ones get a new instance on every
        // call.
        if (!GlobalReachUtil.isDeviceSupport()) {
            return Optional.empty();
        }
        GlobalReachSettingMsgReceiver globalReachSettingMsgReceiver = new GlobalReachSettingMsgReceiver();

        return Optional.of(globalReachSettingMsgReceiver);
    }

    /**
     * get yoyo service.
     *
     * @return {@link GlobalReachService}.
     */
    public static GlobalReachService getGlobalReachService() {
        // Returns the same shared instance as mLsService, so no plugin instance is needed to reach
        // it.
        return mLsService;
    }
}
