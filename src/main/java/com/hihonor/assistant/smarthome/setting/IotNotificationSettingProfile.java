/*
 * Describes the IoT notification sub-setting to the settings framework: the page it opens and the
 * keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.IotNotificationActivity;

import java.util.Arrays;
import java.util.List;

public class IotNotificationSettingProfile implements SettingProfileInterface {

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return IotNotificationActivity.class.getName();
    }

    @Override
    public List<String> getSettingsValues() {
        // There are seven keys, one more than the other sub-profiles: besides the _hiboard,
        // _launcher, _notification and _float variants, this list also has "iotNotification_aod".
        return Arrays.asList(
                "smartIoT_iotNotification",
                "iotNotification",
                "iotNotification_hiboard",
                "iotNotification_launcher",
                "iotNotification_notification",
                "iotNotification_float",
                "iotNotification_aod");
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
        // Unlike the cool, recall and network keys, "iotNotification" is always among
        // SmartHomeSettingProfile's values, with no capability check.
        return "iotNotification";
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
