/*
 * Tells the clone framework which stored data account remind backs up and restores. Both methods
 * log their arguments and return one URI built with CloneUriUtil. That URI names the business, a
 * shared preference storage type and the assistant preferences file.
 */
package com.hihonor.assistant.accountremind.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

/**
 * Business AccountRemind clone strategy
 */
public class AccountRemindCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "AccountRemindCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String arg, Bundle extras) {
        // The extras bundle may be null, so it is logged as NULL instead of being dereferenced.
        LogUtil.info(
                TAG,
                "getBackupUris arg: "
                        + arg
                        + " ,extras:"
                        + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        CloneUriUtil cloneUri = new CloneUriUtil();
        uris.add(
                cloneUri.setBusiness("accountremind")
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String arg, Bundle extras) {
        LogUtil.info(
                TAG,
                "getRecoverUris arg: "
                        + arg
                        + " ,extras:"
                        + (extras == null ? "NULL" : extras.toString()));
        // This URI must stay identical to the one in getBackupUris. If it differed, restore would
        // write to a different preferences file than the one that was backed up.
        ArrayList<String> uris = new ArrayList<>();
        CloneUriUtil cloneUri = new CloneUriUtil();
        uris.add(
                cloneUri.setBusiness("accountremind")
                        .setDbType("sp")
                        .setDbName("com.hihonor.assistant_preferences")
                        .build());
        return uris;
    }
}
