/*
 * Gives the clone framework the storage locations to copy for the "split" business. Backup and
 * restore each return a new list with one URI, built by CloneUriUtil, for a SharedPreferences
 * store with a fixed name. Both directions use the same URI, so data restores into the same store
 * it was backed up from. The arg and extras parameters are only logged and do not change the
 * result. A null extras is logged as "NULL".
 */
package com.hihonor.assistant.splitscreen.impl;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.splitscreen.support.LogUtil;

import java.util.ArrayList;

/**
 * SplitCloneStrategy class
 */
public class SplitCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "SplitCloneStrategy";

    public static final String BUSINESS = "split";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));

        // SharedPreferences
        ArrayList<String> uriList = new ArrayList<>();
        // The business, store type and store name together identify the preferences file that
        // holds the split switches.
        uriList.add(new CloneUriUtil()
                .setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());

        return uriList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));

        // SharedPreferences
        ArrayList<String> uriList = new ArrayList<>();
        // Must build the same URI as getBackupUris, otherwise restored data would be written to a
        // different store than the one backed up.
        uriList.add(new CloneUriUtil()
                .setBusiness(BUSINESS)
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());

        return uriList;
    }
}
