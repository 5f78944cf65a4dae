/*
 * Describes the sport health business to the settings framework with fixed values for keys,
 * grouping, ordering and titles. It differs from the privacy assistant profile in its group and
 * positions, and in offering two channels, launcher and hiboard.
 */
package com.hihonor.assistant.scene.setting.sporthealth;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The sport health profile
 */
public class SceneSportHealthSettingProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_sportsHealth";
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_sportsHealth";
    }

    @Override
    public String groupKey() {
        // Child mode yields an empty group key; otherwise the item is placed in "HandyLive".
        return SceneUtil.isChildMode() ? "" : "HandyLive";
    }

    @Override
    public int groupNameResId() {
        return 2131823655;
    }

    @Override
    public int groupPosition() {
        return 200;
    }

    @Override
    public int getPosition() {
        return 400;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
    }

    @Override
    public int getTitleResId() {
        return 2131822393;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822394;
    }

    @Override
    public boolean isDeviceSupport() {
        String businessName = "sportsHealth";
        // Returns false early when the display categories holder hides "sportsHealth"; otherwise
        // the answer is SceneUtil's device check.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(businessName)) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Four keys: the business name, the yoyo_ switch key, and one page booth switch name per
        // channel, in the same launcher-then-hiboard order as getBusinessChannelType.
        return Arrays.asList("sportsHealth", "yoyo_sportsHealth",
                SwitchUtils.getPageBoothSwitchName("launcher", "sportsHealth"),
                SwitchUtils.getPageBoothSwitchName("hiboard", "sportsHealth"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public String getJumpTargetPage() {
        return SceneSportHealthSettingActivity.class.getName();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }
}
