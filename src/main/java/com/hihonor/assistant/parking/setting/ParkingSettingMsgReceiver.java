/*
 * Handles setting events for the parking business: it makes sure the shared parking switch list is
 * built, drops the event if that list is empty, then routes it by event type to switch-change
 * methods inherited from SettingProfileMsgReceiver.
 */
package com.hihonor.assistant.parking.setting;

import android.text.TextUtils;

import com.hihonor.assistant.parking.support.ParkingConstant;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.List;

public class ParkingSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "ParkingSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        // Builds the list only on the first call; later calls return at once, so getAllSwitch
        // below gets the same items every time.
        ParkingSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> list = ParkingSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        if (list.size() <= 0) {
            return;
        }
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, list, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, list, switchAbilityUtils);
                break;
            case 3:
                String key = event.getKey();
                // A type-3 event names one switch by its key, so without a key nothing can be
                // changed and the event is only logged.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.err(TAG, "business key is null");
                } else {
                    changeSwitchByKey(event, list, key);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return ParkingConstant.YOYO_PARKING_SERVICE;
    }
}
