/*
 * Describes the electric vehicles sub-setting of two-wheeled travel. It mirrors the bicycle
 * profile but uses the "electricVehicles" name, its own subtitle resource and keys derived from
 * that name. It opens the same detail activity, and its launch intent carries the electric
 * vehicles business key as the entrance extra.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelDetailActivity;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 上次交通-电动车 配置
 */
public class ElectricVehiclesProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return TwoWheeledTravelDetailActivity.class.getName();
    }

    @Override
    public int getPosition() {
        // Position and title resource are both 0, so only the subtitle resource identifies this
        // entry's text.
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822418;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The first three keys are literal: the scene name, the yoyo business switch and the card
        // key. The remaining four are built by helpers from "electricVehicles" for the launcher
        // and hiboard booths, notification and AOD. Any change to the name must stay consistent
        // with supportCard and getBusinessKey.
        return Arrays.asList(
                "electricVehicles",
                "yoyo_electricVehicles",
                "card_electricVehicles",
                SwitchUtils.getChildBoothSwitchName("electricVehicles", "launcher"),
                SwitchUtils.getChildBoothSwitchName("electricVehicles", "hiboard"),
                TwoWheeledTravelSwitchHelper.getNotifyCationNameByBusiness("electricVehicles"),
                TwoWheeledTravelSwitchHelper.getAODSwitchName("electricVehicles")
        );
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_electricVehicles";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_electricVehicles";
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Same four channels as the bicycle profile.
        return Arrays.asList(
                "launcherCard",
                "negativeScreenCard",
                "aod",
                "notification"
        );
    }

    @Override
    public boolean isDeviceSupport() {
        // Unlike the parent profile, this check does not consult the helper's main-key display
        // control.
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The intent is addressed by class name within the application context. The new-task flag
        // allows it to be started from outside an activity.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entrance extra equals getBusinessKey's value, which sets this launch apart from the
        // bicycle profile's launch of the same activity.
        intent.putExtra("entrance", "yoyo_electricVehicles");
        return intent;
    }
}
