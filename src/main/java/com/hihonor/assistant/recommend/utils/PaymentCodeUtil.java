/*
 * Decides whether the device can offer the payment-code feature, and keeps the payment business
 * switches in step with stored state. isDeviceSupport checks SIM capability first, then the system
 * version, and only then falls back to a support flag kept in the payment-code key-value store. It
 * returns both the verdict and the flag it used. handleSettingUpdate and resetBusinessSwitch each
 * have PaymentSwitchHelper build the business switches before reading them back, and that order
 * must be kept.
 */
package com.hihonor.assistant.recommend.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.recommend.activity.PaymentSwitchHelper;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.List;

public class PaymentCodeUtil {
    public static final String TAG = "PaymentCodeUtil";

    public static final String MIN_VALID_VERSION = "7.0";

    public static final String SUPPORT_YES = "yes";

    public static final String SUPPORT_NO = "no";

    public static final String SUPPORT_UNKNOWN = "unknown";

    /**
     * judge device valid or not
     * @return pair<boolean, support flag>
     */
    public static Pair<Boolean, String> isDeviceSupport() {
        // Non-SIM devices are rejected before any version or stored flag is examined, so the empty
        // second element means no flag was consulted.
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.warn(TAG, "not sim device");
            return Pair.create(false, "");
        }

        // A passing version check wins outright, also with an empty flag, so the stored flag
        // matters only on devices that fail it.
        if (isVersionValid()) {
            LogUtil.info(TAG, "version valid >= " +MIN_VALID_VERSION);
            return Pair.create(true, "");
        }
        String supportFlag = PaymentCodeMmKvManager.getInstance().decodeString("rePaySupportFlag");
        if (TextUtils.isEmpty(supportFlag)) {
            LogUtil.info(TAG, "support unknown");
            supportFlag = SUPPORT_UNKNOWN;
        }
        LogUtil.info(TAG, "supportFlag: " + supportFlag);
        // Only an exact "yes" counts as supported: stored "no" gives (false, "no"), and nothing
        // stored gives (false, "unknown").
        return Pair.create(TextUtils.equals(SUPPORT_YES, supportFlag), supportFlag);
    }

    public static boolean isVersionValid() {
        return RomUtil.compareMagicVersion(35);
    }


    /**
     * The older recommendation flag defaults to true when it was never stored, so the payment-code
     * switch is checked unless that flag was explicitly turned off.
     */
    public static void handleSettingUpdate() {
        PaymentSwitchHelper.createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        List<ListTypeItem> switches = PaymentSwitchHelper.getAllSwitch();

        boolean isOldOpen = RecommendLocalCache.getInstance().decodeBoolean(RecommendConstantUtil.YOYO_RECOMMEND_PAYMENT_CODE, true);
        LogUtil.info(TAG, "old status: " + isOldOpen);
        if (isOldOpen) {
            switchAbilityUtils.checkStateAndChangeSwitch(switches, RecommendConstantUtil.YOYO_PAYMENT_CODE_SWITCH, null, RecommendConstantUtil.MULTI_DEVICE_CARD_SET);
        }
    }

    public static void resetBusinessSwitch() {
        PaymentSwitchHelper.createBusinessSwitch();
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        List<ListTypeItem> switches = PaymentSwitchHelper.getAllSwitch();
        // Every switch built above is passed with false.
        switchAbilityUtils.handleBusinessStatesChange(switches, false);
    }

    public static void saveSwitchState(String entity, boolean isOpen) {
        // This writes to the common store, not the payment-code store that isDeviceSupport reads.
        CommMmKvManager.getInstance().encode(entity, isOpen);
        LogUtil.info(TAG, "saveSwitchState key " + entity + " isOpen " + isOpen);
    }
}
