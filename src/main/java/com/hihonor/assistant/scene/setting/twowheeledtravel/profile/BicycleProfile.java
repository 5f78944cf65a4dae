/*
 * Describes the bicycle sub-setting of two-wheeled travel to the settings framework. It supplies
 * the detail page to open, the subtitle, the layout type and the setting keys this sub-scene owns.
 * getJumpTargetIntent builds the launch intent for that shared detail page and tags it with the
 * bicycle business key.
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
 * 上次交通（自行车）配置
 */
public class BicycleProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return TwoWheeledTravelDetailActivity.class.getName();
    }

    @Override
    public int getPosition() {
        // Both position and title resource are 0, so the subtitle is the only text resource this
        // profile supplies.
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822415;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Seven keys tie this sub-scene to storage: the scene name, its yoyo business switch and
        // its card key. The last four are derived from the bare name "bicycle": the launcher and
        // hiboard child booth switches, the notification switch and the AOD switch.
        return Arrays.asList(
                "bicycle",
                "yoyo_bicycle",
                "card_bicycle",
                SwitchUtils.getChildBoothSwitchName("bicycle", "launcher"),
                SwitchUtils.getChildBoothSwitchName("bicycle", "hiboard"),
                TwoWheeledTravelSwitchHelper.getNotifyCationNameByBusiness("bicycle"),
                TwoWheeledTravelSwitchHelper.getAODSwitchName("bicycle")
        );
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_bicycle";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_bicycle";
    }

    @Override
    public List<String> getBusinessChannelType() {
        // Fixed list of the four display channels declared for this business.
        return Arrays.asList(
                "launcherCard",
                "negativeScreenCard",
                "aod",
                "notification"
        );
    }

    @Override
    public boolean isDeviceSupport() {
        // Support rests only on the general scene check, without the main-key display check used
        // by the parent profile.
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
        // The class name is resolved against the application context. FLAG_ACTIVITY_NEW_TASK is
        // set so the intent can be started from a non-activity context.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entrance value is the same string that getBusinessKey returns.
        intent.putExtra("entrance", "yoyo_bicycle");
        return intent;
    }
}
