/*
 * Acts as the navigation plugin. It forwards brain-data and business-change lists to one
 * NavigationService, which is built on the shared brain-data cache. On request it hands out a
 * widget, a notification creator, an event reporter, a switch restorer and a settings receiver.
 * Construction registers "navigation" as a sensitive business and resets its switch. queryBusiness
 * dispatches on the business name to handle card removal, mark cards as displayed in the cache, or
 * resync switch state.
 */
package com.hihonor.assistant.navigation;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.navigation.business.appwidget.NavigationAppWidget;
import com.hihonor.assistant.navigation.business.notification.NavigationNotificationCreator;
import com.hihonor.assistant.navigation.business.report.NavigationEventReporter;
import com.hihonor.assistant.navigation.business.service.NavigationService;
import com.hihonor.assistant.navigation.business.settings.NavigationSettingMsgReceiver;
import com.hihonor.assistant.navigation.business.settings.NavigationSwitchHelper;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * The type NavigationPlugin
 *
 */
public class NavigationPlugin implements YoYoPlugin {
    public static final String TAG = "NavigationPlugin";

    /**
     * One service instance receives every brain-data list and business-change list passed to this
     * plugin.
     */
    public final NavigationService mLsService;

    /**
     * Created once, so getEventReporter hands out the same reporter on every call.
     */
    public final NavigationEventReporter mEventReporter;

    /**
     * Instantiates a new NavigationPlugin
     */
    public NavigationPlugin() {
        mLsService = new NavigationService(BrainDataCacheManager.getInstance());
        mEventReporter = new NavigationEventReporter();
        // 设置本地业务敏感
        YoYoConfigManager.getInstance().registerSensitiveBusiness("navigation", true);
        // The switch reset runs on every construction; PluginEntry builds only one instance and
        // reuses it.
        NavigationSwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mLsService.handleBrainData(brainDataList);
    }

