/*
 * Handles switch events for the smart-home business (key "smartIoT") and keeps the page switches,
 * the home page switch and the service in step. handleMsg calls createSmartHomeSwitch, then
 * dispatches on the event type. Type 3 changes one business switch, type 2 turns every page off
 * only when the event closes, and type 1 sets every page to the event's state. Types 1 and 2
 * always notify the service. Page changes go through the inherited changeAllSwitch, using one
 * SwitchAbilityUtils per event.
 */
package com.hihonor.assistant.smarthome.setting;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.smarthome.support.ServiceUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

public class SmartHomeSettingMsgReceiver extends SettingProfileMsgReceiver {
    private static final String TAG = "SmartHomeSettingMsgReceiver";

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        LogUtil.info(TAG, "Switch handleMsg event:" + event.toString());
        // This call runs on every event, before any switch is read or changed.
        SmartHomeBusinessHelper.createSmartHomeSwitch();
        SwitchAbilityUtils utils = new SwitchAbilityUtils();
        switch (event.getType()) {
            case 3:
                changeSwitchByBusiness(event, utils);
                break;
            case 2:
                // When a type 2 event opens the switch, page switches are left as they are and
                // only the service is notified; when it closes, every page is turned off first.
                if (!event.isOpen()) {
                    changeAllPageSwitch(event, utils);
                }
                // Types 1 and 2 notify with "smartIoT" and "yoyoService". Type 3 uses other key
                // pairs.
                ServiceUtil.getInstance().notifySwitchStatusChange(getBusinessKey(), "yoyoService", event.isOpen());
                break;
            case 1:
                changeAllPageSwitch(event, utils);
                ServiceUtil.getInstance().notifySwitchStatusChange(getBusinessKey(), "yoyoService", event.isOpen());
                break;
            default:
                break;
        }
    }

    private void changeSwitchByBusiness(@NonNull SettingProfileMsgEvent event,
                                        @NonNull SwitchAbilityUtils utils) {
        String switchKey = event.getKey();
        if (TextUtils.isEmpty(switchKey)) {
            LogUtil.warn(TAG, "changeSwitchByBusiness switchKey is null");
            return;
        }
        // The master key, set to a state different from its stored one, cascades to all pages and
        // notifies with "smartIoT" as both keys. If its state already matches, execution falls
        // through to the page lookup below.
        if (TextUtils.equals(switchKey, getBusinessKey())
                && SwitchAbilityUtils.getSwitchStates(switchKey) != event.isOpen()) {
            changeAllPageSwitch(event, utils);
            ServiceUtil.getInstance().notifySwitchStatusChange(getBusinessKey(), getBusinessKey(), event.isOpen());
            return;
        }
        // Any other key must map to a page type; keys with no mapping are logged and dropped
        // without any change.
        String pageType = SmartHomeBusinessHelper.getPageTypeBySwitch(switchKey);
        if (TextUtils.isEmpty(pageType)) {
            LogUtil.warn(TAG, "not found pageType with switchKey" + switchKey);
            return;
        }
        // An event that matches the stored state changes nothing and sends no notification, so
        // repeated events have no effect.
        if (SwitchAbilityUtils.getSwitchStates(switchKey) == event.isOpen()) {
            return;
        }
        // 先修改对应页面的所有开关
        changeAllSwitch(event, SmartHomeBusinessHelper.getDetailAllSwitch(pageType), utils);
        // 修改home页开关
        SmartHomeBusinessHelper.setHomePageSwitch(event.isOpen());

        // Per-page changes notify the service with the page type and the changed key, not with the
        // business key.
        ServiceUtil.getInstance().notifySwitchStatusChange(pageType, switchKey, event.isOpen());
    }

    private void changeAllPageSwitch(@NonNull SettingProfileMsgEvent event,
                                     @NonNull SwitchAbilityUtils utils) {
        // Empty entries in IOT_ITEM_YKEY_ALL are skipped, and pages whose switch list is null or
        // empty are left alone; the home page switch is still set afterwards.
        for (String pageType : SmartHomeBusinessHelper.IOT_ITEM_YKEY_ALL) {
            if (TextUtils.isEmpty(pageType)) {
                continue;
            }
            List<ListTypeItem> switches = SmartHomeBusinessHelper.getDetailAllSwitch(pageType);
            if (switches != null && !switches.isEmpty()) {
                changeAllSwitch(event, switches, utils);
            }
        }
        SmartHomeBusinessHelper.setHomePageSwitch(event.isOpen());
    }

    @Override
    public String getBusinessKey() {
        return "smartIoT";
    }
}
