/*
 * Returns fixed profile values for the function2crowd setting. The business key and the single
 * settings value are both function2crowd. The resource IDs, layout type, position and AI ability
 * level are 0, there is no jump page, and the value is marked to be written to global settings.
 */
package com.hihonor.assistant.function2crowd.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.List;

public class OutdoorServiceSettingProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "function2crowd";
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
    public int getLayoutType() {
        return 0;
    }

    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList("function2crowd");
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }
}
