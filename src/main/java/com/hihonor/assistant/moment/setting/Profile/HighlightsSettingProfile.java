/*
 * Describes the highlights entry to the settings framework as fixed answers to
 * SettingProfileInterface. It supplies a subtitle resource and a page and intent that open
 * DetailSettingActivity. It reports the business key "Gallery", the card key "card_Gallery" and
 * the settings keys this switch covers. The "entrance" extra it sets is the string
 * WonderfulMomentSettingMsgReceiver passes to MomentBusinessHelper.getDetailAllSwitch when a
 * changed key contains "Gallery".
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
 * 精彩瞬间
 *
 */
public class HighlightsSettingProfile implements SettingProfileInterface {

    @Override
    public int getTitleResId() {
        // Returns 0 rather than a string resource id, so only the subtitle resource is supplied.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.yoyo_wonderful_moment_describe_three;
    }

    @Override
    public String getJumpTargetPage() {
        return DetailSettingActivity.class.getName();
    }

    @Override
    @Nullable
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // The explicit package and class name let the intent resolve to DetailSettingActivity
        // without an intent filter, and NEW_TASK allows starting it from a context that is not an
        // activity.
        intent.setClassName("com.hihonor.assistant", DetailSettingActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each call builds a new Intent carrying this entrance value, which selects the highlights
        // switches on the detail page.
        intent.putExtra("entrance", "item_wonderful_moment");
        return intent;
    }

    @Override
    public String getBusinessKey() {
        return "Gallery";
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_Gallery";
    }


    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Four keys: the business key, the card key, and the child-booth switch names SwitchUtils
        // derives from "Gallery" for the "launcher" and "hiboard" booths.
        return Arrays.asList("Gallery", "card_Gallery",
                SwitchUtils.getChildBoothSwitchName("Gallery",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("Gallery",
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
