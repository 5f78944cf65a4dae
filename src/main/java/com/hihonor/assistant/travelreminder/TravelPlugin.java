/*
 * Implements the host's plugin interface for the travel-reminder business. Incoming brain data and
 * business changes go to a TravelService backed by the shared cache, and the host also asks it for
 * widgets, notification creators, an event reporter, a switch restorer and a settings receiver.
 * queryBusiness dispatches named host requests to the card-removal handlers, to switch syncing or
 * to an alert refresh. These pass work on as BrainMessageSender messages, each carrying an action
 * and the name of a target assembler. The constructor registers the business as sensitive,
 * registers the voice reminder message type and resets the switches, so all three happen as soon
 * as the plugin is created.
 */
package com.hihonor.assistant.travelreminder;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import com.hihonor.assistant.travel.appwidget.TravelAppWidget;
import com.hihonor.assistant.travel.business.TravelService;
import com.hihonor.assistant.travel.model.TravelRemindMessage;
import com.hihonor.assistant.travel.notification.PluginTravelNotificationCreator;
import com.hihonor.assistant.travel.report.TravelEventReporter;
import com.hihonor.assistant.travel.setting.TravelBusinessHelper;
import com.hihonor.assistant.travel.setting.TravelSettingMsgReceiver;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * TravelPlugin
 * plugin implement for travel reminder.
 */
public class TravelPlugin implements YoYoPlugin {
    public static final String TAG = "TravelPlugin";

    public static final String CARD_REMOVE_REASON = "cardRemoveReason";

    /**
     * Created once per plugin instance and shared by every later handleBrainData and
     * handleBusinessChange call.
     */
    public final TravelService mTravelService = new TravelService(
            BrainDataCacheManager.getInstance());

    public final TravelEventReporter mTravelEventReporter = new TravelEventReporter();