    /**
     * handle business change
     *
     * @param dataList msg list
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> dataList) {
        LogUtil.info(TAG, "handleBusinessChange start");
        mLsService.handleBusinessChangeData(dataList);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity data) {
        LogUtil.info(TAG, "getAppWidget start");
        // Creates a new widget on each call, keyed by the entity's business id and type; data must
        // not be null.
        return Optional.of(new NavigationAppWidget(data.getBusinessId(), data.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity data) {
        if (LogUtil.isDebuggable()) LogUtil.debug(TAG, "getNotificationCreator");
        // The creator does not depend on data, and a fresh one is returned on each call.
        return Optional.of(new NavigationNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");

        return Optional.of(mEventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        // Every branch below ends with an empty Optional. Callers get results only as side effects
        // on the cache or switches, or as sent messages.
        if (TextUtils.isEmpty(requestParams.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + requestParams.getBusinessName());
        switch (requestParams.getBusinessName()) {
            case "cardMgrRemoveCard": // 删除卡片接口
                return onRemoveCard(requestParams);
            case "cardMgrDisplayResult": // 卡片展现结果接口
                // Expects an object whose "displayResults" member is a string that itself holds a
                // JSON array of display results, which is why the string is parsed a second time.
                final JsonObject json = JsonUtil.parseJson(requestParams.getRequestParams());
                if (json == null || json.get("displayResults") == null) {
                    LogUtil.err(TAG, "json is null or displayResults is null");
                    break;
                }
                String displayResultsStr = json.get("displayResults").getAsString();
                List<DisplayResult> resultList = JsonUtil.fromJsonArray(displayResultsStr, DisplayResult.class);
                if (resultList == null || resultList.isEmpty()) {
                    LogUtil.err(TAG, "resultList is null");
                    break;
                }
                resultList.forEach(displayResult -> {
                    // Only code 100 marks a card as shown. For example, results with codes 100 and
                    // 200 update only the first entity. An empty business id skips just that
                    // entry, because return inside forEach moves on to the next one.
                    if (displayResult.getResultCode() == 100) {
                        String businessId = displayResult.getBusinessId();
                        if (TextUtils.isEmpty(businessId)) {
                            LogUtil.err(TAG, "businessId is null");
                            return;
                        }
                        BrainDataCacheManager.getInstance().get(businessId).ifPresent(brainDataEntity -> {
                            JsonObject dataObject = brainDataEntity.getData();
                            if (dataObject != null) {
                                dataObject.addProperty("displayStatus", "1");
                                brainDataEntity.setData(dataObject);
                            }
                            // The entity is written back even when its data is null; in that case
                            // the cache entry is re-added unchanged.
                            BrainDataCacheManager.getInstance().add(brainDataEntity);
                        });
                    }
                });
                break;
            case "settingStateRecover":
                // On unsupported devices the switch state is left as it is.
                if (!NavigationUtil.isDeviceSupport()) {
                    return Optional.empty();
                }
                NavigationSwitchHelper.syncSwitchState();
                break;
            default:
                LogUtil.info(TAG, requestParams.getBusinessName() + " not found!! ");
                break;
        }

        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Switch creation repeats on every restore query and runs before the list is read.
                NavigationSwitchHelper.createBusinessSwitch();
                return NavigationSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // This is the same key used for the sensitive-business registration and for the
                // business check in onRemoveCard.
                return "navigation";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // Devices without support get no settings receiver, which matches the early return for
        // settingStateRecover.
        return NavigationUtil.isDeviceSupport() ? Optional.of(new NavigationSettingMsgReceiver()) : Optional.empty();
    }

    /**
     * Parses the card-manager request. If a navigation card was removed by the user, it sends a
     * remove-card message carrying the card's business id. Every outcome returns an empty
     * Optional.
     */
    private <T> Optional<T> onRemoveCard(PluginRequestParams<T> requestParams) {
        if (LogUtil.isDebuggable()) LogUtil.debug(TAG, "cardMgrRemoveCard");
        JsonObject jsonParams = JsonUtil.parseJson(requestParams.getRequestParams());
        if (jsonParams == null) {
            LogUtil.info(TAG, "jsonParams is null");
            return Optional.empty();
        }

        String business = JsonUtil.getString(jsonParams, "business");
        // Requests for another business, or with no business field, are ignored.
        if (!"navigation".equals(business)) {
            return Optional.empty();
        }
        String businessId = JsonUtil.getString(jsonParams, "businessId");
        String callingPackage = JsonUtil.getString(jsonParams, "callingPackage");
        // 删卡原因
        String cardDeleteReason = JsonUtil.getString(jsonParams, "cardDeleteReason");
        // 删卡原因
        String cardRemoveReason = JsonUtil.getString(jsonParams, "cardRemoveReason");
        String extras = JsonUtil.getString(jsonParams, "extras");
        String userRemoveReason = "";
        // extras is a JSON string nested inside the params. userRemoveReason stays empty if extras
        // is absent or yields no object.
        if (!TextUtils.isEmpty(extras)) {
            Optional<JsonObject> jsonObjectOp = JsonUtil.getJsonObject(extras);
            if (jsonObjectOp.isPresent()) {
                userRemoveReason = JsonUtil.getString(jsonObjectOp.get(), "userRemoveReason");
            }
        }
        LogUtil.info(TAG, "dispatch: " + businessId + "," + callingPackage + "," + userRemoveReason);
        // These six system removal reasons end the request before the user reason is checked. For
        // example, CLEAR_DATA together with slideRemove sends nothing.
        if (TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_UNKNOWN")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED")
                || TextUtils.equals(cardRemoveReason, "INTERACTION_REMOVE_REASON_CLEAR_DATA")) {
            return Optional.empty();
        }
        // A message goes out only when the business id is non-empty and the removal was a slide or
        // a long press; any other user reason is dropped.
        if (!TextUtils.isEmpty(businessId) && (TextUtils.equals(userRemoveReason, "slideRemove")
                || TextUtils.equals(userRemoveReason, "longClickRemove"))) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("businessId", businessId);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.NAVIGATION_REMOVE_CARD",
                    "NavigationAsm", params, null);
        }
        return Optional.empty();
    }
}
