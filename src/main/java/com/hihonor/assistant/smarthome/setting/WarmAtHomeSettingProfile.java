/*
 * Describes the warm-at-home sub-setting to the settings framework: the page it opens and the six
 * keys it controls. Its values are written to global settings at AI ability level 2. Title,
 * subtitle, position and layout type are all 0.
 */
package com.hihonor.assistant.smarthome.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.smarthome.activity.WarmAtHomeActivity;

import java.util.Arrays;
import java.util.List;

public class WarmAtHomeSettingProfile implements SettingProfileInterface {

    @Override
    @Nullable
    public String getJumpTargetPage() {
        return WarmAtHomeActivity.class.getName();
    }

    @Override
    public List<String> getSettingsValues() {
        // The keys are "smartIoT_" plus the business key, the bare key, and variants ending in
        // _hiboard, _launcher, _notification and _float.
        return Arrays.asList(
                "smartIoT_warmAtHome",
                "warmAtHome",
                "warmAtHome_hiboard",
                "warmAtHome_launcher",
                "warmAtHome_notification",
                "warmAtHome_float");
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
        // "warmAtHome" is one of the five keys that SmartHomeSettingProfile always lists, with no
        // capability check.
        return "warmAtHome";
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
