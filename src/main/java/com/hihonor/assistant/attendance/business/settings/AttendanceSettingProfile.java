/*
 * Describes the attendance business to the settings framework: its key, title and subtitle ids,
 * grouping, position, supported channels and the settings keys it owns. Device support is
 * delegated to AttendanceUtil. The other methods return constants, a class name or lists built
 * from literals.
 */
package com.hihonor.assistant.attendance.business.settings;

import androidx.annotation.Nullable;

import com.hihonor.assistant.attendance.activity.AttendanceSettingActivity;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;

import java.util.Arrays;
import java.util.List;

/**
 * 考勤业务开关， 属性值描述
 */
public class AttendanceSettingProfile implements SettingProfileInterface {
    public static final int BUSINESS_POSITION = 200;

    public static final int GROUP_POSITION = 400;

    public static final String GROUP_KEY = "working";

    public static final int GROUP_NAME_RES_ID = 2131823654;

    @Override
    public String getBusinessKey() {
        // Must match the business switch name used in AttendanceSwitchHelper and returned by
        // AttendanceSettingMsgReceiver.
        return "yoyo_attendance";
    }

    @Override
    public int getTitleResId() {
        return 2131820705;
    }

    @Override
    public int getSubTitleResId() {
        return 2131820703;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        return AttendanceUtil.isDeviceSupport();
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Holds the report service name, the business switch key and the six channel switch names
        // built in AttendanceSwitchHelper. Arrays.asList gives a fixed-size list, so callers
        // cannot add or remove entries.
        return Arrays.asList(new String[] {"attendance", "yoyo_attendance",
            "launcher_card_set_attendance", "hiboard_card_set_attendance",
            "notification_attendance", "floatwindow_attendance",
            "app_suggestion_attendance", "multi_device_card_set_attendance"});
    }

    @Override
    public String getJumpTargetPage() {
        // Returns the fully qualified class name of the settings activity, not a Class object.
        return AttendanceSettingActivity.class.getName();
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList(new String[] {"launcherCard", "appSuggestion", "notification", "multipleDevice",
            "floatBall"});
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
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
    public int getLayoutType() {
        return 6;
    }
}
