/*
 * Receives setting-profile messages for the "yoyo_flashback" key and applies them to the shared
 * switch list built by FlashbackBusinessHelper. handleMsg builds that list first, then routes by
 * event type.
 */
package com.hihonor.assistant.flashback.business.setting;

import android.text.TextUtils;

import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import java.util.List;

public class FlashbackSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "FlashbackSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_flashback";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "handleMsg event = %s", event.toString());
        // Builds the list if needed, so allSwitch is filled before any handler runs.
        FlashbackBusinessHelper.createBusinessSwitch();
        List<ListTypeItem> allSwitch = FlashbackBusinessHelper.getAllSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Type 2 goes to extractedAiPluginEngineDisabled, type 1 goes to changeAllSwitch, and type
        // 3 changes one switch named by the event key. Other types fall through with no action.
        switch (event.getType()) {
            case 2:
                LogUtil.info(TAG, "AI_PLUGIN_ENGINE_DISABLED");
                extractedAiPluginEngineDisabled(event, allSwitch, switchAbilityUtils);
                break;
            case 1:
                LogUtil.info(TAG, "AI_PLUGIN_ENGINE_ENABLED");
                changeAllSwitch(event, allSwitch, switchAbilityUtils);
                break;
            case 3:
                String key = event.getKey();
                // A type-3 event without a key is dropped with an error log, since there is no
                // switch to target.
                if (TextUtils.isEmpty(key)) {
                    LogUtil.err(TAG, "business key is null");
                    return;
                }
                LogUtil.info(TAG, "CHANGE_SWITCH_BY_BUSINESS");
                changeSwitchByKey(event, allSwitch, key);
                break;
            default:
        }
    }
}
