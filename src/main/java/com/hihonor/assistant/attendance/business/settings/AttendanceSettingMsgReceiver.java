/*
 * Handles setting events for the attendance business. It makes sure the shared switch list exists,
 * then stores the app suggestion state when the event has no key or carries the business or app
 * suggestion key. It then dispatches by event type to the inherited handlers: type 1 to
 * changeAllSwitch, type 2 to extractedAiPluginEngineDisabled and type 3 to changeSwitchByKey,
 * which needs a non-empty key. Other types do nothing.
 */
package com.hihonor.assistant.attendance.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 业务卡配置页总开关收到卡包的设置事件，本类中收到事件后更新总开关状态,委托给渠道
 */
public class AttendanceSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "AttendanceSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent msg) {
        LogUtil.info(TAG, "Switch handleMsg event:" + msg.toString());
        // Must run before getAllSwitch, which returns the shared list that createBusinessSwitch
        // fills on first use.
        AttendanceSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> subSwitches = AttendanceSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (subSwitches.size() <= 0) { //开关列表为空时直接返回
            return;
        }
        if (TextUtils.isEmpty(msg.getKey()) || TextUtils.equals(msg.getKey(), "yoyo_attendance")
                || TextUtils.equals(msg.getKey(), "app_suggestion_attendance")) {
            // This save happens before the type switch, so it runs for every event type, including
            // types the switch ignores.
            AttendanceUtil.saveAppSuggestionSwitchState(msg.isOpen());
        }
        switch (msg.getType()) {
            case 1:
                changeAllSwitch(msg, subSwitches, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(msg, subSwitches, switchAbilityUtils);
                break;
            case 3:
                String key = msg.getKey();
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "business key is null");
                    break;
                }
                changeSwitchByKey(msg, subSwitches, key);
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_attendance";
    }
}
