/*
 * Describes the leisure-time video entry to the settings framework: the activity to open, the
 * subtitle, the switch keys it owns, the card channels, grouping and ordering values, and the
 * device check. Its business key matches the one used by the activity and the switch helper.
 */
package com.hihonor.assistant.scene.setting.videoservice.leisurevideo;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class SceneLeisureVideoSettingProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneLeisureVideoSettingActivity.class.getName();
    }

    @Override
    public int getTitleResId() {
        // Zero is not a valid resource id, so this entry supplies only a subtitle.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.leisure_setting_title2;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Lists the business name, the main switch, the card switch, and the launcher and hiboard
        // child booth switches built from the business name.
        return Arrays.asList("leisureTime",
                "yoyo_leisureTime",
                "card_leisureTime",
                SwitchUtils.getChildBoothSwitchName("leisureTime",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("leisureTime",
                        "hiboard"));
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

    @Nullable
    @Override
    public String supportCard() {
        return "card_leisureTime";
    }

    @Override
    public int groupNameResId() {
        return R.string.ins_leisure_and_entertainment;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public boolean isDeviceSupport() {
        // The entry is hidden in super mode and on devices that SceneUtil reports as unsupported.
        return !AssistantConfigManager.getInstance().isSupperMode()
                && SceneUtil.isDeviceSupport();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        // Returns true, in line with the activity pushing switch values to global after each
        // applied change.
        return true;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_leisureTime";
    }
}
