/*
 * Describes the holidays reminder sub-setting to the settings framework and builds the intent that
 * opens the holidays and solar terms detail activity, which the solar terms reminder also uses.
 * The returned values tie this reminder to its switch names, its card, and the launcher and
 * hiboard names produced by SwitchUtils.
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

public class HolidaysReminderProfile implements SettingProfileInterface {

    @Override
    public String getBusinessKey() {
        return "yoyo_holidaysReminder";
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
        intent.putExtra("entrance", "yoyo_holidaysReminder");
        return intent;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822322;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    /**
     * Five names: the plain switch, the business key, the card name, and the child booth switch
     * names for the launcher and hiboard channels.
     */
    @Override
    @Nullable
    public List<String> getSettingsValues() {
        return Arrays.asList(
                "holidaysReminder",
                "yoyo_holidaysReminder",
                "card_holidaysReminder",
                SwitchUtils.getChildBoothSwitchName("holidaysReminder", "launcher"),
                SwitchUtils.getChildBoothSwitchName("holidaysReminder", "hiboard"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_holidaysReminder";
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
