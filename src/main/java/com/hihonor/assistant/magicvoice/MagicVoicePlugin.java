/*
 * Magic-voice plugin that the plugin host calls into. On construction it resets the business
 * switches and registers "magicVoice" as a sensitive business. Brain data and business-change
 * lists go to a MagicVoiceService backed by the BrainDataCacheManager singleton. Notification
 * creators, app widgets, the event reporter, a switch restorer and a settings receiver are handed
 * out wrapped in Optional. queryBusiness dispatches on the request name: it marks displayed cards
 * in the cache, reports cards removed by display, or resyncs switch state.
 */
package com.hihonor.assistant.magicvoice;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magicvoice.business.appwidget.MagicVoiceAppWidget;
import com.hihonor.assistant.magicvoice.business.notification.MagicVoiceNotificationCreator;
import com.hihonor.assistant.magicvoice.business.report.MagicVoiceEventReporter;
import com.hihonor.assistant.magicvoice.business.service.MagicVoiceService;
import com.hihonor.assistant.magicvoice.business.settings.MagicVoiceSettingMsgReceiver;
import com.hihonor.assistant.magicvoice.business.settings.MagicVoiceSwitchHelper;
import com.hihonor.assistant.magicvoice.utils.MagicVoiceUtil;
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
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 魔法语音插件类
 *
 */
public class MagicVoicePlugin implements YoYoPlugin {

    public static final String TAG = "MagicVoicePlugin";

    /**
     * A single reporter per plugin instance; every getEventReporter call returns this same object.
     */
    public final MagicVoiceEventReporter mEventReporter = new MagicVoiceEventReporter();

    /**
     * Built once per plugin, so all brain-data and business-change handling shares the cache
     * singleton.
     */
    public final MagicVoiceService mService = new MagicVoiceService(
            BrainDataCacheManager.getInstance());

