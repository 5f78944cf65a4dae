/*
 * Handles setting-change messages for the "smartPhotoSwitch" business key, the key
 * WonderfulMomentSettingProfile also reports. Each event first runs
 * MomentBusinessHelper.createBusinessSwitch and then branches on its type. Type 5 works on the
 * other-switch list, and only while the ability switch is open. Types 1, 2 and 3 work on the full
 * switch list, and type 3 narrows it to one detail page's switches by key. Handling stops early
 * when the needed switch list is empty.
 */
package com.hihonor.assistant.moment.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class WonderfulMomentSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "WonderfulMomentSettingMsgReceiver";

    @Override
    public String getBusinessKey() {
        return "smartPhotoSwitch";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        // Runs before any type check, so it happens for every event, including types no branch
        // handles.
        MomentBusinessHelper.createBusinessSwitch("handleMsg");
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();

        if (event.getType() == 5) {
            List<ListTypeItem> otherSwitchList = MomentBusinessHelper.getOtherSwitchList();
            if (otherSwitchList.isEmpty()) {
                LogUtil.info(TAG, "otherSwitchList is empty!");
                return;
            }
            // While the ability switch is closed, a type 5 event changes nothing.
            if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
                changeAllSwitch(event, otherSwitchList, switchAbilityUtils);
            }
            return;
        }

        List<ListTypeItem> allSwitch = MomentBusinessHelper.getAllSwitch();
        if (allSwitch.isEmpty()) {
            return;
        }
        switch (event.getType()) {
            case 1:
                changeAllSwitch(event, allSwitch, switchAbilityUtils);
                break;
            case 2:
                extractedAiPluginEngineDisabled(event, allSwitch, switchAbilityUtils);
                break;
            case 3:
                String singleKey = event.getKey();
                LogUtil.info(TAG, "business key is " + singleKey);
                if (TextUtils.isEmpty(singleKey)) {
                    LogUtil.error(TAG, "business key is null");
                    return;
                }
                // Unknown keys fall through with the full switch list and the key unchanged
                if (singleKey.contains("previousToday")) {
                    // Keys match by substring, so a card or child-booth key such as
                    // "card_previousToday" collapses to the base business key and that detail
                    // page's switches. "previousToday" is tested first, so a key containing both
                    // names goes this way.
                    singleKey = "previousToday";
                    allSwitch = MomentBusinessHelper.getDetailAllSwitch("item_previous_Today");
                } else if (singleKey.contains("Gallery")) {
                    singleKey = "Gallery";
                    allSwitch = MomentBusinessHelper.getDetailAllSwitch("item_wonderful_moment");
                }
                changeSwitchByKey(event, allSwitch, singleKey);
                // Runs for every non-empty key in type 3, including unmatched ones, and passes on
                // the event's open state.
                MomentBusinessHelper.setHomePageSwitch(event.isOpen());
                break;
            default:
                break;
        }
    }
}
