/*
 * Applies settings-profile events to the data-recharge switches. handleMsg makes sure the shared
 * switch list in DataRechargeSwitchHelper is built, then dispatches by event type to handlers of
 * the base receiver: type 3 changes the switch for one key, type 1 changes all switches, type 2
 * goes to extractedAiPluginEngineDisabled, and other types do nothing.
 */
package com.hihonor.assistant.datarecharge.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.datarecharge.utils.LogUtils;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.List;

/**
 * DataRechargeSettingMsgReceiver
 */
public class DataRechargeSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "DataRechargeSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtils.info(TAG, "Switch handleMsg event:" + event.toString());
        // The list is built lazily on first use and later calls leave it untouched, so the size
        // guard below only stops work if the shared list was emptied elsewhere.
        DataRechargeSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> allSwitch = DataRechargeSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (allSwitch.size() <= 0) {
            return;
        }
        switch (event.getType()) {
            case 3:
                String key = event.getKey();
                // A type-3 event without a key is rejected because there is no switch to target.
                if (TextUtils.isEmpty(key)) {
                    LogUtils.err(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, allSwitch, key);
                return;
            case 1:
                changeAllSwitch(event, allSwitch, switchAbilityUtils);
                return;
            case 2:
                extractedAiPluginEngineDisabled(event, allSwitch, switchAbilityUtils);
                return;
            default:
                return;
        }
    }

    @Override
    public String getBusinessKey() {
        // Same key the profile and switch helper use as the business switch name.
        return "yoyo_datarecharge";
    }
}
