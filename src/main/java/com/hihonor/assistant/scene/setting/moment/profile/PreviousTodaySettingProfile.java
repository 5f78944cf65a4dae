/*
 * Describes the previous-today feature to the setting framework in the same shape as the
 * highlights profile: business key, card name, subtitle resource, layout type and owned keys. It
 * opens the same DetailSettingActivity but with its own entrance value.
 */
package com.hihonor.assistant.scene.setting.moment.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.moment.DetailSettingActivity;

import java.util.Arrays;
import java.util.List;

public class PreviousTodaySettingProfile implements SettingProfileInterface {
    private static final String INTENT_ENTRANCE = "entrance";
    private static final String PREVIOUS_TODAY_ENTRANCE = "item_previous_Today";

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "previousToday";
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131823682;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_previousToday";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getJumpTargetPage() {
        return DetailSettingActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // The flag is set before the class name here; the order does not matter, since both only
        // set fields on the intent before it is returned.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.hihonor.assistant", DetailSettingActivity.class.getName());
        // The entrance value item_previous_Today differs from the highlights profile's value under
        // the same extra name, which is how the shared detail page can tell the two apart.
        intent.putExtra(INTENT_ENTRANCE, PREVIOUS_TODAY_ENTRANCE);
        return intent;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Same four-key pattern as the highlights profile, all derived from previousToday:
        // business switch, card switch, and the launcher and hiboard booth switches.
        return Arrays.asList("previousToday", "card_previousToday",
                SwitchUtils.getChildBoothSwitchName("previousToday", "launcher"),
                SwitchUtils.getChildBoothSwitchName("previousToday", "hiboard"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
