/*
 * Describes the parking-fee reminder to the settings framework through SettingProfileInterface. It
 * names the detail activity to open, the setting keys the feature owns, the channels it appears
 * in, its card key, layout type and support check. The jump intent opens the same detail activity
 * as TrafficLightRemindProfile, and only the "entrance" extra tells the two apart.
 */
package com.hihonor.assistant.scene.setting.drivingservice.setting;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.drivingservice.activity.SceneDrivingServiceDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 泊车缴费设置接入
 *
 */
public class ParkingFeeRemindProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return SceneDrivingServiceDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intentPage = new Intent();
        intentPage.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // FLAG_ACTIVITY_NEW_TASK is required because the intent is started with an application
        // context rather than an activity.
        intentPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This extra carries the same key that getBusinessKey returns.
        intentPage.putExtra("entrance", "yoyo_parkingFeeRemind");
        return intentPage;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Seven names: the base key, its yoyo_ and card_ forms, the child booth names for launcher
        // and hiboard, and the notification and AOD names built by
        // SceneDrivingServiceSwitchHelper.
        return Arrays.asList("parkingFeeRemind",
            "yoyo_parkingFeeRemind",
            "card_parkingFeeRemind",
            SwitchUtils.getChildBoothSwitchName(
                "parkingFeeRemind", "launcher"),
            SwitchUtils.getChildBoothSwitchName(
                "parkingFeeRemind", "hiboard"),
            SceneDrivingServiceSwitchHelper.getNotifyCationNameByBusiness("parkingFeeRemind"),
            SceneDrivingServiceSwitchHelper.getAODSwitchName("parkingFeeRemind"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The four channels here line up with the launcher, hiboard, AOD and notification names in
        // getSettingsValues.
        return Arrays.asList("launcherCard", "negativeScreenCard", "aod", "notification");
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_parkingFeeRemind";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Supported only outside super mode and when filterTabletAndSupportDynamicCapsule passes.
        return !AssistantConfigManager.getInstance().isSupperMode()
            && SceneUtil.filterTabletAndSupportDynamicCapsule();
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
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        // Only a subtitle resource is given; the title resource id is 0.
        return 2131822371;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_parkingFeeRemind";
    }
}
