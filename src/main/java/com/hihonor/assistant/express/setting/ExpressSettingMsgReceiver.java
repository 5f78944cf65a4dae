/*
 * Receives setting profile events for the "yoyo_express" business and applies them to the express
 * switch list. Before dispatching on the event type, it makes sure ExpressBusinessHelper has built
 * the list. Type 1 always changes all switches, type 3 changes them only when the event key
 * matches the master switch, and type 2 goes to the AI plugin-engine-disabled handling.
 */
package com.hihonor.assistant.express.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * Express setting business send message receiver
 *
 **/
public class ExpressSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "ExpressSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_express";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // The list is empty until built, so the handlers below would have nothing to change
        // without this call.
        ExpressBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> switchList = ExpressBusinessHelper.getAllSwitch();
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, switchList, switchAbilityUtils);
                break;
            case 3:
                String key = event.getKey();
                // An empty or null key is logged as an error and the event is dropped.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                // Index 0 is the master switch by construction, so this limits type 3 events to
                // ones aimed at the whole business. Keys for individual channels are ignored.
                if (switchList.size() > 0 && key.equals(switchList.get(0).getKey())) {
                    changeAllSwitch(event, switchList, switchAbilityUtils);
                }
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, switchList, switchAbilityUtils);
                break;
            default:
                break;
        }
    }
}
