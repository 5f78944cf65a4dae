/*
 * Describes the future-travel reminder as a settings entry. It points to the shared travel detail
 * settings page, builds an intent carrying entrance "item_future_travel", and lists the setting
 * keys for the launcher and negative-screen cards. Every getter returns a constant, so calls have
 * no side effects and their order does not matter.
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
public class FutureTravelSettingProfile implements SettingProfileInterface {

    private static final String TAG = "FutureTravelSettingProfile";

    public FutureTravelSettingProfile() {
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
        intent.putExtra("entrance", "item_future_travel");
        return intent;
    }

    @Override
    public List<String> getSettingsValues() {
        // Both TravelBusinessHelper lookups take the same item type as the entrance extra. The
        // second key equals getBusinessKey, and the list is fixed-size.
        return Arrays.asList("futureTravel", "yoyo_futureTravel",
                TravelBusinessHelper.getLauncherNameByType("item_future_travel"),
                TravelBusinessHelper.getHiboardNameByType("item_future_travel"));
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
        return "yoyo_futureTravel";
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
        // Same position as the alarm-clock and commute profiles.
        return 100;
    }
}
