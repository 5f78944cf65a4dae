/*
 * Backs up and restores the taxi business's switch settings when data is cloned between devices.
 * Query calls back up, and insert calls recover, the switches listed by
 * TaxiSwitchHelper.getAllSwitch, but only when TaxiUtil.isDeviceSupport is true. TaxiCloneStrategy
 * supplies the store URIs, and a finished recovery sends an update notice for the taxi business.
 */
package com.hihonor.assistant.taxi.business.clone;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.taxi.business.settings.TaxiSwitchHelper;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiUtil;

import java.util.HashMap;

public class TaxiCloneHandler extends AbstractBusinessCloneHandler {
    public static final String TAG = "TaxiCloneHandler";

    public TaxiCloneHandler() {
        // Because this runs in the constructor, the business switch is created before any backup
        // or restore call on this handler.
        TaxiSwitchHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!TaxiUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(values, TaxiSwitchHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        if (!TaxiUtil.isDeviceSupport()) {
            LogUtil.err(TAG, "handleQuerySp unSupport");
            // On unsupported devices the query returns null, not an empty map, and nothing is
            // backed up.
            return null;
        }
        return backupSwitch(uri, TaxiSwitchHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new TaxiCloneStrategy();
    }

    @Override
    public Bundle onRecoverComplete(String business, Bundle extras) {
        // The superclass result is returned unchanged. The update notice is only added after the
        // superclass has handled completion.
        Bundle handle = super.onRecoverComplete(business, extras);
        notifyBrainUpdate("taxi", "TaxiAsm");
        return handle;
    }

    @Override
    public String getBusiness() {
        // The same "taxi" key is used in the strategy's URIs and in the recovery notice.
        return "taxi";
    }
}
