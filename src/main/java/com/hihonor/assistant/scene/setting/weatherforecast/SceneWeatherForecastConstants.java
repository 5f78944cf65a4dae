package com.hihonor.assistant.scene.setting.weatherforecast;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气常量信息
 *
 */
public interface SceneWeatherForecastConstants {
    /**
     * Each feature's names are a prefix plus its page name. For "uvIntensity" the business switch
     * is "yoyo_uvIntensity" and the card switch is "card_uvIntensity".
     */
    String BUSINESS_PREFIX = "yoyo_"; // 业务开关名称固定前缀
    String CARD_SET_PREFIX = "card_"; // 卡片 前缀
    String NOTIFICATION_SHORT_TERM_RAIN_AND_SNOW_SWITCH_NAME = "notification"; // 短时雨雪提醒通知开关名称

    // 我的目的地开关名称
    String SWITCH_DESTINATION_WEATHER = "yoyo_destinationWeather"; // 我的目的地 业务开关名称
    String CARD_DESTINATION_WEATHER = "card_destinationWeather"; // 卡片 最终开关名称 卡片-开关X
    String DESTINATION_WEATHER = "destinationWeather"; // 我的目的地 分页面名称
    /**
     * Page indices run from 1000 to 1006, one per feature. The "other" group has no index.
     */
    int TYPE_PREFERENCE_DESTINATION_WEATHER = 1000; // 我的目的地 分页面 索引
    // 短时雨雪提醒开关名称
    String SWITCH_SHORT_TERM_RAIN_AND_SNOW = "yoyo_shortTermRainAndSnow"; // 短时雨雪提醒 业务开关名称
    String CARD_SHORT_TERM_RAIN_AND_SNOW = "card_shortTermRainAndSnow"; // 卡片 最终开关名称 卡片-开关X
    String SHORT_TERM_RAIN_AND_SNOW = "shortTermRainAndSnow"; // 短时雨雪提醒 分页面名称
    int TYPE_PREFERENCE_SHORT_TERM_RAIN_AND_SNOW = 1001; // 短时雨雪提醒分页面索引
    // 清晨天气预报开关名称
    String SWITCH_TOMORROW_WEATHER = "yoyo_tomorrowWeather"; // 清晨天气预报 业务开关名称
    String CARD_TOMORROW_WEATHER = "card_tomorrowWeather"; // 卡片 最终开关名称 卡片-开关X
    String TOMORROW_WEATHER = "tomorrowWeather"; // 清晨天气预报 分页面名称
    int TYPE_PREFERENCE_TOMORROW_WEATHER = 1002; // 清晨天气预报 分页面索引
    // 每日紫外线强度开关名称
    String SWITCH_UV_INTENSITY = "yoyo_uvIntensity"; // 每日紫外线强度 业务开关名称
    String CARD_UV_INTENSITY = "card_uvIntensity"; // 卡片 最终开关名称 卡片-开关X
    String UV_INTENSITY = "uvIntensity"; // 每日紫外线强度 分页面名称
    int TYPE_PREFERENCE_UV_INTENSITY = 1003; // 每日紫外线强度 分页面索引
    // 空气质量开关名称
    String SWITCH_TODAY_AIR_QUALITY = "yoyo_todayAirQuality"; // 空气质量 业务开关名称
    String CARD_TODAY_AIR_QUALITY = "card_todayAirQuality"; // 卡片 最终开关名称 卡片-开关X
    String TODAY_AIR_QUALITY = "todayAirQuality"; // 空气质量  分页面名称
    int TYPE_PREFERENCE_TODAY_AIR_QUALITY = 1004; // 空气质量 分页面索引
    // 穿衣建议开关名称
    String SWITCH_TODAY_DRESSING_ADVICE = "yoyo_todayDressingAdvice"; // 穿衣建议 业务开关名称
    String CARD_TODAY_DRESSING_ADVICE = "card_todayDressingAdvice"; // 卡片 最终开关名称 卡片-开关X
    String TODAY_DRESSING_ADVICE = "todayDressingAdvice"; // 穿衣建议 分页面名称
    int TYPE_PREFERENCE_TODAY_DRESSING_ADVICE = 1005; // 穿衣建议 分页面索引
    // 自然灾害预警开关名称
    String SWITCH_WEATHER_WARNING = "yoyo_weatherWarning"; // 自然灾害预警 业务开关名称
    String CARD_WEATHER_WARNING = "card_weatherWarning"; // 卡片 最终开关名称 卡片-开关X
    String WEATHER_WARNING = "weatherWarning"; // 自然灾害预警 分页面名称
    int TYPE_PREFERENCE_WEATHER_WARNING = 1006; // 自然灾害预警 分页面索引
    // 天气场景 其他开关名称
    String SWITCH_WEATHER_FORECAST_OTHER = "yoyo_weatherForecast_other"; // 天气场景 其他 业务开关名称
    String CARD_WEATHER_FORECAST_OTHER = "card_weatherForecast_other"; // 卡片 最终开关名称 卡片-开关X
    String WEATHER_FORECAST_OTHER = "weatherForecast_other"; // 天气场景 其他 分页面名称
    String YOYO_ALL_SWITCH = "yoyo_weatherForecast_all"; // 天气场景 总开关名称
    String WEATHER_OTC = "weatherForecast_otc";

    class ItemConstants {
        /**
         * Tags that open the detail page from the main weather page. The "other", all and otc
         * switches are left out, so clicks on them are only logged.
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            // Filled once when the class loads. Adding a feature here makes its row open the
            // detail page.
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_DESTINATION_WEATHER);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_SHORT_TERM_RAIN_AND_SNOW);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_TOMORROW_WEATHER);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_UV_INTENSITY);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_TODAY_AIR_QUALITY);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_TODAY_DRESSING_ADVICE);
            HOME_TAG_LIST.add(SceneWeatherForecastConstants.SWITCH_WEATHER_WARNING);
        }

    }
}
