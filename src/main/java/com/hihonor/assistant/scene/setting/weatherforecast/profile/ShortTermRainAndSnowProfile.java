/*
 * Describes the short-term rain and snow setting entry. Opening it starts
 * SceneWeatherForecastDetailActivity with entrance "yoyo_shortTermRainAndSnow", which matches
 * getBusinessKey, so that page shows this business's switches. Besides the usual business, card
 * and child booth keys, it also lists the notification switch name. When that notification switch
 * changes, the detail page stores a record time for it.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastSwitchHelper;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 短时雨雪相关信息配置类
 */
public class ShortTermRainAndSnowProfile implements SettingProfileInterface {

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        Intent intent = new Intent();
        // The context comes from ContextUtils rather than from a calling activity, which is why
        // the new-task flag is set.
        intent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entrance", "yoyo_shortTermRainAndSnow");
        return intent;
    }

    @Override
    public boolean isDeviceSupport() {
        return SceneUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // shortTermRainAndSnow 短时雨雪
        // yoyo_shortTermRainAndSnow   短时雨雪
        // card_shortTermRainAndSnow  短时雨雪卡片开关
        return Arrays.asList("shortTermRainAndSnow", "yoyo_shortTermRainAndSnow",
                "card_shortTermRainAndSnow",
                SwitchUtils.getChildBoothSwitchName("shortTermRainAndSnow",
                        "launcher"),
                SwitchUtils.getChildBoothSwitchName("shortTermRainAndSnow",
                        "hiboard"),
                SceneWeatherForecastSwitchHelper
                        .getNotifyCationNameByBusiness("shortTermRainAndSnow"));
    }

    @Override
    public List<String> getBusinessChannelType() {
        // 不带其他参数检测短时雨雪总的生效
        return Arrays.asList("launcherCard",
                "negativeScreenCard");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_shortTermRainAndSnow";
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
        return 2131822390;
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
        return "card_shortTermRainAndSnow";
    }
}
