/*
 * Backs up and restores the takeout switches through the clone framework. The constructor sets up
 * the business switch, insert and query then restore or back up every switch from
 * TakeoutSwitchHelper, and TakeoutCloneStrategy supplies the URIs. Both insert and query do
 * nothing on unsupported devices. When recovery completes, a brain update is sent for takeout.
 */
package com.hihonor.assistant.takeout.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.takeout.business.settings.TakeoutSwitchHelper;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutUtil;

import java.util.HashMap;

/**
 * 外卖业务开关的克隆备份与恢复
 */
public class TakeoutCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "TakeoutCloneHandler";

    public TakeoutCloneHandler() {
        // Switch setup runs when the handler is created, before any insert or query reaches
        // getAllSwitch.
        TakeoutSwitchHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return "takeout";
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        // On an unsupported device the restore is skipped and nothing is written.
        if (!TakeoutUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, TakeoutSwitchHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Unsupported devices get null rather than an empty map.
        if (!TakeoutUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            return null;
        }
        return backupSwitch(uri, TakeoutSwitchHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new TakeoutCloneStrategy();
    }

    @Override
    public Bundle onRecoverComplete(String dbName, Bundle bundle) {
        // The parent's result is returned unchanged; the brain notification is sent after the
        // parent's recovery step finishes.
        Bundle ret = super.onRecoverComplete(dbName, bundle);
        notifyBrainUpdate("takeout", "TakeoutAsm");
        return ret;
    }
}
