/*
 * Describes the tomorrow-weather setting to the settings framework through
 * SettingProfileInterface. It gives the business switch key, the settings keys the setting owns,
 * the launcher and negative-screen card channels it appears on, and the intent that opens the
 * weather forecast detail page. Every method returns a fixed value or one built from fixed
 * strings, so the profile keeps no state and its methods can be called in any order.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

public class TomorrowWeatherProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_tomorrowWeather";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Five keys in a fixed order: the bare name, its yoyo_ and card_ prefixed forms, then the
        // child booth switch names that SwitchUtils derives from the bare name for the launcher
        // and hiboard booths.
        return Arrays.asList("tomorrowWeather", "yoyo_tomorrowWeather",
            "card_tomorrowWeather",
            SwitchUtils.getChildBoothSwitchName("tomorrowWeather", "launcher"),
            SwitchUtils.getChildBoothSwitchName("tomorrowWeather", "hiboard"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public List<String> getBusinessChannelType() {
        return Arrays.asList("launcherCard", "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_tomorrowWeather";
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
    public int getTitleResId() {
        return 0;
    }
    @Override
    public int getSubTitleResId() {
        return R.string.hiboard_wkc_title_year_forecast;
    }

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // A new explicit intent is built on every call, so callers may change it freely.
        Intent jumpIntent = new Intent();
        jumpIntent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity accept this intent even when it is called with
        // a non-activity context.
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entrance extra carries the business key, here yoyo_tomorrowWeather, so the opened
        // page receives the setting it was launched for.
        jumpIntent.putExtra("entrance", getBusinessKey());
        return jumpIntent;
    }
}