    public TravelPlugin() {
        LogUtil.info(TAG, "travel plugin register");
        // 通用都需要添加初始化注册敏感业务判断是否敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness(
                "travelReminder", true);
        VoiceRemindManager.getInstance().registerRemindMessage(TravelRemindMessage.class);
        TravelBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mTravelService.handleBrainData(dataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> entities) {
        mTravelService.handleBusinessChangeData(entities);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget start");
        // A new widget is built on each call, keyed by the entity's business id and type.
        return Optional.of(new TravelAppWidget(brainData.getBusinessId(), brainData.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getNotificationCreator start");
        return Optional.of(new PluginTravelNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        // The same reporter instance is returned on every call.
        return Optional.of(mTravelEventReporter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        LogUtil.info(TAG, "queryBusiness in ! ");
        // Null params or an empty business name give an empty result before any dispatch logging.
        return Optional.ofNullable(pluginRequestParams)
                .filter(params -> !TextUtils.isEmpty(params.getBusinessName()))
                .flatMap(params -> {
                    LogUtil.info(TAG, "dispatch in. deal this request!! methodName: "
                            + pluginRequestParams.getBusinessName());
                    switch (pluginRequestParams.getBusinessName()) {
                        case "getAsmNeedNotifyCommuteInfo":
                            // The unchecked cast requires the caller to expect a list of strings
                            // for this name; it receives a one-element list naming the commute
                            // assembler.
                            return Optional.of((T) Collections.singletonList("CommuteBusinessAssembler"));
                        case "TravelReminderRemovedCard":
                            return onReminderRemoveCard(pluginRequestParams);
                        case "cardMgrRemoveCard":
                            return onRemoveCard(pluginRequestParams);
                        case "settingStateRecover":
                            // Unsupported devices get an empty result at once; supported ones sync
                            // the switch state and then reach the common empty return.
                            if (!TravelHelper.isDeviceSupport()) {
                                return Optional.empty();
                            }
                            TravelBusinessHelper.syncSwitchState();
                            break;
                        case "on_start_posi_selected":
                            // The request params must be JSON with businessId and AddressJson
                            // members; both are read as strings and forwarded to AlertAsm with the
                            // refresh action.
                            JsonObject address = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                            Map<String, Object> param = new HashMap<>();
                            param.put("businessId", address.get("businessId").getAsString());
                            param.put("AddressJson", address.get("AddressJson").getAsString());
                            BrainMessageSender.getInstance().send("com.hihonor.brain.alert.REFRESH_ALERT",
                                    "AlertAsm", param, null);
                            break;
                        default:
                            // Unknown names are logged and produce an empty result.
                            LogUtil.error(TAG, pluginRequestParams.getBusinessName() + " not found!! ");
                            break;
                    }
                    // Only getAsmNeedNotifyCommuteInfo yields a value; both removal handlers also
                    // return empty, so their effects are side effects only.
                    return Optional.empty();
                });
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The switches are created before they are listed, so each call rebuilds them
                // before reporting every switch.
                TravelBusinessHelper.createBusinessSwitch();
                return TravelBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Same business id that the constructor registers as sensitive.
                return "travelReminder";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Unsupported devices get no settings receiver at all.
        if (TravelHelper.isDeviceSupport()) {
            return Optional.of(new TravelSettingMsgReceiver());
        } else {
            return Optional.empty();
        }
    }

    /**
     * Handles card removal from the card manager. It deletes the cached record and, depending on
     * the alias business in the extras, tells the commute or alert assembler that the card is
     * gone.
     */
    private <T> Optional<T> onRemoveCard(final PluginRequestParams<T> pluginRequestParams) {
        final String business = "business";
        final String businessId = "businessId";
        final String callingPackage = "callingPackage";
        final String cardDeleteReason = "cardDeleteReason";
        final String extras = "extras";
        final String userRemoveReason = "userRemoveReason";
        final String aliasBusiness = "aliasBusiness";
        final String cardDeleteByDisplay = "cardDeleteByDisplay";
        JsonObject jsonParams = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        String businessString = JsonUtil.getString(jsonParams, business);
        // Requests for any other business, including a missing one, are ignored.
        if (!"travelReminder".equals(businessString)) {
            return Optional.empty();
        }
        String businessIdString = JsonUtil.getString(jsonParams, businessId);
        String callingPackageString = JsonUtil.getString(jsonParams, callingPackage);
        String cardDeleteReasonString = JsonUtil.getString(jsonParams, cardDeleteReason);
        String extrasString = JsonUtil.getString(jsonParams, extras);
        String userRemoveReasonString = "";
        String aliasBusinessString = "";
        // extras is itself a JSON string. When it is missing or cannot be parsed, the reason and
        // the alias both stay empty, so only a card delete reason equal to "cardDeleteByDisplay"
        // can still trigger deletion.
        if (!TextUtils.isEmpty(extrasString)) {
            Optional<JsonObject> extrasJson = JsonUtil.getJsonObject(extrasString);
            if (extrasJson.isPresent()) {
                userRemoveReasonString = JsonUtil.getString(extrasJson.get(), userRemoveReason);
                aliasBusinessString = JsonUtil.getString(extrasJson.get(), aliasBusiness);
            }
        }
        // Below, the record is deleted only when a businessId is present and the removal came from
        // a slide, a long press or a display-driven delete. For example, extras with
        // userRemoveReason slideRemove and aliasBusiness commute delete the row and notify the
        // commute assembler.
        LogUtil.info(TAG, "dispatch: "
                + businessIdString + "," + callingPackageString + "," + cardDeleteReasonString);
        // 判断是滑动删除或者长按删除时调用删除卡片方法
        if (!TextUtils.isEmpty(businessIdString)
                && (TextUtils.equals(userRemoveReasonString, "slideRemove")
                || TextUtils.equals(userRemoveReasonString, "longClickRemove")
                || TextUtils.equals(cardDeleteReasonString, cardDeleteByDisplay))) {
            //删除本地缓存
            BrainDataDBManager.getInstance().deleteBrainDataById(businessIdString);
            // For commute cards, the cardRemoveReason is read from the top-level params, not from
            // extras, and is sent along with the id.
            if (TextUtils.equals(aliasBusinessString, "commute")) {
                HashMap<String, Object> param = new HashMap<>();
                param.put(businessId, businessIdString);
                String cardRemoveReason = JsonUtil.getString(jsonParams, CARD_REMOVE_REASON);
                LogUtil.info(TAG, "the cardRemoveReason is " + cardRemoveReason);
                param.put(CARD_REMOVE_REASON, cardRemoveReason);
                // 通知模型取消通勤通知
                BrainMessageSender.getInstance().send(
                        "com.hihonor.assistant.COMMUTE_REMOVE_CARD", "CommuteBusinessAssembler", param, null);
            }
            // futureTravel and alertAlarmClock cards notify AlertAsm with the id only. The aliases
            // are distinct strings, so at most one of the two messages is sent.
            if (TextUtils.equals(aliasBusinessString, "futureTravel")
                    || TextUtils.equals(aliasBusinessString, "alertAlarmClock")) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "onRemoveCard aliasBusiness: " + aliasBusinessString);
                }
                HashMap<String, Object> param = new HashMap<>();
                param.put(businessId, businessIdString);
                BrainMessageSender.getInstance().send(
                        "com.hihonor.assistant.ALERT_REMOVE_CARD", "AlertAsm", param, null);
            }
        }
        // The result is always empty; callers learn nothing from it beyond the side effects above.
        return Optional.empty();
    }

    /**
     * Tells TaxiAssembler to ignore the card whose businessId is given in the request params, and
     * always returns an empty result.
     */
    public final <T> Optional<T> onReminderRemoveCard(final PluginRequestParams<T> pluginRequestParams) {
        final String businessId = "businessId";
        JsonObject jsonParams = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }
        JsonElement element = jsonParams.get(businessId);
        // A missing businessId member or an empty value sends nothing.
        if (element != null && !TextUtils.isEmpty(element.getAsString())) {
            Map<String, Object> param = new HashMap<>();
            param.put(businessId, element.getAsString());
            BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAVEL_REMINDER_IGNORE_CARD",
                    "TaxiAssembler", param, null);
        }
        return Optional.empty();
    }
}
