/*
 * Plugs the movie business into the host as a YoYoPlugin. It forwards brain data and business
 * changes to one shared MovieService, builds a fresh widget or notification creator on each
 * request, and exposes one shared event reporter. The constructor registers movie as a sensitive
 * business and registers its voice remind message, then creates or resets the business switch
 * depending on device support. queryBusiness dispatches requests by business name to card display,
 * switch sync or card removal; it is used only for these side effects, since every path returns an
 * empty Optional.
 */
package com.hihonor.assistant.movie;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.movie.business.appwidget.MovieAppWidget;
import com.hihonor.assistant.movie.business.notification.MovieNotificationPlugin;
import com.hihonor.assistant.movie.business.service.MovieService;
import com.hihonor.assistant.movie.business.setting.MovieBusinessHelper;
import com.hihonor.assistant.movie.business.setting.MovieSettingMsgReceiver;
import com.hihonor.assistant.movie.business.voiceremind.MovieRemindMessage;
import com.hihonor.assistant.movie.report.MovieEventReporter;
import com.hihonor.assistant.movie.support.MovieCardOperation;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * 影视类业务包实现类
 *
 */
public class MoviePlugin implements YoYoPlugin {
    public static final String TAG = "MoviePlugin";

    /**
     * One service for the plugin's lifetime; brain data, business changes and card removal all go
     * through this instance.
     */
    public final MovieService movieService = new MovieService(BrainDataCacheManager.getInstance());

    public final MovieEventReporter movieEventReporter = new MovieEventReporter();

    public MoviePlugin() {
        LogUtil.info(TAG, "movie plugin register");
        YoYoConfigManager.getInstance().registerSensitiveBusiness("movie", true);
        VoiceRemindManager.getInstance().registerRemindMessage(MovieRemindMessage.class);
        // On a supported device the switch is created only when the key yoyo_movie_performance is
        // absent, so an existing switch is left as it is. Otherwise the business switch is reset.
        if (MovieUtil.isDeviceSupport()) {
            LogUtil.info(TAG, "is device support not reset");
            if (!SwitchAbilityUtils.isSwitchKeyExist("yoyo_movie_performance")) {
                MovieBusinessHelper.createBusinessSwitch();
                LogUtil.info(TAG, "home switch key not exist create");
            }
        } else {
            // 设备不支持，做相关重置
            MovieBusinessHelper.resetBusinessSwitch();
        }
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        LogUtil.info(TAG, "movie handleBrainData start");
        movieService.handleBrainData(list);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        LogUtil.info(TAG, "handleBusinessChangeData");
        movieService.handleBusinessChangeData(list);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "movie getAppWidget start");
        // A new widget is built on each call from the entity's business id and type. The entity
        // must not be null, since its getters are called directly.
        return Optional.of(new MovieAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity entity) {
        LogUtil.info(TAG, "movieNotificationCreator start");
        return Optional.of(new MovieNotificationPlugin());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        // Returns the same reporter on every call.
        return Optional.of(movieEventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        LogUtil.info(TAG, "queryBusiness params = %s", pluginRequestParams.toString());
        // TextUtils.isEmpty also catches a null name, which the switch below would otherwise throw
        // on.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            return Optional.empty();
        }
        switch (pluginRequestParams.getBusinessName()) {
            case "cardMgrDisplayResult":
                // Expects params like {"displayResults":"[...]"}. The field is read with
                // getAsString, so the array must arrive as an encoded JSON string, which is then
                // parsed into DisplayResult objects. A null or empty list is dropped.
                JsonObject json = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
                if (json != null && json.get("displayResults") != null) {
                    JsonElement results = json.get("displayResults");
                    if (results != null) {
                        List<DisplayResult> resultList = JsonUtil.fromJsonArray(
                                results.getAsString(), DisplayResult.class);
                        if (resultList != null && !resultList.isEmpty()) {
                            MovieCardOperation.displayResult(resultList);
                        }
                    }
                } else {
                    return Optional.empty();
                }
                break;
            case "settingStateRecover":
                // On an unsupported device the recover request is ignored.
                if (MovieUtil.isDeviceSupport()) {
                    // 业务开关恢复时同步开关状态
                    MovieBusinessHelper.syncSwitchState();
                } else {
                    return Optional.empty();
                }
                break;
            case "cardMgrRemoveCard":
                // Passes the raw request params string unparsed, together with the shared service.
                MovieCardOperation.deleteCard(movieService, pluginRequestParams.getRequestParams());
                break;
            // Unknown business names are ignored.
            default:
                break;
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // getAllSwitches calls createBusinessSwitch before reading the detail switches, the same
        // call the constructor makes when the key is missing. The id movie matches the name
        // registered as sensitive in the constructor.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                MovieBusinessHelper.createBusinessSwitch();
                return MovieBusinessHelper.getDetailBusinessSwitch();
            }

            @Override
            public String getBusinessId() {
                return "movie";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Unsupported devices get no settings receiver, matching the reset done in the
        // constructor.
        return (MovieUtil.isDeviceSupport() ? Optional.of(new MovieSettingMsgReceiver()) : Optional.empty());
    }
}
