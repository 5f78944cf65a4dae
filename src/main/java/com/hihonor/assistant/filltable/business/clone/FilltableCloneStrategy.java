/*
 * Tells the clone framework where FillTable data lives. Backup and recovery both return one
 * identical URI for the shared-preferences file under the FillTable business. Because of this,
 * restore reads back exactly the store that backup wrote.
 */
package com.hihonor.assistant.filltable.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * FilltableCloneStrategy
 *
 */
public class FilltableCloneStrategy implements BusinessCloneStrategy {

    public static final String TAG = "FilltableCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // Null extras are logged as NULL rather than dereferenced.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(new CloneUriUtil().
            setBusiness("FillTable").
            setDbType("sp").
            setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // Must stay identical to the backup URI, or recovery would look in a different store.
        uris.add(new CloneUriUtil().
            setBusiness("FillTable").
            setDbType("sp").
            setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }

}
