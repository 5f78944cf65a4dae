/*
 * Describes the cool-at-home sub-setting to the settings framework: the page it opens and the six
 * keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.CoolAtHomeActivity;

import java.util.Arrays;
import java.util.List;

public class CoolAtHomeSettingProfile implements SettingProfileInterface {

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return CoolAtHomeActivity.class.getName();
    }

    @Override
    public List<String> getSettingsValues() {
        // The keys are "smartIoT_" plus the business key, the bare key, and four variants ending
        // in _hiboard, _launcher, _notification and _float.
        return Arrays.asList(
                "smartIoT_coolAtHome",
                "coolAtHome",
                "coolAtHome_hiboard",
                "coolAtHome_launcher",
                "coolAtHome_notification",
                "coolAtHome_float");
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
        // SmartHomeSettingProfile lists this key only when isSupportGeoFenceFromCache() is true.
        return "coolAtHome";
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
