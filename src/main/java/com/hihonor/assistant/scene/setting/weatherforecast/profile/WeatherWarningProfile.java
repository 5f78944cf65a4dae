/*
 * Describes the weather-warning setting to the settings framework. It gives its business switch
 * key, the settings keys it owns, the channels it appears on and the intent that opens the weather
 * forecast detail page. Unlike the tomorrow-weather and UV profiles, it adds a notification
 * channel, and its keys include a notification switch name from SceneWeatherForecastSwitchHelper.
 * Every method returns fixed values or ones built from fixed strings, so the calls need no order.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 气象预警
 */
public class WeatherWarningProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_weatherWarning";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // There are six keys. The first five follow the usual pattern, including the hiboard booth
        // entry derived from the "weatherWarning" name. The last is the notification switch name
        // for "weatherWarning".
        return Arrays.asList("weatherWarning", "yoyo_weatherWarning",
            "card_weatherWarning",
            SwitchUtils.getChildBoothSwitchName("weatherWarning", "launcher"),
            SwitchUtils.getChildBoothSwitchName("weatherWarning", "hiboard"),
            SceneWeatherForecastSwitchHelper.getNotifyCationNameByBusiness("weatherWarning"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        // Support depends only on SceneUtil, with no foldable exclusion as in the UV profile.
        return SceneUtil.isDeviceSupport();
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The third channel, notification, pairs with the notification switch key added at the end
        // of getSettingsValues.
        return Arrays.asList("launcherCard", "negativeScreenCard", "notification");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Nullable
    @Override
    public String supportCard() {
        // The card key matches the card_ entry listed in getSettingsValues.
        return "card_weatherWarning";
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
        return R.string.weather_warning_profile_subtitle;
    }

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent jumpIntent = new Intent();
        // Opens in a new task and passes yoyo_weatherWarning as the entrance extra, in the same
        // way as the other forecast profiles.
        jumpIntent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpIntent.putExtra("entrance", getBusinessKey());
        return jumpIntent;
    }
}
