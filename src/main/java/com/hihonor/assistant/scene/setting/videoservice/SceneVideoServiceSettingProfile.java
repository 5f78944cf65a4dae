/*
 * Describes the video services entry on the settings home page: the page it opens, its group, when
 * it is visible, and fixed display metadata. Its keys match those returned by
 * SceneVideoServiceSettingActivity.
 */
package com.hihonor.assistant.scene.setting.videoservice;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 音视频服务设置首页Profile
 *
 */
public class SceneVideoServiceSettingProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        // Uses the class name, so renaming the activity updates the target with it.
        return SceneVideoServiceSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        //儿童模式下把category设置为""，这里把电影视频分组隐藏
        return SceneUtil.isChildMode() ? "" : "movieGame";
    }

    @Override
    public boolean isDeviceSupport() {
        // 控制入口二态
        if (!SceneVideoServiceSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The values match the activity's getBusinessName and getBusinessKey.
        return Arrays.asList("videoServices", "yoyo_videoServices");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_videoServices";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 200;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822429;
    }

    @Override
    public int getTitleResId() {
        return 2131822427;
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
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_videoServices";
    }
}
