/*
 * Describes the top-level weather-forecast entry of the personal center. Unlike the per-business
 * profiles, it opens SceneWeatherForecastActivity by class name and supplies no custom intent, so
 * no entrance extra is set. It places itself in a settings group at group position 700 and entry
 * position 100. Its settings keys are "weatherForecast" and "yoyo_weatherForecast".
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Personal Center - weather forecast yoyo related information configuration class
 */
public class SceneWeatherForecastProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastActivity.class.getName();
    }

    @Override
    public String groupKey() {
        // In child mode the entry gets an empty group key instead of the "system" group.
        return SceneUtil.isChildMode() ? "" : "system";
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        return Arrays.asList("weatherForecast", "yoyo_weatherForecast");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_weatherForecast";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getSubTitleResId() {
        return 2131822433;
    }

    @Override
    public int getTitleResId() {
        return 2131822432;
    }

    @Override
    public int groupNameResId() {
        return 2131823658;
    }

    @Override
    public int groupPosition() {
        return 700;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Nullable
    @Override
    public String supportCard() {
        // Card key for the whole weather forecast, separate from the per-business card keys.
        return "card_weatherForecast";
    }
}
