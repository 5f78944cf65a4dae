/*
 * Describes the hotel services entry to the settings framework: business key, target activity,
 * ordering, group, resources, agreement version, channels and card. Support needs a
 * display-category check to pass first, then the scene device check. The group key is empty in
 * child mode.
 */
package com.hihonor.assistant.scene.setting.hotel;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 类概述：SceneHotelSettingProfile
 * 注意事项：设置-酒店配置
 */
public class SceneHotelSettingProfile implements SettingProfileInterface {

    @Override
    public String getBusinessKey() {
        return "yoyo_hotelServices";
    }

    @Override
    public String getJumpTargetPage() {
        return SceneHotelSettingActivity.class.getName();
    }

    @Override
    public int getPosition() {
        return 300;
    }

    @Override
    public int groupPosition() {
        return 300;
    }

    /**
     * Child mode gives an empty group key; otherwise the entry goes under touristAccommodation.
     */
    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "touristAccommodation";
    }

    @Override
    public int groupNameResId() {
        return 2131823660;
    }

    @Override
    public int getTitleResId() {
        return 2131822326;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822327;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0f;
    }

    @Override
    public boolean isDeviceSupport() {
        // If display categories do not allow hotelServices, the entry is unsupported and SceneUtil
        // is never asked.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay("hotelServices")) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    /**
     * Besides the two switch names, page booth names are built with the channel first and the
     * business second, one each for launcher and hiboard.
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList(
                "hotelServices",
                "yoyo_hotelServices",
                SwitchUtils.getPageBoothSwitchName("launcher", "hotelServices"),
                SwitchUtils.getPageBoothSwitchName("hiboard", "hotelServices"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_hotelServices";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
