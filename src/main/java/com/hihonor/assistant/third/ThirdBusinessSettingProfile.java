/*
 * Describes the third-party business entry in the settings screen to the settings framework. It
 * covers device support, its title and subtitle resources, the activity to open, its group,
 * position and card, and the values written to global settings.
 */
package com.hihonor.assistant.third;

import androidx.annotation.Nullable;
import com.hihonor.assistant.R;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.third.activity.ThirdBusinessActivity;
import com.hihonor.assistant.third.utils.ThirdHelper;

import java.util.Arrays;
import java.util.List;

public class ThirdBusinessSettingProfile implements SettingProfileInterface {
    private static final String GROUP_KEY = "IntelligentRecommendation";
    private static final String BUSINESS_NAME = "third_business";
    private static final int BUSINESS_POSITION = 1000;

    @Override
    public boolean isDeviceSupport() {
        // The entry is offered only where ThirdHelper reports the device as supported.
        return ThirdHelper.isDeviceSupport();
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_third_business_title;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.settings_third_business_subtitle;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public String getJumpTargetPage() {
        return ThirdBusinessActivity.class.getName();
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Contains the business name, the same key returned by getBusinessKey and the same card id
        // returned by supportCard.
        return Arrays.asList(BUSINESS_NAME, "yoyo_third_business", "card_third_business");
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_third_business";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_third_business";
    }

    @Override
    public int getAIAbilityLevel() {
        return 1;
    }

    @Override
    public float getNeedAgreeVersion() {
        // The agreement version this entry reports to the framework.
        return 5.0f;
    }

    @Override
    public int getPosition() {
        // Fixed at 1000 through BUSINESS_POSITION.
        return BUSINESS_POSITION;
    }
}
