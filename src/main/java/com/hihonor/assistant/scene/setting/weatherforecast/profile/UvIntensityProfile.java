/*
 * Describes the UV-intensity setting to the settings framework. It gives the yoyo_uvIntensity
 * business switch, five related settings keys, the launcher and negative-screen card channels, and
 * an explicit intent to the weather forecast detail page. It matches the tomorrow-weather profile
 * except that device support is also refused on foldable devices. Values are fixed or built from
 * fixed strings, so no state is kept.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.profile;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.scene.setting.weatherforecast.SceneWeatherForecastDetailActivity;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 紫外线
 */
public class UvIntensityProfile implements SettingProfileInterface {
    @Override
    public String getBusinessKey() {
        return "yoyo_uvIntensity";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // These are the same five keys as in the other weather profiles, built from the bare name
        // uvIntensity: plain, yoyo_, card_, then the launcher and hiboard booth names.
        return Arrays.asList("uvIntensity", "yoyo_uvIntensity",
            "card_uvIntensity",
            SwitchUtils.getChildBoothSwitchName("uvIntensity", "launcher"),
            SwitchUtils.getChildBoothSwitchName("uvIntensity", "hiboard"));
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public boolean isDeviceSupport() {
        // Foldable devices are excluded first, so SceneUtil.isDeviceSupport is consulted only when
        // CommonLibTools.isSupportFold returns false.
        if (CommonLibTools.isSupportFold()) {
            return false;
        }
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
        return "card_uvIntensity";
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
        return R.string.common_TitleUVIntensity;
    }

    @Override
    public String getJumpTargetPage() {
        return SceneWeatherForecastDetailActivity.class.getName();
    }

    @Nullable
    @Override
    public Intent getJumpTargetIntent() {
        // Builds a fresh intent aimed by class name at the page from getJumpTargetPage, in a new
        // task, with the entrance extra set to yoyo_uvIntensity.
        Intent jumpIntent = new Intent();
        jumpIntent.setClassName(ContextUtils.getContext(), getJumpTargetPage());
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        jumpIntent.putExtra("entrance", getBusinessKey());
        return jumpIntent;
    }
}
