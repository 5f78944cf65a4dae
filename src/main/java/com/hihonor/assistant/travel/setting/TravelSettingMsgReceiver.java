/*
 * Applies setting-profile messages for the travel reminder business to the switch lists held by
 * TravelBusinessHelper. handleMsg first builds the business switches and reads the full list, then
 * looks up the "yoyo_travelReminder" entry; without that entry, no event type is handled. Type 1
 * goes to changeAllSwitch and type 2 goes to extractedAiPluginEngineDisabled. Type 3 goes to
 * updateSwitchStatus, which maps a sub-switch key to its detail list, updates that list and then
 * sets the home page switch to match.
 */
package com.hihonor.assistant.travel.setting;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;

public class TravelSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "TravelSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent settingProfileMsgEvent) {
        LogUtil.info(TAG, "handleMsg event: Key:" + settingProfileMsgEvent.getKey() + "  Type:"
            + settingProfileMsgEvent.getType());

        // init listype
        TravelBusinessHelper.createBusinessSwitch();
        // The list is read only after createBusinessSwitch has run, so this lookup sees the
        // switches that call sets up.
        List<ListTypeItem> listTypeItems = TravelBusinessHelper.getAllSwitch();
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(listTypeItems,
            "yoyo_travelReminder");
        // A missing master entry drops every event type, not only type 3, which is the only type
        // that uses it.
        if (!switchInfoOptional.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // An empty list skips every type without logging anything.
        if (listTypeItems.size() > 0) {
            switch (settingProfileMsgEvent.getType()) {
                case 1:
                    changeAllSwitch(settingProfileMsgEvent, listTypeItems, switchAbilityUtils);
                    break;
                case 2:
                    extractedAiPluginEngineDisabled(settingProfileMsgEvent, listTypeItems, switchAbilityUtils);
                    break;
                case 3:
                    // updateSwitchStatus switches on this key, and a switch on a null String
                    // throws NullPointerException, so the key is checked here.
                    if (TextUtils.isEmpty(settingProfileMsgEvent.getKey())) {
                        LogUtil.error(TAG, "business key is null");
                        return;
                    }

                    updateSwitchStatus(switchAbilityUtils, switchInfoOptional.get(), settingProfileMsgEvent);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateSwitchStatus(SwitchAbilityUtils switchAbilityUtils, SwitchInfo switchInfoTemp,
        SettingProfileMsgEvent settingProfileMsgEvent) {
        String listName;
        // Each sub-switch key selects its detail list; for example, "yoyo_commute" uses
        // "item_commute". The master key is applied to the full list and returns early, so the
        // home page switch is left unchanged for it.
        switch (settingProfileMsgEvent.getKey()) {
            case "yoyo_travelReminder":
                switchAbilityUtils.handleSwitchStatesChange(TravelBusinessHelper.getAllSwitch(), switchInfoTemp,
                    settingProfileMsgEvent.isOpen(), true);
                return;
            case "yoyo_clickTaxi":
                listName = "item_click_taxi";
                break;
            case "yoyo_commute":
                listName = "item_commute";
                break;
            case "yoyo_alertAlarmClock":
                listName = "item_alarm_clock";
                break;
            case "yoyo_futureTravel":
                listName = "item_future_travel";
                break;
            default:
                LogUtil.info(TAG, "not found " + settingProfileMsgEvent.getKey());
                return;
        }
        List<ListTypeItem> listTypeList = TravelBusinessHelper.getDetailAllSwitch(listName);
        // The event key is looked up again inside the detail list; if it is absent there, nothing
        // is changed.
        Optional<SwitchInfo> switchInfoOptional = SwitchAbilityUtils.getSwitchInfoByKey(listTypeList,
            settingProfileMsgEvent.getKey());
        if (!switchInfoOptional.isPresent()) {
            LogUtil.info(TAG, "handleMsg switchInfo is null");
            return;
        } else {
            SwitchInfo switchInfoTemp1 = switchInfoOptional.get();
            switchAbilityUtils.handleSwitchStatesChange(listTypeList, switchInfoTemp1, settingProfileMsgEvent.isOpen(),
                true);
            // After each sub-switch change, the home page switch takes that sub-switch's open
            // state.
            TravelBusinessHelper.setHomePageSwitch(settingProfileMsgEvent.isOpen());
        }
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_travelReminder";
    }
}
