/*
 * Describes the commute travel reminder as a settings entry that opens the shared travel detail
 * settings page with entrance "item_commute". Unlike the card-only profiles, its channels are the
 * negative screen card and notification. Its key list pairs the negative-screen name with a
 * notification key instead of a launcher name. All getters return constants, so there is no state.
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
public class CommuteSettingProfile implements SettingProfileInterface {

    private static final String TAG = "CommuteSettingProfile";

    public CommuteSettingProfile() {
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
        // Sets FLAG_ACTIVITY_NEW_TASK so the page can be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "item_commute");
        return intent;
    }

    @Override
    public List<String> getSettingsValues() {
        // Like getBusinessChannelType, this holds a negative-screen entry and a notification entry
        // but no launcher entry; the list is fixed-size.
        return Arrays.asList("commute", "yoyo_commute",
                TravelBusinessHelper.getHiboardNameByType("item_commute"), "notification_travelReminder");
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The only travel profile shown whose channels include notification instead of
        // launcherCard.
        return Arrays.asList("negativeScreenCard", "notification");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_commute";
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
        return 100;
    }
}
