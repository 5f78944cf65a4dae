/*
 * Settings profile that describes the payment code feature to the settings framework: its business
 * key, card type, channels, required agreement version, position, titles, settings keys and group.
 * Device support comes from PaymentCodeUtil.isDeviceSupport, using only the boolean half of the
 * returned pair. Opening the entry targets PaymentSettingActivity by its class name.
 */
package com.hihonor.assistant.recommend;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.recommend.activity.PaymentSettingActivity;
import com.hihonor.assistant.recommend.utils.PaymentCodeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PaymentCode SettingProfile
 *
 */
public class PaymentCodeSettingProfile implements SettingProfileInterface {
    public static final int POSITION = 600;
    public static final int GROUP_POSITION = 200;
    /**
     * Group key reported by groupKey. It goes out together with groupPosition 200 and the group
     * title resource.
     */
    public static final String GROUP_KEY = "HandyLive";

    public static final int GROUP_NAME_RES_ID = R.string.yoyo_handy_setting_group_title;

    @Override
    public boolean isDeviceSupport() {
        Pair<Boolean, String> isSupport = PaymentCodeUtil.isDeviceSupport();
        // The String half of the pair is ignored here, although RecommendPlugin checks it against
        // empty or "no".
        return isSupport.first;
    }

    @Override
    @Nullable
    public String supportCard() {
        return "card_payment";
    }

    @Override
    public String getBusinessKey() {
        return "yoyo_paymentCode";
    }

    @Override
    public List<String> getBusinessChannelType() {
        // A new mutable list is built on each call, so a caller that changes it does not affect
        // later results.
        return new ArrayList<>(
                Arrays.asList("appSuggestion", "multipleDevice"));
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5;
    }

    @Override
    public int getPosition() {
        return POSITION;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public int getTitleResId() {
        /** 设置页字段 **/
        return R.string.yoyo_paymentcode_business;
    }

    @Override
    public int getSubTitleResId() {
        /** 设置页字段 **/
        return R.string.yoyo_paymentcode_business;
    }

    @Override
    public String getJumpTargetPage() {
        return PaymentSettingActivity.class.getName();
    }

    @Override
    @Nullable
    public List<String> getSettingsValues() {
        // Four settings keys. The second one equals the value returned by getBusinessKey.
        return Arrays.asList("payment", "yoyo_paymentCode", "multi_device_card_set_payment",
                "app_suggestion_recommend_payment");
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }
}
