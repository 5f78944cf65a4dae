/*
 * Settings profile for the device skills entry in the system group, which opens
 * ScenePlaySkillsSettingActivity. The entry appears only when DisplayCategoriesHolder allows
 * deviceSkills and the device is supported. It also requires agreement version 5.0 or higher. It
 * belongs to the launcherCard and appSuggestion channels and exposes four switch keys, the last
 * two of which are derived at call time.
 */
package com.hihonor.assistant.scene.setting.playskill;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneDeviceSkillsSettingProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return ScenePlaySkillsSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // 儿童模式下不用显示分组标题
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public int groupNameResId() {
        return 2131823658;
    }

    @Override
    public int groupPosition() {
        return 700;
    }

    @Override
    public boolean isDeviceSupport() {
        // 主控制开关展示
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay("deviceSkills")) {
            return false;
        }

        return SceneUtil.isDeviceSupport();
    }

    /**
     * These channels pair with the launcher page booth switch and the app suggestion switch listed
     * in getSettingsValues.
     */
    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "appSuggestion");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_deviceSkills";
    }

    @Override
    public int getPosition() {
        return 700;
    }

    @Override
    public float getNeedAgreeVersion() {
        // 需要协议版本大于等于5.0
        return 5.0F;
    }

    @Override
    public int getTitleResId() {
        return 2131822374;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822375;
    }

    /**
     * getPageBoothSwitchName takes the booth first and the business second, the reverse of the
     * getChildBoothSwitchName calls in the news profiles.
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        //分别是 主开关 ,和业务开关,主页/负一屏卡片,应用推荐
        return Arrays.asList("deviceSkills",
                "yoyo_deviceSkills",
                SwitchUtils.getPageBoothSwitchName("launcher","deviceSkills"),
                SceneUtil.getAppSuggestionSettingStr("deviceSkills"));
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
