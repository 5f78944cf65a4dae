/*
 * Adapts the flashback business to the YoYo plugin interface. Brain data and business-change
 * messages are handed to one FlashbackService built on the shared BrainDataCacheManager instance.
 * The plugin also exposes an event reporter, a switch restorer and, on supported devices only, a
 * settings message receiver. Construction resets the business switches through
 * FlashbackBusinessHelper, and the restorer creates them again before listing them. The only query
 * with any effect is "settingStateRecover", which syncs switch state as a side effect and, like
 * every other query, yields an empty result.
 */
package com.hihonor.assistant.flashback;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.business.service.FlashbackService;
import com.hihonor.assistant.flashback.business.setting.FlashbackBusinessHelper;
import com.hihonor.assistant.flashback.business.setting.FlashbackSettingMsgReceiver;
import com.hihonor.assistant.flashback.report.FlashbackEventReporter;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;

import java.util.List;
import java.util.Optional;

/**
 * FlashbackPlugin
 */
public class FlashbackPlugin implements YoYoPlugin {
    public static final String TAG = "FlashbackPlugin";
    /**
     * Fixed at construction, so both data paths below always reach the same service object.
     */
    public final FlashbackService flashbackService = new FlashbackService(BrainDataCacheManager.getInstance());
    /**
     * Created once, so getEventReporter returns the same reporter on every call.
     */
    public final FlashbackEventReporter flashbackEventReporter = new FlashbackEventReporter();

    /**
     * flashback plugin
     */
    public FlashbackPlugin() {
        // Runs on every construction, so each new plugin object resets the switches; PluginEntry
        // keeps one plugin per entry, which limits this to that entry's first load.
        FlashbackBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void initAfterAgreeProtocol() {
        // do nothing
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "movie handleBrainData start");
        flashbackService.handleBrainData(dataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> changeMsgEntityList) {
        LogUtil.info(TAG, "handleBusinessChangeData");
        flashbackService.handleBusinessChangeData(changeMsgEntityList);
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.of(flashbackEventReporter);
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A new restorer is built on each call; its getAllSwitches creates the switches first so
        // the list it returns is populated.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                FlashbackBusinessHelper.createBusinessSwitch();
                return FlashbackBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "flashback";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // Without device support no receiver is offered, and setting profile messages get no
        // handler from this plugin.
        if (FlashbackUtil.isDeviceSupport()) {
            return Optional.of(new FlashbackSettingMsgReceiver());
        } else {
            return Optional.empty();
        }
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> queryBusinessData) {
        // The sync runs only for this business name on a supported device; in every branch the
        // caller gets an empty Optional.
        if ("settingStateRecover".equals(queryBusinessData.getBusinessName())) {
            if (FlashbackUtil.isDeviceSupport()) {
                FlashbackBusinessHelper.syncSwitchState();
                return Optional.empty();
            }
            return Optional.empty();
        }
        return Optional.empty();
    }
}
