/*
 * Describes the attraction-services business to the settings framework: its page, its
 * touristAccommodation group and position, the settings keys it owns and the channels it can show
 * in. It is offered only when the display categories enable attractionServices and SceneUtil
 * reports business support.
 */
package com.hihonor.assistant.scene.setting.attraction;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneAttractionProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneAttractionActivity.class.getName();
    }

    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "touristAccommodation";
    }

    @Override
    public int groupPosition() {
        return 300;
    }

    @Override
    public int groupNameResId() {
        return 2131823660;
    }

    @Override
    public boolean isDeviceSupport() {
        // The display-category check runs first and short-circuits, so SceneUtil.isSupportBusiness
        // is consulted only when the category is displayed.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(
                "attractionServices")) {
            return false;
        }
        return SceneUtil.isSupportBusiness();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Booth names here come from getPageBoothSwitchName with the channel first, unlike the
        // child booth names in the app-market profiles. The fifth key is the app-suggestion
        // setting for this business, matching the appSuggestion channel type below.
        return Arrays.asList("attractionServices",
                "yoyo_attractionServices",
                SwitchUtils.getPageBoothSwitchName("launcher",
                        "attractionServices"),
                SwitchUtils.getPageBoothSwitchName("hiboard",
                        "attractionServices"),
                SceneUtil.getAppSuggestionSettingStr("attractionServices"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard",
                "negativeScreenCard", "appSuggestion");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_attractionServices";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822387;
    }

    @Override
    public int getTitleResId() {
        return 2131822386;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_attractionServices";
    }
}
