/*
 * Describes the solar terms reminder sub-setting to the settings framework, built like the
 * holidays reminder profile but with its own keys and subtitle. It opens the same detail activity,
 * and only the entrance extra in the intent tells the two apart.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class SolarTermsReminderProfile implements SettingProfileInterface {

    @Override
    public String getBusinessKey() {
        return "yoyo_solarTermsReminder";
    }

    @Override
    public String getJumpTargetPage() {
        return HolidaysAndSolarTermsDetailActivity.class.getName();
    }

    @Override
    @Nullable
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_solarTermsReminder");
        return intent;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * Title and position are 0 here, while the top-level profile returns 500 and a title resource.
     */
    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822392;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList(
                "solarTermsReminder",
                "yoyo_solarTermsReminder",
                "card_solarTermsReminder",
                SwitchUtils.getChildBoothSwitchName("solarTermsReminder", "launcher"),
                SwitchUtils.getChildBoothSwitchName("solarTermsReminder", "hiboard"));
    }

    /**
     * Lists the launcher and negative screen card channels, next to the launcher and hiboard booth
     * names in getSettingsValues.
     */
    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_solarTermsReminder";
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
