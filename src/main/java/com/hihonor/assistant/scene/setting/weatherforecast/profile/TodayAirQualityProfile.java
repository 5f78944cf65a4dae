/*
 * Describes the today-air-quality setting entry. Opening it starts
 * SceneWeatherForecastDetailActivity with entrance "yoyo_todayAirQuality", matching
 * getBusinessKey, so the detail page loads this business's switches. It lists the business,
 * "yoyo_" and card keys plus the launcher and hiboard child switch names. Unlike the destination
 * and rain profiles, it is hidden on any device for which CommonLibTools.isSupportFold is true.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 今日空气质量相关信息配置类
 */
public class TodayAirQualityProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // The new-task flag is needed because the context comes from ContextUtils rather than from
        // a calling activity.
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_todayAirQuality");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        // Fold support alone rules the entry out, whatever SceneUtil.isDeviceSupport would say. On
        // other devices SceneUtil decides.
        if (CommonLibTools.isSupportFold()) {
            return false;
        }
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // todayAirQuality  今日空气质量
        // yoyo_todayAirQuality  今日空气质量
        // card_todayAirQuality  今日空气质量卡片开关
        return Arrays.asList("todayAirQuality", "yoyo_todayAirQuality",
                "card_todayAirQuality",
                SwitchUtils.getChildBoothSwitchName("todayAirQuality",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("todayAirQuality",
                        "hiboard"));
    }

    /**
     * Only the launcher card and negative-screen card channels count toward this entry's overall
     * effect.
     */
    @Override
    public List<String> getBusinessChannelType() {
        // 不带其他参数检测今日空气总的生效
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_todayAirQuality";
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
        return 2131822406;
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
        return "card_todayAirQuality";
    }
}
