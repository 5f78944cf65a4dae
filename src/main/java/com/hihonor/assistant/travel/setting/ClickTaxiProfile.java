/*
 * Describes the click-taxi travel feature as a settings entry that opens the shared travel detail
 * settings page with its own entrance value. It lists the setting keys for the launcher and
 * negative-screen cards. Unlike the other travel profiles here, it also names a supported card and
 * returns position 0 instead of 100. All values are constants, so it keeps no state.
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
public class ClickTaxiProfile implements SettingProfileInterface {
    public ClickTaxiProfile() {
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
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks this intent as the click-taxi entry; the target activity is shared with the other
        // travel profiles.
        intent.putExtra("entrance", "item_click_taxi");
        return intent;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Fixed-size list from Arrays.asList; its second key matches getBusinessKey.
        return Arrays.asList("clickTaxi", "yoyo_clickTaxi",
                TravelBusinessHelper.getLauncherNameByType("item_click_taxi"),
                TravelBusinessHelper.getHiboardNameByType("item_click_taxi"));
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
        return "yoyo_clickTaxi";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        // Only this profile among those shown overrides supportCard.
        return "card_clickTaxi";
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
        // 0 here, where the other travel profiles return 100.
        return 0;
    }
}
