/*
 * Handles setting-profile messages for the "yoyo_weatherCard" business key. Each message first
 * makes sure the shared weather switch list is built, returns if that list is empty, then
 * dispatches on the event type to the inherited switch handlers.
 */
package com.hihonor.assistant.weathercard.support;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class WeatherMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "QrcodeSettingMsgReceiver";
    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        WeatherSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> list = WeatherSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();

        if(list.size() <= 0){
            return;
        }
        // Type 1 changes all switches, type 2 applies the AI plugin engine disabled handling, and
        // type 3 changes the one switch named by the event key, which must be non-empty; other
        // types are ignored, and only types 1 and 2 use the SwitchAbilityUtils instance.
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, list, switchAbilityUtils);
                return;
            case 2:
                extractedAiPluginEngineDisabled(event, list, switchAbilityUtils);
                return;
            case 3:
                String key = event.getKey();
                if (TextUtils.isEmpty(key)){
                    LogUtil.error(TAG, "business key is null");
                    return;
                } else {
                    changeSwitchByKey(event, list, key);
                }
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_weatherCard";
    }
}
