/*
 * Handles setting-profile messages for the violation reminder. It rebuilds the switch list from
 * ViolationSwitchHelper and dispatches on the event type to the inherited handlers: type 1 changes
 * all switches, type 2 applies the base common setting that disables the AI plugin engine, and
 * type 3 changes a secondary switch. Unknown types are ignored.
 */
package com.hihonor.assistant.violationremind.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 违章消息处理器
 */
public class ViolationSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "ViolationSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        ViolationSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> allSwitch = ViolationSwitchHelper.getAllSwitch();
        // With no switches there is nothing to update, so the event is dropped.
        if (allSwitch.isEmpty()) {
            return;
        }
        SwitchAbilityUtils helpUtil = new SwitchAbilityUtils();
        switch (event.getType()) {
            // 消息类型 1：总开关
            case 1:
                changeAllSwitch(event, allSwitch, helpUtil);
                break;
            // 消息类型 2：底座通用设置开关
            case 2:
                // 禁用ai插件引擎
                extractedAiPluginEngineDisabled(event, allSwitch, helpUtil);
                break;
            // 消息类型 3：二级开关处理
            case 3:
                String key = event.getKey();
                // Type 3 events for other businesses are ignored; only the key
                // yoyo_violationRemind goes on.
                if (!TextUtils.equals(key, getBusinessKey())) {
                    LogUtil.info(TAG, "business key is not match");
                    return;
                }
                changeSwitchByKey(event, allSwitch, key);
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_violationRemind";
    }
}
