/*
 * Plugs the violation reminder into the phone-clone framework under business "violationRemind".
 * The strategy supplies the backup and restore URIs. A query backs up every switch from
 * ViolationSwitchHelper, and an insert restores them from the given values; both do nothing on an
 * unsupported device. After a restore completes, the brain is told to refresh through the
 * superclass notifier.
 */
package com.hihonor.assistant.violationremind.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.violationremind.business.settings.ViolationSwitchHelper;
import com.hihonor.assistant.violationremind.utils.ViolationUtil;

import java.util.HashMap;

public class ViolationCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "ViolationCloneHandler";

    /**
     * The business switches are created at construction, before any backup or restore call reaches
     * this handler.
     */
    public ViolationCloneHandler() {
        ViolationSwitchHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return "violationRemind";
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new ViolationCloneStrategy();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!ViolationUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, ViolationSwitchHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projections, String selections, String[] selectionArgs, String sortOrder) {
        if (!ViolationUtil.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Null is returned as "no backup data" when the device lacks support.
            return null;
        }
        return backupSwitch(uri, ViolationSwitchHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle extras) {
        // The superclass result is returned unchanged, and the brain notification only follows it.
        Bundle result = super.onRecoverComplete(business, extras);
        notifyBrainUpdate("violationRemind", "ViolationAsm");
        return result;
    }
}
