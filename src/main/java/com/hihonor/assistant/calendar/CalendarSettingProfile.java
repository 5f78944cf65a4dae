/*
 * Describes the calendar entry on the settings page: its group, positions, layout type, title and
 * summary, the activity to open, its channel types, and the switch keys to write to global
 * settings. Device support is delegated to CalendarUtil.
 */
package com.hihonor.assistant.calendar;

import androidx.annotation.Nullable;

import com.hihonor.assistant.calendar.utils.CalendarUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 日历设置profile
 */
public class CalendarSettingProfile implements SettingProfileInterface {

    public static final String BUSINESS_NAME = "calendar";

    public static final String GROUP_KEY = "working";

    public static final int GROUP_POSITION = 400;

    public static final int BUSINESS_POSITION = 100;

    public static final int GROUP_NAME_RES_ID = R.string.settings_group_working;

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
    public String getBusinessKey() {
        return "yoyo_calendar";
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_calendar;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.settings_summary_calendar;
    }

    @Override
    public boolean isDeviceSupport() {
        return CalendarUtil.isDeviceSupport();
    }

    @Override
    public String getJumpTargetPage() {
        // The entry opens CalendarSettingActivity, identified by its fully qualified class name.
        return CalendarSettingActivity.class.getName();
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard",
                "multipleDevice");
    }

    @Override
    public @Nullable String supportCard() {
        // Names the launcher channel switch key as the supported card.
        return "launcher_card_set_calendar";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public @Nullable List<String> getSettingsValues() {
        // Lists the business name, the business switch key and the channel switch keys. The
        // multi-device key is added only for the main user, the same condition under which
        // CalendarBusinessHelper builds that switch, so a non-main user gets four values and the
        // main user gets five.
        List<String> settingsValues = new ArrayList<>();
        settingsValues.add(BUSINESS_NAME);
        settingsValues.add("yoyo_calendar");
        settingsValues.add("hiboard_card_set_calendar");
        settingsValues.add("launcher_card_set_calendar");
        if (IaUtils.isMainUser()) {
            settingsValues.add("multi_device_card_set_calendar");
        }
        return settingsValues;
    }

    @Override
    public int getAIAbilityLevel() {
        return 1;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

}
