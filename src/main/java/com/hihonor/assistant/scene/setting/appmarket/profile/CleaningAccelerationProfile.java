/*
 * Describes the cleaning-acceleration feature of the app market to the settings framework,
 * mirroring the app-updates profile with its own keys and subtitle. Its jump intent opens
 * AppMarketDetailActivity tagged with this feature's business key. It registers switch keys for
 * the launcher and hiboard card channels.
 */
package com.hihonor.assistant.scene.setting.appmarket.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class CleaningAccelerationProfile implements SettingProfileInterface {
    @Override
    public String getJumpTargetPage() {
        return AppMarketDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // Only the "entrance" extra differs from the app-updates intent, so the shared detail
        // activity receives yoyo_cleaningAcceleration here. The NEW_TASK flag lets the intent be
        // started from a non-Activity context.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance",
                "yoyo_cleaningAcceleration");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // The first three keys are fixed strings. The last two are child booth switch names that
        // SwitchUtils derives from the business name and each of the launcher and hiboard
        // channels.
        return Arrays.asList("cleaningAcceleration", "yoyo_cleaningAcceleration", "card_cleaningAcceleration",
                SwitchUtils.getChildBoothSwitchName("cleaningAcceleration",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("cleaningAcceleration",
                        "hiboard"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        // Same string as the entrance extra above and the second settings key.
        return "yoyo_cleaningAcceleration";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822272;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_cleaningAcceleration";
    }

}
