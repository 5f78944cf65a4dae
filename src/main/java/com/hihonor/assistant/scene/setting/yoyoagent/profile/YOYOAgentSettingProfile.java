/*
 * Describes the top-level YOYO agent entry, which opens YOYOAgentSettingActivity, placed in the
 * "system" group at group position 600 with item position 800. The entry shows only when all three
 * checks in isDeviceSupport pass. It lists two settings names, written to global settings.
 */
package com.hihonor.assistant.scene.setting.yoyoagent.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSettingActivity;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * YOYOAgentSettingProfile
 */
public class YOYOAgentSettingProfile implements SettingProfileInterface {

    /**
     * Constructor
     */
    public YOYOAgentSettingProfile() {
    }

    @Override
    public String groupKey() {
        // 儿童模式下不展示分组
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public int groupNameResId() {
        // 分组名称
        return 2131823653;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    @Override
    public String getJumpTargetPage() {
        return YOYOAgentSettingActivity.class.getName();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        // Checks run in order: YOYOAgentSwitchHelper.controlMainKeyDisplay, then isSupperMode,
        // then SceneUtil.isDeviceSupport. The first failing check returns false.
        if (!YOYOAgentSwitchHelper.controlMainKeyDisplay()) {
            return false;
        }
        // 超能模式下不显示YOYO Agent
        if (AssistantConfigManager.getInstance().isSupperMode()) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Only the bare key and its yoyo_ form; unlike the three feature profiles, there is no
        // card_ name or child booth name here.
        return Arrays.asList(
                "agent",
                "yoyo_agent"
        );
    }

    @Override
    public int getTitleResId() {
        return 2131822216;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822220;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_agent";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 800;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_agent";
    }
}
