/*
 * Opens the app screen that matches a charge card's device, or the system power-manager screen.
 * jumpToThirdApp reports the click and then chooses a route by the card's device type code.
 * Earphones open a deep link or an explicit shortcut component, watches and bracelets open a
 * device-detail deep link, and rings open a health detail deep link. Each route builds its Intent
 * from the card's extra value, adds NEW_TASK as needed for a start from a non-Activity context,
 * and logs instead of throwing when no activity can handle the Intent.
 */
package com.hihonor.assistant.charge.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.aipluginengine.pdk.utils.terminal.AppUtil;
import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.reporter.ChargeEventReporter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Charge Jump Util
 */
public class ChargeJumpUtil {
    public static final String TAG = "ChargeJumpUtil";
    /**
     * Action and extra keys used only by the shortcut route in earphoneJump.
     */
    public static final String SHORTCUT_ACTION = "magichome.action.shortcut";
    public static final String SHORTCUT_KEY_STARTPLUGIN = "start_plugin_from_shortcut";
    public static final String SHORTCUT_KEY_NODEID = "nodeId";
    public static final String SHORTCUT_KEY_DEVTYPE = "devType";

    /**
     * 跳转第三方应用
     */
    public static void jumpToThirdApp(ChargeCardData.ChargeCardInfos chargeCardInfos) {
        LogUtil.info(TAG, "jumpToThirdApp");
        if (chargeCardInfos == null) {
            return;
        }
        // The click is reported before the switch, so an unknown device type is still reported but
        // opens nothing.
        ChargeEventReporter.reportClickEvent(chargeCardInfos.getDeviceType());
        switch (chargeCardInfos.getDeviceType()) {
            case ChargeConstant.DeviceType.EARPHONE:
                earphoneJump(chargeCardInfos);
                break;
            case ChargeConstant.DeviceType.BRACELET:
            case ChargeConstant.DeviceType.WATCH:
                watchJump(chargeCardInfos);
                break;
            case ChargeConstant.DeviceType.RING:
                healthDetailJump(chargeCardInfos);
                break;
            default:
        }
    }

    /**
     * Treats the card's extra as the device id and appends it to WATCH_JUMP_SPORTS_HEALTH; a null
     * extra becomes the text "null" through string concatenation.
     */
    public static void watchJump(ChargeCardData.ChargeCardInfos chargeCardInfos) {
        try {
            String deviceId = chargeCardInfos.getExtra();
            LogUtil.info(TAG, "watchJump, watch jump to sports health app");
            Intent watchIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ChargeConstant.WATCH_JUMP_SPORTS_HEALTH + deviceId));
            watchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            watchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(watchIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error(TAG, "watchJump, No Activity found to handle Intent");
        }
    }

    /**
     * Same as watchJump except for the JUMP_HEALTH_DETAIL_DEEPLINK prefix; jumpToThirdApp uses it
     * for rings.
     */
    public static void healthDetailJump(ChargeCardData.ChargeCardInfos chargeCardInfos) {
        try {
            String deviceId = chargeCardInfos.getExtra();
            LogUtil.info(TAG, "jump to health detail, deviceType: %d", chargeCardInfos.getDeviceType());
            Intent watchIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ChargeConstant.JUMP_HEALTH_DETAIL_DEEPLINK + deviceId));
            watchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            watchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(watchIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error(TAG, "watchJump, No Activity found to handle Intent");
        }
    }

    /**
     * Treats the card's extra as a node id; the route is chosen by a metadata value declared by
     * the target package.
     */
    public static void earphoneJump(ChargeCardData.ChargeCardInfos chargeCardInfos) {
        try {
            String nodeId = chargeCardInfos.getExtra();
            Intent earphoneIntent = new Intent();
            // An empty Optional becomes "", which fails the comparison and selects the shortcut
            // route; only the value "1" selects the deep link.
            boolean supportJumpValue = AppUtil.getMetaData(ContextUtils.getContext(),
                    ChargeConstant.EARPHONE_JUMP_MAGICHOME_PKG,
                    ChargeConstant.METADATA_KEY_SUPPORT_MAGICHOME_JUMP_BY_DEEPLINK).orElse("")
                    .equals(ChargeConstant.SUPPORT_MAGICHOME_JUMP_BY_DEEPLINK);
            // 走 deeplink 跳转
            if (supportJumpValue) {
                earphoneIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ChargeConstant.EARPHONE_JUMP_MAGICHOME_DEEPLINK + nodeId));
                LogUtil.info(TAG, "earphoneJump by deeplink");
            } else {
                // Shortcut route: an explicit component with the shortcut action, the default
                // category and three extras, including the node id and a fixed devType.
                ComponentName earphoneName = new ComponentName(ChargeConstant.EARPHONE_JUMP_MAGICHOME_PKG,
                        ChargeConstant.EARPHONE_JUMP_MAGICHOME_CLASS);
                earphoneIntent.setAction(SHORTCUT_ACTION);
                earphoneIntent.addCategory(Intent.CATEGORY_DEFAULT);
                earphoneIntent.putExtra(SHORTCUT_KEY_STARTPLUGIN, true);
                earphoneIntent.putExtra(SHORTCUT_KEY_NODEID, nodeId);
                earphoneIntent.putExtra(SHORTCUT_KEY_DEVTYPE, "082");
                earphoneIntent.setComponent(earphoneName);
                LogUtil.info(TAG, "earphoneJump by shortcut");
            }
            // setFlags replaces any flags already on either Intent with exactly these two.
            earphoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextUtils.getContext().startActivity(earphoneIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error(TAG, "earphoneJump, No Activity found to handle Intent");
        }
    }

    /**
     * 跳转系统电池管理
     */
    public static void jumpToSystemPowerManager() {
        // Implicit Intent identified only by its action; if no activity handles it, the failure is
        // only logged.
        try {
            LogUtil.info(TAG, "jumpToSystemPowerManager");
            Intent powerIntent = new Intent(ChargeConstant.ACTION_POWER_MANAGER_CENTER);
            powerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ContextUtils.getContext().startActivity(powerIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            LogUtil.error(TAG, "jumpToSystemPowerManager, No Activity found to handle Intent");
        }
    }
}
