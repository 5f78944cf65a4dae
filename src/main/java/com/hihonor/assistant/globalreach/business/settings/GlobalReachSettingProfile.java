/*
 * Describes the globalReach entry to the settings framework using fixed values only. It has one
 * settings value and no title, subtitle, business key or jump page. It returns an empty switch
 * list, position 100, layout type 0 and AI ability level 2, and reports being written to global
 * settings.
 */
package com.hihonor.assistant.globalreach.business.settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * global notice card
 *
 */
public class GlobalReachSettingProfile implements SettingProfileInterface {
    public static final String TAG = "GlobalReachSettingProfile";

    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList("globalReach");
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
    public String getBusinessKey() {
        return "";
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public List<ListTypeItem> getAllSwitch() {
        LogUtil.info(TAG, "getAllSwitch");
        // A new empty list is returned on each call, so callers never get a switch from this
        // profile and may modify the result freely.
        return new ArrayList<>();
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
