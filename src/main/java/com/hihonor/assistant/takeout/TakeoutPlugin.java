/*
 * Connects the assistant host to the takeout business. Brain data and business-change messages are
 * passed on to a TakeoutService, and the host gets takeout widgets, notification creators, the
 * event reporter, a switch restorer and a settings receiver from here. The constructor registers
 * takeout as a sensitive business and registers its voice remind message, then resets the business
 * switch. queryBusiness sends each host request, by business name, to card-removal handling, to
 * display-result bookkeeping in the brain data cache, or to switch synchronization. Every path
 * returns an empty Optional, so requests take effect only through side effects. Card removals that
 * count as dismissals delete the brain data from the database and send a disappear event.
 */
package com.hihonor.assistant.takeout;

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
import com.hihonor.assistant.takeout.business.appwidget.TakeoutAppWidget;
import com.hihonor.assistant.takeout.business.notification.TakeoutNotificationCreator;
import com.hihonor.assistant.takeout.business.report.TakeoutEventReporter;
import com.hihonor.assistant.takeout.business.service.TakeoutService;
import com.hihonor.assistant.takeout.business.settings.TakeoutSettingMsgReceiver;
import com.hihonor.assistant.takeout.business.settings.TakeoutSwitchHelper;
import com.hihonor.assistant.takeout.model.TakeoutRemindMessage;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * class description: takeout plugin
 *
 */
public class TakeoutPlugin implements YoYoPlugin {
    public static final String TAG = "TakeoutPlugin";

    /**
     * Built once around the BrainDataCacheManager singleton; it receives every brain data batch
     * and every business-change batch.
     */
    public final TakeoutService mLsService;

    /**
     * The single reporter instance that every getEventReporter call returns.
     */
    public final TakeoutEventReporter mEventReporter;

