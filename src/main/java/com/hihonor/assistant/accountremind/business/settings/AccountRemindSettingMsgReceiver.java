/*
 * Applies switch change events from the settings profile to the account remind switches. handleMsg
 * makes sure the business switch exists, loads every switch and dispatches on the event type. Type
 * 1 changes all switches, type 2 handles the AI plugin engine being disabled, and type 3 changes
 * the switch named by the event key. Any other type is ignored.
 */
package com.hihonor.assistant.accountremind.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * SettingMsgReceiver
 */
public class AccountRemindSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "AccountRemindSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        AccountRemindSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> mAllSwitch = AccountRemindSwitchHelper.getAllSwitch();
        // With no switches there is nothing to update, so the event is dropped.
        if (mAllSwitch.isEmpty()) {
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, mAllSwitch, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, mAllSwitch, switchAbilityUtils);
                break;
            case 3:
                String key = event.getKey();
                // Type 3 needs the key to find its target switch, so an empty key drops the event.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.info(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, mAllSwitch, key);
                break;
            default:
                return;
        }
    }

    @Override
    public String getBusinessKey() {
        // This matches the business key returned by AccountRemindSettingProfile.
        return "yoyo_accountremind";
    }
}
