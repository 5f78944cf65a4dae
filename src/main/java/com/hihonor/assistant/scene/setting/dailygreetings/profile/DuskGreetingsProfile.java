/*
 * Describes the dusk greeting as a settings sub-item built on the key "duskGreetings". Tapping it
 * opens DailyGreetingsDetailsActivity through the explicit intent from getJumpTargetIntent. That
 * intent carries "yoyo_duskGreetings", the same string returned as the business key.
 */
package com.hihonor.assistant.scene.setting.dailygreetings.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsDetailsActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class DuskGreetingsProfile implements SettingProfileInterface {
    /**
     * get jump target page
     *
     * @return page class name
     */
    @Override
    public String getJumpTargetPage() {
        return DailyGreetingsDetailsActivity.class.getName();
    }

    /**
     * get intent
     *
     * @return intent
     */
    @Override
    public @Nullable Intent getJumpTargetIntent() {
        // A new intent is built on each call, aimed at the class from getJumpTargetPage.
        Intent extraIntent = new Intent();
        extraIntent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context; setFlags
        // replaces flags rather than adding them.
        extraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This extra is all that tells this intent apart from the other greeting profiles'
        // intents.
        extraIntent.putExtra("entrance", "yoyo_duskGreetings");
        return extraIntent;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * get title resource id
     *
     * @return title resource id
     */
    @Override
    public int getTitleResId() {
        // 0 is never a valid Android resource id, so only the subtitle resource is supplied.
        return 0;
    }

    /**
     * get sub title resource id
     *
     * @return sub title resource id
     */
    @Override
    public int getSubTitleResId() {
        return R.string.dusk_greetings_setting_subtitle;
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    /**
     * isDeviceSupport
     *
     * @return whether the device is supported
     */
    @Override
    public boolean isDeviceSupport() {
        // Only SceneUtil's check applies here, without DailyGreetingsProfile's main-key check.
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public @Nullable
    List<String> getSettingsValues() {
        // The list holds the plain key, its yoyo_ and card_ forms, and the launcher booth switch
        // name that SwitchUtils derives.
        return Arrays.asList("duskGreetings", "yoyo_duskGreetings", "card_duskGreetings",
                SwitchUtils.getChildBoothSwitchName("duskGreetings", "launcher"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard");
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_duskGreetings";
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }


    /**
     * get card key
     *
     * @return card key
     */
    @Override
    public @Nullable
    String supportCard() {
        // Equals the third entry of getSettingsValues.
        return "card_duskGreetings";
    }
}
