/*
 * Describes the abroad assistant entry to the settings framework: its keys, card name, channels,
 * resources, ordering values and grouping. The entry opens SceneAbroadAssistantSettingActivity.
 * Its business key "yoyo_abroadAssistant" and card key "card_abroadAssistant" match the names
 * returned by SceneAbroadAssistantSwitchHelper. isDeviceSupport combines a display-category check
 * with a device check.
 */
package com.hihonor.assistant.scene.setting.abroad;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneAbroadAssistantSettingProfile implements SettingProfileInterface {

    /**
     * 按身份进行分组，儿童模式不分组
     *
     * @return String
     */
    @Override
    public String groupKey() {
        // In child mode the empty string is returned instead of the "touristAccommodation" group.
        if (SceneUtil.isChildMode()) {
            return "";
        }
        return "touristAccommodation";
    }

    /**
     * 入口
     *
     * @return 启动页面对应的Acy名称
     */
    @Override
    public String getJumpTargetPage() {
        return SceneAbroadAssistantSettingActivity.class.getName();
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_abroadAssistant";
    }

    @Override
    public @Nullable String supportCard() {
        return "card_abroadAssistant";
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Lists the business name, the main switch key, and a page-booth switch name for each of
        // "launcher" and "hiboard", all built for "abroadAssistant".
        return Arrays.asList(
                "abroadAssistant",
                "yoyo_abroadAssistant",
                SwitchUtils.getPageBoothSwitchName(
                        "launcher",
                        "abroadAssistant"),
                SwitchUtils.getPageBoothSwitchName(
                        "hiboard",
                        "abroadAssistant")
        );
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The two channel types, "launcherCard" and "negativeScreenCard", pair with the "launcher"
        // and "hiboard" booth switches listed above.
        return Arrays.asList(
                "launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getTitleResId() {
        // SceneAbroadAssistantSwitchHelper returns the same title resource, as it does for the
        // subtitle, so changing one means changing both.
        return 2131822221;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822222;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isDeviceSupport() {
        // The display-category check runs first, and a false result skips the device check
        // entirely.
        if (!DisplayCategoriesHolder.getInstance()
                .commandSettingDisplay("abroadAssistant")) {
            return false;
        }
        return SceneUtil.isDeviceSupport();

    }

    @Override
    public int getPosition() {
        return 200;
    }

    @Override
    public int groupNameResId() {
        return 2131823660;
    }

    @Override
    public int groupPosition() {
        return 300;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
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
