/*
 * Describes the cool-sleep sub-setting to the settings framework: the page it opens and the six
 * keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.CoolSleepActivity;

import java.util.Arrays;
import java.util.List;

public class CoolSleepSettingProfile implements SettingProfileInterface {

    @Override
    public List<String> getSettingsValues() {
        // The list follows the shared pattern: "smartIoT_" plus the business key, the bare key,
        // then the _hiboard, _launcher, _notification and _float variants.
        return Arrays.asList(
                "smartIoT_coolSleep",
                "coolSleep",
                "coolSleep_hiboard",
                "coolSleep_launcher",
                "coolSleep_notification",
                "coolSleep_float");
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
        // SmartHomeSettingProfile adds "coolSleep" to its values only when the cached geofence
        // check passes.
        return "coolSleep";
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

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return CoolSleepActivity.class.getName();
    }
}
