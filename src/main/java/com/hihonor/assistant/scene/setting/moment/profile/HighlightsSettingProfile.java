/*
 * Describes the Gallery highlights feature to the setting framework: its business key, card name,
 * subtitle resource, layout type and the settings keys it owns. Opening it builds an explicit
 * intent to DetailSettingActivity that marks the wonderful-moment entry.
 */
package com.hihonor.assistant.scene.setting.moment.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.moment.DetailSettingActivity;

import java.util.Arrays;
import java.util.List;

public class HighlightsSettingProfile implements SettingProfileInterface {
    private static final String INTENT_ENTRANCE = "entrance";
    private static final String WONDERFUL_ENTRANCE = "item_wonderful_moment";

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "Gallery";
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131823741;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_Gallery";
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
        // Package and class are set explicitly, and FLAG_ACTIVITY_NEW_TASK lets the intent be
        // started from a context that is not an activity.
        Intent intent = new Intent();
        intent.setClassName("com.hihonor.assistant", DetailSettingActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PreviousTodaySettingProfile uses the same extra name with another value, so this extra
        // is what tells the two entry points apart.
        intent.putExtra(INTENT_ENTRANCE, WONDERFUL_ENTRANCE);
        return intent;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Four keys: the business switch, the card switch, and the booth switches derived from
        // Gallery for the launcher and hiboard channels. isWrittenToSettingsGlobal returns true
        // for them.
        return Arrays.asList("Gallery",
                "card_Gallery",
                SwitchUtils.getChildBoothSwitchName("Gallery", "launcher"),
                SwitchUtils.getChildBoothSwitchName("Gallery", "hiboard"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
