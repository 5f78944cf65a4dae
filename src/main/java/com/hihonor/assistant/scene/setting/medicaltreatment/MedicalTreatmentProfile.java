/*
 * Describes the medical service entry in the settings list: title and subtitle, the page to open,
 * its group, card, device support and the setting keys that belong to it. The key strings repeat
 * those in MedicalTreatmentActivity and MedicalTreatmentSwitcherHelper, so a key renamed in one
 * place must be changed in all three.
 */
package com.hihonor.assistant.scene.setting.medicaltreatment;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.R;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 智能医疗桌面配置信息
 *
 */
public class MedicalTreatmentProfile implements SettingProfileInterface {
    @Override
    public int getTitleResId() {
        return R.string.scenePlugin_medical_treatment;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.scenePlugin_medical_treatment_desc;
    }

    @Override
    public String getJumpTargetPage() {
        return MedicalTreatmentActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // In child mode the entry gets an empty group key; otherwise it joins the HandyLive group.
        return SceneUtil.isChildMode() ? "" : "HandyLive";
    }

    @Override
    public int groupNameResId() {
        return com.hihonor.assistant.pdk.R.string.yoyo_group_handy_live_services;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_medicalService";
    }

    @Override
    public boolean isDeviceSupport() {
        // Unsupported whenever super mode is on; otherwise SceneUtil.isDeviceSupport decides.
        return !AssistantConfigManager.getInstance().isSupperMode() && SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Seven keys: business name, business switch, card switch, launcher and hiboard child
        // booth switches, notification and AOD. Arrays.asList gives a fixed-size list, so callers
        // cannot add or remove entries.
        return Arrays.asList(
                "medicalService",
                "yoyo_medicalService",
                "card_medicalService",
                SwitchUtils.getChildBoothSwitchName("medicalService", "launcher"),
                SwitchUtils.getChildBoothSwitchName("medicalService", "hiboard"),
                "notification_medicalService",
                "launcher_aod_medicalService"
        );
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_medicalService";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 1000;
    }

    @Override
    public int groupPosition() {
        return 200;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
