/*
 * Reacts to setting-profile messages for the yoyo_taptap switch. Each message first creates the
 * business switches, fetches them, and stops if there are none. The message type then picks the
 * action: types 1 and 2 either seed a false default for the switch or hand the event to inherited
 * handlers, and type 3 changes the one switch named by the event's key.
 */
package com.hihonor.assistant.taptap.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.taptap.utils.TaptapSwitchHelper;
import com.hihonor.assistant.taptap.utils.Utils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;

public class TaptapSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "TaptapSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_taptap";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent settingProfileMsgEvent) {
        LogUtil.info(TAG, "Switch handleMsg event:" + settingProfileMsgEvent.toString());
        TaptapSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> uiData = TaptapSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchUtils = new SwitchAbilityUtils();
        // This runs after createBusinessSwitch, so the list includes switches just created; an
        // empty list ends handling for every message type.
        if (uiData.size() <= 0) {
            return;
        }
        switch (settingProfileMsgEvent.getType()) {
            // AI plugin engine enabled
            case 1:
                boolean open = settingProfileMsgEvent.isOpen();
                LogUtil.info(TAG, "AI_PLUGIN_ENGINE_ENABLED open:" + open);
                // On an open event in a non-demo build only a missing default is written and
                // stored values are kept; otherwise the inherited handler receives the event, all
                // switches and switchUtils.
                if (open && !Utils.isDemoVersion()) {
                    setDefaultSwitchValueIfNotExist();
                } else {
                    changeAllSwitch(settingProfileMsgEvent, uiData, switchUtils);
                }
                break;
            // AI plugin engine disabled
            case 2:
                boolean isOpen = settingProfileMsgEvent.isOpen();
                LogUtil.info(TAG, "AI_PLUGIN_ENGINE_DISABLED open:" + isOpen);
                if (isOpen && !Utils.isDemoVersion()) {
                    setDefaultSwitchValueIfNotExist();
                } else {
                    extractedAiPluginEngineDisabled(settingProfileMsgEvent, uiData, switchUtils);
                }
                break;
            // change a single switch by its business key
            case 3:
                String businessKey = settingProfileMsgEvent.getKey();
                if (TextUtils.isEmpty(businessKey)) {
                    LogUtil.error(TAG, "business key is null");
                    break;
                }
                changeSwitchByKey(settingProfileMsgEvent, uiData, businessKey);
                break;
            default:
                break;
        }
    }

    /**
     * Writes false only when the key is absent from com.hihonor.assistant_preferences, so a value
     * already stored there survives repeated open events.
     */
    private void setDefaultSwitchValueIfNotExist() {
        String businessKey = getBusinessKey();
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                businessKey, "main_process")) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences",
                    businessKey, false, "main_process");
        }
    }
}
