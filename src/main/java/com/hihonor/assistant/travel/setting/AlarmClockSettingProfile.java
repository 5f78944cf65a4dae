/*
 * Describes the alarm-clock travel reminder as a settings entry. It names the shared travel detail
 * settings page, builds the intent that opens it, and lists the setting keys and the two channels
 * (launcher card and negative screen card) that the entry governs. Every getter returns a fixed
 * value, so the profile holds no state and each call builds its result afresh.
 */
package com.hihonor.assistant.travel.setting;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.travel.activity.TravelDetailSettingActivity;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 用户设置过滤器的能力
 */
public class AlarmClockSettingProfile implements SettingProfileInterface {

    private static final String TAG = "AlarmClockSettingProfile";

    public AlarmClockSettingProfile() {
    }

    @Override
    public String getJumpTargetPage() {
        return TravelDetailSettingActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entrance value is what separates this intent from the other travel profiles, which
        // open the same activity.
        intent.putExtra("entrance", "item_alarm_clock");
        return intent;
    }

    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove keys; the second
        // key equals getBusinessKey.
        return Arrays.asList("alertAlarmClock", "yoyo_alertAlarmClock",
                TravelBusinessHelper.getLauncherNameByType("item_alarm_clock"),
                TravelBusinessHelper.getHiboardNameByType("item_alarm_clock"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_alertAlarmClock";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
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
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getPosition() {
        // Position 100, as in the commute and future-travel profiles; the click-taxi profile uses
        // 0.
        return 100;
    }
}
