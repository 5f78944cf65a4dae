/*
 * Registers the nearby-charging scene in the settings catalog with its target page, group,
 * ordering, titles, channel types and owned setting keys. It is shown only when
 * DisplayCategoriesHolder allows the "chargeNearby" category and SceneUtil reports device support,
 * and the first check short-circuits the second. In child mode the group key is an empty string
 * instead of "HandyLive".
 */
package com.hihonor.assistant.scene.setting.chargenearby;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneChargeNearbyProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return SceneChargeNearbyActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // Child mode yields "" rather than null.
        return SceneUtil.isChildMode() ? "" : "HandyLive";
    }

    @Override
    public boolean isDeviceSupport() {
        // A disabled category returns false before device support is checked.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(
                "chargeNearby")) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public @Nullable List<String> getSettingsValues() {
        // Four keys: the raw name, the business key, and the booth switch names for "chargeNearby"
        // on launcher and on hiboard.
        return Arrays.asList("chargeNearby", getBusinessKey(),
                SwitchUtils.getPageBoothSwitchName("launcher", "chargeNearby"),
                SwitchUtils.getPageBoothSwitchName("hiboard", "chargeNearby"));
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
        return "yoyo_chargeNearby";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        // Position 900 within its group, and the group sits at 200, compared with 400 and 100 for
        // the bus profile.
        return 900;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.home_care_service_charge_nearby_jump;
    }

    @Override
    public int getTitleResId() {
        return R.string.home_care_service_charge_nearby_cap;
    }

    @Override
    public int groupNameResId() {
        return R.string.scene_group_home_title;
    }

    @Override
    public int groupPosition() {
        return 200;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public @Nullable String supportCard() {
        // Matches the widget switch name returned by SceneChargeNearbySwitchHelper.
        return "card_chargeNearby";
    }
}
