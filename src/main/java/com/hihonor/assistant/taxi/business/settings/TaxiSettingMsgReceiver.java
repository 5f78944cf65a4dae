/*
 * Reacts to setting-profile messages for the taxi business. Each message rebuilds the switches
 * through TaxiSwitchHelper and, when any exist, dispatches on the event type to a handler
 * inherited from SettingProfileMsgReceiver. Type 1 goes to changeAllSwitch, type 2 to
 * extractedAiPluginEngineDisabled, and type 3 to changeSwitchByKey with the event's key; other
 * types do nothing.
 */
package com.hihonor.assistant.taxi.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.taxi.utils.LogUtil;

import java.util.List;

/**
 * 打车业务设置消息接收器
 */
public class TaxiSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "TaxiSettingMsgReceiver";
    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        TaxiSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> listTypeItems = TaxiSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // With no switches built, the message is dropped before any handler runs.
        if (listTypeItems.size() <= 0) {
            return;
        }
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, listTypeItems, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, listTypeItems, switchAbilityUtils);
                break;
            case 3:
                String businessKey = event.getKey();
                // Type 3 needs a key: a null or empty key is logged and the message is dropped.
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.err(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, listTypeItems, businessKey);
                break;
            default:
                break;
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_taxi";
    }
}
