/*
 * Registers the bus scene in the settings catalog with its target page, group, ordering, titles,
 * channel types and the setting keys it owns. It is shown only when DisplayCategoriesHolder allows
 * the "bus" category and SceneUtil reports device support, and the category check short-circuits
 * the device check. In child mode the group key is an empty string instead of "TravelServices".
 */
package com.hihonor.assistant.scene.setting.bus;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneBusSettingProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneBusSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // In child mode this returns "" rather than null, so callers receive an empty key, not a
        // missing one.
        return SceneUtil.isChildMode() ? "" : "TravelServices";
    }


    @Override
    public boolean isDeviceSupport() {
        // If the category is disabled, the method returns false without querying device support.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(
                "bus")) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public @Nullable List<String> getSettingsValues() {
        // Four keys: the raw name, the business key "yoyo_bus", the hiboard booth switch name for
        // "bus", and the app-suggestion setting string for "bus".
        return Arrays.asList("bus", getBusinessKey(), SwitchUtils.getPageBoothSwitchName("hiboard", "bus"),
                SceneUtil.getAppSuggestionSettingStr("bus"));
    }


    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("negativeScreenCard", "appSuggestion");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_bus";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public int getPosition() {
        // Placed at 400 within its group, while the group itself sits at 100; the charge-nearby
        // profile uses 900 and 200.
        return 400;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.home_care_service_bus_jump;
    }

    @Override
    public int getTitleResId() {
        return R.string.home_care_service_bus_cap;
    }

    @Override
    public int groupNameResId() {
        return R.string.scene_group_travel_title;
    }

    @Override
    public int groupPosition() {
        return 100;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public @Nullable String supportCard() {
        // Matches the widget switch name returned by SceneBusSwitchHelper.
        return "card_bus";
    }

}
