/*
 * Registers the data traffic summary feature with the settings framework: the page it opens, its
 * group and position, the keys it stores, its channels and its card. Its keys repeat those in the
 * activity and switch helper, so changing one, such as yoyo_dataTrafficSum, means changing all.
 */
package com.hihonor.assistant.scene.setting.flow;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 流量统计功能设置Profile配置核心类
 *
 */
public class SceneFlowSettingProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return SceneFlowSettingActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // In child mode the group key is empty instead of system.
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public boolean isDeviceSupport() {
        // Both checks must pass: the display whitelist entry for dataTrafficSum is checked first,
        // and the device check runs only when the feature is listed.
        boolean isFeatureWhite = DisplayCategoriesHolder.getInstance()
                .commandSettingDisplay("dataTrafficSum");
        if (!isFeatureWhite) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Lists every stored key for this feature: the business name, the business switch, the
        // launcher and hiboard booth switches built by SwitchUtils, and the notification channel
        // switch.
        return Arrays.asList(
                "dataTrafficSum",
                "yoyo_dataTrafficSum",
                SwitchUtils.getPageBoothSwitchName("launcher", "dataTrafficSum"),
                SwitchUtils.getPageBoothSwitchName("hiboard", "dataTrafficSum"),
                "notification_dataTrafficSum");
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard",
                "notification");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    @StringRes
    public int getTitleResId() {
        return R.string.scene_flow_scene_manager;
    }

    @Override
    public int groupPosition() {
        return 700;
    }

    @Override
    public int groupNameResId() {
        return R.string.fig_label_device_group;
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_dataTrafficSum";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.scene_flow_scene_manager_sub_title;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_dataTrafficSum";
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
        return 200;
    }
}
