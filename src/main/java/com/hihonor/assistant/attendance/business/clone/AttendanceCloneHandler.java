/*
 * Backs up and restores the attendance switches during device cloning. Each instance first creates
 * the business switch; handleQuerySp then exports all switch states through backupSwitch, and
 * handleInsertSp writes restored values back with recoverSwitch and saves the app-suggestion
 * state. Both return early on devices AttendanceUtil reports as unsupported. After recovery,
 * onRecoverComplete pushes every keyed switch's state to the brain trigger before calling the base
 * class, and AttendanceCloneStrategy supplies the URIs.
 */
package com.hihonor.assistant.attendance.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.attendance.business.settings.AttendanceSwitchHelper;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class AttendanceCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "AttendanceCloneHandler";

    {
        // Runs before the constructor body on each instance, so the switch exists before any
        // backup or restore call reaches this handler.
        AttendanceSwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!AttendanceUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        // Switches are restored first, then the app-suggestion state is saved from the same
        // values.
        List<ListTypeItem> switches = AttendanceSwitchHelper.getAllSwitch();
        recoverSwitch(values, switches);
        saveAppSuggestionSwitchState(values, switches);
    }

    /**
     * Example: values holding only yoyo_attendance=true saves true; values with neither key save
     * false; app_suggestion_attendance decides when both are present.
     */
    public final void saveAppSuggestionSwitchState(ContentValues values, List<ListTypeItem> switches){
        LogUtil.info(TAG, "call saveAppSuggestionSwitchState");
        if (values == null || switches == null || switches.size() == 0) {
            LogUtil.info(TAG, "values is null or switches is null");
            return;
        }
        // Falls back to the legacy key when the current one is absent
        boolean attendanceSwitchState = getBoolean(values, "app_suggestion_attendance",
            getBoolean(values, "yoyo_attendance", false));
        AttendanceUtil.saveAppSuggestionSwitchState(attendanceSwitchState);
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new AttendanceCloneStrategy();
    }

    @Override
    public String getBusiness() {
        return "attendance";
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
        if (!AttendanceUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Null means no switch data is exported for this business.
            return null;
        }
        return backupSwitch(uri, AttendanceSwitchHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle extras) {
        // The return inside the lambda skips only that switch; the rest are still sent to the
        // trigger.
        AttendanceSwitchHelper.getAllSwitch().forEach(item -> {
            if(TextUtils.isEmpty(item.getKey())){
                LogUtil.warn(TAG,"onRecoverComplete, key is null");
                return;
            }
            SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.ATTENDANCE_SERVICE_SWITCH",
                    SwitchAbilityUtils.getSwitchStates(item.getKey()),
                    "AttendanceAsm");
        });
        return super.onRecoverComplete(business, extras);
    }

}
