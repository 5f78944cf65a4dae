/*
 * Describes the magicVoice entry on the settings page: its business key, title and subtitle
 * resources, card name, layout type and place in the handy tool services group, plus the setting
 * names it owns. It has no jump page, reports support for every device and for overseas accounts,
 * and asks to be written to global settings.
 */
package com.hihonor.assistant.magicvoice.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * MagicVoice setting profile
 */
public class MagicVoiceSettingProfile implements SettingProfileInterface {
    public static final String GROUP_KEY = "HandyLive";

    /**
     * BUSINESS_POSITION is returned by getPosition and GROUP_POSITION by groupPosition; they place
     * the entry and its group.
     */
    public static final int BUSINESS_POSITION = 1000;
    public static final int GROUP_POSITION = 200;
    public static final int GROUP_NAME_RES_ID = R.string.yoyo_group_handy_tool_services;

    @Override
    public String getBusinessKey() {
        return "yoyo_magicVoice";
    }

    @Override
    public int getTitleResId() {
        return com.hihonor.assistant.magicvoice.R.string.magicvoice_assistant;
    }

    @Override
    public int getSubTitleResId() {
        return com.hihonor.assistant.magicvoice.R.string.magicvoice_describe;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_magicVoice";
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        return true;
    }

    @Override
    public boolean isOverseaAccountSupport() {
        return true;
    }

    @Override
    public int getAIAbilityLevel() {
        // The value 2 matches the attention ability level given to each switch in
        // MagicVoiceSwitchHelper.
        return 2;
    }

    @Override
    @NonNull
    public String toString() {
        // The title is printed as its numeric resource id, and the jump page always prints as
        // null.
        return String.format(Locale.ENGLISH, "businessKey: %s," + "title: %s," + "targetActivity path: %s,", getBusinessKey(),
                getTitleResId(), getJumpTargetPage());
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Apart from magicVoice, these are the same strings that MagicVoiceSwitchHelper uses for
        // the business switch name, the original card set, the launcher card set list entry and
        // the notification switch name.
        return Arrays.asList("magicVoice", "yoyo_magicVoice", "card_magicVoice",
                SwitchUtils.getChildBoothSwitchName("magicVoice", "launcher"), "notification_magicVoice");
    }
}
