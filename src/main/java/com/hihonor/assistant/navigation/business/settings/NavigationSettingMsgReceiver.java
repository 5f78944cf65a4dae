/*
 * Receives setting-profile messages for the navigation business and rebuilds the switch list from
 * NavigationSwitchHelper on every message. It then dispatches by event type: 1 changes all
 * switches, 2 handles an AI engine permission change, and 3 changes switches for the event's
 * business key. An empty switch list, an unknown type, or type 3 with an empty key ends handling
 * without changes.
 */
package com.hihonor.assistant.navigation.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.List;

public class NavigationSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "NavigationSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent settingProfileMsgEvent) {
        LogUtil.info(TAG, "handleMsg event:" + settingProfileMsgEvent.toString());
        // Creates the switches before reading them, so each message acts on freshly built switch
        // items.
        NavigationSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> allSwitch = NavigationSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (allSwitch.isEmpty()) {
            return;
        }
        switch (settingProfileMsgEvent.getType()) {
            // ai总开关改变
            case 1:
                changeAllSwitch(settingProfileMsgEvent, allSwitch, switchAbilityUtils);
                break;
            // 响应AI能力引擎权限改变的广播
            case 2:
                extractedAiPluginEngineDisabled(settingProfileMsgEvent, allSwitch, switchAbilityUtils);
                break;
            // 按业务key改变开关
            case 3:
                String businessKey = settingProfileMsgEvent.getKey();
                // 传值错误
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.err(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(settingProfileMsgEvent, allSwitch, businessKey);
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_navigation";
    }
}