    /**
     * Runs once for each plugin instance; the switch reset happens before the sensitive-business
     * registration.
     */
    public MagicVoicePlugin() {
        // 将魔法语音初始化业务开关状态
        MagicVoiceSwitchHelper.resetBusinessSwitch();
        // 将魔法语音业务开关注册为敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness(
                "magicVoice", true);
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity data) {
        LogUtil.info(TAG, "getNotificationCreator");
        // Returns a new creator on every call.
        return Optional.of(new MagicVoiceNotificationCreator());
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDatas) {
        LogUtil.info(TAG, "handleBrainData start");
        this.mService.handleBrainData(brainDatas);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeDatas) {
        LogUtil.info(TAG, "handleBusinessChange start");
        this.mService.handleBusinessChangeData(businessChangeDatas);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget start");
        // Builds a new widget from the entity's business id and type, so brainData must be
        // non-null.
        return Optional.of(
                new MagicVoiceAppWidget(brainData.getBusinessId(), brainData.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.of(this.mEventReporter);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // Returns a new anonymous restorer on each call. Its getAllSwitches calls
        // createBusinessSwitch every time before reading the switch list.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // 魔法语音插件中启用的全部开关
                MagicVoiceSwitchHelper.createBusinessSwitch();
                return MagicVoiceSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Same business id that the constructor registers as sensitive.
                return "magicVoice";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        return Optional.of(new MagicVoiceSettingMsgReceiver());
    }

    /**
     * Every path returns Optional.empty(), so callers get no value back and the work is all side
     * effects. param must be non-null, and a null or empty business name returns at once.
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> param) {
        if (TextUtils.isEmpty(param.getBusinessName())) {
            LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: "
                + param.getBusinessName());
        switch (param.getBusinessName()) {
            case "cardMgrDisplayResult":
                JsonObject jsonCardDisplay = JsonUtil.parseJson(param.getRequestParams());
                // The request must be a JSON object with a displayResults member, or nothing is
                // done.
                if (jsonCardDisplay == null || jsonCardDisplay.get("displayResults") == null) {
                    LogUtil.error(TAG, "json is null or displayResults is null");
                    return Optional.empty();
                }
                // displayResults is read with getAsString, so it must be a JSON string that itself
                // holds an array of DisplayResult objects, which is then parsed again.
                List<DisplayResult> resultList =
                        JsonUtil.fromJsonArray(jsonCardDisplay.get("displayResults").getAsString(),
                        DisplayResult.class);
                if (resultList == null || resultList.isEmpty()) {
                    LogUtil.error(TAG, "resultList is null");
                    return Optional.empty();
                }
                // Only results with code 100 change the cache; other codes are skipped. A return
                // inside this lambda skips just the current result.
                resultList.forEach(temp -> {
                    // 该接口回调返回当前卡片的结果，若成功resultCode为100
                    if (temp.getResultCode() == 100) {
                        // 展示成功时在缓存中标记卡片已展示
                        String id = temp.getBusinessId();
                        if (TextUtils.isEmpty(id)) {
                            LogUtil.error(TAG, "businessId is null");
                            return;
                        }
                        // A business id that is not in the cache does nothing. When found,
                        // displayStatus is set to "1" and the entity is added back to the cache.
                        // The add still runs if the entity's data object is null, only without the
                        // flag.
                        BrainDataCacheManager.getInstance().get(id).ifPresent(data -> {
                            JsonObject jsonData = data.getData();
                            if (jsonData != null) {
                                jsonData.addProperty("displayStatus", "1");
                                data.setData(jsonData);
                            }
                            BrainDataCacheManager.getInstance().add(data);
                        });
                    }
                });
                break;
            case "cardMgrRemoveCard":
                String json1 = param.getRequestParams();
                LogUtil.info(TAG, "CARD_MGR_REMOVE_CARD: " + json1);
                JsonObject jsonObject = JsonUtil.parseJson(json1);
                // 移除卡片的原因
                String cardDeleteReason = JsonUtil.getString(jsonObject, "cardDeleteReason");
                // Only the reason "cardDeleteByDisplay" carries on; any other reason, or none,
                // breaks out and returns empty.
                if (TextUtils.isEmpty(cardDeleteReason)
                        || !"cardDeleteByDisplay".equals(cardDeleteReason)) {
                    break;
                }
                // 业务ID
                String businessId = JsonUtil.getString(jsonObject, "businessId");
                if (TextUtils.isEmpty(businessId)) {
                    LogUtil.info(TAG, "REMOVE_CARD businessId is null");
                    return Optional.empty();
                }
                Optional<BrainDataEntity> brainDataOpt =
                        BrainDataCacheManager.getInstance().get(businessId);
                if (!brainDataOpt.isPresent()) {
                    return Optional.empty();
                }
                BrainDataEntity data = brainDataOpt.get();
                JsonObject dataJson = data.getData();
                // The event map sent on. Its businessId entry holds the cached entity's type,
                // while sessionId and detailType come from the same entity.
                Map<String, Object> map = new HashMap<>();
                map.put("eventType", "removeCard");
                map.put("cardEventName", "removeCard");
                map.put("businessId", data.getType());
                map.put("sessionId", data.getSessionId());
                map.put("detailType", data.getDetailType());
                // 对端回调额外参数不为空且包含 neverShowAgain 时,将该字段一并回传
                JsonUtil.getJsonObject(JsonUtil.getString(jsonObject, "extras"))
                        .filter(object ->object.has("neverShowAgain"))
                        .ifPresent(object -> map.put(
                                "neverShowAgain",
                                object.get("neverShowAgain").getAsString()));
                // The map may also include neverShowAgain, copied as a string from the extras JSON
                // when that key is present.
                LogUtil.info(TAG, "remove card callback to brain: " + map);
                // 将卡片移除事件回调给大脑
                BrainMessageSender.getInstance().send(
                        "com.hihonor.brain.magicVoice.handleCardEvent",
                        "MagicVoiceAsm", map, null);
                // 数据中配置了通知通道时，同时发送到该通道
                String trigger = MagicVoiceUtil.getJsonObjectByKey(dataJson,
                        "notifyTrigger");
                String assemble = MagicVoiceUtil.getJsonObjectByKey(dataJson,
                        "notifyAssemble");
                // The second send happens only if the cached data names both a trigger and an
                // assemble. For example, if notifyAssemble is absent, only the brain receives the
                // event. Both sends use the same map.
                if (!TextUtils.isEmpty(trigger) && !TextUtils.isEmpty(assemble)) {
                    BrainMessageSender.getInstance().send(trigger, assemble, map, null);
                }
                break;
            case "settingStateRecover":
                // Brings the stored switch states back in line through the switch helper.
                MagicVoiceSwitchHelper.syncSwitchState();
                break;
            default:
                // Unknown names are only logged and then fall through to the empty result.
                LogUtil.info(TAG, param.getBusinessName() + " not found!! ");
        }
        return Optional.empty();
    }
}
