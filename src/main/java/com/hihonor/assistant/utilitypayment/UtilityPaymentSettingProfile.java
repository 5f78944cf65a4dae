/*
 * Describes the utility payment business to the settings framework using fixed values. These cover
 * its group ("HandyLive", position 200), its own position 700, title and subtitle strings, layout
 * type, supported card, channel types and the settings keys it owns. Opening the entry targets
 * UtilityPaymentBusinessActivity, and device support is decided by
 * UtilityPaymentUtil.isDeviceSupport.
 */
package com.hihonor.assistant.utilitypayment;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * setting profile
 */
public class UtilityPaymentSettingProfile implements SettingProfileInterface {
    public static final int GROUP_POSITION = 200;
    public static final String GROUP_KEY = "HandyLive";
    /**
     * The group name reuses the title string, so the group and the entry show the same text.
     */
    public static final int GROUP_NAME_RES_ID = R.string.utility_payment_setting_name;
    public static final int POSITION_UTILITY_PAYMENT = 700;

    @Override
    public String getJumpTargetPage() {
        return UtilityPaymentBusinessActivity.class.getName();
    }

    @Override
    public boolean isDeviceSupport() {
        return UtilityPaymentUtil.isDeviceSupport();
    }

    @Nullable
    @Override
    public String supportCard() {
        return "card_utilityPayment";
    }

    @Nullable
    @Override
    public List<String> getSettingsValues() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. The
        // list includes the business key and the notification channel value used by the business
        // activity.
        return Arrays.asList(
                "utilityPayment",
                "yoyo_utilityPayment",
                "launcher_card_set_utilityPayment",
                "hiboard_card_set_utilityPayment",
                "notification_utilityPayment");
    }

    @Override
    public List<String> getBusinessChannelType() {
        // The result is wrapped in a new ArrayList, so unlike getSettingsValues the caller can
        // resize it.
        return new ArrayList<>(Arrays.asList("negativeScreenCard",
                "launcherCard"));
    }

    @Override
    public int getAIAbilityLevel() {
        return 2;
    }

    @Override
    public String getBusinessKey() {
        // This matches the key that UtilityPaymentBusinessActivity returns.
        return "yoyo_utilityPayment";
    }

    @Override
    public int getLayoutType() {
        return 6;
    }

    @Override
    public float getNeedAgreeVersion() {
        return 5.0F;
    }

    @Override
    public int getPosition() {
        return POSITION_UTILITY_PAYMENT;
    }

    @Override
    public int getSubTitleResId() {
        return R.string.settings_utility_payment_recognition_agree_content;
    }

    @Override
    public int getTitleResId() {
        return R.string.utility_payment_setting_name;
    }

    @Override
    public String groupKey() {
        return GROUP_KEY;
    }

    @Override
    public int groupNameResId() {
        return GROUP_NAME_RES_ID;
    }

    @Override
    public int groupPosition() {
        return GROUP_POSITION;
    }

    @Override
    public boolean isWrittenToSettingsGlobal() {
        return true;
    }
}
