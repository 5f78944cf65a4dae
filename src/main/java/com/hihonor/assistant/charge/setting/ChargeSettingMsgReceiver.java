/*
 * Receives setting-profile messages for the "yoyo_charge" business, makes sure the cached charge
 * switch list exists, and dispatches on the event type: 1 changes all switches, 3 changes the
 * switch named by the event key, and 2 handles the AI plugin engine being turned off. Other types
 * are ignored, and the three handlers used here are inherited from SettingProfileMsgReceiver.
 */
package com.hihonor.assistant.charge.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 充电业务开关消息接收器
 */
public class ChargeSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "ChargeSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_charge";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg: event = " + event.toString());
        SwitchAbilityUtils abilityUtil = new SwitchAbilityUtils();
        // Called before reading the list so that the handlers never receive an empty switch list.
        ChargeBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> intelligentDeviceSwitch = ChargeBusinessHelper.getAllSwitch();
        switch (event.getType()) {
            case 1:
                // 全部开关变更
                changeAllSwitch(event, intelligentDeviceSwitch, abilityUtil);
                break;

            case 3:
                String key = event.getKey();
                // A key-specific event without a key is logged and dropped without changing any
                // switch.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "handleMsg: business key is null");
                    return;
                }
                changeSwitchByKey(event, intelligentDeviceSwitch, key);
                break;
            case 2:
                // AI插件引擎关闭
                extractedAiPluginEngineDisabled(event, intelligentDeviceSwitch, abilityUtil);
                break;
            default:
                break;
        }
    }
}
