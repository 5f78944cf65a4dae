/*
 * Saves, switches off and later restores the calendar switches when the calendar app is removed or
 * installed again. Switch changes go through calls to the switch state content provider. Backed-up
 * states are kept in service preferences under key_backup_ plus the switch key, and restoring
 * reads back what a backup wrote. Restoring is gated first on the user agreement and then on the
 * saved main switch; when either check fails, the card service switch is turned off instead.
 */
package com.hihonor.assistant.calendar.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.calendar.CalendarBusinessHelper;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

public class CalendarUtil {
    public static final String TAG = "CalendarUtil";

    public static boolean isDeviceSupport() {
        return CommonLibTools.isInstallApp("com.hihonor.calendar", 0L);
    }

    public static boolean queryAgreement(Context context) {
        Bundle bundle = null;
        try {
            // An IllegalArgumentException from the provider call leaves the bundle null, which is
            // then reported as no agreement.
            bundle = context.getContentResolver().call(
                Uri.parse("content://com.hihonor.assistant.switchstate"),
                "queryAgreement", CalendarConstants.BUSINESS_TYPE_CALENDAR,
                new Bundle());
        } catch (IllegalArgumentException e) {
            LogUtil.info(TAG, "queryAgreement IllegalArgumentException");
        }
        if (bundle == null) {
            LogUtil.info(TAG, "queryAgreement result is null");
            return false;
        }
        return bundle.getBoolean("state");
    }

    public static boolean isSubSwitchOpen(String key) {
        return SwitchDataManager.getInstance().querySwitchState(key);
    }

    public static void backupAndCloseBusinessSwitch() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "backupAndCloseBusinessSwitch context is null");
            return;
        }
        // 备份子开关
        CalendarBusinessHelper.createBusinessSwitch();
        CalendarBusinessHelper.getAllSwitch().forEach(switchItem -> {
            // Each switch's current state is stored under the backup prefix; a key such as
            // card_calendar would be saved as key_backup_card_calendar.
            SharePreferenceUtil.putBooleanServicePro(
                CalendarConstants.KEY_BACKUP_PREFIX + switchItem.getKey(),
                isSubSwitchOpen(switchItem.getKey()));
        });
        // 关闭主开关
        Bundle bundle = new Bundle();
        // The backup loop runs before this step, so the saved states are the ones from before the
        // main switch is turned off.
        bundle.putString(CalendarConstants.KEY, CalendarConstants.YOYO_CALENDAR_SWITCH);
        bundle.putString("state", "0");
        context.getContentResolver().call(Uri.parse("content://com.hihonor.assistant.switchstate"),
            "changeSwitchStateEvent", "", bundle);
    }

    public static void recoverBusinessSwitch() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "recoverBusinessSwitch context is null");
            return;
        }
        // queryAgreement，协议关闭，关闭服务卡片开关
        if (!queryAgreement(context)) {
            LogUtil.info(TAG, "recoverBusinessSwitch queryAgreement false");
            SwitchAbilityUtils.callBrainTrigger(CalendarConstants.CALENDAR_CARD_SERVICE_TRIGGER,
                false, "");
            return;
        }
        // 总开关未开启，关闭服务卡片开关
        if (!SharePreferenceUtil.getBooleanServicePro(
            CalendarConstants.KEY_BACKUP_PREFIX + CalendarConstants.YOYO_CALENDAR_SWITCH)) {
            SwitchAbilityUtils.callBrainTrigger(CalendarConstants.CALENDAR_CARD_SERVICE_TRIGGER,
                false, "");
            return;
        }
        // 恢复子开关
        CalendarBusinessHelper.createBusinessSwitch();
        CalendarBusinessHelper.getAllSwitch().forEach(switchItem -> {
            boolean isOpen = SharePreferenceUtil.getBooleanServicePro(
                CalendarConstants.KEY_BACKUP_PREFIX + switchItem.getKey());
            Bundle bundle = new Bundle();
            bundle.putString(CalendarConstants.KEY, switchItem.getKey());
            // Each switch is sent as 1 when its saved value is true and 0 otherwise, the same
            // encoding used when closing the main switch.
            bundle.putString("state", isOpen ? "1" : "0");
            context.getContentResolver().call(
                Uri.parse("content://com.hihonor.assistant.switchstate"),
                "changeSwitchStateEvent", "", bundle);
        });
        // 按卡片子开关状态同步服务卡片开关
        SwitchAbilityUtils.callBrainTrigger(CalendarConstants.CALENDAR_CARD_SERVICE_TRIGGER,
            isSubSwitchOpen(CalendarConstants.WIDGET_CALENDAR_SWITCH), "");
    }
}
