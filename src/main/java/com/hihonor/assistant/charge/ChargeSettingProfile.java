/*
 * Fixed settings profile for the charge business. It names key "yoyo_charge" and card
 * "card_charge" and places the entry at position 400 in the "system" group, which itself sits at
 * position 700. It declares titles, ability level 2, layout type 6 and a required agreement
 * version of 5.0, and lists the settings values and channel types the business covers. It is
 * supported only on SIM devices and opens ChargeBusinessActivity.
 */
package com.hihonor.assistant.charge;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.Arrays;
import java.util.List;

public class ChargeSettingProfile implements SettingProfileInterface {

    public static final int POSITION_CHARGE = 400;

    public static final int GROUP_POSITION = 700;

    public static final String GROUP_KEY = "system";

    public static final int GROUP_NAME_RES_ID = R.string.groupname_system_ability;

    @Override
    public String getBusinessKey() {
        return "yoyo_charge";
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_charge";
    }

    @Override
    public int getPosition() {
        return POSITION_CHARGE;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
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
    public int getTitleResId() {
        return R.string.setting_ability_main_title_charge;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.setting_ability_main_title_charge;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        // Device support depends only on whether the device has a SIM.
        return CommonLibTools.isSimDevice();
    }

    @Override
    public String getJumpTargetPage() {
        // The fully qualified class name serves as the jump target.
        return ChargeBusinessActivity.class.getName();
    }
    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Five settings value names: the plain name, the business key and one per card surface
        // (launcher, hiboard, multi-device).
        return Arrays.asList("charge",
                "yoyo_charge",
                "launcher_card_set_charge",
                "hiboard_card_set_charge",
                "multi_device_card_set_charge");
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Three channels, matching the three card surfaces listed in getSettingsValues.
        return Arrays.asList("negativeScreenCard",
                "launcherCard",
                "multipleDevice");
    }
}
