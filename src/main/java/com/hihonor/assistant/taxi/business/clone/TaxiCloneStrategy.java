/*
 * Tells the clone framework where the taxi data lives. Backup and recovery each return a new
 * one-element list with the same URI, built by CloneUriUtil for the "taxi" business, the "sp"
 * store type and the assistant preferences file. The arg is only logged, and so are the extras,
 * with null extras printed as NULL.
 */
package com.hihonor.assistant.taxi.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.taxi.utils.LogUtil;

import java.util.ArrayList;

public class TaxiCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "TaxiCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // This builder chain is the same as the one in getRecoverUris, so data restores into the
        // store it was backed up from. Change both together.
        uris.add(new CloneUriUtil().setBusiness("taxi").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + arg + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(new CloneUriUtil().setBusiness("taxi").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build());
        return uris;
    }
}
