/*
 * Settings profile for the news advisory entry, which opens SceneNewsSettingActivity. The entry
 * sits in the contentService group at group position 600 and item position 100. It is shown only
 * when SceneNewsSwitchHelper allows the main key to be displayed and SceneUtil reports the
 * business as supported.
 */
package com.hihonor.assistant.scene.setting.news.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.news.SceneNewsSettingActivity;
import com.hihonor.assistant.scene.setting.news.SceneNewsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneNewsSettingProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneNewsSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // 儿童模式下不用显示分组标题
        return SceneUtil.isChildMode() ? "" : "contentService";
    }

    @Override
    public int groupNameResId() {
        return 2131823653;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    @Override
    public boolean isDeviceSupport() {
        // 主控制开关展示
        if (!SceneNewsSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }

        return SceneUtil.isSupportBusiness();
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_newsAdvisory";
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_newsAdvisory";
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getTitleResId() {
        return 2131822364;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822365;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        //分别是 主开关 ,和业务开关
        return Arrays.asList("newsAdvisory",
                "yoyo_newsAdvisory");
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
