/*
 * Describes the top-level two-wheeled travel entry, which opens the main two-wheeled travel
 * activity. The entry is placed in the TravelServices group at group position 100 and item
 * position 700. It is shown only when both the helper's main-key display check and the general
 * scene support check pass.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelActivity;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * “上次交通”配置
 */
public class TwoWheeledTravelProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return TwoWheeledTravelActivity.class.getName();
    }

    @Override
    public int getPosition() {
        return 700;
    }

    @Override
    public int getTitleResId() {
        return 2131822413;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822416;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public String groupKey() {
        // In child mode an empty group key is returned, so the entry is not placed under
        // TravelServices there.
        return SceneUtil.isChildMode() ? "" : "TravelServices";
    }

    @Override
    public int groupNameResId() {
        return 2131823661;
    }

    @Override
    public int groupPosition() {
        return 100;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Only the parent scene key and its business switch are listed here. The per-vehicle keys
        // are declared by the sub-profiles.
        return Arrays.asList(
                "twoWheeledTravel",
                "yoyo_twoWheeledTravel"
        );
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_twoWheeledTravel";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_twoWheeledTravel";
    }

    @Override
    public boolean isDeviceSupport() {
        // The display check runs first, so a false result hides the entry even on a supported
        // device.
        if (!TwoWheeledTravelSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
