/*
 * Supplies a fixed settings profile for the card base service: business key and sole settings
 * value "cardBaseService", position 100, stored in global settings, no jump page, and zero for
 * ability level, title and subtitle resource ids and layout type.
 */
package com.hihonor.assistant.cardbaseservice.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.List;

public class CardBaseServiceSettingProfile implements SettingProfileInterface {
    private static final String TAG = "CardBaseServiceSettingProfile";

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }

    @Override
    public String getBusinessKey() {
        return "cardBaseService";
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
    public List<String> getSettingsValues() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("cardBaseService");
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }
}
