/*
 * Connects flashback settings to the device clone framework. Backup passes the switches from
 * FlashbackBusinessHelper.getAllSwitch to the inherited backupSwitch, and restore passes the same
 * switches to recoverSwitch. Both paths do nothing when FlashbackUtil.isDeviceSupport is false.
 * After a restore, the brain service is notified. The preference file covered comes from
 * FlashbackCloneStrategy.
 */
package com.hihonor.assistant.flashback.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flashback.business.setting.FlashbackBusinessHelper;
import com.hihonor.assistant.flashback.util.FlashbackUtil;
import com.hihonor.assistant.flashback.util.LogUtil;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;

import java.util.HashMap;

public class FlashbackCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "FlashbackCloneHandler";

    public FlashbackCloneHandler() {
        // Runs once for each handler, before any backup or restore call reaches getAllSwitch.
        FlashbackBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        // This key must match the business set in FlashbackCloneStrategy's URIs and the one passed
        // to notifyBrainUpdate.
        return "flashback";
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri backupInfoTableUri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!FlashbackUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            // Null means this business contributes no backup data.
            return null;
        }
        return backupSwitch(backupInfoTableUri, FlashbackBusinessHelper.getAllSwitch());
    }

    @Override
    public void handleInsertSp(Uri recoverInfoTableUri, ContentValues values) {
        if (!FlashbackUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(values, FlashbackBusinessHelper.getAllSwitch());
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle bundle) {
        // The base result is kept and returned unchanged. The notification is sent only after the
        // base recovery step has run.
        Bundle ret = super.onRecoverComplete(business, bundle);
        notifyBrainUpdate("flashback", "FlashbackAsm");
        return ret;
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new FlashbackCloneStrategy();
    }
}
