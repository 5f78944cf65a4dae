/*
 * Connects the split-screen feature's switch settings to the device clone backup and restore
 * framework under the business name "split". The constructor sets up the business switches before
 * any request arrives. Query requests back up all split switches, and insert requests restore
 * them, both through the parent class helpers. Both requests are skipped entirely on devices
 * without split support: a query then returns null and an insert does nothing. The URI list to
 * clone comes from SplitCloneStrategy.
 */
package com.hihonor.assistant.splitscreen.impl;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.splitscreen.impl.setting.SplitBusinessHelper;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;

/**
 * SplitCloneHandler class
 */
public class SplitCloneHandler extends AbstractBusinessCloneHandler {
    public static final String BUSINESS = "split";
    public Context mContext;

    /**
     * init SplitCloneHandler
     */
    public SplitCloneHandler() {
        super();
        mContext = ContextUtils.getContext();
        // Creates the switch set before getAllSwitch can be called in a backup or restore.
        SplitBusinessHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public void handleInsertSp(Uri uri, ContentValues values) {
        if (!SplitUtil.isSupportSplit()) {
            return;
        }
        recoverSwitch(values, SplitBusinessHelper.getAllSwitch());
    }

    @Override
    @Nullable
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        if (!SplitUtil.isSupportSplit()) {
            // Returning null means this device contributes no split data to the backup.
            return null;
        }
        return backupSwitch(uri, SplitBusinessHelper.getAllSwitch());
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        // Returns a new strategy on each call. The strategy holds no state, so the instances are
        // interchangeable.
        return new SplitCloneStrategy();
    }
}
