/*
 * Reacts to setting-profile messages for the takeout business by rebuilding the switch list and
 * dispatching on the message type. Type 1 goes to changeAllSwitch, type 2 goes to
 * extractedAiPluginEngineDisabled, and type 3 goes to changeSwitchByKey only when the message key
 * is yoyo_takeout. Any other type, or an empty switch list, does nothing.
 */
package com.hihonor.assistant.takeout.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.takeout.utils.LogUtil;

import java.util.List;

public class TakeoutSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "TakeoutSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent msg) {
        LogUtil.info(TAG, "handleMsg event:" + msg.toString());
        // Same create-then-read order as TakeoutSettingActivity.initSwitchData.
        TakeoutSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> list = TakeoutSwitchHelper.getAllSwitch();
        SwitchAbilityUtils abilityUtils = new SwitchAbilityUtils();
        if (list.isEmpty()) {
            return;
        }
        switch (msg.getType()) {
            case 1:
               changeAllSwitch(msg, list, abilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(msg, list, abilityUtils);
                break;
            case 3:
                String key = msg.getKey();
                // TextUtils.equals also counts a null key as a mismatch, which is logged and
                // skipped.
                if (!TextUtils.equals(key, "yoyo_takeout")) {
                    LogUtil.err(TAG, "business key is null");
                    break;
                }
                changeSwitchByKey(msg, list, key);
                break;
            default:
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_takeout";
    }
}
