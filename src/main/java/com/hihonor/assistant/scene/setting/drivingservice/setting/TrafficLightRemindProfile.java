/*
 * Describes the traffic-light reminder to the settings framework. Its jump intent targets the same
 * detail activity as ParkingFeeRemindProfile, with "yoyo_trafficLightRemind" as the entrance
 * extra. It uses a narrower set of channels, only the launcher card and notifications. Its support
 * check matches the parking-fee profile's check.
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
 * 红绿灯提醒设置类型
 *
 */
public class TrafficLightRemindProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return SceneDrivingServiceDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intentPage = new Intent();
        intentPage.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // FLAG_ACTIVITY_NEW_TASK is needed because the start uses an application context.
        intentPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentPage.putExtra("entrance", "yoyo_trafficLightRemind");
        return intentPage;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Five names: the base key, its yoyo_ and card_ forms, the launcher child booth name, and
        // the notification name; there are no hiboard or AOD entries, matching the two channels in
        // getBusinessChannelType.
        return Arrays.asList("trafficLightRemind",
            "yoyo_trafficLightRemind",
            "card_trafficLightRemind",
            SwitchUtils.getChildBoothSwitchName(
                "trafficLightRemind", "launcher"),
            SceneDrivingServiceSwitchHelper.getNotifyCationNameByBusiness("trafficLightRemind"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "notification");
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_trafficLightRemind";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public boolean isDeviceSupport() {
        // Uses the same tablet and dynamic-capsule check that SceneDrivingServiceAdapter applies,
        // together with the map flag, before adding row 1001.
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
        // The title resource id is 0, so only the subtitle resource identifies the entry.
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822412;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_trafficLightRemind";
    }
}
