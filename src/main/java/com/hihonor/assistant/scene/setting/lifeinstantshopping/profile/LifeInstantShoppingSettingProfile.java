/*
 * Describes the parent instant shopping entry of the settings list through
 * SettingProfileInterface. Unlike an item profile, it also supplies a group key, a group title
 * resource and group and item positions. It opens the setting activity and does not override
 * getJumpTargetIntent. Only groupKey depends on runtime state.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.lifeinstantshopping.LifeInstantShoppingSettingActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * LifeInstantShoppingSettingProfile
 */
public class LifeInstantShoppingSettingProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_lifeInstantShopping";
    }

    @Override
    public String groupKey() {
        // In child mode the group key is the empty string instead of "HandyLive". The mode is read
        // on every call, so the grouping can change without recreating the profile.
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
        return 250;
    }

    @Override
    public int getTitleResId() {
        return 2131822352;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822338;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Returns true on every device; no SceneUtil check is made here.
        return true;
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Only the plain and prefixed keys are listed, with no booth, notification or AOD switch
        // names.
        return Arrays.asList("lifeInstantShopping", "yoyo_lifeInstantShopping");
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String getJumpTargetPage() {
        return LifeInstantShoppingSettingActivity.class.getName();
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_lifeInstantShopping";
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
