/*
 * Main settings profile for fill-table. It places the entry at position 1500 with layout type 6,
 * opens FillTableSettingsActivity and exposes the full business switch list. The entry is offered
 * only on devices that pass both support checks.
 */
package com.hihonor.assistant.filltable.business;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.filltable.settings.activity.FillTableSettingsActivity;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FillTableSettingProfile implements SettingProfileInterface {
    /**
     * 0x5dc is 1500; unlike the collection profiles, getPosition returns this value.
     */
    public static final int BUSINESS_POSITION = 0x5dc;

    @Override
    public String getBusinessKey() {
        return "yoyo_filltable";
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getTitleResId() {
        // The same resource id is used for the subtitle and as the first search title in
        // FillTableSearchEntity.
        return 2131821166;
    }

    @Override
    public int getSubTitleResId() {
        return 2131821166;
    }

    @Override
    public String getJumpTargetPage() {
        return FillTableSettingsActivity.class.getName();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public @Nullable List<String> getSettingsValues() {
        // "FillTable" is the id the plugin registers as sensitive and its switch restorer reports;
        // the second value repeats the business key.
        return Arrays.asList("FillTable", "yoyo_filltable");
    }

    @Override
    public @NonNull String toString() {
        // Uses Locale.ENGLISH so the output does not depend on the device locale; the title is
        // printed as the integer id.
        return String.format(
                Locale.ENGLISH,
                "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(),
                getTitleResId(),
                getJumpTargetPage());
    }

    @Override
    public @Nullable List<ListTypeItem> getAllSwitch() {
        // Builds the business switches and then reads them, the same pair the plugin's switch
        // restorer calls.
        FillTableSwitchHelper.createBusinessSwitch();
        return FillTableSwitchHelper.getAllSwitch();
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }

    @Override
    public boolean isDeviceSupport() {
        // Both checks must pass; && skips the interaction check when the device check already
        // fails.
        return CommonLibTools.isSimDevice() && YoYoInteractionUtils.isSupportDynamic();
    }
}