    /**
     * Its registrations and the switch reset run on each construction; PluginEntry creates one
     * instance per entry and reuses it.
     */
    public TakeoutPlugin() {
        mLsService = new TakeoutService(BrainDataCacheManager.getInstance());
        mEventReporter = new TakeoutEventReporter();
        // 注册外卖为敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness(
                "takeout", true);
        VoiceRemindManager.getInstance().registerRemindMessage(TakeoutRemindMessage.class);
        TakeoutSwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mLsService.handleBrainData(brainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> messageList) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mLsService.handleBusinessChangeData(messageList);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget start");
        // A new widget is built on each call from the entity's business id and type, so
        // brainDataEntity must not be null.
        return Optional.of(new TakeoutAppWidget(brainDataEntity.getBusinessId(),
                brainDataEntity.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(
            BrainDataEntity brainDataEntity) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getNotificationCreator");
        }
        // The entity is not read; each call gets a new creator.
        return Optional.of(new TakeoutNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(mEventReporter);
    }

    /**
     * 插件分发功能
     * 分发查询结果
     *
     * @param pluginRequestParams pluginRequestParams
     * @return Optional
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // An empty or null business name ends the request at once.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: "
                + pluginRequestParams.getBusinessName());
        switch (pluginRequestParams.getBusinessName()) {
            case "cardMgrRemoveCard":
                return onRemoveCard(pluginRequestParams);
            case "cardMgrDisplayResult":
                // The request params must be JSON with a displayResults member; otherwise the
                // cache is left unchanged.
                JsonObject jsonObject =
                        JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                if (jsonObject == null || jsonObject.get("displayResults") == null) {
                    LogUtil.err(TAG, "json is null or displayResults is null");
                    return Optional.empty();
                }
                // displayResults is read with getAsString, so it holds a JSON array encoded as a
                // string, which is parsed into DisplayResult objects.
                List<DisplayResult> resultList = JsonUtil.fromJsonArray(jsonObject.get(
                        "displayResults").getAsString(), DisplayResult.class);
                if (resultList == null || resultList.isEmpty()) {
                    LogUtil.err(TAG, "resultList is null");
                    return Optional.empty();
                }
                resultList.forEach(displayResult -> {
                    // Only results with code 100 mark their cached entity. Other codes, and
                    // entries without a business id, are skipped one at a time while the rest of
                    // the list is still processed.
                    if (displayResult.getResultCode() == 100) {
                        String businessId = displayResult.getBusinessId();
                        if (TextUtils.isEmpty(businessId)) {
                            LogUtil.err(TAG, "businessId is null");
                            return;
                        }
                        // The cached entity gets displayStatus "1" in its data and is added back
                        // to the cache. An entity with null data is added back unchanged.
                        BrainDataCacheManager.getInstance().get(businessId)
                                .ifPresent(entity -> {
                                    JsonObject data = entity.getData();
                                    if (data != null) {
                                        data.addProperty("displayStatus",
                                                "1");
                                        entity.setData(data);
                                    }
                                    BrainDataCacheManager.getInstance().add(entity);
                                });
                    }
                });
                break;
            // On devices that are not supported, the switch state is left as it is.
            case "settingStateRecover":
                // 设备不支持时直接返回
                if (!TakeoutUtil.isDeviceSupport()) {
                    return Optional.empty();
                }
                // 同步开关状态
                TakeoutSwitchHelper.syncSwitchState();
                break;
            default:
                LogUtil.info(TAG,
                        pluginRequestParams.getBusinessName() + " not found!! ");
                break;
        }
        // Display results, switch sync and unknown names all end here with an empty Optional.
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // getAllSwitches runs createBusinessSwitch before it reads getAllSwitch, and the restorer
        // reports the business id "takeout".
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                TakeoutSwitchHelper.createBusinessSwitch();
                return TakeoutSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "takeout";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Settings messages are received only on supported devices; on other devices the host gets
        // an empty Optional.
        return  TakeoutUtil.isDeviceSupport() ? Optional.of(new TakeoutSettingMsgReceiver())
                : Optional.empty();
    }

    /**
     * onRemoveCard
     *
     * @param pluginRequestParams pluginRequestParams
     * @param <T> <T>
     * @return Optional
     */
    private <T> Optional<T> onRemoveCard(
            PluginRequestParams<T> pluginRequestParams) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "cardMgrRemoveCard");
        }
        // The params must parse as JSON and name the takeout business; requests for any other
        // business are ignored.
        JsonObject jsonParams = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }

        if (!"takeout".equals(JsonUtil.getString(jsonParams,
                "business"))) {
            return Optional.empty();
        }

        String businessId = JsonUtil.getString(jsonParams, "businessId");
        String pkgName = JsonUtil.getString(jsonParams,
                "callingPackage");
        String deleteReason = JsonUtil.getString(jsonParams,
                "cardDeleteReason");
        String cardRemoveReason = JsonUtil.getString(jsonParams,
                "cardRemoveReason");
        //例如：{"userRemoveReason":"slideRemove"}、{"userRemoveReason":"longClickRemove"}
        String extras = JsonUtil.getString(jsonParams, "extras");
        // extras is itself a JSON string. userRemoveReason stays empty when extras is missing or
        // yields no JSON object.
        String userRemoveReason = "";
        if (!TextUtils.isEmpty(extras)) {
            Optional<JsonObject> jsonObjectOptional = JsonUtil.getJsonObject(extras);
            if (jsonObjectOptional.isPresent()) {
                userRemoveReason =
                        JsonUtil.getString(jsonObjectOptional.get(), "userRemoveReason");
            }
        }
        LogUtil.info(TAG, "dispatch: " + businessId + "," + pkgName + "," + userRemoveReason + ","
                + deleteReason);
        // 以下移除原因不删除大脑数据
        if (TextUtils.isEmpty(businessId)
                || TextUtils.equals(cardRemoveReason,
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
            // A missing business id, or any of the six listed system remove reasons, leaves the
            // data in place and sends no event.
            return Optional.empty();
        }
        // An exposure time-out deletes the data and sends the exposure disappear event. This check
        // is separate from the next one, so a call that also meets the next condition sends both
        // events and deletes the data twice.
        if (TextUtils.equals(deleteReason, "cardOverMaxExposureTime")) {
            sendDisappearCardEvent("com.hihonor.assistant.TAKEOUT_EXPOSURE_DISAPPEAR_CARD", businessId);
        }
        // 用户主动移除，或不支持动态卡片时因展示而删除
        if (TextUtils.equals(userRemoveReason, "slideRemove")
                || TextUtils.equals(userRemoveReason, "longClickRemove")
                || (!YoYoInteractionUtils.isSupportDynamic()
                && TextUtils.equals(deleteReason,
                "cardDeleteByDisplay"))) {
            // Sent for a slide or long-click removal, and for a deletion caused by display when
            // the device does not support dynamic cards.
            sendDisappearCardEvent("com.hihonor.assistant.TAKEOUT_REMOVE_CARD", businessId);
        }
        // Card removal never passes a value back to queryBusiness.
        return Optional.empty();
    }

    // 发送卡片消失的事件
    public final void sendDisappearCardEvent(String action, String businessId) {
        // 从数据库删除已消失的卡片数据
        BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
        // The database row is deleted before the message is sent. The message params carry only
        // businessId, and "TakeoutAsm" and null are passed as the remaining arguments.
        HashMap<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        BrainMessageSender.getInstance().send(action,
                "TakeoutAsm",
                params, null);
    }
}
