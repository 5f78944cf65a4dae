/*
 * Backs up and restores the permission business's switch values during device clone. The
 * constructor creates the business switch. handleQuerySp passes the request URI and the switches
 * from PermissionSettingHelper.getAllSwitch() to the inherited backupSwitch. handleInsertSp passes
 * incoming values and the same switch set to recoverSwitch. PermissionCloneStrategy supplies the
 * URI that routes clone calls here.
 */
package com.hihonor.assistant.permission.clone;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.hihonor.assistant.pdk.clone.AbstractBusinessCloneHandler;
import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.permission.setting.PermissionSettingHelper;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.HashMap;

public class PermissionCloneHandler extends AbstractBusinessCloneHandler {
    private static final String BUSINESS = "permission";
    private static final String TAG = "PermissionCloneHandler";

    private Context mContext;

    public PermissionCloneHandler() {
        mContext = ContextUtils.getContext();
        // Runs at construction, so the switch is created before either clone callback on this
        // handler can run.
        PermissionSettingHelper.createBusinessSwitch();
    }

    @Override
    public String getBusiness() {
        return BUSINESS;
    }

    @Override
    public BusinessCloneStrategy getCloneStrategy() {
        return new PermissionCloneStrategy();
    }

    @Override
    public HashMap<String, Object> handleQuerySp(Uri uri, String[] projection,
                                                 String selection, String[] selectionArgs,
                                                 String sortOrder) {
        return backupSwitch(uri, PermissionSettingHelper.getAllSwitch());
    }

    @Override
    public void handleInsertSp(final Uri uri, ContentValues values) {
        recoverSwitch(values,PermissionSettingHelper.getAllSwitch());
    }

}
