/*
 * Supplies the clone URIs for takeout. Backup and recovery each return a one-item list holding the
 * same shared-preferences URI, built for business "takeout", type "sp" and the assistant
 * preferences file. The business name and extras are only logged.
 */
package com.hihonor.assistant.takeout.business.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.takeout.utils.LogUtil;

import java.util.ArrayList;

/**
 * TakeoutCloneStrategy
 */
public class TakeoutCloneStrategy implements BusinessCloneStrategy {
    public static final String TAG = "TakeoutCloneStrategy";

    @Override
    public ArrayList<String> getBackupUris(String businessName, Bundle extra) {
        LogUtil.info(TAG, "getBackupUris arg: "
                + businessName + " ,extras:" + (extra == null ? "NULL" : extra.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add(new CloneUriUtil()
                .setBusiness("takeout")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uriList;
    }

    @Override
    public ArrayList<String> getRecoverUris(String businessName, Bundle extra) {
        LogUtil.info(TAG, "getRecoverUris arg: "
                + businessName + " ,extras:" + (extra == null ? "NULL" : extra.toString()));
        ArrayList<String> uriList = new ArrayList<>();
        // Identical to the backup URI, so recovery writes back into the same preferences store
        // that was backed up.
        uriList.add(new CloneUriUtil()
                .setBusiness("takeout")
                .setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences")
                .build());
        return uriList;
    }
}
