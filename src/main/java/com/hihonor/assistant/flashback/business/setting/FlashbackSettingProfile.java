/*
 * Describes the flashback entry for the settings framework: its business key, resource ids,
 * position in the "movieGame" group, layout type, required agreement version and target activity.
 * getSettingsValues lists the keys for this business and has to match the switches
 * FlashbackBusinessHelper builds.
 */
package com.hihonor.assistant.flashback.business.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.flashback.activity.FlashbackSettingActivity;
import com.hihonor.assistant.flashback.constant.FlashbackConstant;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlashbackSettingProfile implements SettingProfileInterface {
    /**
     * Returned by getPosition for this entry; the group itself uses GROUP_POSITION.
     */
    public static final int BUSINESS_POSITION = 400;

    public static final String GROUP_KEY = "movieGame";

    public static final int GROUP_POSITION = 500;

    @Override
    public int groupNameResId() {
        return 2131823657;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_flashback";
    }

    @Override
    public int getTitleResId() {
        // Same title resource as the main switch item and the search entity's business name.
        return 2131821177;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int getSubTitleResId() {
        // Same summary resource as the main switch item.
        return 2131821179;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return BUSINESS_POSITION;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public boolean isDeviceSupport() {
        // Delegates to FlashbackUtil.isDeviceSupport, the same check used by search.
        if (FlashbackUtil.isDeviceSupport()) {
            return true;
        }
        return false;
    }

    @Override
    public String getJumpTargetPage() {
        return FlashbackSettingActivity.class.getName();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Example: with dynamic display and AOD supported, the list is "flashback",
        // "yoyo_flashback", the notification key and the AOD key. Without dynamic display it ends
        // with "floatwindow_flashback" instead. The branches mirror
        // getServiceDeliveryMethodsListSwitch.
        List<String> valueList = new ArrayList<>();
        valueList.add("flashback");
        valueList.add(getBusinessKey());
        if (!FlashbackUtil.isSupportDynamic()) {
            valueList.add("floatwindow_flashback");
        } else {
            valueList.add(FlashbackConstant.NOTIFICATION_SWITCH);
            if (YoYoInteractionUtils.isSupportAOD()) {
                valueList.add(FlashbackConstant.AOD_DYNAMIC_DISPLAY_SWITCH);
            }
        }
        return valueList;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ENGLISH keeps the formatting fixed. The title appears as its integer resource id,
        // not its text.
        return String.format(
                Locale.ENGLISH,
                "businessKey: %s,"
                        + "title: %s,"
                        + "targetActivity path: %s,",
                        getBusinessKey(),
                        getTitleResId(),
                        getJumpTargetPage()
        );
    }
}
