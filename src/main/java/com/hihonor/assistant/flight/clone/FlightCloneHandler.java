/*
 * Connects the flight business to backup and restore of its switch values. A query returns the
 * switches to back up, an insert restores them, and a finished restore tells the brain to update
 * the flight business. Query and insert both do nothing on devices where flight is not supported.
 * The strategy it hands out names the preference store that is copied.
 */
package com.hihonor.assistant.flight.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.setting.FlightBusinessHelper;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * 航旅 备份/恢复 开关值
 *
 */
public class FlightCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "FlightCloneHandler";
    private static final String BUSINESS = "flight";

    private Context mContext = ContextUtils.getContext();

    /**
     * The business switch is created when the handler is built, so it exists before any query or
     * insert reads getAllSwitch.
     */
    public FlightCloneHandler() {
        FlightBusinessHelper.createBusinessSwitch();
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!FlightHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, FlightBusinessHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        if (!FlightHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Returning null on unsupported devices gives no backup data for this business.
            return null;
        }
        return backupSwitch(uri, FlightBusinessHelper.getAllSwitch());
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // A new strategy object is returned on each call.
        return new FlightCloneStrategy();
    }

    @Override
    public Bundle onRecoverComplete(String arg, Bundle bundle) {
        // The parent's result is kept and returned. The brain update notice, which names
        // FlightTravelBusinessAssembler, is sent only after the parent call has returned.
        Bundle extras = super.onRecoverComplete(arg, bundle);
        notifyBrainUpdate(BUSINESS, "FlightTravelBusinessAssembler");
        return extras;
    }

}
