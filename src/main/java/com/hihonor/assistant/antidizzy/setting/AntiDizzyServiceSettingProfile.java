/*
 * Fixed setting profile for the anti-dizzy service. It uses the business key and single settings
 * value "antidizzy", asks for the setting to be written to global settings, and has sort position
 * 100. The layout type, title, subtitle and AI ability level are all zero, and it has no jump
 * target page.
 */
package com.hihonor.assistant.antidizzy.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.List;

/**
 * 防晕动服务设置详情类
 *
 */
public class AntiDizzyServiceSettingProfile implements SettingProfileInterface {
    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getPosition() {
        return 100;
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
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }

    @Override
    public String getBusinessKey() {
        return "antidizzy";
    }

    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList(new String[]{"antidizzy"});
    }
}
