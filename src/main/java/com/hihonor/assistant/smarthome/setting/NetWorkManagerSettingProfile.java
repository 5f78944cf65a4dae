/*
 * Describes the network manager sub-setting to the settings framework: the page it opens and the
 * six keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.NetworkManagerActivity;

import java.util.Arrays;
import java.util.List;

public class NetWorkManagerSettingProfile implements SettingProfileInterface {

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return NetworkManagerActivity.class.getName();
    }

    @Override
    public List<String> getSettingsValues() {
        // Every key here uses the camel-case "networkManager", which differs from the class name's
        // spelling.
        return Arrays.asList(
                "smartIoT_networkManager",
                "networkManager",
                "networkManager_hiboard",
                "networkManager_launcher",
                "networkManager_notification",
                "networkManager_float");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String getBusinessKey() {
        // SmartHomeSettingProfile adds this key only when isIotSupportCapability("networkManager")
        // holds, and SmartHomeSearchEntity gates its title the same way.
        return "networkManager";
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 0;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

}
