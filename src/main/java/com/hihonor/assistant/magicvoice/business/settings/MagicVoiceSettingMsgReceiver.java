/*
 * Applies setting profile messages for the yoyo_magicVoice key to the switch list built by
 * MagicVoiceSwitchHelper. A type 7 message for magicVoice that carries an extras key seeds that
 * key's preference once. Types 1, 3 and 2 change all switches, change one switch by key, or handle
 * the AI plugin engine disabled case through base-class helpers.
 */
package com.hihonor.assistant.magicvoice.business.settings;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * MagicVoice setting msg receiver
 *
 */
public class MagicVoiceSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "MagicVoiceSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "yoyo_magicVoice";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG , "handleMsg event:" + event.toString());
        // The list is built first so that getAllSwitch returns filled data. The alias check below
        // runs even when the list turns out empty.
        MagicVoiceSwitchHelper.createBusinessSwitch();
        List<ListTypeItem> list = MagicVoiceSwitchHelper.getAllSwitch();
        SwitchAbilityUtils switchStateUtils = new SwitchAbilityUtils();
        // 拦截场景别名业务开关的
        if (isSceneAliasBusinessEvent(event)) {
            // The extras value is cast to String, so a value of another type throws
            // ClassCastException.
            initAliasBusinessSwitch(event.isOpen(), (String) event.getExtras().get("key"));
        }
        // 获取不到数据，不需要处理
        if (list.size() <= 0) {
            return;
        }
        // Type 3 also needs a non-empty key. Any other type, including 7, does nothing more here.
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, list, switchStateUtils);
                break;
            case 3:
                String switchKey = event.getKey();
                if (TextUtils.isEmpty(switchKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                changeSwitchByKey(event, list, switchKey);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, list, switchStateUtils);
                break;
            default:
                break;
        }
    }

    public final boolean isSceneAliasBusinessEvent(SettingProfileMsgEvent event) {
        Map<?, ?> extras = event.getExtras();
        // All four conditions must hold; for example, a type 7 message for magicVoice with no
        // extras is not an alias event.
        return event.getType() == 7 && "magicVoice".equals(event.getKey())
                && extras != null && extras.get("key") != null;
    }

    public final void initAliasBusinessSwitch(boolean isOpen, String key) {
        // isOpen is written only when the key is not stored yet. An open message followed by a
        // close message therefore keeps true.
        if (!SharePreferenceUtil.contains(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, "main_process")) {
            SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, isOpen, "main_process");
        }
    }

}
