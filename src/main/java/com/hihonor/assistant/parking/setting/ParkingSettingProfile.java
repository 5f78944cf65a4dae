/*
 * Describes the parking business to the settings framework: which activity to open, whether the
 * device qualifies, its group, position, titles, card, channel and the setting keys it owns. Every
 * method returns a fixed value except isDeviceSupport, which defers to ParkingHelper.
 */
package com.hihonor.assistant.parking.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.parking.ParkingSettingActivity;
import com.hihonor.assistant.parking.R;
import com.hihonor.assistant.parking.support.ParkingConstant;
import com.hihonor.assistant.parking.support.ParkingHelper;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 停车业务设置项管理
 */
public class ParkingSettingProfile implements SettingProfileInterface {

    /**
     * First of the setting values; it is the same text as ParkingConstant.BUSINESS_TYPE_PARKING.
     */
    private static final String BUSINESS_NAME = "parking";

    private static final String GROUP_KEY = "TravelServices";

    /**
     * Travel-services group title that groupNameResId returns.
     */
    private static final int GROUP_NAME_RES_ID = R.string.unite_travel_services;

    private static final int GROUP_POSITION = 100;

    /**
     * Sort position that getPosition returns.
     */
    private static final int BUSINESS_POSITION = 700;

    @Override
    public String getJumpTargetPage() {
        return ParkingSettingActivity.class.getName();
    }

    @Override
    public boolean isDeviceSupport() {
        return ParkingHelper.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The top-level switch key and the hiboard channel key listed here are the same names
        // ParkingSwitchHelper gives those two switches.
        return Arrays.asList(BUSINESS_NAME,
                ParkingConstant.YOYO_PARKING_SERVICE,
                ParkingConstant.HIBOARD_CARD_SET);
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Collections.singletonList("negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        // Matches the level 2 that ParkingSwitchHelper sets through setAttentionAbilityLevel on
        // every switch it builds.
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return ParkingConstant.YOYO_PARKING_SERVICE;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getSubTitleResId() {
        // Title and subtitle reuse the strings of the top-level parking switch item.
        return R.string.yoyo_parking_switch_des;
    }

    @Override
    public int getTitleResId() {
        return R.string.yoyo_parking_switch_title;
    }

    @Nullable
    @Override
    public String supportCard() {
        // This card set is also set as the hiboard switch's original card set and passed to
        // checkStateAndChangeSwitch in syncSwitchState.
        return ParkingConstant.WIDGET_PARKING_SERVICE_SWITCH;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
