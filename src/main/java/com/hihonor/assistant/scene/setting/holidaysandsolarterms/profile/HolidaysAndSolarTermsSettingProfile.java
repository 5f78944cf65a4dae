/*
 * Describes the top-level holidays and solar terms entry to the settings framework. It gives the
 * business key, the activity to open, the ordering within and across groups, resource ids, the
 * setting names tied to the entry and its card. The entry is offered only when isDeviceSupport
 * holds, and its group key depends on child mode.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSettingActivity;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

public class HolidaysAndSolarTermsSettingProfile implements SettingProfileInterface {

    @Override
    public String getBusinessKey() {
        return "yoyo_holidaysAndSolarTerms";
    }

    @Override
    public String getJumpTargetPage() {
        return HolidaysAndSolarTermsSettingActivity.class.getName();
    }

    @Override
    public int getPosition() {
        return 500;
    }

    @Override
    public int groupPosition() {
        return 600;
    }

    /**
     * In child mode the group key is empty instead of contentService.
     */
    @Override
    public String groupKey() {
        return SceneUtil.isChildMode() ? "" : "contentService";
    }

    @Override
    public int groupNameResId() {
        return 2131823653;
    }

    @Override
    public int getTitleResId() {
        return 2131822319;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822320;
    }

    /**
     * All three must hold: the switch helper allows the main key to be shown, isSupperMode is
     * false, and SceneUtil reports the device as supported.
     */
    @Override
    public boolean isDeviceSupport() {
        return HolidaysAndSolarTermsSwitchHelper.controlMainKeyDisplay()
                && !AssistantConfigManager.getInstance().isSupperMode()
                && SceneUtil.isDeviceSupport();
    }

    /**
     * Both the plain and the yoyo-prefixed switch names belong to this entry.
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList(
                "holidaysAndSolarTerms",
                "yoyo_holidaysAndSolarTerms");
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_holidaysAndSolarTerms";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }
}
