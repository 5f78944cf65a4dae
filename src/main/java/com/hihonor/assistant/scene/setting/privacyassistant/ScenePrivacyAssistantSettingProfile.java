/*
 * Describes the privacy assistant business to the settings framework: its switch key, card key,
 * group and ordering values, title texts, device support and the page to open. Every value is
 * fixed except groupKey, which depends on child mode, and isDeviceSupport, which asks two other
 * components.
 */
package com.hihonor.assistant.scene.setting.privacyassistant;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.DisplayCategoriesHolder;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The privacy assistant profile
 */
public class ScenePrivacyAssistantSettingProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_privacyAssistant";
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_privacyAssistant";
    }

    @Override
    public String groupKey() {
        // In child mode the group key is empty; otherwise the item goes under "system".
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public int groupNameResId() {
        return 2131823658;
    }

    @Override
    public int groupPosition() {
        return 700;
    }

    @Override
    public int getPosition() {
        return 600;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
    }

    @Override
    public int getTitleResId() {
        return 2131822380;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822381;
    }

    @Override
    public boolean isDeviceSupport() {
        String businessName = "privacyAssistant";
        // Support needs both checks to pass: if the display categories holder hides this business,
        // SceneUtil is never asked.
        if (!DisplayCategoriesHolder.getInstance().commandSettingDisplay(businessName)) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Three keys: the business name, its yoyo_ switch key, and the page booth switch name that
        // SwitchUtils builds from "hiboard" and the business name.
        return Arrays.asList("privacyAssistant", "yoyo_privacyAssistant",
                SwitchUtils.getPageBoothSwitchName("hiboard", "privacyAssistant"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Only the negative screen card channel is listed, matching the single hiboard entry in
        // getSettingsValues.
        return Arrays.asList("negativeScreenCard");
    }

    @Override
    public String getJumpTargetPage() {
        return ScenePrivacyAssistantSettingActivity.class.getName();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }
}
