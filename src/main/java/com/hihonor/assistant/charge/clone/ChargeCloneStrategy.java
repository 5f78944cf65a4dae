/*
 * Supplies the clone framework with one shared-preferences URI for the charge business, and uses
 * it for both backup and recovery. Each method logs its arguments and builds the path from
 * business "charge", store type "sp" and the app's default preferences file name. Each returns a
 * new one-element list.
 */
package com.hihonor.assistant.charge.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class ChargeCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "ChargeCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String method, Bundle extras) {
        // A null extras bundle is logged as "NULL" instead of being dereferenced.
        LogUtil.info(TAG, "getBackupUris arg: " + method + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> paths = new ArrayList<>();
        String path = new CloneUriUtil().setBusiness("charge")
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences")
            .build();
        paths.add(path);
        return paths;
    }

    @Override
    public ArrayList<String> getRecoverUris(String method, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + method + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> paths = new ArrayList<>();
        // Must produce the same path as getBackupUris, so restore reads the store that backup
        // wrote.
        String path = new CloneUriUtil().setBusiness("charge")
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences")
            .build();
        paths.add(path);
        return paths;
    }
}
