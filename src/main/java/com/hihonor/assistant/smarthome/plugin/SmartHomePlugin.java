/*
 * Entry point of the smart-home plugin. Construction does the setup, but only in the main process:
 * it reads cached capability data, creates the switches, runs initSmartIotCapability with true,
 * then initialises the business switch. The host can then ask for a settings message receiver,
 * which exists only where isSimDevice holds. It can also ask for a switch restorer that exposes
 * every smart-home switch under the "smartHome" business id. Business queries are not served and
 * always return an empty Optional.
 */
package com.hihonor.assistant.smarthome.plugin;

import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.smarthome.setting.SmartHomeBusinessHelper;
import com.hihonor.assistant.smarthome.setting.SmartHomeSettingMsgReceiver;
import com.hihonor.assistant.smarthome.util.PackageInfoUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

public class SmartHomePlugin implements YoYoPlugin {
    public static final String TAG = "SmartHomePlugin";

    public SmartHomePlugin() {
        LogUtil.info(TAG, "SmartHomePlugin init");

        // Outside the main process the constructor stops here, so none of the helper
        // initialisation below runs in that process.
        if (!PackageInfoUtil.isMainProcess()) {
            LogUtil.info(TAG, "SmartHomePlugin is not main process");
            return;
        }
        // The cached capability is loaded first, then the switches are created, then
        // initSmartIotCapability(true) runs, and initBusinessSwitch comes last, after all three.
        SmartHomeBusinessHelper.initSmartIotCapabilityFromCache();
        SmartHomeBusinessHelper.createSmartHomeSwitch();
        SmartHomeBusinessHelper.initSmartIotCapability(true);
        SmartHomeBusinessHelper.initBusinessSwitch();
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        return Optional.empty();
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A new receiver is built on each call; on other devices the result is empty, so setting
        // events are not handed to SmartHomeSettingMsgReceiver.
        return CommonLibTools.isSimDevice() ? Optional.of(new SmartHomeSettingMsgReceiver())
                : Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // The anonymous restorer calls getAllSwitch each time it is asked, so it returns whatever
        // list the helper holds at that moment rather than a snapshot.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                return SmartHomeBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "smartHome";
            }
        });
    }

}
