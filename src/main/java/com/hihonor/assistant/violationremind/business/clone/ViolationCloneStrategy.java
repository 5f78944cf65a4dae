/*
 * Tells the clone framework where violation-reminder data is stored. Backup and restore each
 * return a one-element list holding the same URI, built for the shared-preferences store
 * "com.hihonor.assistant_preferences" under business "violationRemind". Restored data therefore
 * goes back to the store it was read from.
 */
package com.hihonor.assistant.violationremind.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class ViolationCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "ViolationRemindCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // extras may be null, so it is logged as "NULL" instead of calling toString on it; the
        // same guard is used for recovery below.
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<String>();
        final String uri = new CloneUriUtil()
                .setBusiness("violationRemind")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(uri);
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<String>();
        final String uri = new CloneUriUtil()
                .setBusiness("violationRemind")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build();
        uris.add(uri);
        return uris;
    }
}
