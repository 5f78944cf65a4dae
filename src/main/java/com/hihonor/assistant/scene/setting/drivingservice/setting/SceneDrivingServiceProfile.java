/*
 * Registers the driving-service entry itself with the settings framework. It opens
 * SceneDrivingServiceActivity, owns the keys "drivingService" and "yoyo_drivingService", and sits
 * in the "TravelServices" group at group position 100 with item position 600. It is reported as
 * supported only when CommonLibTools.isSimDevice is true.
 */
package com.hihonor.assistant.scene.setting.drivingservice.setting;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.drivingservice.activity.SceneDrivingServiceActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.Arrays;
import java.util.List;

/**
 * 驾驶出行服务接入类型
 *
 */
public class SceneDrivingServiceProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return SceneDrivingServiceActivity.class.getName();
    }

    @Override
    public int groupNameResId() {
        return 2131823661;
    }

    @Override
    public String groupKey() {
        // In child mode an empty group key is returned instead of "TravelServices", so the entry
        // is not tied to that group.
        return SceneUtil.isChildMode() ? "" : "TravelServices";
    }

    @Override
    public int groupPosition() {
        return 100;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Two names only, the base key and its yoyo_ form, with no card, launcher or notification
        // variants listed.
        return Arrays.asList("drivingService", "yoyo_drivingService");
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_drivingService";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Support depends only on the SIM device check, with no super-mode or tablet condition.
        return CommonLibTools.isSimDevice();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public int getTitleResId() {
        return 2131822304;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822305;
    }

    @Override
    public int getPosition() {
        return 600;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_drivingService";
    }
}
