/*
 * Decides, from the platform's MAGIC_SDK_INT value, the display mode and whether the device has a
 * SIM, which retail features apply and which set of business-info config names to load.
 * getConfigList and checkIsSupportYOYOAssistantDemoFeature build on the two version checks, while
 * isSupportDynamic only forwards to YoYoInteractionUtils. Every member is static, and the only
 * state is the two fixed name arrays.
 */
package com.hihonor.assistant.retail.config;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * util of config
 */
public class RetailConfigUtil {
    private static final String TAG = "RetailConfigUtil";
    /**
     * Config names that getConfigList returns when the SDK level is below the function-card
     * threshold; callers receive this array itself, not a copy, so writing into it changes later
     * results.
     */
    private static final String[] BUSINESS_INFO = new String[] {
        "business_info_metro",
        "business_info_attendance",
        "business_info_pay",
        "business_info_express",
        "business_info_movie",
        "business_info_flight"
    };

    /**
     * Config names for devices that pass isSupportFunctionCard, returned in the order listed here.
     */
    private static final String[] BUSINESS_INFO_8_0 = new String[] {
        "business_info_yoyo",
        "business_info_flight_8.0",
        "business_info_metro_8.0",
        "business_info_train_8.0",
        "business_info_taxi_8.0",
        "business_info_pay_8.0",
        "business_info_express_8.0",
        "business_info_repayment_8.0",
        "business_info_takeout_8.0",
        "business_info_video_8.0",
        "business_info_music_8.0",
        "business_info_movie_8.0",
        "business_info_calendar_8.0",
        "business_info_attendance_8.0",
    };

    private RetailConfigUtil() {
    }

    /**
     * check device support func card
     *
     * @return result
     */
    public static boolean isSupportFunctionCard() {
        int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
        LogUtil.info(TAG, "isSupportFunctionCard MAGIC_SDK_INT=%s", sdkVersion);
        // Any level from 38 upward counts, so the levels 40 and 41 that isMagicOS9 accepts also
        // pass here.
        return sdkVersion >= 38;
    }

    /**
     * check whether the system is MagicOS 9.0
     *
     * @return true/false
     */
    public static boolean isMagicOS9() {
        int sdkVersion = Build.VERSION.MAGIC_SDK_INT;
        LogUtil.info(TAG, "isMagicOS9 MAGIC_SDK_INT=%s", sdkVersion);
        // An exact match rather than a lower bound: level 39 or 42 returns false.
        return sdkVersion == 40 || sdkVersion == 41;
    }

    /**
     * demo  inner version  function switch
     *
     * @return true or false
     */
    public static boolean checkIsSupportYOYOAssistantDemoFeature() {
        // Only display mode 0 counts as flat; all three checks run and are logged even when an
        // earlier one has already failed.
        boolean isFlatScreen = (HwFoldScreenManagerEx.getDisplayMode() == 0);
        boolean isPhone = CommonLibTools.isSimDevice();
        boolean isSupport = isMagicOS9();
        boolean result = isSupport && isFlatScreen && isPhone;
        LogUtil.info(
            TAG,
            "checkIsSupportRetail, " + "isFlatScreen:%s, isPhone:%s, isSupport:%s, result:%s",
            isFlatScreen,
            isPhone,
            isSupport,
            result);
        return result;
    }

    /**
     * get config list
     *
     * @return config array
     */
    public static String[] getConfigList() {
        // Picks the list by level: at 38 or higher the 8.0 list, otherwise the older six-name
        // list.
        if (isSupportFunctionCard()) {
            return BUSINESS_INFO_8_0;
        }
        return BUSINESS_INFO;
    }

    /**
     * check whether dynamic display is supported
     *
     * @return true if dynamic is supported
     */
    public static boolean isSupportDynamic() {
        return YoYoInteractionUtils.isSupportDynamic();
    }
}
