/*
 * Tells the clone framework which data source the permission business backs up and restores from.
 * Both methods log their arguments and return a one-element list holding the same URI.
 * CloneUriUtil builds it from the business name, the shared-preferences type "sp" and the
 * preferences file name. The incoming arguments and extras are only logged and never change the
 * result.
 */
package com.hihonor.assistant.permission.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class PermissionCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "PermissionCloneStrategy";
    private static final String BUSINESS = "permission";
    @Override
    public ArrayList<String> getBackupUris(String queryArgs, Bundle extras) {
        LogUtil.info(TAG,"getBackupUris arg: " + queryArgs + " ,extras:"
                + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> resultList = new ArrayList<>();
        // This builder chain is repeated in getRecoverUris; the two must stay identical, or
        // restore would target a different source than backup read from.
        String uriStr = new CloneUriUtil()
                .setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        resultList.add(uriStr);
        return resultList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String extra, Bundle args) {
        LogUtil.info(TAG,"getRecoverUris arg: " + extra + " ,extras:"
                + (args == null ? "NULL" : args.toString()));
        ArrayList<String> resultList = new ArrayList<>();
        String uriStr = new CloneUriUtil()
                .setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build();
        resultList.add(uriStr);
        return resultList;
    }
}
