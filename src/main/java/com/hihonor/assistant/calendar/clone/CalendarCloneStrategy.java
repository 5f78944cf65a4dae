/*
 * Tells the clone step which data to copy for the calendar business. Backup and restore name the
 * same single shared preferences store, so what is saved is what is read back. The version name
 * and extras are only logged and do not change the result.
 */
package com.hihonor.assistant.calendar.clone;

import android.os.Bundle;

import com.hihonor.assistant.pdk.clone.BusinessCloneStrategy;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class CalendarCloneStrategy implements BusinessCloneStrategy {
    private static final String TAG = "CalendarCloneStrategy";

    private static final String BUSINESS = "calendar";

    @Override
    public ArrayList<String> getBackupUris(String lastVersionName, Bundle extras) {
        LogUtil.info(TAG, "getBackupUris arg: " + lastVersionName
            + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        // The URI is built from business, storage type and store name, and must stay identical to
        // the one in getRecoverUris so both directions refer to one store.
        uris.add(new CloneUriUtil().setBusiness(BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences")
            .build());
        return uris;
    }

    @Override
    public ArrayList<String> getRecoverUris(String lastVersionName, Bundle extras) {
        LogUtil.info(TAG, "getRecoverUris arg: " + lastVersionName
            + " ,extras:" + (extras == null ? "NULL" : extras.toString()));
        ArrayList<String> uris = new ArrayList<>();
        uris.add(new CloneUriUtil().setBusiness(BUSINESS)
            .setDbType("sp")
            .setDbName("com.hihonor.assistant_preferences")
            .build());
        return uris;
    }
}
