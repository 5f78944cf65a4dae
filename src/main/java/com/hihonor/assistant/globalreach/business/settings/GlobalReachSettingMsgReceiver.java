/*
 * Handles setting profile messages for the yoyo_globalReach key. Each message first makes sure the
 * business switch exists, then loads every switch and stops if there are none. Otherwise the
 * message type picks the action: type 1 changes all switches, type 2 applies the AI plugin engine
 * disabled handling, type 3 only checks that a key is present, and other types are ignored.
 */
package com.hihonor.assistant.globalreach.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 全景智慧个性化设置总开关消息接收类
 *
 */
public class GlobalReachSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "GlobalReachSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_globalReach";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        GlobalReachSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> itemList = GlobalReachSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // This check comes after createBusinessSwitch, so an empty list means no switch was
        // available even after creation was attempted, and no type is handled.
        if (itemList.isEmpty()) {
            return;
        }
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, itemList, switchAbilityUtils);
                break;
            case 3:
                if (TextUtils.isEmpty(event.getKey())) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, itemList, switchAbilityUtils);
                break;
            default:
                break;
        }

    }
}
