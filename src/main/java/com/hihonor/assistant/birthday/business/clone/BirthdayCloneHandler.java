/*
 * Backs up and restores the birthday switches through the clone framework, which calls this
 * handler. The constructor registers the business switch, and the query and insert calls back up
 * and restore every birthday switch. After a restore, each switch's state is sent to the brain.
 */
package com.hihonor.assistant.birthday.business.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.birthday.business.settings.BirthdaySwitchHelper;
import com.hihonor.assistant.birthday.utils.BirthdayUtils;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * BirthdayCloneHandler
 */
public class BirthdayCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "BirthdayCloneHandler";
    public Context mContext = ContextUtils.getContext();

    public BirthdayCloneHandler() {
        // The switch is registered before any backup or restore call runs, so getAllSwitch has
        // entries to work on.
        BirthdaySwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        // On unsupported devices the restored values are ignored and nothing is written.
        if (!BirthdayUtils.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(values, BirthdaySwitchHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new BirthdayCloneStrategy();
    }

    @Override
    public String getBusiness() {
        return "birthday";
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        if (!BirthdayUtils.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Returns null, so no switch data is backed up on unsupported devices.
            return null;
        }
        return backupSwitch(uri, BirthdaySwitchHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle extras) {
        // Each restored switch state is sent to the brain trigger with the birthday switch action,
        // so the brain learns the restored values.
        BirthdaySwitchHelper.getAllSwitch().forEach(item ->
                SwitchAbilityUtils.callBrainTrigger("com.hihonor.assistant.BIRTHDAY_SERVICE_SWITCH",
                        SwitchAbilityUtils.getSwitchStates(item.getKey()), "BirthdayAsm"));

        return super.onRecoverComplete(arg, extras);
    }
}
