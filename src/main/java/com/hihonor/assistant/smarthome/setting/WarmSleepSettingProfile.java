/*
 * Describes the warm-sleep sub-setting to the settings framework: the page it opens and the six
 * keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.WarmSleepActivity;

import java.util.Arrays;
import java.util.List;

public class WarmSleepSettingProfile implements SettingProfileInterface {

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return WarmSleepActivity.class.getName();
    }

    @Override
    public List<String> getSettingsValues() {
        // The list follows the shared pattern: "smartIoT_" plus the business key, the bare key,
        // then the _hiboard, _launcher, _notification and _float variants.
        return Arrays.asList(
                "smartIoT_warmSleep",
                "warmSleep",
                "warmSleep_hiboard",
                "warmSleep_launcher",
                "warmSleep_notification",
                "warmSleep_float");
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
        // SmartHomeSettingProfile always includes "warmSleep", and the search entity gates the
        // warm-sleep title only on smart-home support.
        return "warmSleep";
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
