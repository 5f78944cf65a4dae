/*
 * Describes the violation reminder business to the settings framework: its key, device support,
 * card, the settings values and channel types it owns, its title and group strings, and the
 * activity opened from the entry. Capsule support and AOD support decide whether the optional
 * notification and AOD entries are included. Both lists apply the same two checks.
 */
package com.hihonor.assistant.violationremind.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViolationSettingProfile implements SettingProfileInterface {
    /**
     * Places the entry in the group titled by the yoyo_other string.
     */
    public static final int GROUP_NAME_RES_ID = R.string.yoyo_other;

    @Override
    public String getBusinessKey() {
        return "yoyo_violationRemind";
    }

    @Override
    public boolean isDeviceSupport() {
        return ViolationUtil.isDeviceSupport();
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_violationRemind";
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Five values are always present. The notification value needs capsule support, and the
        // AOD value needs both AOD and dynamic support. For example, capsule support without AOD
        // gives six values, with notification placed before multi-device.
        List<String> settingValues = new ArrayList<>();
        settingValues.add("violationRemind");
        settingValues.add("yoyo_violationRemind");
        settingValues.add("launcher_card_set_violationRemind");
        settingValues.add("hiboard_card_set_violationRemind");
        if (YoYoInteractionUtils.isSupportCapsule()) {
            settingValues.add("notification_violationRemind");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            settingValues.add("aod_dynamic_display_violationRemind");
        }
        settingValues.add("multi_device_card_set_violationRemind");
        return settingValues;
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Three channel types always apply, and the same checks as getSettingsValues can raise
        // this to five.
        List<String> channelType = new ArrayList<>();
        channelType.add("launcherCard");
        channelType.add("negativeScreenCard");
        channelType.add("multipleDevice");
        if (YoYoInteractionUtils.isSupportCapsule()) {
            channelType.add("notification");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            channelType.add("aod");
        }
        return channelType;
    }

    @Override
    public int getTitleResId() {
        return R.string.small_yoyo_violations_model_title;
    }

    @Override
    public int getSubTitleResId() {
        // The subtitle reuses the title string.
        return R.string.small_yoyo_violations_model_title;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public String getJumpTargetPage() {
        // The settings entry opens ViolationSettingActivity by its class name.
        return ViolationSettingActivity.class.getName();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @NonNull
    @Override
    public String toString() {
        // The title is printed as its integer resource id, not as its text.
        return String.format(Locale.ENGLISH, "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(), getTitleResId(), getJumpTargetPage());
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
