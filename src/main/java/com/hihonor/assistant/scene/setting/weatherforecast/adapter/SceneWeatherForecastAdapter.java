/*
 * Builds the weather-forecast settings adapter by walking
 * SceneWeatherForecastSwitchHelper.WEATHER_KEY_MAP. It registers one PreferenceDelegate for each
 * key whose value is Boolean.TRUE, using the view type getTypeByKey gives for that key.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastSwitchHelper;
import com.hihonor.assistant.scene.setting.weatherforecast.adapter.delegate.PreferenceDelegate;

import java.util.Iterator;

/**
 * Scene setting weather forecast adapter
 */
public class SceneWeatherForecastAdapter extends SettingAdapter {
    public SceneWeatherForecastAdapter() {
        Iterator iterator = SceneWeatherForecastSwitchHelper.WEATHER_KEY_MAP.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Keys mapped to false or null get no delegate. Registration follows the map's
            // iteration order.
            if (Boolean.TRUE.equals(SceneWeatherForecastSwitchHelper.WEATHER_KEY_MAP.get(key))) {
                addDelegate(new PreferenceDelegate(SceneWeatherForecastSwitchHelper.getTypeByKey(key)));
            }
        }
    }
}
