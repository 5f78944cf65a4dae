/*
 * Describes the navigation business to the settings framework: keys, title resources, ordering,
 * grouping under the travel services group, the target settings page, and which channels apply on
 * this device. getSettingsValues and getBusinessChannelType use the same three device checks, so
 * their optional entries appear together. isDeviceSupport requires both a SIM device and dynamic
 * support.
 */
package com.hihonor.assistant.navigation.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 导航业务配置管理文件
 */
public class NavigationSettingProfile implements SettingProfileInterface {
    /**
     * Ordering value of this business, separate from GROUP_POSITION, which orders its group.
     */
    public static final int BUSINESS_POSITION = 800;
    public static final int GROUP_POSITION = 100;
    public static final String GROUP_KEY = "TravelServices";
    public static final int GROUP_NAME_RES_ID = R.string.hwyoyo_travel_services;

    @Override
    public String getBusinessKey() {
        return "yoyo_navigation";
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_title_navigate;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.settings_title_navigate_desc;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public @Nullable
    String supportCard() {
        return "card_navigation";
    }

    @Override
    public boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice() && YoYoInteractionUtils.isSupportDynamic();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String getJumpTargetPage() {
        // Points the settings entry at NavigationSettingActivity by class name.
        return NavigationSettingActivity.class.getName();
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public @Nullable
    List<String> getSettingsValues() {
        // Three entries are always present, and up to three more depend on device support. For
        // example, capsule support without the board or AOD checks gives four entries, ending with
        // notification_navigation.
        List<String> channelList = new ArrayList<>();
        channelList.add("navigation");
        channelList.add("yoyo_navigation");
        channelList.add("launcher_card_set_navigation");
        if (NavigationUtil.isSupportHiBoard()) {
            channelList.add("hiboard_card_set_navigation");
        }
        if (YoYoInteractionUtils.isSupportCapsule()) {
            channelList.add("notification_navigation");
        }
        // The AOD entry needs both AOD and dynamic support, matching the aod channel condition in
        // getBusinessChannelType.
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            channelList.add("aod_dynamic_display_navigation");
        }
        return channelList;
    }

    @Override
    public @NonNull
    String toString() {
        // The title is printed as its integer resource id, not the resolved string.
        return String.format(Locale.ENGLISH, "businessKey: %s,title: %s,targetActivity path: %s,", getBusinessKey(),
                getTitleResId(), getJumpTargetPage());
    }

    @Override
    public List<String> getBusinessChannelType() {
        // launcherCard is always listed; the other three channels are added under the same checks
        // as in getSettingsValues.
        List<String> supportServiceList = new ArrayList<>();
        supportServiceList.add("launcherCard");
        if (NavigationUtil.isSupportHiBoard()) {
            supportServiceList.add("negativeScreenCard");
        }
        if (YoYoInteractionUtils.isSupportCapsule()) {
            supportServiceList.add("notification");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            supportServiceList.add("aod");
        }
        return supportServiceList;
    }
}
