/*
 * Describes the data-recharge entry to the settings framework: its group, layout and positions,
 * agreement version and AI ability level, linked card name and the setting keys it owns. Every
 * method returns a constant or a fixed list; only getSettingsValues computes a value, building the
 * hiboard child booth switch name through SwitchUtils.
 */
package com.hihonor.assistant.datarecharge.business.settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;

import java.util.Arrays;
import java.util.List;

/**
 * DataRechargeSettingProfile
 */
public class DataRechargeSettingProfile implements SettingProfileInterface {
    public static final String GROUP_KEY = "system";
    public static final int GROUP_NAME_RES_ID = 2131823655;
    public static final int GROUP_POSITION = 700;
    public static final int BUSINESS_POSITION = 200;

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
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        return false;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    @Nullable
    public String supportCard() {
        // Matches the card switch name passed to checkStateAndChangeSwitch and the original card
        // set name set in DataRechargeSwitchHelper.
        return "card_datarecharge";
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getSubTitleResId() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_datarecharge";
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Lists the business name, the business switch name, the card switch name and the hiboard
        // child booth switch name; the last is built the same way as in
        // getServiceDeliveryMethodsListSwitch, so both stay in step.
        return Arrays.asList("datarecharge", "yoyo_datarecharge",
            "card_datarecharge",
            SwitchUtils.getChildBoothSwitchName("datarecharge", "hiboard"));
    }

    @Override
    public String getJumpTargetPage() {
        return "";
    }
}
