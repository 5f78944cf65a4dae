/*
 * Describes the note source of fill-table collection to the settings framework with fixed keys,
 * resource ids and the settings activity as target page. The same collection app switch list is
 * returned as for the SMS and gallery sources.
 */
package com.hihonor.assistant.filltable.business;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.filltable.settings.activity.FillTableSettingsActivity;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 采集模块profile-代办
 *
 */
public class FillTableCollectionNoteSettingProfile implements SettingProfileInterface {
    public static final int BUSINESS_POSITION = 0x5dc;

    @Override
    public String getBusinessKey() {
        return "yoyo_filltable_collection_note";
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 2131821074;
    }

    @Override
    public int getSubTitleResId() {
        return 2131821074;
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
        // Pairs the plain key with the prefixed one; the second value always equals
        // getBusinessKey().
        return Arrays.asList("filltable_collection_note", "yoyo_filltable_collection_note");
    }

    @Override
    public @NonNull String toString() {
        // Formatted with Locale.ENGLISH so the text does not vary with the device locale; the
        // title is shown as the numeric resource id.
        return String.format(
                Locale.ENGLISH,
                "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(),
                getTitleResId(),
                getJumpTargetPage());
    }

    @Override
    public @Nullable List<ListTypeItem> getAllSwitch() {
        // createCollectSwitch runs first so that getCollectAppSwitch reads the switches only after
        // that step; swapping the calls changes what is read.
        FillTableSwitchHelper.createCollectSwitch();
        return FillTableSwitchHelper.getCollectAppSwitch();
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getAIAbilityLevel() {
        return 0;
    }
}
