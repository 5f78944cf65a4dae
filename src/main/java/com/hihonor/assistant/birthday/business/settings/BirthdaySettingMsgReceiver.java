/*
 * Receives setting-profile events for the yoyo_birthday business and routes them by event type to
 * switch-handling routines inherited from SettingProfileMsgReceiver. Each event works on the
 * shared switch list that BirthdaySwitchHelper builds on first use.
 */
package com.hihonor.assistant.birthday.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * BirthdaySettingMsgReceiver
 */
public class BirthdaySettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "BirthdaySettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        // Building the list first means an event that arrives before any other birthday code has
        // run still finds the switch items. Once the list is filled, this call does nothing.
        BirthdaySwitchHelper.createBusinessSwitch();
        List<ListTypeItem> items = BirthdaySwitchHelper.getAllSwitch();
        SwitchAbilityUtils mSwitchAbilityUtils = new SwitchAbilityUtils();
        // With no switch items there is nothing to update, so the event is dropped before its type
        // is read.
        if (items.size() <= 0) {
            return;
        }
        int type = event.getType();
        // Type 1 applies the event to all items, type 2 goes to extractedAiPluginEngineDisabled,
        // and type 3 changes one item found by its key. Any other type is ignored.
        switch (type) {
            case 2:
                extractedAiPluginEngineDisabled(event, items, mSwitchAbilityUtils);
                break;
            case 1:
                changeAllSwitch(event, items, mSwitchAbilityUtils);
                break;
            case 3:
                // 单个开关状态变化
                String key = event.getKey();
                // A null or empty key is logged and skipped instead of being passed to the per-key
                // update.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "business key is null");
                } else {
                    changeSwitchByKey(event, items, key);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        // This is the same key as BirthdaySettingProfile.getBusinessKey and as the business switch
        // name in BirthdaySwitchHelper.
        return "yoyo_birthday";
    }
}
