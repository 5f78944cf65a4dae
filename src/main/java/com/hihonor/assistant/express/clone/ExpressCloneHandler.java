/*
 * Backs up and restores the express business's setting switches through the clone framework. On
 * devices that ExpressHelper does not support, both directions are skipped. The constructor
 * creates the switch set first, so getAllSwitch has entries by the time a backup query or restore
 * insert arrives. Which storage is copied is decided by ExpressCloneStrategy. After a restore
 * finishes, the brain is notified so the express data is refreshed.
 */
package com.hihonor.assistant.express.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.express.setting.ExpressBusinessHelper;
import com.hihonor.assistant.express.utils.ExpressHelper;
import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

/**
 * 快递克隆还原实现类
 */
public class ExpressCloneHandler extends AbstractBusinessCloneHandler {
    private static final String TAG = "ExpressCloneHandler";

    private static final String BUSINESS = "express";

    private Context mContext;

    public ExpressCloneHandler() {
        mContext = ContextUtils.getContext();
        // Runs before any backup or restore call, so the switch list passed to backupSwitch and
        // recoverSwitch is already populated.
        ExpressBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues contentValues) {
        if (!ExpressHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleInsertSp unSupport");
            return;
        }
        recoverSwitch(contentValues, ExpressBusinessHelper.getAllSwitch());
    }

    @Nullable
    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        if (!ExpressHelper.isDeviceSupport()) {
            LogUtil.error(TAG, "handleQuerySp unSupport");
            // Returns null instead of an empty map on unsupported devices.
            return null;
        }
        return backupSwitch(uri, ExpressBusinessHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new ExpressCloneStrategy();
    }

    @Override
    public Bundle onRecoverComplete(String dirPath, Bundle bundle) {
        // The parent's completion handling runs first and its bundle is returned unchanged; the
        // brain notification is only an added side effect.
        Bundle returnBundle = super.onRecoverComplete(dirPath, bundle);
        notifyBrainUpdate(BUSINESS, "ExpressAsm");
        return returnBundle;
    }
}
