/*
 * Describes the weather card's settings entry: it registers the "weatherCard" and
 * "yoyo_weatherCard" values, asks for settings to be written globally, and supplies its switch
 * list from WeatherSwitchHelper, building that list on first request.
 */
package com.hihonor.assistant.weathercard.support;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class WeatherSettingProfile implements SettingProfileInterface {
    public static final String TAG = "WeatherSettingProfile";

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Nullable
    @Override
    public String getJumpTargetPage() {
        return null;
    }

    @Override
    public List<String> getSettingsValues() {
        // 需要注册主开关及第三方连能
        return Arrays.asList("weatherCard", "yoyo_weatherCard");
    }

    @Override
    public int getPosition() {
        return 100;
    }

    @Override
    public int getSubTitleResId() {
        return 0;
    }

    @Override
    public List<ListTypeItem> getAllSwitch() {
        //在此动态组装开关数据
        LogUtil.info(TAG, "getAllSwitch");
        WeatherSwitchHelper.createBusinessSwitch();
        // Returns the helper's shared static list itself, so its entries are the same objects the
        // message receiver works on.
        return WeatherSwitchHelper.getAllSwitch();
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        // 是否需要写入全局开关
        return true;
    }

    /**
     * Matches the attention ability level of 2 set on both switches in WeatherSwitchHelper.
     */
    @Override
    public int getAIAbilityLevel() {
        // 业务支持的AI能力
        return 2;
    }

    @Override
    public String getBusinessKey() {
        // Same key as the main switch name and the message receiver's business key.
        return "yoyo_weatherCard";
    }
}
