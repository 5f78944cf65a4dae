/*
 * Routes host callbacks for the weather card business to its helpers. Brain data and
 * business-change messages both go to one WeatherService built over the brain data cache, and a
 * single event reporter is shared across calls. The constructor registers "weatherCard" as a
 * sensitive business and creates its switch, so that work is done before the host can call any
 * other method. queryBusiness acts only on "cardMgrRemoveCard", turning a JSON businessId into a
 * delete message. Each widget, switch restorer and settings receiver is built fresh on every call,
 * and no notification creator is offered.
 */
package com.hihonor.assistant.weathercard;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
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
import com.hihonor.assistant.weathercard.business.appwidget.WeatherAppWidget;
import com.hihonor.assistant.weathercard.business.service.WeatherService;
import com.hihonor.assistant.weathercard.report.WeatherEventReporter;
import com.hihonor.assistant.weathercard.support.WeatherMsgReceiver;
import com.hihonor.assistant.weathercard.support.WeatherSwitchHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class WeatherPlugin implements YoYoPlugin {
    public static final String BUSINESS_ID = "weatheraqiInfo";

    public static final String TAG = "WeatherPlugin";
    public final WeatherService mWeatherService;
    public final WeatherEventReporter mWeatherEventReporter;

    /**
     * WeatherPlugin constructor.
     * Registers the weatherCard business and creates its switch.
     */
    public WeatherPlugin() {
        // The service and reporter are final and built once per plugin, so all brain data and
        // change messages share one service over the same cache instance.
        mWeatherService = new WeatherService(BrainDataCacheManager.getInstance());
        mWeatherEventReporter = new WeatherEventReporter();
        YoYoConfigManager.getInstance().registerSensitiveBusiness("weatherCard", true);
        WeatherSwitchHelper.createBusinessSwitch();
        LogUtil.info(TAG, "weather plugin register");
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataEntities) {
        LogUtil.info(TAG, "weather handleBrainData start");
        mWeatherService.handleBrainData(brainDataEntities);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        LogUtil.info(TAG, "handleBusinessChangeData");
        mWeatherService.handleBusinessChangeData(list);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "weather getAppWidget start");
        // Builds a new widget on each call, keyed by the entity's business id and type, so the
        // result is never empty.
        return Optional.of(
                new WeatherAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(
            BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "weatherNotificationCreator start");
        // Always empty, so the weather business produces no notification through this hook.
        return Optional.empty();
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        return Optional.of(mWeatherEventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        LogUtil.info(TAG, "queryBusiness params = %s", params.toString());
        // Catches null as well as "", which matters because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(params.getBusinessName())) {
            return Optional.empty();
        }
        switch (params.getBusinessName()) {
            case "cardMgrRemoveCard": {
                String requestParams = params.getRequestParams();
                // Each missing piece (raw params, parsed JSON, businessId) logs and returns empty
                // before anything is sent. For example, {"businessId":"abc"} passes all three
                // checks and sends a map of businessId=abc.
                if (requestParams == null) {
                    LogUtil.error(TAG, "requestParams is null");
                    return Optional.empty();
                }
                JsonObject jsonObject = JsonUtil.parseJson(requestParams);
                if (jsonObject == null) {
                    LogUtil.error(TAG, "jsonObject is null");
                    return Optional.empty();
                }
                String businessId = JsonUtil.getString(jsonObject, "businessId");
                if (businessId == null) {
                    LogUtil.error(TAG, "businessId is null");
                    return Optional.empty();
                }
                LogUtil.info(TAG, "queryBusiness businessId = %s", businessId);
                Map<String, Object> params1 = new HashMap<>();
                params1.put("businessId", businessId);

                // The delete request goes out as the "com.hihonor.assistant.WEATHER_CARD_DELETE"
                // action with source "WeatherAsm". Its outcome is not awaited, and the method
                // still returns empty afterwards.
                BrainMessageSender.getInstance().send(
                        "com.hihonor.assistant.WEATHER_CARD_DELETE", "WeatherAsm", params1, null);
                break;
            }
            default:
                break;
        }
        // Every path ends here or earlier with an empty result, so callers never get a value back
        // from this query.
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Switch creation runs again before the list is read, so the returned list is
                // taken after the business switch has been created.
                WeatherSwitchHelper.createBusinessSwitch();
                return WeatherSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Restoration is keyed by BUSINESS_ID ("weatheraqiInfo"), not by the "weatherCard"
                // name registered in the constructor.
                return WeatherPlugin.BUSINESS_ID;
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        return Optional.of(new WeatherMsgReceiver());
    }
}
