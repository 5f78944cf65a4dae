/*
 * Describes the destination-weather setting entry to the settings framework. Opening the entry
 * starts SceneWeatherForecastDetailActivity with entrance "yoyo_destinationWeather". That is the
 * same string getBusinessKey returns, so the detail page loads this business's switches. The entry
 * also lists the setting keys tied to it and the two card channels checked for its overall effect.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Destination weather related information configuration class
 */
public class DestinationWeatherProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // The context comes from ContextUtils rather than from a calling activity. Starting an
        // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent();
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_destinationWeather");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // destinationWeather 目的地天气
        // yoyo_destinationWeather  目的地天气
        // card_destinationWeather  目的地天气卡片开关
        return Arrays.asList("destinationWeather", "yoyo_destinationWeather",
                "card_destinationWeather",
                SwitchUtils.getChildBoothSwitchName("destinationWeather",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("destinationWeather",
                        "hiboard"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        // 不带其他参数检测目的地天气总的生效
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_destinationWeather";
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
        return 2131822303;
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
        // Same string as the card key in getSettingsValues.
        return "card_destinationWeather";
    }
}
