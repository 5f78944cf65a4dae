/*
 * Entry point of the express business for the plugin host. The constructor registers the voice
 * remind message type and creates the business switches. The host then calls in with brain data,
 * business changes and queries. Data lists all go to one shared ExpressService, while widget and
 * notification requests get new ExpressAppWidget and ExpressNotificationCreator objects.
 * queryBusiness dispatches on a business name to card removal, switch syncing or a lookup of a
 * cached entity.
 */
package com.hihonor.assistant.express.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.appwidget.ExpressAppWidget;
import com.hihonor.assistant.express.business.ExpressService;
import com.hihonor.assistant.express.model.ExpressRemindMessage;
import com.hihonor.assistant.express.notification.ExpressNotificationCreator;
import com.hihonor.assistant.express.setting.ExpressBusinessHelper;
import com.hihonor.assistant.express.setting.ExpressSettingMsgReceiver;
import com.hihonor.assistant.express.utils.ExpressCardRemoveHandler;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.tts.VoiceRemindManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * 快递类业务包实现类
 */
public class ExpressPlugin implements YoYoPlugin {
    public static final String TAG = "ExpressPlugin";

    /**
     * Single shared service backed by the BrainDataCacheManager singleton.
     */
    public final ExpressService expressService = new ExpressService(BrainDataCacheManager.getInstance());

    public ExpressPlugin() {
        LogUtil.info(TAG, "express plugin register");
        VoiceRemindManager.getInstance().registerRemindMessage(ExpressRemindMessage.class);
        ExpressBusinessHelper.createBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        LogUtil.info(TAG, "express handleBrainData start");
        // A null list is dropped here, but an empty list is still passed to the service.
        if (list == null) {
            return;
        }
        expressService.handleBrainData(list);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        LogUtil.info(TAG, "handleBusinessChangeData");
        if (list == null) {
            return;
        }
        expressService.handleBusinessChangeData(list);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "express getAppWidget start");
        // The entity must be non-null; its type and businessId select the widget, and each call
        // builds a new one.
        return Optional.of(new ExpressAppWidget(brainDataEntity.getType(), brainDataEntity.getBusinessId()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "express getNotificationCreator start");
        // The entity is not read. Each new creator's constructor creates the express channel only
        // when it is absent.
        return Optional.of(new ExpressNotificationCreator());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        LogUtil.info(TAG, "queryBusiness params = %s", pluginRequestParams.toString());
        // Both null and empty names return empty; the params object itself must be non-null
        // because it was already logged.
        if (TextUtils.isEmpty(pluginRequestParams.getBusinessName())) {
            return Optional.empty();
        }
        switch (pluginRequestParams.getBusinessName()) {
            case "cardMgrRemoveCard":
                // Removal gives the caller no result; after break the method returns empty.
                new ExpressCardRemoveHandler().removeCard(ContextUtils.getContext(),
                        pluginRequestParams.getRequestParams());
                break;
            case "settingStateRecover":
                // 业务开关恢复时同步开关状态
                ExpressBusinessHelper.syncSwitchState();
                break;
            case "queryBrainDataById":
                // The watch's card service takes the cached entity as JSON under "data" in a Bundle.
                Optional<BrainDataEntity> entity =
                        BrainDataCacheManager.getInstance().get(pluginRequestParams.getRequestParams());
                // An id that is not in the cache falls through to break and returns empty.
                if (entity.isPresent()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JsonUtil.beanToJson(entity.get()));
                    // The cast is unchecked, so callers of this case must use Bundle as T.
                    return (Optional<T>) Optional.of(bundle);
                }
                break;
            // Unknown business names return empty.
            default:
                break;
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Runs createBusinessSwitch before listing, as the constructor does, so the
                // returned list is read after the switches are created.
                ExpressBusinessHelper.createBusinessSwitch();
                return ExpressBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // Same "express" literal that the notification creator puts as "business" in its
                // click intents.
                return "express";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Returns a new receiver on each call.
        return Optional.of(new ExpressSettingMsgReceiver());
    }
}
