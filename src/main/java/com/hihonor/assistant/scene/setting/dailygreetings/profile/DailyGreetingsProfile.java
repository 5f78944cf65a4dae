/*
 * Describes the top-level daily greetings entry in settings, with every value fixed. Tapping it
 * opens DailyGreetingsActivity. The entry is offered only when DailyGreetingsSwitchHelper allows
 * the main key to be shown and SceneUtil reports device support.
 */
package com.hihonor.assistant.scene.setting.dailygreetings.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsActivity;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class DailyGreetingsProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return DailyGreetingsActivity.class.getName();
    }

    /**
     * groupNameResId
     *
     * @return int
     */
    @Override
    public int groupNameResId() {
        return R.string.suggestselfishhelp_entry;
    }

    @Override
    public String groupKey() {
        // In child mode the group key is the empty string instead of "contentService".
        return SceneUtil.isChildMode() ? "" : "contentService";
    }

    @Override
    public int getTitleResId() {
        return R.string.sug_industry_flower_title;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.sug_industry_flower_desc;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    @Override
    public boolean isDeviceSupport() {
        // The helper check runs first, and a false result returns without calling SceneUtil.
        if (!DailyGreetingsSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public @Nullable
    List<String> getSettingsValues() {
        // The list holds the plain key and its "yoyo_" form; the second matches getBusinessKey.
        return Arrays.asList("dailyGreetings", "yoyo_dailyGreetings");
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_dailyGreetings";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * get card key
     *
     * @return card key
     */
    @Override
    public @Nullable
    String supportCard() {
        return "card_dailyGreetings";
    }

    @Override
    public int getPosition() {
        return 550;
    }
}
