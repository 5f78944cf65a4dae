/*
 * Routes settings profile messages for the yoyo_flight business to the inherited switch handlers,
 * after making sure FlightBusinessHelper has built its switch list.
 */
package com.hihonor.assistant.flight.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class FlightSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "FlightSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        // Building first guarantees the list below is populated. If it is still empty, the method
        // returns before any event type is handled.
        FlightBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> businessItems = FlightBusinessHelper.getAllSwitch();
        SwitchAbilityUtils autoSwitchAbility = new SwitchAbilityUtils();
        if (businessItems.size() <= 0) {
            return;
        }

        // Type 1 goes to changeAllSwitch, type 2 to extractedAiPluginEngineDisabled and type 3 to
        // changeSwitchByKey. Any other type does nothing.
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, businessItems, autoSwitchAbility);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, businessItems, autoSwitchAbility);
                break;
            case 3:
                String businessKey = event.getKey();
                // Type 3 needs a key. A null or empty key is logged and the message is dropped.
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, businessItems, businessKey);
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        // Same key as the business switch built in FlightBusinessHelper and returned by
        // FlightSettingProfile.
        return "yoyo_flight";
    }
}
