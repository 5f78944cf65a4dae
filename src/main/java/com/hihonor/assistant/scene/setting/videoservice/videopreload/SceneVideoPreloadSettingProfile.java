/*
 * Describes the video preload feature to the settings framework through SettingProfileInterface.
 * It gives the entry's position and group, the page to open (SceneVideoPreLoadSettingActivity) and
 * the layout type. It also gives device support, the setting keys to write globally, the channel
 * types, and the required agreement version and AI ability level. All values are constants except
 * device support and the two page switch names.
 */
package com.hihonor.assistant.scene.setting.videoservice.videopreload;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 视频超前服务 功能配置类
 *
 */
public class SceneVideoPreloadSettingProfile implements SettingProfileInterface {
    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822379;
    }

    @Override
    public String getJumpTargetPage() {
        // The entry opens the video preload settings activity, found by its class name.
        return SceneVideoPreLoadSettingActivity.class.getName();
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Lists five keys: business name, business switch, card switch, and the launcher and
        // hiboard page switch names built by SwitchUtils. The first three match the names in
        // SceneVideoPreLoadSwitchHelper. They are written to global settings because
        // isWrittenToSettingsGlobal returns true.
        return Arrays.asList(
                "videoPreDownload",
                "yoyo_videoPreDownload",
                "card_videoPreDownload",
                SwitchUtils.getChildBoothSwitchName("videoPreDownload", "launcher"),
                SwitchUtils.getChildBoothSwitchName("videoPreDownload", "hiboard"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList(
                "launcherCard",
                "negativeScreenCard"
        );
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    @Override
    public int groupNameResId() {
        return 2131823653;
    }

    @Override
    public String getBusinessKey() {
        // Same value as getBusinessSwitchName in the switch helper.
        return "yoyo_videoPreDownload";
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        // Same as the helper's getBusinessWidgetSwitchName.
        return "card_videoPreDownload";
    }
}
