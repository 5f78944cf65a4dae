/*
 * Registers the car-control and common business services, plus a car-control event reporter, when
 * the plugin object is built, and then resets the business switches. The host later asks the
 * plugin for a switch restorer, a settings receiver and business queries. The receiver and the
 * switch-state sync are only offered when ThirdHelper.isDeviceSupport() is true. queryBusiness
 * always returns an empty Optional and acts only through its side effect.
 */
package com.hihonor.assistant.third.plugin;

import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.ThirdReporterManager;
import com.hihonor.assistant.third.ThirdBusinessBusinessHelper;
import com.hihonor.assistant.third.ThirdBusinessServiceManager;
import com.hihonor.assistant.third.ThirdBusinessSettingMsgReceiver;
import com.hihonor.assistant.third.business.carcontrol.business.ThirdCarControlService;
import com.hihonor.assistant.third.business.carcontrol.report.CarControlEventReporter;
import com.hihonor.assistant.third.business.common.CommonService;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.third.utils.ThirdHelper;

import java.util.List;
import java.util.Optional;

/**
 * ThirdBusinessPlugin
 */
public class ThirdBusinessPlugin implements YoYoPlugin {
    private static final String TAG = "ThirdBusinessPlugin";

    public ThirdBusinessPlugin() {
        // Both services are given the same shared BrainDataCacheManager instance, so they work on
        // one cache.
        ThirdBusinessServiceManager
                .getInstance()
                .regist(ThirdCarControlService.getInstance(BrainDataCacheManager.getInstance()));
        ThirdBusinessServiceManager
                .getInstance()
                .regist(CommonService.getInstance(BrainDataCacheManager.getInstance()));
        // Car-control events are reported under the key "CarCtrl", the same business value
        // ThirdReporterUtils writes into its common data.
        ThirdReporterManager.getInstance()
                .registerReporter("CarCtrl", new CarControlEventReporter());
        // The switch state is reset each time a plugin object is built; PluginEntry builds at most
        // one per entry instance.
        ThirdBusinessBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // createBusinessSwitch runs before getAllSwitch on every call, so the switches are
                // created before they are listed.
                ThirdBusinessBusinessHelper.createBusinessSwitch();
                return ThirdBusinessBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // The restorer's id is "thirdBusiness", which is not the "third_business" name
                // returned by PluginEntry.getSettingProfileBusiness.
                return "thirdBusiness";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // On unsupported devices no receiver is returned, so setting-profile messages reach no
        // handler from this plugin.
        if (!ThirdHelper.isDeviceSupport()) {
            return Optional.empty();
        }
        return Optional.of(new ThirdBusinessSettingMsgReceiver());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // Only the "settingStateRecover" business triggers a switch sync; every other name, and
        // any unsupported device, falls through to the empty result.
        if ("settingStateRecover".equals(params.getBusinessName())) {
            if (!ThirdHelper.isDeviceSupport()) {
                return Optional.empty();
            }
            ThirdBusinessBusinessHelper.syncSwitchState();
        }
        return Optional.empty();
    }
}
