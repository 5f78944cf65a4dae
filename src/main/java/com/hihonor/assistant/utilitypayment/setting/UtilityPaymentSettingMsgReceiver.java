/*
 * Applies settings profile messages for the business key yoyo_utilityPayment to the utility
 * payment switch list. Each message first makes sure that list is built, then acts by type. Type 1
 * changes all switches and type 2 goes to extractedAiPluginEngineDisabled. Type 3 changes all
 * switches only when its key matches the first list item, and other types are ignored.
 */
package com.hihonor.assistant.utilitypayment.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class UtilityPaymentSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "UtilityPaymentSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent msgEvent) {
        LogUtil.info(TAG, "handleMsg: event = " + msgEvent.toString());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        UtilityPaymentBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> allSwitch = UtilityPaymentBusinessHelper.getAllSwitch();
        switch (msgEvent.getType()) {
            case 1:
                changeAllSwitch(msgEvent, allSwitch, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(msgEvent, allSwitch, switchAbilityUtils);
                break;
            case 3:
                // A type 3 message with an empty key is logged and dropped, and one arriving while
                // the list is empty is dropped without changes. The first item is the business
                // switch, since createBusinessSwitch adds it first.
                String key = msgEvent.getKey();
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "handleMsg: business key is null");
                    return;
                }
                if (allSwitch.isEmpty()) {
                    return;
                }
                if (key.equals(allSwitch.get(0).getKey())) {
                    changeAllSwitch(msgEvent, allSwitch, switchAbilityUtils);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_utilityPayment";
    }
}
