/*
 * Describes the previous-years-today entry to the settings framework as fixed answers to
 * SettingProfileInterface. It mirrors HighlightsSettingProfile but uses the business key
 * "previousToday", the card key "card_previousToday" and its own subtitle. Its intent opens
 * DetailSettingActivity with entrance "item_previous_Today", the string
 * WonderfulMomentSettingMsgReceiver passes to MomentBusinessHelper.getDetailAllSwitch when a
 * changed key contains "previousToday".
 */
package com.hihonor.assistant.moment.setting.Profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.moment.R;
import com.hihonor.assistant.moment.setting.DetailSettingActivity;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 往年今日
 *
 */
public class PreviousTodaySettingProfile implements SettingProfileInterface {

    @Override
    public int getTitleResId() {
        // Returns 0 rather than a string resource id, so only the subtitle resource is supplied.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.yoyo_previous_year_today_describe_two;
    }

    @Override
    public String getJumpTargetPage() {
        return DetailSettingActivity.class.getName();
    }

    @Override
    @Nullable
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // Setting the flag before the class name makes no difference, because both go on the same
        // fresh Intent before it is returned.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.hihonor.assistant", DetailSettingActivity.class.getName());
        // The entrance value must match the "item_previous_Today" string the receiver uses, or the
        // detail page and the receiver would select different switch lists.
        intent.putExtra("entrance", "item_previous_Today");
        return intent;
    }

    @Override
    public String getBusinessKey() {
        return "previousToday";
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_previousToday";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Four keys: the business key, the card key, and the child-booth switch names SwitchUtils
        // derives from "previousToday" for the "launcher" and "hiboard" booths.
        return Arrays.asList("previousToday",
                "card_previousToday",
                SwitchUtils.getChildBoothSwitchName("previousToday",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("previousToday",
                        "hiboard"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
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
    public int getPosition() {
        return 0;
    }

}
