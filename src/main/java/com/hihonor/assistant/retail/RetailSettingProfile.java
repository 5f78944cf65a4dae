/*
 * Describes the retail-mode settings profile with fixed answers: two setting values, business key
 * "yoyo_retail", position 100, AI ability level 2, zero title, subtitle and layout ids, no jump
 * page, and isWrittenToSettingsGlobal set to true.
 */
package com.hihonor.assistant.retail;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.List;

/**
 *  零售模式
 *
 */
public class RetailSettingProfile implements SettingProfileInterface {
    /**
     * TAG
     */
    public static final String TAG = "RetailSettingProfile";
    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList gives a fixed-size list, so callers can't add or remove entries.
        return Arrays.asList("retail", "yoyo_retail");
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
    public int getPosition() {
        return 100;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String getBusinessKey() {
        // Same string as the second entry of getSettingsValues.
        return "yoyo_retail";
    }
}
