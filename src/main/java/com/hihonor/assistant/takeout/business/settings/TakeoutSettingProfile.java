/*
 * Describes the takeout business to the shared settings framework: the activity it opens, its key,
 * its title, subtitle and group resources, its card name, and the setting keys and channel types
 * that apply on this device. getSettingsValues and getBusinessChannelType test the same device
 * conditions, so hiboard_card_set_takeout appears exactly when negativeScreenCard does, and the
 * notification and AOD entries follow the same rule. The business is enabled only where
 * CommonLibTools.isSimDevice() or IaUtils.isTablet() is true.
 */
package com.hihonor.assistant.takeout.business.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TakeoutSettingProfile implements SettingProfileInterface {
    public static final String GROUP_KEY = "HandyLive";
    public static final int GROUP_POSITION = 200;
    public static final int GROUP_NAME_RES_ID = 2131823655;
    public static final int BUSINESS_POSITION = 200;

    @Override
    public String getJumpTargetPage() {
        // Opens TakeoutSettingActivity, named through its class so the target matches that class.
        return TakeoutSettingActivity.class.getName();
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_takeout";
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Fixed keys come first, the device-dependent ones follow, and
        // multi_device_card_set_takeout is always last. A device without dynamic, capsule or AOD
        // support gets takeout, yoyo_takeout, launcher_card_set_takeout, hiboard_card_set_takeout
        // and multi_device_card_set_takeout.
        List<String> list = new ArrayList<>();
        list.add("takeout");
        list.add("yoyo_takeout");
        list.add("launcher_card_set_takeout");
        // The hiboard key is added when dynamic display is unsupported, or when
        // TakeoutUtil.isSupportHiBoard() is true even though it is supported.
        if (!YoYoInteractionUtils.isSupportDynamic() || TakeoutUtil.isSupportHiBoard()) {
            list.add("hiboard_card_set_takeout");
        }
        if (YoYoInteractionUtils.isSupportCapsule()) {
            list.add("notification_takeout");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            list.add("aod_dynamic_display_takeout");
        }

        list.add("multi_device_card_set_takeout");
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        // The title is printed as its resource id, not as resolved text.
        return String.format(
                Locale.ENGLISH,
                "businessKey: %s,title: %s,targetActivity path: %s,",
                getBusinessKey(),
                getTitleResId(),
                getJumpTargetPage());
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_takeout";
    }

    @Override
    public int getTitleResId() {
        return 2131822877;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822868;
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Uses the same conditions as getSettingsValues but a different order, with multipleDevice
        // placed before notification and aod.
        List<String> types = new ArrayList<>();
        types.add("launcherCard");
        if (!YoYoInteractionUtils.isSupportDynamic() || TakeoutUtil.isSupportHiBoard()) {
            types.add("negativeScreenCard");
        }
        types.add("multipleDevice");
        if (YoYoInteractionUtils.isSupportCapsule()) {
            types.add("notification");
        }
        if (YoYoInteractionUtils.isSupportAOD() && YoYoInteractionUtils.isSupportDynamic()) {
            types.add("aod");
        }
        return types;
    }

    @Override
    public boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice() || IaUtils.isTablet();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
