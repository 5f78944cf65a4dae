/*
 * Applies setting messages for the calendar business to CalendarBusinessHelper's cached switch
 * list. Event types 1 and 2 change all switches, and type 3 changes the switch named by the event
 * key.
 */
package com.hihonor.assistant.calendar;

import android.text.TextUtils;

import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 日历设置页面开关
 */
public class CalendarSettingMsgReceiver extends SettingProfileMsgReceiver {

    public static final String TAG = "CalendarSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_calendar";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        // Builds the list on first use, so a message can be applied even before any other entry
        // point has run.
        CalendarBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> switchList = CalendarBusinessHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (switchList.size() <= 0) {
            return;
        }
        // Types 1 and 2 are dropped on an unsupported device. Type 3 is dropped there only when it
        // turns a switch on, so turning a switch off still goes through.
        switch (event.getType()) {
            case 1:
                if (!CalendarUtil.isDeviceSupport()) {
                    LogUtil.info(TAG, "handleMsg not support");
                    return;
                }
                changeAllSwitch(event, switchList, switchAbilityUtils);
                break;
            case 3:
                if (!CalendarUtil.isDeviceSupport() && event.isOpen()) {
                    LogUtil.info(TAG, "handleMsg not support");
                    return;
                }
                String key = event.getKey();
                // A type-3 event with a null or empty key is logged and dropped.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, switchList, key);
                break;
            case 2:
                if (!CalendarUtil.isDeviceSupport()) {
                    LogUtil.warn(TAG, "handleMsg not support");
                    return;
                }
                changeAllSwitch(event, switchList, switchAbilityUtils);
                break;
            default:
                break;
        }
    }

}
