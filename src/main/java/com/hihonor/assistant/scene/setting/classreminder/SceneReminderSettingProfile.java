/*
 * Describes the class-reminder business to the settings framework: title and subtitle, the
 * activity to open, list placement, when it is shown, and which settings keys belong to it.
 * Visibility needs both a display-category check and SceneUtil's business-support check. The group
 * key depends on child mode, so the same profile can fall outside the "working" group.
 */
package com.hihonor.assistant.scene.setting.classreminder;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneReminderSettingProfile implements SettingProfileInterface {
    @Override
    public int getTitleResId() {
        return R.string.hiassistant_scene_convenience_reminder_working;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.hiassistant_scene_convenience_reminder_sub;
    }

    @Override
    public String getJumpTargetPage() {
        return SceneReminderSettingActivity.class.getName();
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    /**
     * In child mode the group key is empty; otherwise the entry sits in the "working" group.
     */
    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "working";
    }

    @Override
    public int groupPosition() {
        return 400;
    }

    @Override
    public int groupNameResId() {
        return R.string.setting_group_name_working;
    }

    /**
     * The display-category check runs first, and a false result short-circuits before
     * SceneUtil.isSupportBusiness is consulted.
     */
    @Override
    public boolean isDeviceSupport() {
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(
                "classReminder")) {
            return false;
        }
        return SceneUtil.isSupportBusiness();
    }

    /**
     * Four keys: the business name, its scene switch, and the booth switch names that SwitchUtils
     * derives for the "launcher" and "hiboard" pages.
     */
    @Nullable
    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList(
                "classReminder",
                "yoyo_classReminder",
                SwitchUtils.getPageBoothSwitchName("launcher",
                        "classReminder"),
                SwitchUtils.getPageBoothSwitchName("hiboard",
                        "classReminder"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getPosition() {
        return 300;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_classReminder";
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_classReminder";
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }
}
